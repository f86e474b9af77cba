/*
 * Runs no screen of its own: onCreate turns the incoming photo list into CustomBeautifulPicture
 * entries, forwards them with the share URL and text to CWMTSelectPhotosActivity, and finishes at
 * once.
 */
package com.beldetor.library.view.picturebeautifulshare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beldetor.library.view.picturebeautifulshare.entity.CustomBeautifulPicture;
import com.beldetor.markettool.CWMTSelectPhotosActivity;

import java.util.ArrayList;

/**
 * Share of several photos of a car (extras shareUrl, shareText, sharePhotos): hands the photos,
 * none checked yet, on to the multi-photo share screen.
 */
public class CWSelectVehicleImageActvity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<CustomBeautifulPicture> pictures = new ArrayList<CustomBeautifulPicture>();
        ArrayList<String> photos = intent.getStringArrayListExtra("sharePhotos");
        // A missing photo list still opens the next screen, with an empty list.
        if (photos != null) {
            for (String photo : photos) {
                // Each photo string becomes the image URL, unchecked and with no local path.
                pictures.add(new CustomBeautifulPicture(photo, false, null));
            }
        }
        startActivity(new Intent(this, CWMTSelectPhotosActivity.class)
                .putExtra("shareUrl", intent.getStringExtra("shareUrl"))
                .putExtra("shareText", intent.getStringExtra("shareText"))
                .putExtra("CustomBeautifulPicture", pictures));
        finish();
    }
}
