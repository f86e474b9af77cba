/*
 * Shows a login form, sends the user ID and password to the user-info service and, when an account
 * comes back, stores it, loads its permissions and opens MainActivity. Control runs from a button
 * click through login, the userLogin callback and checkPermissions, with one permission retry in
 * getPermission, to doMainAction. curLoginStatus, the login button's enabled state and the
 * progress dialog together mark whether a request is in flight. loginProgressDismiss resets all
 * three, both on failure and when the user cancels the dialog. The account and its permissions are
 * also written to static fields of PermissionUtils.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.LoginClearEditText;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.jpush.PushConfigUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class LoginActivity extends Activity{
	/**
	 * 登录控件
	 */
	private Button btnLogin;
	private EditText etUserID;
	private LinearLayout layoutPwd;
	private LoginClearEditText pwdEditText;
	private ProgressDialog progressDialog;
	private UserInfoService userInfoService;
	/**
	 * Login state: 0 while input is being checked, 1 while a login request is in flight, and 2
	 * after loginProgressDismiss has ended an attempt. As an int field it starts at 0.
	 */
	private int curLoginStatus;
	private Account account;
	/**
	 * Holds the kickoffText extra of the launching intent, if there is one; init shows it in an
	 * alert when Utils.stringIsValid accepts it.
	 */
	private String kickoffText = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		Utils.checkVersion(this,false);
		DeviceUtils.getDeviceUUID(this);
		
		userInfoService = ServiceUtils.getService(this, UserInfoService.class);
		progressDialog = Utils.createNotCanceledDialog(this, "登录中...");
		// Cancelling the dialog ends the attempt through loginProgressDismiss, which sets the
		// status to 2 so that onSuccess drops a login response that arrives later.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				loginProgressDismiss();
			}
		});
		// Fills the shared ValueConst.metrics object with this display's metrics.
		getWindowManager().getDefaultDisplay().getMetrics(ValueConst.metrics);
		new CommonInfoHelper(this).checkSelectorRegionSubs(false);
		init();
	}

	private void init() {
		etUserID = (EditText) findViewById(R.id.etUserID);
		layoutPwd = (LinearLayout) findViewById(R.id.layoutPwd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new click());  
		pwdEditText = new LoginClearEditText(this, layoutPwd, true, "密码");
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("kickoffText")){
			kickoffText = intent.getStringExtra("kickoffText");
		}
		if(Utils.stringIsValid(kickoffText)){
			Utils.alert(this, kickoffText);
		}
	}

	private void login(){
		// A repeat tap while the button is disabled or a request is in flight (status 1) only
		// moves focus and shows a toast; it sends no second request.
		if(!btnLogin.isEnabled() || curLoginStatus == 1){
			pwdEditText.getEditText().requestFocus();
			Utils.toast(this, "正在登录中...");
			return;
		}
		curLoginStatus = 0;
		final String userId = etUserID.getText().toString().trim();
		final String password = pwdEditText.getEditText().getText().toString().trim();
		if (TextUtils.isEmpty(etUserID.getText())) {
			etUserID.requestFocus();
			Utils.toast(this, "请输入用户名！");
			return;
		} else if (TextUtils.isEmpty(pwdEditText.getEditText().getText())) {
			pwdEditText.getEditText().requestFocus();
			Utils.toast(this, "请输入密码！");
			return;
		}
		// Status 1 and the disabled button are set before the request so that repeat taps hit the
		// guard above until loginProgressDismiss or doMainAction runs.
		curLoginStatus = 1;
		btnLogin.setEnabled(false);
		progressDialog.show();

		// The request carries the trimmed credentials and the device's local IP. Its callbacks run
		// later, after login has already returned.
		userInfoService.userLogin(new LoginRequest(userId, password, DeviceUtils.getLocalHostIp()),
			 new BussinessCallBack<Account>() {
     		
             @Override
             public void onBussinessException(int code, String errorMassage) {
                 Utils.alert(LoginActivity.this, errorMassage);
                 loginProgressDismiss();
             }

             @Override
             public void onFailure(HttpException error, String msg) {
            	 super.onFailure(error, msg);
            	 loginProgressDismiss();
             }

             @Override
             public void onSuccess(ResponseInfo<Account> responseInfo) {
            	 // A response counts only while the attempt is still live. If the user cancelled
            	 // the dialog, the button is enabled again and the status is 2, so the result is
            	 // dropped and the dismiss is simply repeated.
            	 if(!btnLogin.isEnabled() && curLoginStatus != 2){
            		 account = responseInfo.result;
            		 // The result is written to the static PermissionUtils.account before the null
            		 // check, so a null result also sets that field to null.
            		 PermissionUtils.account = account;
            		 if(account != null) 
            		 {
	            		// The dialog stays open after the user is saved. checkPermissions then
	            		// either opens MainActivity or, after one retry, dismisses the dialog.
	            		LoginService.saveCurrUser(LoginActivity.this,account );
						CommonNetworksHelper.addAppDeviceInfo(LoginActivity.this, CommonNetworksHelper.AppStatus.HAS_LOGINED);
	            		checkPermissions(account);
            		} else {
            			loginProgressDismiss();
	            		Utils.alert(LoginActivity.this, "亲，登录失败");
            		}
            	 }else {
            		 loginProgressDismiss();
            	 }
             }

             @Override
             public void onFinish() {
            	 super.onFinish();
 			}
 		});
	}
		
	private void loginProgressDismiss(){
		// Status 2 together with an enabled button is what makes onSuccess ignore any response
		// that arrives afterwards.
		curLoginStatus = 2;
		btnLogin.setEnabled(true);
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	private void setAuctivity(String voip){
		UserInfoService userInfoService = ServiceUtils.getService(this, UserInfoService.class);
		AuctivityRequest auctivityRequest = new AuctivityRequest();
		auctivityRequest.setVoip(voip);
		// The voip value is sent without waiting for the reply. Every callback here ignores the
		// result, so a failure does not stop the login flow.
		userInfoService.setAuctivity(auctivityRequest, new BussinessCallBack<Integer>() {
     		
             @Override
             public void onBussinessException(int code, String errorMassage) {
             }

             @Override
             public void onFailure(HttpException error, String msg) {
            	 super.onFailure(error, msg);
             }

             @Override
             public void onSuccess(ResponseInfo<Integer> responseInfo) {}

             @Override
             public void onFinish() {
            	 super.onFinish();
 			}
 		});
	}
	
	private void doMainAction(){
		try {
			btnLogin.setEnabled(false);
			// Only the forceLogin extra is passed on. The button stays disabled and the status
			// stays 1, so no further login can start before finish.
			Intent intent = new Intent(this, MainActivity.class).putExtra("forceLogin", true);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// JPush is told of each pause and resume of this screen.
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	private class click implements View.OnClickListener { 
		@Override
		public void onClick(View v) {
			login();
		}
	}
	
	private void checkPermissions(final Account account){
		if(account != null){
			setAuctivity(account.getVoip());
			// Permissions are requested right after the voip call, without waiting for it. The
			// callback then either opens the main screen or makes one retry.
			PermissionUtils.getPermissions (LoginActivity.this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission> (){ 
				@Override
				public void report(ResponseInfo<TotalPermission> callBack) {
					PermissionUtils.totalPermission = callBack.result;
					// When permissions are present, push tags and alias are set from the account
					// and the permissions, then MainActivity is opened and InitService is started.
					// doMainAction finishes this activity before the service is started.
					if(callBack.result != null){ 
						new PushConfigUtils(LoginActivity.this).setTagAndAlias(account, callBack.result);
						doMainAction();
						Utils.startService(LoginActivity.this, InitService.class);
					} else {
						getPermission(account);
					}
				} });
		}
	}
	
	/**
	 * This is the single retry for permissions. On a null result it ends the login attempt.
	 */
	private void getPermission(final Account account) {
		PermissionUtils.getPermissions(LoginActivity.this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission>() {
			
			@Override
			public void report(ResponseInfo<TotalPermission> callBack) {
				// The result is stored even when it is null, replacing the null from the first
				// attempt.
				PermissionUtils.totalPermission = callBack.result;
				if(callBack.result != null){
					new PushConfigUtils(LoginActivity.this).setTagAndAlias(account, callBack.result);
					doMainAction();
					Utils.startService(LoginActivity.this, InitService.class);
				} else {
					loginProgressDismiss();
				}
			}
		});
	}

}
