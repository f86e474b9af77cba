/*
 * Shows the startup screen. On the first launch of an app version it shows a swipeable guide of
 * three images; on later launches it shows a splash layout for two seconds. After the splash it
 * opens login when no user is stored, or fetches permissions and opens the main screen. appHasOpen
 * compares a stored version code with the current one and records the current one when the stored
 * one is missing or older. When the permission result is null, one extra fetch is made and then
 * the main screen opens regardless; on destroy the customer class map is written to storage and
 * pending splash messages are cancelled.
 */
package com.beldetor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.R;
import com.beldetor.backstage.InitService;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.tool.ConfigChange.ConfigChangeHelper;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.library.adapter.ViewPagerAdapter;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.storage.CustomerClassStorageHelper;
import com.beldetor.library.view.circle_indicator.CircleIndicator;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.jpush.PushConfigUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 启动界面（开屏页、引导页）.
 *
 */
public class WelcomeActivity extends BaseX5WebActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * The array length sets the number of guide pages and which position counts as last in
	 * onPageSelected.
	 */
	private int[] drawableIds = new int[]{R.drawable.a_new_guide1, R.drawable.a_new_guide2, R.drawable.a_new_guide3}; //引导页
	private LinearLayout layoutWelcome; //欢迎页
	private View layoutGuide; //引导页
	private Button btnEnter;//立即进入
	private TextView tvOver;
	private ConfigChangeHelper configChangeHelper;
	/**
	 * Null means no logged-in user, which selects login over main both after the splash and in web
	 * navigation.
	 */
	private Account account;
	/**
	 * Only created on the returning-launch path; on the guide path it stays null, hence the null
	 * check in onDestroy.
	 */
	private Handler splashHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		setSwipeBackEnable(false);
		initCustomerClasses();
		// Must be read before bindLayout, because the splash handler reads this field when it
		// fires.
		account = LoginService.getCurrentUser(this);
		bindLayout();
	}

	//初始化控件
	private void bindLayout() {
		layoutWelcome = (LinearLayout) findViewById(R.id.layoutWelcome);
		layoutGuide = findViewById(R.id.layoutGuide);

		// appHasOpen also stores the current version when it returns false, so the guide shows
		// once per version.
		if(appHasOpen(this)){
			splashHandler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (account == null)
						doActivityAction("login");
					else
						doActivityAction("main");
				}
			};
			// The delay is in milliseconds; the message is removed in onDestroy if the activity
			// ends first.
			splashHandler.sendEmptyMessageDelayed(0, 2000);
			layoutWelcome.setVisibility(View.VISIBLE);
			layoutGuide.setVisibility(View.GONE);
		}else{
			initGuideLayout();
		}
	}

	private void initGuideLayout(){
		layoutWelcome.setVisibility(View.GONE);
		layoutGuide.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webView);

		btnEnter = (Button) findViewById(R.id.btnEnter);
		tvOver = (TextView) findViewById(R.id.tvOver);
		btnEnter.setOnClickListener(this);
		tvOver.setOnClickListener(this);

		List<View> viewList = new ArrayList<View>();
		for(int i = 0; i < drawableIds.length; i++){
			ImageView textView = new ImageView(this);
			textView.setScaleType(ImageView.ScaleType.FIT_XY);
			textView.setImageResource(drawableIds[i]);
			viewList.add(textView);
		}
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewList);
		viewpager.setAdapter(adapter);
		indicator.setViewPager(viewpager);
		// The indicator is bound to the pager but kept invisible.
		indicator.setVisibility(View.INVISIBLE);
		viewpager.setOnPageChangeListener(this);
	}

	public void initCustomerClasses(){
	}

	@Override
	public void onClick(View v) {
		// Both the skip text and the enter button go to login without checking the stored account.
		if (v.getId() == R.id.btnEnter || v.getId() == R.id.tvOver)
			doActivityAction("login");
	}

	/**
	 * 执行页面动作
	 */
	private void doActivityAction(String action){
		//跳转到登陆界面
		if(action.equals("login")){
			Utils.startActivity(this, LoginActivity.class);
			//设置Activity切换的动画，第一个参数为进入动画，第二个参数为退出动画
			overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
			this.finish();
		}

		//已登录：获取权限后进入主界面
		else{
			// Any action other than "login" reaches this branch.
			checkPermissions();
		}
	}


	private void checkPermissions(){
		// Re-reads the current user instead of using the field captured in onCreate.
		final Account account = LoginService.getCurrentUser(this);
		PermissionUtils.getPermissions(this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission>() {
			@Override
			public void report(ResponseInfo<TotalPermission> callBack) {
				// A failure while updating config is swallowed, so navigation still continues.
				try {
					if (configChangeHelper == null)
						configChangeHelper = new ConfigChangeHelper(SysApplication.getInstance());
					configChangeHelper.updateConfigChange();
				}catch (Exception e){

				}
				// Stored statically before the null check, so a null result stays visible until
				// getPermission overwrites it.
				PermissionUtils.totalPermission = callBack.result;
				if(callBack.result != null) {
					PushConfigUtils pushConfigUtils = new PushConfigUtils(WelcomeActivity.this);
					pushConfigUtils.setTagAndAlias(account, callBack.result);
					Utils.startActivity(WelcomeActivity.this, MainActivity.class);
					//设置Activity切换的动画，第一个参数为进入动画，第二个参数为退出动画
					overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
					Utils.startService(WelcomeActivity.this, InitService.class);
					finish();
				}else{
					// Only one retry is made: getPermission opens the main screen even if its
					// result is also null.
					getPermission(account);
				}
			}
		});
	}

	private void getPermission(final Account account){
		PermissionUtils.getPermissions(this, false, account, new CommonInfoHelper.CommonCallback<TotalPermission>() {
			@Override
			public void report(ResponseInfo<TotalPermission> callBack) {
				PermissionUtils.totalPermission = callBack.result;
				PushConfigUtils pushConfigUtils = new PushConfigUtils(WelcomeActivity.this);
				pushConfigUtils.setTagAndAlias(account, callBack.result);
				Utils.startActivity(WelcomeActivity.this, MainActivity.class);
				//设置Activity切换的动画，第一个参数为进入动画，第二个参数为退出动画
				overridePendingTransition(R.anim.login_fade_in, R.anim.login_fade_out);
				Utils.startService(WelcomeActivity.this, InitService.class);
				finish();
			}
		});
	}

	//翻页监听器
	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		// With three drawables, only position 2 shows the enter button.
		if(position == drawableIds.length - 1){
			btnEnter.setVisibility(View.VISIBLE);
		}else{
			btnEnter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}


	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * 销毁时保存客户类缓存
	 */
	@Override
	protected void onDestroy() {
		// The root path is initialized first because the cache path is read from PathConst right
		// after.
		if(AppCustomerUtils.customerClassStorageHelper == null) {
			PathConst.initRootPath(this);
			AppCustomerUtils.customerClassStorageHelper = new CustomerClassStorageHelper(PathConst.customerClassCachePath);
		}
		AppCustomerUtils.customerClassStorageHelper.write(SysApplication.appCustomerClassesMap);

		if (splashHandler != null)
			splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 判断当前版本的应用程序是否已经启动过
	 * @param context
	 */
    private boolean appHasOpen(Context context) {
		boolean hasOPen = false;
        SharedPreferences sp = context.getSharedPreferences("install_info", Context.MODE_PRIVATE);
        int oldv;
		int currVersionCode = DeviceUtils.getCurrVersionCode(context);
        // Example: stored 5 and current 5 returns true; stored 4 and current 5 takes the else
        // branch, stores 5 and returns false.
        if(sp != null
		   && sp.contains("oldVersionCode")
		   && (oldv = sp.getInt("oldVersionCode", 0)) >= currVersionCode){
			hasOPen = true;
        }else{
			hasOPen = false;
            // clear() also drops any other keys kept in install_info before the version is saved.
            sp.edit().clear().putInt("oldVersionCode", currVersionCode).commit();//保存当前版本code
        }
        return hasOPen;
    }

	/**
	 * Web view client that intercepts the app's back links and routes the user like the splash
	 * screen does; other URLs go to the base client.
	 */
	class CommonWebViewClient extends CWX5WebViewClient {
		public CommonWebViewClient(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {

			boolean handled = false;

			// Each % becomes %25, so decoding restores escapes unchanged: "a%20b" becomes
			// "a%2520b" and then "a%20b" again, while "+" still decodes to a space.
			String newUrl = url.replaceAll("%", "%25");

			try {
				newUrl = URLDecoder.decode(newUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Both prefixes are matched against the decoded URL, not the raw one.
			if(newUrl.startsWith("beldetor://go?back") || newUrl.startsWith("beldetor://goback")){
				if (account == null)
					doActivityAction("login");
				else
					doActivityAction("main");
				// Runs after doActivityAction, which on the login path has already called finish
				// itself.
				finish();
				handled = true;
			}else {
				// The decoded URL, not the original, is passed to the base client.
				handled = super.shouldOverrideUrlLoading(view, newUrl);
			}

			return handled;
		}
	}

}
