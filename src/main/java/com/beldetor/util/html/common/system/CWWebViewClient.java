package com.beldetor.util.html.common.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.activity.common.CommonNoTitleViewX5WebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.BeldeTorWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

@SuppressLint({ "InlinedApi", "ShowToast" })
public class CWWebViewClient extends WebViewClient {

	// The host is usually an Activity; several branches check its concrete type to decide which
	// dialog, broadcast or screen to use.
	private Context context;
	// Created on the first tel: or sms: link and reused for later ones.
	private PermissionUtils permissionUtils;

	public CWWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// The dialog is kept on the activity, so onPageFinished and later loads share the same
		// instance.
		if (context != null && context instanceof AssessWebFormActivity) {
			AssessWebFormActivity activity = (AssessWebFormActivity)context;
			if(activity.progressDialog == null){
				activity.progressDialog = Utils.createNotCanceledDialog(activity, "加载中...");
			}
			activity.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 设置加载图片
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

		if (context != null && context instanceof AssessWebFormActivity) {
			AssessWebFormActivity activity = (AssessWebFormActivity)context;
			// If no dialog exists yet, one is created but not shown, and the next onPageStarted
			// reuses it.
			if(activity.progressDialog == null){
				activity.progressDialog = Utils.createNotCanceledDialog(activity, "加载中...");
			}else{
				activity.progressDialog.dismiss();
			}
		}
	}

	@SuppressLint("NewApi")
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

		return super.shouldInterceptRequest(view, url);
	}

	@SuppressWarnings("deprecation")
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		if (url == null) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		// Every % and + is escaped first, so the decode step turns them back into themselves. For
		// example, a%20b+c goes in and comes out as a%20b+c, and encoded sequences reach the
		// checks below still encoded.
		url = url.replaceAll("%", "%25").replace("+", "%2B");
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (url.startsWith("beldetor://tips:") || url.startsWith("BeldeTor://tips:")) {
			String[] array = url.split("://tips:");
			if (array != null && array.length > 0) {
				String value = array[array.length - 1];
				if (Utils.stringIsValid(value)) {
					Utils.toast(context, Uri.decode(value));
				}
			}

			return true;
		} else if (url.startsWith("beldetor://go")) {
			// Before closing, the form screens announce a status change through two local
			// broadcasts.
			if (url.startsWith("beldetor://go?back")) {
				if (context instanceof Activity) {
					if(context instanceof AssessWebFormActivity){
						((AssessWebFormActivity)context).localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
						((AssessWebFormActivity)context).localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
					}else if(context instanceof CarConfigWebFormActivity){
						((CarConfigWebFormActivity)context).localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
						((CarConfigWebFormActivity)context).localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
					}
					((Activity) context).finish();
				}
			} else if (url.startsWith("beldetor://go?url=")) {
				String originUrl = url.substring("beldetor://go?url=".length());
				// A target that does not start with http is treated as a path relative to
				// HtmlUtils.ASSETS_FILE.
				if (!originUrl.startsWith("http")) {
					originUrl = HtmlUtils.ASSETS_FILE + originUrl;
				}
				if (Utils.stringIsValid(originUrl)) {
					Intent intent;
					// A form screen opens another form screen. Any other host opens a
					// CommonWebActivity, which reads the "url" extra.
					if(context instanceof AssessWebFormActivity){
						intent = new Intent(context, AssessWebFormActivity.class);
					}else{
						intent = new Intent(context, CommonWebActivity.class);	
					}
					intent.putExtra("url", originUrl);
					context.startActivity(intent);

				}
			} else if (url.startsWith("beldetor://go?page=")) {
				int index = url.indexOf("#");
				String temp = "";
				// The page name runs from the prefix up to the first '#'. An index of -1 means
				// there is no fragment, so the whole rest of the URL is the name.
				if (index <= 0) {
					temp = url.substring("beldetor://go?page=".length());
				} else {
					temp = url.substring("beldetor://go?page=".length(), index);
				}

				if ("photobrowser".equals(temp)) {
					String urlSuffix = url.substring("beldetor://go?page=photobrowser#images=".length());
					String[] strs = urlSuffix.split("&");
					if (strs.length > 1) {
						String imgUrls = strs[0];
						String selectedIndexBody = strs[strs.length - 1];
						String selectedIndexStr = selectedIndexBody.substring("selectedIndex=".length());
						int selectedIndex = 0;
						if (Utils.isNumeric(selectedIndexStr)) {
							selectedIndex = Integer.parseInt(selectedIndexStr);
						}
						String tag = "图片浏览";
						if (context instanceof Activity) {
							// The browser's tag is taken from the host layout's title view.
							tag = ((TextView) ((Activity) context).findViewById(R.id.tvTitle)).getText().toString();
						}
						Intent intent = new Intent(context, PhotoBrowserActivity.class);
						intent.putExtra("tag", tag);
						intent.putExtra("imgUrls", imgUrls);
						intent.putExtra("selectedIndex", selectedIndex);
						context.startActivity(intent);
					}

				} else if ("weixin".equals(temp)) {
					// The text after "#phone=" is copied to the clipboard, and then a fixed
					// external app's launcher activity is started in a new task. If that app is
					// missing, a toast asks the user to install it.
					String urlSuffix = url.substring("beldetor://go?page=weixin#phone=".length());
					ClipboardManager myClipboard;
					myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData myClip;
					String text = urlSuffix;
					myClip = ClipData.newPlainText("text", text);
					myClipboard.setPrimaryClip(myClip);
					try {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						context.startActivity(intent);
						return true;
					} catch (ActivityNotFoundException e) {
						Utils.toast(context, "检查到您手机没有安装微信，请安装后使用该功能");
						return true;
					}
				} else if ("calendar".equals(temp)) {
					String urlSuffix = url.substring("beldetor://go?url=calendal#".length());
					String[] strs = urlSuffix.split("&");
					long startTime = 0, endTime = 0;
					String callback = null;
					// Exactly three '&'-separated key=value parts are expected, in the order
					// start, end, callback. Times are in seconds and become milliseconds, so
					// start=60 gives 60000. A time left at 0 means no day is preselected.
					if (strs.length == 3) {
						String[] tempStrs = strs[0].split("=");
						if (tempStrs.length == 2) {
							startTime = Utils.toLong(tempStrs[1])*1000;
						}
						tempStrs = strs[1].split("=");
						if (tempStrs.length == 2) {
							endTime = Utils.toLong(tempStrs[1])*1000;
						}
						tempStrs = strs[2].split("=");
						if (tempStrs.length == 2) {
							callback = tempStrs[1];
						}
					}
					//当前系统月选择菜单显示
					long currentTime = new Date().getTime();
				    // The dialog gets the WebView and the callback name so that it can pass the
				    // chosen range back to the page.
				    new CalendarSelectorDialog(context, true, callback, view, 
				    		(startTime==0?null:new SimpleMonthAdapter.CalendarDay(startTime)), 
				    		(endTime==0?null:new SimpleMonthAdapter.CalendarDay(endTime))).show();
					return true;
				} else if ("weibaoquery".equals(temp)) {
					Intent intent = new Intent(context, CommonNoTitleViewX5WebActivity.class);
					intent.putExtra("url", new WorkbenchHtmlModel(context).getWeiBaoUrl(""));
					context.startActivity(intent);
					return true;
				}

			}
			return true;
		} else if(url.startsWith("beldetor://voice")){
			// Everything after "?callback=" is the JavaScript function that receives the
			// recognised text.
			String callback = url.substring("beldetor://voice?callback=".length());
			SpeechHelper speechHelper = new SpeechHelper(context, new SpeechHelper.SimpleCallback<String>(){
				@Override
				public void report(String result) {
					// The page function is called only when BeldeTorWebViewClient.isCallbackName
					// accepts the name.
					if (BeldeTorWebViewClient.isCallbackName(callback)) {
						// Backslashes, quotes, CR/LF and the U+2028/U+2029 separators are escaped
						// so the result fits inside a single-quoted JavaScript string. For
						// example, it's becomes it\'s.
						String escaped = result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
						view.loadUrl("javascript:" + callback + "('" + escaped + "')");
					}
				}
			});
			speechHelper.show();
			return true;
		}else if(url.startsWith("beldetor://calendar")){
			String urlSuffix = url.substring("beldetor://calendar?".length());
			String[] strs = urlSuffix.split("&");
			long startTime = 0, endTime = 0;
			String callback = null;
			if (strs.length == 3) {
				String[] tempStrs = strs[0].split("=");
				if (tempStrs.length == 2) {
					startTime = Utils.toLong(tempStrs[1])*1000;
				}
				tempStrs = strs[1].split("=");
				if (tempStrs.length == 2) {
					endTime = Utils.toLong(tempStrs[1])*1000;
				}
				tempStrs = strs[2].split("=");
				if (tempStrs.length == 2) {
					callback = tempStrs[1];
				}
			}
			//当前系统月选择菜单显示
			long currentTime = new Date().getTime();
		    new CalendarSelectorDialog(context, true, callback, view, 
		    		(startTime==0?null:new SimpleMonthAdapter.CalendarDay(startTime)), 
		    		(endTime==0?null:new SimpleMonthAdapter.CalendarDay(endTime))).show();
			return true;
		}else if(url.startsWith("tel:")){ 	
			if (permissionUtils == null) {
				permissionUtils = new PermissionUtils(context);
			}
 			// The whole tel: URL is passed on unchanged.
 			permissionUtils.callPhone(url);
			return true;
		}else if(url.startsWith("sms:")){ 	
			if (permissionUtils == null) {
				permissionUtils = new PermissionUtils(context);
			}
 			// The whole sms: URL is passed on unchanged.
 			permissionUtils.sendSMS(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
