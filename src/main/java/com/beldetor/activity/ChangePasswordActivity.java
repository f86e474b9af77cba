/*
 * Lets the logged-in user change their password and then signs them out. The confirm button checks
 * the three fields in turn, stopping at the first problem with a toast. It then sends the old
 * password and the trimmed confirmation to ChangePwdService while a progress dialog is shown. On
 * success, an alert leads to exit(). exit() marks the device as logged out, drops push tags and
 * aliases, logs out, and empties local tables and the photo directory. After half a second it
 * starts the login screen as a fresh task.
 */
package com.beldetor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.dto.ChangePassword;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.ChangePwdService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.jpush.PushConfigUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.android.agoo.xiaomi.MiPushRegistar;

public class ChangePasswordActivity extends BaseActivity {
	private DbUtils dbUtils;
	private EditText etPassword, etNewPassword, etConfirm;
	private Account account;
	private TextView tvConfirm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		etPassword = (EditText) findViewById(R.id.etPassword);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		etConfirm = (EditText) findViewById(R.id.etConfirm);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);

		// 设置titlebar
		new ActivityHeaderHelper(this).initHeader("修改密码", true);

		dbUtils = Databases.create(this);
		account = LoginService.getCurrentUser(this);
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This check is against the raw text. Input made only of spaces passes here, but
				// it is trimmed before it is sent.
				if (etPassword.getText().toString().equals("")) {
					Utils.toast(ChangePasswordActivity.this, "请输入原密码");
					return;
				}

				if (etNewPassword.getText().toString().equals("")) {
					Utils.toast(ChangePasswordActivity.this, "请输入新密码");
					return;
				}
				// This checks the trimmed length, matching the trim used below.
				if (etNewPassword.getText().toString().trim().length() < 6) {
					Utils.toast(ChangePasswordActivity.this, "密码不能小于6位");
					return;
				}
				if (etConfirm.getText().toString().equals("")) {
					Utils.toast(ChangePasswordActivity.this, "请输入确认新密码");
					return;
				}

				// Both values are compared after trimming, so "abc123 " and "abc123" count as
				// equal.
				if (!etNewPassword.getText().toString().trim().equals(etConfirm.getText().toString().trim())) {
					Utils.toast(ChangePasswordActivity.this, "两次密码不相同，请重新输入");
					return;
				} else {
					String password = etPassword.getText().toString().trim();
					// The confirmation is sent as the new password. After the check above it
					// equals the trimmed new password.
					String confirmPwd = etConfirm.getText().toString().trim();
					ChangePassword changePasswordArgs = new ChangePassword(account.getUserId(), password,
							confirmPwd, "");
					ChangePwdService service = ServiceUtils.getService(ChangePasswordActivity.this,
							ChangePwdService.class);

					// progressDialog is inherited from BaseActivity. It is created on the first
					// attempt and reused after that.
					if (progressDialog == null) {
						progressDialog = Utils.createNotCanceledDialog(ChangePasswordActivity.this, "密码修改中...");
					}
					progressDialog.show();
					service.changePwd(changePasswordArgs, new BussinessCallBack<String>() {
						@Override
						public void onBussinessException(int errcode, String errmsg) {
							// On failure the user stays on this screen and can try again.
							Utils.toast(ChangePasswordActivity.this, "密码修改失败！");
						}

						@Override
						public void onSuccess(ResponseInfo<String> resultObj) {
							Utils.forceAlert(ChangePasswordActivity.this, "密码修改成功，请重新登录！",
									new Utils.AlertCallback() {
								@Override
								public void afterAlert() {
									// Logout starts only from the alert's callback, so the success
									// message is shown first.
									exit();
								}
							});
						}

						@Override
						public void onFinish() {
							super.onFinish();
							progressDialog.dismiss();
						}
					});
				}
			}
		});
	}

	private void exit() {
		// The device is reported as UN_LOGINED. Any exception is swallowed so the rest of the
		// logout still runs.
		try {
			CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(),
					CommonNetworksHelper.AppStatus.UN_LOGINED);
		} catch (Exception e) {

		}

		// 取消推送标签
		PushConfigUtils pushConfigUtils = new PushConfigUtils(this);
		pushConfigUtils.setTagAndAlias(null, null);
		// 取消友盟的别名设置
		try {
			PushAgent mPushAgent = PushAgent.getInstance(this);
			// The alias to delete is the account's voip value under type "BeldeTor", and the result
			// is only logged. If this throws, the Mi push unregister below is skipped as well.
			mPushAgent.deleteAlias(account.getVoip(), "BeldeTor", new UTrack.ICallBack() {

				@Override
				public void onMessage(boolean isSuccess, String message) {
					Log.i("SettingActivity", isSuccess ? "true" : "false message:" + message);
				}

			});
			// 取消小米推送
			MiPushRegistar.unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The cached permission account and the login are cleared before clearCache(true), which
		// also empties the account table.
		PermissionUtils.account = null;
		LoginService.logout(this);
		clearCache(true);
		MobclickAgent.onKillProcess(this);

		// The 500 ms delay comes before the login screen opens. NEW_TASK with CLEAR_TASK removes
		// this and every earlier screen from the back stack, so Back cannot return to the
		// signed-in screens.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		}, 500);

	}

	/**
	 * 清除软件中的缓存（数据库表和图片目录）。
	 * 
	 * @param isClearAll
	 *            是否清除所有（包括账户信息）
	 */
	private void clearCache(boolean isClearAll) {
		// Every table listed in sqlite_master is emptied, except the android* and sqlite* tables
		// and any table whose name contains "beldetor" or "yuntongxun". Those tables are never
		// touched.
		SQLiteDatabase db = dbUtils.getDatabase();

		// sqlite_master lists every table in the database used by dbUtils.
		String sql = "select name from sqlite_master where type='table' order by name";
		Cursor c = db.rawQuery(sql, null);
		List<String> tables = new ArrayList<String>();
		while (c.moveToNext()) {
			String tableName = c.getString(0);
			if (tableName.startsWith("android") || tableName.startsWith("sqlite") || tableName.contains("beldetor")
					|| tableName.contains("yuntongxun"))
				continue;
			Log.i("System.out", tableName);
			// With isClearAll false, the account, car_brand and user_permission tables would also
			// be kept. Example: with tables account, orders and sqlite_sequence, a call with true
			// empties account and orders and skips sqlite_sequence.
			if (isClearAll) {
				tables.add(tableName);
			} else {
				if (tableName.equals("account") || tableName.equals("car_brand")
						|| tableName.equals("user_permission"))
					continue;

				tables.add(tableName);
			}
		}
		// The cursor is closed before any DELETE runs on the same database.
		c.close();
		// If one DELETE throws, the loop stops quietly, and the tables after it in name order keep
		// their rows.
		try {
			for (String tableName : tables) {
				String delSql = "DELETE FROM  " + tableName;
				db.execSQL(delSql);
				// Emptying user_permission also drops the in-memory permission set, so it cannot
				// outlive its table.
				if ("user_permission".equals(tableName)) {
					PermissionUtils.totalPermission = null;
				}
			}
		} catch (Exception e) {
		}

		File filePhoto = new File(PathConst.rootPath);
		// Removes the whole directory at PathConst.rootPath, not only the photos inside it.
		FileUtils.deleteDirectory(filePhoto);

		// 查询行情清除
		CommonInfoHelper helper = new CommonInfoHelper(ChangePasswordActivity.this);
		helper.checkSelectorRegionSubs(false);
	}
}
