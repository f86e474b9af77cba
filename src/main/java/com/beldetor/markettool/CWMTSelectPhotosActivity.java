/*
 * Shows the pictures passed in the intent as a checkable grid and shares the checked ones through
 * the social share panel. Each tap toggles a picture's checked flag, up to MAX_SHARE_PHOTOS. The
 * header's share button collects the checked pictures whose paths resolve, copies the share text
 * and URL to the clipboard, and then opens the panel with those images. The checked flags live on
 * the picture objects themselves, and the adapter redraws from them.
 */
package com.beldetor.markettool;

import android.net.Uri;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.picturebeautifulshare.entity.CustomBeautifulPicture;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图分享（extras: shareUrl, shareText, CustomBeautifulPicture 图片列表）：勾选图片后分享，
 * 分享文字同时复制到剪贴板
 */
public class CWMTSelectPhotosActivity extends CWMTCommonActivity implements AdapterView.OnItemClickListener {
    /**
     * Cap on checked pictures, counted through getCheckedUrls.
     */
    public static final int MAX_SHARE_PHOTOS = 9;

    private PhotoAdapter adapter;
    private String shareUrl;
    private String shareText;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_select_photos);
        // Both strings are read once here, and share() reuses them for the clipboard and the panel
        // text.
        shareUrl = Utils.toString(getIntent().getStringExtra("shareUrl"));
        shareText = Utils.toString(getIntent().getStringExtra("shareText"));
        List<CustomBeautifulPicture> pictures = new ArrayList<CustomBeautifulPicture>();
        Object extra = getIntent().getSerializableExtra("CustomBeautifulPicture");
        // An extra that is missing or is not a List leaves the grid empty.
        if (extra instanceof List) {
            pictures.addAll((List<CustomBeautifulPicture>) extra);
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        adapter = new PhotoAdapter(this, pictures);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        new ActivityHeaderHelper(this).initHeader("多图分享", true, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CustomBeautifulPicture picture = adapter.getItem(position);
        // Unchecking is always allowed. Checking is refused once 9 pictures already count, so with
        // 9 checked a tap on a tenth only shows the toast.
        if (!picture.isChecked() && getCheckedUrls().size() >= MAX_SHARE_PHOTOS) {
            Utils.toast(this, "最多选择" + MAX_SHARE_PHOTOS + "张图片");
            return;
        }
        picture.setChecked(!picture.isChecked());
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts only checked pictures whose image path resolves. A checked picture with an
     * unresolvable path neither counts toward the limit nor gets shared.
     */
    private List<String> getCheckedUrls() {
        List<String> urls = new ArrayList<String>();
        for (CustomBeautifulPicture picture : adapter.getItems()) {
            Uri uri = Utils.getValidImagePath(this, picture.getImageUrl());
            if (picture.isChecked() && uri != null) {
                urls.add(uri.toString());
            }
        }
        return urls;
    }

    private void share() {
        List<String> urls = getCheckedUrls();
        // This also covers the case where pictures are checked but none of their paths resolve.
        if (urls.isEmpty()) {
            Utils.toast(this, "亲，请选择要分享的图片");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the text, then the URL on the next line, for example text T and URL U
        // give "T\nU". The panel itself receives only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", shareText + "\n" + shareUrl));
        Utils.toast(this, "分享文字已复制，可直接粘贴");
        UMImage[] images = new UMImage[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            images[i] = new UMImage(this, urls.get(i));
        }
        // The panel offers WeChat, WeChat Moments and QQ, and carries the share text plus every
        // resolved image.
        ShareAction shareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withText(shareText);
        shareAction.withMedias(images);
        shareAction.open();
    }

    private static class PhotoAdapter extends AbstractBaseAdapter<CustomBeautifulPicture> {
        PhotoAdapter(Context context, List<CustomBeautifulPicture> data) {
            super(context, R.layout.cw_mt_item_select_photo, data);
        }

        @Override
        protected void fillInView(int position, View convertView, CustomBeautifulPicture row) {
            SimpleDraweeView sdvPic = (SimpleDraweeView) convertView.findViewById(R.id.sdvPic);
            ImageView cbCheck = (ImageView) convertView.findViewById(R.id.cbCheck);
            sdvPic.setImageURI(Utils.getValidImagePath(getContext(), row.getImageUrl()));
            // The icon follows row.isChecked on every bind, which is why a toggle is followed by
            // notifyDataSetChanged.
            cbCheck.setImageResource(row.isChecked() ? R.mipmap.cw_icon_image_check : R.mipmap.cw_icon_image_uncheck);
        }
    }
}
