/*
 * Reuses the in-stock car list but replaces its header with one that has no share button. A row
 * tap opens the photo picker for that one car instead of checking the row. The tap builds a
 * ShareInfo from the car and the logged-in account, then passes it along with the same fields as
 * separate extras.
 */
package com.beldetor.markettool;

import android.net.Uri;
import android.content.Intent;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.picturebeautifulshare.entity.ShareInfo;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;

import java.util.ArrayList;

/**
 * 美图分享（extra ShareInfo 为 ShareInfo.BEAUTIFUL）：点选一辆在库车，用它的图片做精美图片
 */
public class CWMTBeautyListActvity extends CWMTBeautyShareActvity {

    @Override
    protected void initHeader() {
        new ActivityHeaderHelper(this).initHeader("美图分享", true);
    }

    @Override
    public void onItemCheckedChanged(int position) {
        CWMTMarketingShareCare car = adapter.getItem(position);
        ArrayList<String> photos = new ArrayList<String>();
        // Only the car's first picture is offered, and only when it resolves to a valid image
        // path; otherwise the photo list is empty.
        Uri uri = Utils.getValidImagePath(this, car.getFldPic1());
        if (uri != null) {
            photos.add(uri.toString());
        }
        Account account = LoginService.getCurrentUser(this);
        ArrayList<String> logos = new ArrayList<String>();
        if (account != null && Utils.stringIsValid(account.getGroupLogo())) {
            logos.add(account.getGroupLogo());
        }
        ShareInfo info = new ShareInfo();
        info.setShareImageUrls(photos);
        info.setLogoImageUrls(logos);
        info.setShareDetails(carText(car));
        info.setCarName(Utils.toString(car.getFldCarName()));
        // A null sale price shows the unpriced label instead of a number.
        info.setCarPrice(car.getFldSalesPrice() == null ? "未定价" : Utils.floatPrice(car.getFldSalesPrice()) + "万");
        info.setCarIntro(Utils.toString(car.getFldPlateFirstDate()) + "上牌 | " + Utils.floatPrice(Utils.toString(car.getFldKM())) + "万公里");
        info.setPlateFirstDate(car.getFldPlateFirstDate());

        // No carShareUrl extra is put, so the picker falls back to the ShareInfo share URL, which
        // this method does not set.
        Intent intent = new Intent(this, CWMTBeautifulPictureDataSourceActivity.class);
        intent.putExtra(ShareInfo.SHARE_INFO, info);
        intent.putExtra("carShareDetails", info.getShareDetails());
        intent.putStringArrayListExtra("carPhotos", photos);
        intent.putExtra("carName", info.getCarName());
        intent.putExtra("carPrice", info.getCarPrice());
        intent.putExtra("carIntro", info.getCarIntro());
        startActivity(intent);
    }
}
