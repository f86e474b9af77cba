/*
 * Loads one broker user by the id passed in the "brokerUserId" string extra and shows its name,
 * phone and commission in three text views, plus a QR code drawn from its exclusive URL.
 * getBrokerUserById is the single loader: onCreate calls it when the extra is present, and
 * onActivityResult calls it again after the add screen returns data. The QR click handler depends
 * on that load, since it needs both qrBitmap and brokerUserModel to save the image and open the
 * share dialog.
 */
package com.beldetor.activity.marketingtool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.marketingtool.BrokerUserGetRequest;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.beldetor.message.utils.ResourceHelper;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 编辑经纪人
 */

public class CWMTEditAgentUserActiivty extends BaseActivity {

    /**
     * Service used only by getBrokerUserById to fetch the broker user.
     */
    private MarketingToolService mrketingToolService;
    private ImageView ivAdd;
    private TextView etPassword, etNewPassword, etConfirm;
    private ImageView ivQrCode;

    /**
     * Last model returned by the service; null until the first successful load, then passed to the
     * add screen and used to name the saved QR file.
     */
    private BrokerUserModel brokerUserModel;
    /**
     * Set only after a successful load; a tap on the QR image does nothing while it is null.
     */
    private Bitmap qrBitmap;
    /**
     * Stays 0 when the activity is opened without the extra.
     */
    private int brokerUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cw_mt_activity_edit_agent_user);

        this.progressDialog = Utils.createProgressDialog(this, "加载中...");
        mrketingToolService = ServiceUtils.getService(this, MarketingToolService.class);

        new ActivityHeaderHelper(this).initHeader("详细信息", true);


        //处理页面跳转传入的参数
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("brokerUserId")){
                String temp = intent.getStringExtra("brokerUserId");
                // The id arrives as a String and is parsed to an int for BrokerUserGetRequest.
                brokerUserId = Integer.parseInt(temp);
                getBrokerUserById();
            }
        }
        // The load's callback writes into the views assigned here, so these fields must be set
        // before a response is handled.
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent triggers a reload regardless of request or result code; a result
        // without data leaves the shown values unchanged.
        if(data!=null){
            getBrokerUserById();
        }
    }

    private void initView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setImageResource(R.mipmap.icon_add_right);
        ivAdd.setBackgroundColor(Color.TRANSPARENT);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CWMTEditAgentUserActiivty.this, CWMTEAddAgentUserActivity.class);
                // Passes the currently loaded model, which is null if no load has succeeded yet.
                intent.putExtra("BrokerUserModel",brokerUserModel);
                CWMTEditAgentUserActiivty.this.startActivityForResult(intent, 200);
            }
        });
        etPassword = (TextView) findViewById(R.id.etPassword);
        etNewPassword = (TextView) findViewById(R.id.etNewPassword);
        etConfirm = (TextView) findViewById(R.id.etConfirm);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(qrBitmap!=null){
                    // Saves the bitmap as the user name plus ".jpg" under the QR cache directory
                    // and hands the returned path to the share dialog, with share type
                    // "loginAddress".
                    String qrPath = FileUtils.saveMyBitmap2(PathConst.imageQRCodeCachePath + "/" + brokerUserModel.getBrokerUserName() + ".jpg", qrBitmap);
                    startActivity(new Intent(CWMTEditAgentUserActiivty.this,
                            CommonShareDialog.class).putExtra("ShareType", "loginAddress").putExtra("QR_PATH",qrPath).putExtra("brokerUserName",brokerUserModel.getBrokerUserName()));
                }
            }
        });
    }

    public void getBrokerUserById() {
        // Shown here and dismissed in onFinish, so each call keeps the dialog up for the duration
        // of its request.
        progressDialog.show();

        mrketingToolService.getBrokerUserById(new BrokerUserGetRequest(brokerUserId), new BussinessCallBack<BrokerUserModel>() {
            @Override
            public void onSuccess(ResponseInfo<BrokerUserModel> responseInfo) {
                // A null result leaves the previous model and views untouched.
                if(responseInfo.result!=null) {
                    brokerUserModel = responseInfo.result;
                    etPassword.setText(brokerUserModel.getBrokerUserName());
                    etNewPassword.setText(brokerUserModel.getBrokerPhone());
                    // Appending "" turns the commission into text before it reaches setText.
                    etConfirm.setText(brokerUserModel.getCommission()+"");

                    // Sizes the square QR code as 200 density-independent units: at density 2.0
                    // this gives 400 × 400 pixels.
                    int hw = (int)(200*ResourceHelper.getDensity(CWMTEditAgentUserActiivty.this));
                    qrBitmap = CWCodeUtils.createImage(brokerUserModel.getExclusiveUrl(), hw, hw, null);

                    ivQrCode.setImageBitmap(qrBitmap);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Failures only show the server message; the fields keep what they showed before.
                Utils.toast(CWMTEditAgentUserActiivty.this, errorMessage);
            }
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
