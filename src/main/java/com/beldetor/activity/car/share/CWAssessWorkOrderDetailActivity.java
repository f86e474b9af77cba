/*
 * Shows an assessment work order as a web page in an X5 WebView. On creation it reads `taskId` and
 * `type` from the intent. `initLayout` then builds a URL from `taskId` with `CWCarDetectHtmlModel`
 * and loads it, and pull-to-refresh and `onRestart` repeat that load. Clicking the header's right
 * action opens `AssessFormActivity` with the same `taskId`. The inner WebView client re-encodes
 * and decodes navigation URLs before passing them to its base class, and turns on image loading
 * once a page finishes.
 */
package com.beldetor.activity.car.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CWAssessWorkOrderDetailActivity extends BaseX5WebActivity implements View.OnClickListener{
	/**
	 * Left null when the intent has no "taskId" extra, and passed unchanged to the URL builder.
	 */
	private String taskId;
	private int type;
	private boolean isRefreshing = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_trajectory);
		
		// `this` is the header's click listener, and `onClick` does not check the view id, so any
		// click it receives opens the edit form.
		new ActivityHeaderHelper(this).initHeader("评估工单详情", true, "编辑工单", this);
		
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("taskId")){
				taskId = intent.getStringExtra("taskId");
			}
			if(intent != null && intent.hasExtra("type")){
				type = intent.getIntExtra("type", 0);
			}
		}
		
		initLayout();
	}

	@Override
	public void onRefresh() {
		initLayout();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

		initLayout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Each call looks up the WebView again and runs `initWebView` before loading, so a refresh
	 * starts from a freshly initialised view.
	 */
	private void initLayout(){
		
		webView = (WebView) findViewById(R.id.wvDetail);
		initWebView();
		
		String url = new CWCarDetectHtmlModel(this).getPurchaseCarInfoAndConfigInfo(taskId);
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(CWAssessWorkOrderDetailActivity.this, AssessFormActivity.class);
		intent.putExtra("id", taskId);
		
		startActivity(intent);
	}
	
	/**
	 * Waits 800 ms before hiding the swipe indicator, and skips it when the layout has no swipe
	 * view.
	 */
	private void setRefreshingFinish(){
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(CWAssessWorkOrderDetailActivity.this.swiper != null){
					CWAssessWorkOrderDetailActivity.this.isRefreshing = false;
					CWAssessWorkOrderDetailActivity.this.swiper.setRefreshing(CWAssessWorkOrderDetailActivity.this.isRefreshing);
				}
			}
		}, 800);
	}
	
	class VehicleDetailWebViewClient extends CWX5WebViewClient{
		public VehicleDetailWebViewClient(Context ctx) {
			super(ctx);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Escaping every '%' first makes decode restore the original escapes: "a%20b" becomes
			// "a%2520b" and decodes back to "a%20b". Only '+' is changed, into a space.
			String targetUrl = url.replaceAll("%", "%25");
			try {
				targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			if (targetUrl.startsWith("beldetor://saveback?config")) {
				Uri uri = Uri.parse(targetUrl);
				String page = "";
				
				int index = targetUrl.indexOf("#");
				// An index of zero or less covers a URL with no '#' (indexOf returns -1).
				if(index <= 0) page = targetUrl.substring(("beldetor://go?page=").length());
				else page = targetUrl.substring(("beldetor://go?page=").length(), index);
				String fldId = uri.getQueryParameter("fldId");
			}
			return super.shouldOverrideUrlLoading(view, targetUrl);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Image loading is switched on only after the page has finished, and only if it is
			// still off.
			if(!view.getSettings().getLoadsImagesAutomatically()){
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			setRefreshingFinish();
		};
	}
}
