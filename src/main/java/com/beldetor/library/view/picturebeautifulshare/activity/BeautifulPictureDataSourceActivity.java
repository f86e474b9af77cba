package com.beldetor.library.view.picturebeautifulshare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.view.diypicture.CWCreativePostersSelectActivity;
import com.beldetor.library.view.diypicture.entity.CreativePostersModel;

import java.util.ArrayList;

/**
 * Beautiful picture of a car (extras carShareUrl, carPhotos, carName, carPrice, carIntro): makes
 * a poster model of the car and the current user, and opens the photo choice of the poster.
 */
public class BeautifulPictureDataSourceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CreativePostersModel model = new CreativePostersModel();
        model.setShareUrl(intent.getStringExtra("carShareUrl"));
        model.setCarName(intent.getStringExtra("carName"));
        model.setCarBaseInfo(intent.getStringExtra("carIntro"));
        model.setCarPrice(parsePrice(intent.getStringExtra("carPrice")));
        ArrayList<String> photos = intent.getStringArrayListExtra("carPhotos");
        model.setListCarImg(photos != null ? photos : new ArrayList<String>());
        Account account = LoginService.getCurrentUser(this);
        if (account != null) {
            model.setUserName(account.getUserName());
            model.setPhone(account.getPhoneNumber());
        }
        startActivity(new Intent(this, CWCreativePostersSelectActivity.class).putExtra("creativePostersModel", model));
        finish();
    }

    /**
     * "12.5万" gives 12.5; text that holds no number gives 0.
     */
    private static float parsePrice(String price) {
        if (price == null) {
            return 0;
        }
        try {
            return Float.parseFloat(price.replace("万", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
