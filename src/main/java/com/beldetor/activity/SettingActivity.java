/*
 * Settings screen for the signed-in account: it shows the user's name, store, app and offline HTML
 * package versions, cache size and guide flag, and sends a tap on each row to its own action. The
 * account comes from LoginService in onCreate and is read again in onRestart, and the guide flag
 * lives in the private "config" preferences. The avatar is changed through the photo base class:
 * clickImage opens a three-item menu, the first two items go back to the base class, uploadFile2
 * sends the chosen file, and report shows the new image and saves its URL on the account. Logging
 * out clears push registration, every app table and the cache directory, then opens the login
 * screen in a fresh task after 500 ms.
 */
package com.beldetor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.tool.myorder.CWConsumptionHistoryActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.common.photo.BasePhotoActivity;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.helper.h5upgrade.HtmlDownloadHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.FileSizeUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.service.common.ChangePwdService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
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

/**
 * The two onClick overloads split the work: the View one handles taps on rows, and the
 * DialogInterface one handles the avatar menu.
 */
public class SettingActivity extends BasePhotoActivity implements View.OnClickListener {

	/**
	 * Current user. It is loaded in onCreate and loaded again in onRestart, and report writes a
	 * new portrait URL into it before saving it back.
	 */
	private Account account;
	/**
	 * Database handle that clearCache uses to list and empty the tables.
	 */
	private DbUtils dbUtils;

	private RelativeLayout rlThirdAccount;
	private RelativeLayout rlChangePwd;
	private RelativeLayout rlMessage;
	private RelativeLayout rlRetroaction;
	private RelativeLayout rlVersion;
	private RelativeLayout rlHtmlVersion;
	private RelativeLayout rlClearCache;
	private RelativeLayout rlManageUrl;
	private RelativeLayout rlOperatingInstructions;//操作说明
	private RelativeLayout rlGuide;//引导页
	
	private TextView tvVersionName;// 版本号
	private TextView tvHtmlVersionName;// 本地离线HTML包版本号
	private TextView tvCacheSize;// 缓存大小
	private TextView tvGuideName;//引导页开启状态
	private ProgressDialog progressUploadDialog;
	private TextView tvName;
	private TextView tvStore;
	private TextView tvExit;
	private TextView tvManageUrl;
	private TextView tvThirdAccountLine;
	/**
	 * Editor over sp. Only changeGuider writes through it, and only to the "isOpenGuide" key.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private ChangePwdService service;
	private CircleTextImageView ivHeadPic;
	/**
	 * Created in setHeadPic, so report depends on setHeadPic having already run in onCreate.
	 */
	private AsyncImageLoader imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setSwipeBackEnable(false);
		// Set here and cleared again in the dialog onClick before the avatar choice is handled.
		hasMask = true;
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		account = LoginService.getCurrentUser(this);
		editor = sp.edit();
		// init must come before setHeadPic and initSettingInfo, because both write to views that
		// init looks up.
		init();
		setHeadPic();
		dbUtils = Databases.create(this);
		new ActivityHeaderHelper(this).initHeader("设置", false);

		initSettingInfo();
		/* 定义一个BroadcastReceiver广播接收器 */
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (null != intent) {

					String action = intent.getAction();

					if ("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION".equals(action)) {//收到消息
						// This cast requires the activity to be hosted inside a TabActivity. It
						// checks whether this activity is the tab shown right now.
						if(SettingActivity.class.getName().equals(((TabActivity)SettingActivity.this.getParent()).getCurrentActivity().getComponentName().getClassName())){
							// 当前页面正在显示时不做处理
						}
					}
				}

			}

		};
		registerNewReceiver(broadcastReceiver, "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION");

	
	}
	
	/**
	 * Shows the user name in the circle view as a placeholder, then loads the portrait in the
	 * background. When a drawable arrives it replaces the placeholder, and the text is cleared so
	 * it does not draw over the image.
	 */
	private void setHeadPic(){
		imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
		ivHeadPic.setText(account.getUserName());
		String imageUrl = account.getPortrait();
		imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
				    ivHeadPic.setImageDrawable(imageDrawable);
				    ivHeadPic.setText("");
				}
			}
		}, null);
	}
	
	@Override
	protected void report(String imgUrl, String imagePath) {
		String absoluteImgUrl = ImageUtils.format(this, imgUrl);
		imageLoader.loadUnknownDrawable(absoluteImgUrl, new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				if (imageDrawable != null) {
					ivHeadPic.setImageDrawable(imageDrawable);
					try {
						account.setPortrait(imageUrl);
						LoginService.saveCurrUser(SettingActivity.this, account);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, null);
	}
	@Override
	protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
		new AlertDialog.Builder(this)
				.setItems(new String[] { "\n\t拍\t照\n", "\n\t从\t手\t机\t相\t册\t选\t择\n","\n\t历\t史\t头\t像\n" },
						this).create().show();
	}
	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		hasMask = false;
		// Indexes 0 and 1 go to the base class's photo handling, and index 2 opens the avatar
		// history screen.
		if(which != 2){
			super.onClick(dialog, which);
		}else{//头像历史
			startActivity(new Intent(SettingActivity.this, CWHeadHistoryActivity.class));
		}
	}
	
	/**
	 * Finds the views and makes this activity the click listener for each row. The integral and
	 * order rows are only given a listener and are not kept in fields.
	 */
	private void init() {
		rlThirdAccount = (RelativeLayout) findViewById(R.id.rlThirdAccount);
		rlOperatingInstructions = (RelativeLayout) findViewById(R.id.rlOperatingInstructions);
		tvThirdAccountLine = (TextView)findViewById(R.id.tvThirdAccountLine);
		tvName = (TextView) findViewById(R.id.tvName);
		tvStore = (TextView) findViewById(R.id.tvStore);
		rlChangePwd = (RelativeLayout) findViewById(R.id.rlChangePwd);
		rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
		rlRetroaction = (RelativeLayout) findViewById(R.id.rlRetroaction);
		rlVersion = (RelativeLayout) findViewById(R.id.rlVersion);
		rlHtmlVersion = (RelativeLayout) findViewById(R.id.rlHtmlVersion);
		tvVersionName = (TextView) findViewById(R.id.tvVersionName);
		tvHtmlVersionName = (TextView) findViewById(R.id.tvHtmlVersionName);
		rlGuide = (RelativeLayout) findViewById(R.id.rlGuide);
		tvExit = (TextView) findViewById(R.id.tvExit);
		rlClearCache = (RelativeLayout) findViewById(R.id.rlClearCache);
		tvManageUrl = (TextView) findViewById(R.id.tvManageUrl);
		rlManageUrl = (RelativeLayout) findViewById(R.id.rlManageUrl);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
		tvGuideName = (TextView) findViewById(R.id.tvGuideName);
		ivHeadPic = (CircleTextImageView) findViewById(R.id.ivHeadPic);
		rlChangePwd.setOnClickListener(this);
		rlMessage.setOnClickListener(this);
		rlRetroaction.setOnClickListener(this);
		rlVersion.setOnClickListener(this);
		rlHtmlVersion.setOnClickListener(this);
		rlClearCache.setOnClickListener(this);
		rlManageUrl.setOnClickListener(this);
		rlGuide.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		rlOperatingInstructions.setOnClickListener(this);
		ivHeadPic.setOnClickListener(this);
		rlThirdAccount.setOnClickListener(this);
		findViewById(R.id.rlIntegral).setOnClickListener(this);
		findViewById(R.id.rlMyOrder).setOnClickListener(this);
	}

	/**
	 * The version text is first set to "name(code)". If the ht_patch string parses, it becomes
	 * "name(code.patch)", so name 2.1, code 30 and patch 4 give "2.1(30.4)".
	 */
	private void initSettingInfo() {
		tvVersionName.setText( DeviceUtils.getCurrVersionName(this) + "(" +DeviceUtils.getCurrVersionCode(this) + ")");
		tvCacheSize.setText(FileSizeUtils.getAutoFileOrFilesSize(PathConst.rootPath));
		if(account!=null){
			tvName.setText(IsNullString.isNull(account.getUserName()));
			tvStore.setText(IsNullString.isNull(account.getRegionName()) + "\t" + IsNullString.isNull(account.getSubName()));
		}
		//显示引导页开启状态
		if(sp.getBoolean("isOpenGuide", false)){
			tvGuideName.setText("已开启");
		}else {
			tvGuideName.setText("未开启");
		}
				
		tvManageUrl.setText(account.getManageUrl());
		int patch;
		try {
			patch = Utils.toNumeric(getString(R.string.ht_patch));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		tvVersionName.setText( DeviceUtils.getCurrVersionName(this) + "(" +DeviceUtils.getCurrVersionCode(this) + "." + patch + ")");
		// Shows whatever checkLocationHtmlFileRight returns, turned into a string.
		tvHtmlVersionName.setText(new HtmlDownloadHelper(this).checkLocationHtmlFileRight()+"");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rlChangePwd) {
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			startActivity(intent);
		} else if (id == R.id.rlMessage) {
			// Any exception from opening the system settings is swallowed, so the tap just does
			// nothing.
			try {
				Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent1);
			} catch (Exception e) {
			}
		} else if (id == R.id.rlRetroaction) {
			Utils.sendEmail(this);
		} else if (id == R.id.rlGuide) {
			changeGuider();
		} else if (id == R.id.rlVersion) {
			Utils.checkVersion(this,true);
		} else if (id == R.id.rlHtmlVersion) {
			HtmlDownloadHelper htmlDownloadHelper = new HtmlDownloadHelper(SettingActivity.this);
			htmlDownloadHelper.checkHtmlUpload();
			// Hands the label to the helper so the helper can update the shown HTML version
			// itself.
			htmlDownloadHelper.setTvHtmlVersionName(tvHtmlVersionName);
		} else if (id == R.id.rlClearCache) {
			// With false, the account, car_brand and user_permission rows are kept. The offline
			// HTML directory is then deleted and the HTML package check runs again with the
			// directory gone.
			clearCache(false);
			//删除Html离线包目录
			FileUtils.deleteDirectory(new File(PathConst.rootHtmlPath));
			new HtmlDownloadHelper(this).checkHtmlUpload();
		} else if (id == R.id.rlManageUrl) {
			gotoManageUrl();
		} else if (id == R.id.tvExit) {
			exit();
		} else if (id == R.id.ivHeadPic) {
			clickImage("","",true);
		} else if (id == R.id.rlIntegral) {
			Utils.startActivity(this, CWMyIntegralActivity.class);
		} else if (id == R.id.rlMyOrder) {
			Utils.startActivity(this, CWConsumptionHistoryActivity.class);
		} else if (id == R.id.rlThirdAccount) {
		   // This needs permission "0705_btn18", a non-null account and a valid subId. If any of
		   // them fails, the same "no store set" alert appears, even when only the permission is
		   // missing.
		   if(PermissionUtils.checkPermission(SettingActivity.this, "0705_btn18")
		   		&& account != null && Utils.stringIsValid(account.getSubId())){
			Intent intent2 = new Intent(this, CommonHasTitleViewX5WebActivity.class);
		   	intent2.putExtra("isShowRightBtn", false);
		   	intent2.putExtra("url", new WorkHtmlModel(SettingActivity.this).getBeldetorThirdPlatform(
				Utils.toString(account.getGroupID()), account.getRegionId(), account.getSubId()));
		   	startActivity(intent2);
		   }else{
			   Utils.alert(SettingActivity.this, "您没有所属门店,请先设置所属门店");
		   }
		} else if (id == R.id.rlOperatingInstructions) {
		   //操作说明
		   	Intent intent3 = new Intent(this, CommonHasTitleViewX5WebActivity.class);
		   	
		   	intent3.putExtra("isShowRightBtn", false);
		   	// Only the user id is URI-encoded; the group id and user name are passed as plain
		   	// strings.
		   	intent3.putExtra("url", new WorkHtmlModel(SettingActivity.this).getWcarwinsGuide(
		   	Utils.toString(account.getGroupID()), Uri.encode(Utils.toString(account.getUserId())), Utils.toString(account.getUserName())));
		   	startActivity(intent3);
		}
	}
	
	/**
	 * 管理后台地址
	 */
	private void gotoManageUrl(){
		// The URL is read back from the label that initSettingInfo filled from the account. An
		// empty or invalid value means nothing happens at all.
		final  String manageUrl = tvManageUrl.getText().toString().trim();
		if(Utils.stringIsValid(manageUrl)){
			ClipboardManager myClipboard =(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			ClipData clipData =ClipData.newPlainText("manageUrl",manageUrl);
			myClipboard.setPrimaryClip(clipData);
			// The URL is copied to the clipboard before the dialog appears, so it stays copied
			// even if the user cancels.
			Utils.fullAlert(this, "电脑版地址已复制到剪切板","亲，你确定打开浏览器访问吗？", new Utils.AlertFullCallback() {

				@Override
				public void okAlert() {
					
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(manageUrl);
					intent.setData(content_url);
					startActivity(intent);
				}
				
				@Override
				public void cancelAlert() {
				}
			});
		}
	}
	
	/**
	 * 是否开启引导
	 */
	private void changeGuider(){
		// The positive button "开启" stores true and the negative button "关闭" stores false. commit
		// writes at once, before the label changes.
		Utils.alertDialogCancel(this, "指引功能", "是否开启指引",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {// 正按钮
						// 设置是否开启引导页的标记位
						editor.putBoolean("isOpenGuide", true);
						editor.commit();
						tvGuideName.setText("已开启");
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean("isOpenGuide", false);
						editor.commit();
						tvGuideName.setText("未开启");
					}
				}, "开启", "关闭");
	}

	private void exit() {
		// On confirm, the steps run in this order: report the logged-out state, unbind push, clear
		// permissions and login, wipe data, then open the login screen.
		Utils.fullAlert(this, "确认退出？", new Utils.AlertFullCallback() {
			
			@Override
			public void okAlert() {
				//更新应用状态
				try {
					// If reporting the logged-out state fails, the error is ignored so the logout
					// still goes ahead.
					CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.UN_LOGINED);
				} catch (Exception e1) {
				}
				
				//极光推送解除登录
				new PushConfigUtils(SettingActivity.this).setTagAndAlias(null, null);
				
				//友盟推送解除登陆
	            try {
					PushAgent mPushAgent = PushAgent.getInstance(SettingActivity.this);
					// Removes the Umeng alias built from the account's voip value under type
					// "BeldeTor". The result is only logged, and an exception in this block is
					// printed without stopping the logout.
					mPushAgent.deleteAlias(account.getVoip(), "BeldeTor", new UTrack.ICallBack() {
						
						@Override
						public void onMessage(boolean isSuccess, String message) {
							Log.i("SettingActivity", isSuccess ? "true" : "false message:" + message);
						}
					});
					MiPushRegistar.unregister(SettingActivity.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
	            
				PermissionUtils.account = null;
				LoginService.logout(SettingActivity.this);
				// With true, every app table is emptied, including account, car_brand and
				// user_permission.
				clearCache(true);
				MobclickAgent.onKillProcess(SettingActivity.this);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
						// After the 500 ms delay, NEW_TASK with CLEAR_TASK drops the current back
						// stack, so pressing back on the login screen cannot return to this one.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				},500);
			}
			
			@Override
			public void cancelAlert() {
			}
		});
	}

	/**
	 * 清空数据表和缓存目录
	 * @param isClearAll 为false时保留账号、品牌和权限表
	 */
	private void clearCache(boolean isClearAll) {
		SQLiteDatabase db = dbUtils.getDatabase();
		// Lists every table name in the database, sorted by name, from sqlite_master.
		Cursor cursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
		List<String> tables = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			// Only app tables are cleared. Names starting with "android" or "sqlite", or
			// containing "beldetor" or "yuntongxun", are always skipped, whatever isClearAll says.
			if (!name.startsWith("android") && !name.startsWith("sqlite") && !name.contains("beldetor") && !name.contains("yuntongxun")) {
				Log.i("System.out", name);
				if(!isClearAll){
					// For example, with isClearAll false and the tables "account", "car_brand" and
					// "order", only "order" is collected.
					if(!name.equals("account") && !name.equals("car_brand") && !name.equals("user_permission")){
						tables.add(name);
					}
				}else{
					tables.add(name);
				}
				
			}
		}
		cursor.close();
		// The try wraps the whole loop, so the first DELETE that throws skips all the tables after
		// it, and the error is swallowed.
		try{
			for (String name : tables) {
				db.execSQL("DELETE FROM  " + name);
				// The permission table is only collected when isClearAll is true, so the
				// permission cache is reset only on logout.
				if("user_permission".equals(name)){
					//更新权限信息;
					PermissionUtils.totalPermission = null;
				}
			}
		}catch(Exception ex){
			
		}
		
		// The root cache directory is deleted after the tables, and the size label is then read
		// again from disk.
		FileUtils.deleteDirectory(new File(PathConst.rootPath));
		tvCacheSize.setText(FileSizeUtils.getAutoFileOrFilesSize(PathConst.rootPath));
		
		//清空缓存后按需要更新信息
		CommonInfoHelper commonInfoHelper = new CommonInfoHelper(this);
		commonInfoHelper.checkSelectorRegionSubs(false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		tvCacheSize.setText(FileSizeUtils.getAutoFileOrFilesSize(PathConst.rootPath));
		//更新配置的账号信息
		account = LoginService.getCurrentUser(this);
		setHeadPic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onRestart, so after a restart the cache size is read twice.
		tvCacheSize.setText(FileSizeUtils.getAutoFileOrFilesSize(PathConst.rootPath));
	}
	
	@Override
	protected void uploadFile2(final File file) {
		if(progressUploadDialog == null){
			progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
		}
		progressUploadDialog.show();
		Networks.upload(this, account.getUserId(), "avatar", file, new BussinessCallBack<String>() {

			@Override
			public void onBussinessException(int errorCode,
					String errorMessage) {
				Utils.alert(SettingActivity.this, "图片上传失败");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// If no URL can be parsed from the reply, an alert is shown. Otherwise the URL and
				// the file go to storeImageUrlToPath.
				String imageUrl = parseImageUrl(responseInfo.result);
				if(imageUrl == null){
					Utils.alert(SettingActivity.this, "图片上传失败");
					progressUploadDialog.dismiss();
				}else{
					storeImageUrlToPath(imageUrl, file);
				}	
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Dismisses the dialog here whatever the outcome, and this also covers the failure
				// path, which has no dismiss of its own.
				progressUploadDialog.dismiss();
			}
		});
	}

}
