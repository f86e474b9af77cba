/*
 * Confirms a login started by scanning a QR code, using the scanned value passed in the "result"
 * extra. Tapping login sends that value with the current user's id to UserInfoService as a scan
 * request of type "1", and tapping cancel just closes the screen. While the request runs, the
 * login button is disabled and a progress dialog shows; both are reset when a reply or an error
 * arrives. A reply shows an alert and closes the screen once the alert is dismissed.
 */
package com.beldetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.QRCodeScanRequest;
import com.beldetor.entity.QRCodeScanLoginResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class QRCodeLoginActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvLogin,tvCancelLogin;

    private UserInfoService service;
    private Account account;
    /**
     * Stays null when the screen is started without the "result" extra.
     */
    String qrResult = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_login);

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("result")){//判断启动来源
            qrResult = intent.getStringExtra("result");
        }

        new ActivityHeaderHelper(this, true).initHeader("扫描二维码登录", true);
                 service = ServiceUtils.getService(this, UserInfoService.class);
        account = LoginService.getCurrentUser(this);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvCancelLogin = (TextView) findViewById(R.id.tvCancelLogin);

        tvLogin.setOnClickListener(this);
        tvCancelLogin.setOnClickListener(this);
    }

 private void  qrLogin(){
     // The dialog is built on the first tap and reused on later taps.
     if (progressDialog == null) {
         progressDialog = Utils.createNotCanceledDialog(this,"登录中...");
                 }
                 progressDialog.show();

     // Disabled so the request cannot be sent twice; both callbacks turn it back on.
     tvLogin.setEnabled(false);
     // 值经过 JSON 转义，防止扫描内容篡改参数结构
     String qrParm ="{\"UUID\":"+JSONObject.quote(Utils.toString(qrResult))+",\"UserID\":"+JSONObject.quote(Utils.toString(account.getUserId()))+"}";
     QRCodeScanRequest request= new  QRCodeScanRequest();
     request.setScanBussnessParms(qrParm);
     request.setScanBussnessType("1");

     service.qRCodeScan(request , new BussinessCallBack<QRCodeScanLoginResult>() {
                 @Override
                 public void onBussinessException (int errorCode, String errorMessage){
                 Utils.alert(QRCodeLoginActivity.this, errorMessage);

                         tvLogin.setEnabled(true);
                         progressDialog.dismiss();
                 }

                 @Override
                 public void onSuccess (ResponseInfo<QRCodeScanLoginResult > responseInfo){
                         tvLogin.setEnabled(true);
                         progressDialog.dismiss();
                 String toastResult = "失败！";
                         QRCodeScanLoginResult result = responseInfo.result;
                         // Login counts as successful only when a result came back with a value
                         // above 0; either way the screen closes after the alert.
                         if (result!=null && result.getQrCodeScanLoginResult() > 0) {
                         toastResult = "成功！";
                         }
                         Utils.alert(QRCodeLoginActivity.this, "亲，登录"+toastResult ,new Utils.AlertCallback() {
                         @Override
                         public void afterAlert () {
                                 finish();

                         }
                 });
                 }

                 @Override
                 public void onFinish () {
                         super.onFinish();
                 }
         });
 }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogin://登录
                qrLogin();
                break;

            case R.id.tvCancelLogin://取消登录
                finish();
                break;
        }
    }
}
