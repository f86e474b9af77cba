/*
 * Displays a QR code for a newly added broker and lets the user save or share it. The
 * "AddBrokerUser" extra supplies the URL that is encoded and the broker name used for the image
 * file. The bitmap is built once in initView and kept in qrBitmap, so the save option and the
 * share button write the same image to the same cache path. The share flow goes through
 * CommonShareDialog with the saved path, and activity results are forwarded to the Umeng share
 * API.
 */
package com.beldetor.activity.marketingtool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.beldetor.message.utils.ResourceHelper;
import com.beldetor.service.tax.TaxService;
import com.beldetor.view.CommonShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CWMTEMyQrCodeShowActvity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    private TaxService taxService;
    private TextView tvTitle;
    private ImageView ivAdd,ivLeft, ivTitleBack, ivQrCode;
    private AddBrokerUser addBrokerUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_my_qr_code_show);

        progressDialog = Utils.createProgressDialog(this, "加载中...");
        addBrokerUser = (AddBrokerUser) getIntent().getSerializableExtra("AddBrokerUser");

        initView();
    }

    private Bitmap qrBitmap;

    private void initView() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivTitleBack = (ImageView) this.findViewById(R.id.ivTitleBack);
        ivQrCode = (ImageView) this.findViewById(R.id.ivQrCode);


        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivTitleBack.setOnClickListener(this);

        // This converts 200 dp to pixels; at a density of 3.0, hw is 600, so the QR bitmap is 600
        // by 600.
        int hw = (int) (200 * ResourceHelper.getDensity(this));
        // The bitmap is kept in a field so that both the save choice and the share button reuse it
        // instead of encoding the URL again.
        qrBitmap = CWCodeUtils.createImage(addBrokerUser.getExclusiveUrl(), hw, hw, null);
        ivQrCode.setImageBitmap(qrBitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAdd) {
            new AlertDialog.Builder(this).
                    setItems(new String[]{"保存二维码", "取消"}, this).
                    create().show();
        } else if (v.getId() == R.id.ivLeft) {
            // The image is written before the share dialog starts so that the dialog receives a
            // file path; the path is the same one used by the save choice.
            String qrPath = FileUtils.saveMyBitmap2(PathConst.imageQRCodeCachePath + "/" + addBrokerUser.getBrokerUserName() + ".jpg", qrBitmap);
            startActivity(new Intent(this, CommonShareDialog.class)
                            .putExtra("ShareType", "loginAddress")
                            .putExtra("QR_PATH", qrPath)
                            .putExtra("brokerUserName", addBrokerUser.getBrokerUserName())
            );
        } else if (v.getId() == R.id.ivTitleBack) {
            finish();
        }
    }

    /**
     * 二维码保存对话框点击事件
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into the item array passed to setItems, so 0 is save and 1 is cancel.
        switch (which) {
            case 0:// 保存
                String qrPath = FileUtils.saveMyBitmap2(PathConst.imageQRCodeCachePath + "/" + addBrokerUser.getBrokerUserName() + ".jpg", qrBitmap);
                Utils.toast(this, "已到保存到" + qrPath);

                break;
            case 1:// 取消
                break;
        }
        // The dialog is dismissed for both choices, after the save toast in the save case.
        dialog.dismiss();
    }

    private void shareText(ShareSingleData data) {
        if (data != null) {
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                    .setContentList()
                    .setListenerList(umShareListener).open();
        }
    }

    /**
     * On error, the listener shows a toast with the throwable's message, and on cancel it shows a
     * fixed toast; onStart and onResult take no action.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ
                    || share_media == SHARE_MEDIA.QZONE
                    || share_media == SHARE_MEDIA.WEIXIN
                    || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Utils.toast(CWMTEMyQrCodeShowActvity.this, "分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            Utils.toast(CWMTEMyQrCodeShowActvity.this, "分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every activity result is passed to the Umeng share API, and any exception it throws
            // is printed and ignored so that the activity keeps running.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
