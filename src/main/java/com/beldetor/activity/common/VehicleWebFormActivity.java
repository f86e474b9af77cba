/*
 * Shows the page whose address comes in the url extra, or an empty web view under a native title
 * bar when none is passed. The tag extra becomes the header text in that case, and also when it
 * equals one specific detail-page label. A refresh reloads the current page.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class VehicleWebFormActivity extends BaseX5WebActivity{

	
	private String url="";
	private String tag="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_web_form);
		
		Intent intent = getIntent();
		if(intent.hasExtra("url")){
			url = intent.getStringExtra("url");
		}
		if(intent.hasExtra("tag")){
			tag = intent.getStringExtra("tag");
		}
		
		// url keeps its empty default when the extra is missing, so loadUrl receives null and the
		// native header is shown instead.
		if("".equals(url)){
			initLayout(null);
			findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
			ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
			helper.initHeader(tag, true);
		}else{
			initLayout(url);
		}

		if("竞拍检测详情".equals(tag)){
			findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
			ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
			helper.initHeader(tag, true);
		}
	}
	
	
	private void initLayout(String url){
		webView = (WebView) findViewById(R.id.webviewDetail);
		initWebView();
		
		webView.loadUrl(url);
		
		// API 19 及以下：将 WebView 上移 20dp
		if (Build.VERSION.SDK_INT <= 19) {
			// The negative margin scales with density: at 2.0, Math.round(-20 * 2.0) gives -40
			// pixels. The cast needs a LinearLayout parent.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
			float scale = getResources().getDisplayMetrics().density;
			params.setMargins(0, Math.round(-20 * scale), 0, 0);
		}
	}
	
	
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		webView.reload();
	}


	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
	
	
}
