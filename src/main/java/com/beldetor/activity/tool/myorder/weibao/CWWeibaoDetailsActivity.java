/*
 * Shows a maintenance report page for the order number passed in the launching Intent's
 * "out_trade_no" extra. onCreate reads the extra and gets the service. init then sets up the
 * WebView and either requests the report address or shows an alert that closes the activity. The
 * service callback loads the returned address into the WebView. The custom WebViewClient runs a
 * script after each page load to adjust the page layout.
 */
package com.beldetor.activity.tool.myorder.weibao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.weibao.dto.OrderResultByOrderNoRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.CBSMaintainceInquery;
import com.beldetor.activity.tool.myorder.weibao.service.WeibaoService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 维保信息明细：根据出单号加载报告页面
 */
public class CWWeibaoDetailsActivity extends Activity {
	private WeibaoService service;

	private ProgressDialog progressDialog;

	/**
	 * Stays null when the Intent lacks the extra; init checks it before any request is made.
	 */
	private String outTradeNo;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web_1);
		Intent intent = this.getIntent();
		if (intent != null && intent.hasExtra("out_trade_no")) {
			outTradeNo = intent.getStringExtra("out_trade_no");
		}
		// Must be set before init runs, because init can start the request at once.
		this.service = ServiceUtils.getService(this, WeibaoService.class);

		new ActivityHeaderHelper(CWWeibaoDetailsActivity.this).initHeader("维保信息明细", true);

		init();
	}

	private void init() {
		webView = (WebView)this.findViewById(R.id.webviewDetail);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebChromeClient(new WebChromeClient());
		// Installs the client whose onPageFinished injects the layout script into every loaded
		// page.
		webView.setWebViewClient(new weibaoWebViewClient());

		//不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (Utils.stringIsValid(outTradeNo)) {
			getOrderInfoByCarId();
		} else {
			alert("参数错误！");
		}
	}

	/**
	 * 根据出单号获取报告地址
	 */
	private void getOrderInfoByCarId() {
		// Created once and reused, so repeated calls show the same non-cancelable dialog.
		if (progressDialog == null)
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		progressDialog.show();
		this.service.getOrderResultByOrderNo(new OrderResultByOrderNoRequest(outTradeNo),
				new BussinessCallBack<CBSMaintainceInquery>() {

					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						Utils.toast(CWWeibaoDetailsActivity.this, errorMessage);
					}

					@Override
					public void onSuccess(ResponseInfo<CBSMaintainceInquery> responseInfo) {
						CBSMaintainceInquery result = responseInfo.result;

						// A null result and an invalid address string both end in the alert, which
						// closes the activity.
						if (result != null && Utils.stringIsValid(result.getOrderMobilePublicReport())) {
							webView.loadUrl(Utils.toString(result.getOrderMobilePublicReport()));
						}else{
							alert("报告地址失效！");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The dialog is dismissed only here, not in the success or error handlers.
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * 提示框，点击"确定"后关闭本Activity
	 * 
	 * @param message
	 */
	private void alert(String message) {
		// Any message shown through this helper ends the activity once the user confirms it.
		Utils.alert(this, message, new Utils.AlertCallback() {

			@Override
			public void afterAlert() {
				finish();
			}
		});
	}

	class weibaoWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 页面加载完后隐藏页头并调整顶部位置
			view.loadUrl("javascript:$(\".feedify .feedify-item.bottom .feedify-item-header\").css(\"top\", \"0\");$(\".head\").hide();");
		}
	}

}
