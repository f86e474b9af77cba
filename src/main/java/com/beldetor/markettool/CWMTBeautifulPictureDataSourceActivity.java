/*
 * Lets the user pick one car photo, choose a template in the theme mall, then open a share panel.
 * onCreate reads the share details from string extras, falls back to the ShareInfo extra's fields
 * when an extra is not valid, and fills the photo grid. A grid tap records the photo and starts
 * the theme mall for a result. An OK result carrying selectedBeautyId stores the id and calls
 * share, which offers WeChat, WeChat Moments and QQ: it sends a web link with the photo as
 * thumbnail when a share URL exists, and otherwise the photo alone.
 */
package com.beldetor.markettool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.picturebeautifulshare.adapter.BeautifulPictureDataSourceAdapter;
import com.beldetor.library.view.picturebeautifulshare.entity.ShareInfo;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * 精美图片（extras: ShareInfo, carShareUrl, carShareDetails, carPhotos, carName, carPrice, carIntro）：
 * 选一张车辆图片，到模板商城选模板，再分享图片和车辆链接
 */
public class CWMTBeautifulPictureDataSourceActivity extends CWMTCommonActivity implements AdapterView.OnItemClickListener {
    public static final int REQUEST_THEME_MALL = 2020;

    private ArrayList<String> carPhotos = new ArrayList<String>();
    private ShareInfo shareInfo;
    private String carShareUrl;
    private String carShareDetails;
    private String carName;
    private String selectedPhoto;
    private int selectedBeautyId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_beautifulpicture_datasource);
        Intent intent = getIntent();
        Object info = intent.getSerializableExtra(ShareInfo.SHARE_INFO);
        // A missing or wrongly typed extra becomes an empty ShareInfo, so the fallbacks below can
        // call its getters.
        shareInfo = info instanceof ShareInfo ? (ShareInfo) info : new ShareInfo();
        carShareUrl = Utils.stringIsValid(intent.getStringExtra("carShareUrl")) ? intent.getStringExtra("carShareUrl") : shareInfo.getShareUrl();
        carShareDetails = Utils.stringIsValid(intent.getStringExtra("carShareDetails")) ? intent.getStringExtra("carShareDetails") : shareInfo.getShareDetails();
        carName = Utils.stringIsValid(intent.getStringExtra("carName")) ? intent.getStringExtra("carName") : shareInfo.getCarName();
        // A carPhotos extra wins even when it is an empty list; the ShareInfo image URLs are used
        // only when the extra is absent.
        if (intent.getStringArrayListExtra("carPhotos") != null) {
            carPhotos.addAll(intent.getStringArrayListExtra("carPhotos"));
        } else if (shareInfo.getShareImageUrls() != null) {
            carPhotos.addAll(shareInfo.getShareImageUrls());
        }

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new BeautifulPictureDataSourceAdapter(this, R.layout.item_beautifulpicturedatasource_photo, carPhotos));
        gridView.setOnItemClickListener(this);
        new ActivityHeaderHelper(this).initHeader("选择图片", true);
    }

    /**
     * 点一张图片：记下，去模板商城选模板
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPhoto = carPhotos.get(position);
        startActivityForResult(new Intent(this, CWMTBeautifulPictureThemeMallActivity.class), REQUEST_THEME_MALL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requiring the extra keeps a cancelled pick, or a result without an id, from triggering a
        // share with the default -1.
        if (requestCode == REQUEST_THEME_MALL && resultCode == RESULT_OK && data != null && data.hasExtra("selectedBeautyId")) {
            selectedBeautyId = data.getIntExtra("selectedBeautyId", -1);
            share();
        }
    }

    public int getSelectedBeautyId() {
        return selectedBeautyId;
    }

    private void share() {
        // Only a grid tap sets selectedPhoto, so without one there is nothing to share.
        if (!Utils.stringIsValid(selectedPhoto)) {
            Utils.toast(this, "亲，请先选择图片");
            return;
        }
        UMImage image = new UMImage(this, selectedPhoto);
        ShareAction action = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withText(Utils.toString(carShareDetails));
        // With a link, the photo becomes the link's thumbnail, and the car name and details become
        // its title and description.
        if (Utils.stringIsValid(carShareUrl)) {
            UMWeb web = new UMWeb(carShareUrl);
            web.setThumb(image);
            web.setTitle(Utils.toString(carName));
            web.setDescription(Utils.toString(carShareDetails));
            action.withMedia(web);
        } else {
            action.withMedia(image);
        }
        action.open();
    }
}
