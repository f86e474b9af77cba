/*
 * General web screen that loads the page named by the "url" extra. An empty URL shows a "coming
 * soon" message and still sets up the WebView, with null as the URL. When a page title arrives,
 * the title bar is filled in, and certain page paths get a right-hand button that calls a
 * JavaScript function on the page. A car brand and series picked on another screen come back
 * through onActivityResult and are sent to the page's fncarbrand function.
 */
package com.beldetor.util.html.common.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;

public class CommonWebActivity extends BaseWebActivity implements View.OnClickListener{
	/*****************上一页传入的参数******************/
	private String url = "";
	private String tag = "";

	private TextView tvTitle;
	private ImageView ivTitleBack;
	private TextView tvTitleRight;
	private TextView tvMsg;
	
	private CarBrand carBrand;
	private CarSeries carSeries;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
		
		Intent intent = getIntent();
		if(intent.hasExtra("url")){
			url = intent.getStringExtra("url");
		}
		if(intent.hasExtra("tag")){
			tag = intent.getStringExtra("tag");
		}
		
		//空url去处理
		if("".equals(url)){
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg.setText("功能正在开发中，敬请期待！");
			
			initLayout(null);

			ivTitleBack.setOnClickListener(this);
		}else{
			initLayout(url);
		}
	}
	
	private void initLayout(String url){
		webView = (WebView)findViewById(R.id.webviewDetail);
		// webView is assigned first because the no-argument initWebView reads the field.
		initWebView();

		webView.loadUrl(url);
	}

	/**
	 * 设置标题回调
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The checks below run in order and the first path found in the current URL wins. The
		// right-hand button's label and listener are set again for every title received.
		final String url = view.getUrl();
		
		if(url.contains("CJD/Html/VehicleIndex.html")){
			tvTitle.setText(title);
			ivTitleBack.setOnClickListener(this);
			tvTitleRight.setText("历史");
			tvTitleRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Triggers the page's historyLocation function. The CarInsuranceSearch branch
					// below uses the same button and function.
					webView.loadUrl("javascript:historyLocation();");
				}
			});
		}else if(url.contains("CarInsuranceManage/CarInsuranceSearch.html")){
			tvTitle.setText(title);
			ivTitleBack.setOnClickListener(this);
			tvTitleRight.setText("历史");
			tvTitleRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:historyLocation();");
				}
			});
		}else if(url.contains("CarInsuranceManage/CarInsuranceSearchLog.html")){
			tvTitle.setText(title);
			ivTitleBack.setOnClickListener(this);
			tvTitleRight.setText("查询");
			tvTitleRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On the search-log page the button runs searchLocation instead.
					webView.loadUrl("javascript:searchLocation();");
				}
			});
		}else if(url.contains("Html/RetailManage/RetailInfoManage.html")){
			tvTitle.setText(title);
			ivTitleBack.setOnClickListener(this);
			tvTitleRight.setText("保存");
			tvTitleRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On the retail info page the button runs save.
					webView.loadUrl("javascript:save();");
				}
			});
		}else{
			tvTitle.setText(title);
			ivTitleBack.setOnClickListener(this);
		}
	}
    
	@Override
	public void onClick(View v) {
		int ids = v.getId();	
		if(ids == R.id.ivTitleBack){
			// Steps back through page history first, and closes the screen only when there is no
			// earlier page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}
 
	/***********************回调函数********************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//获取车型回调
		if(resultCode == 100 && data != null){
			if(data.hasExtra("carBrand")){
				carBrand = (CarBrand) data.getSerializableExtra("carBrand");
			}
			
			if(data.hasExtra("carSeries")){
				carSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}
			
			// Example: brand id 3 and series id 17 give fncarbrand('3,17','Brand\tSeries'). The
			// ids are joined with a comma and the names with a tab.
			String demandSelectValue = carBrand.getId() + "," + carSeries.getId();
			String demandSelectValueName =  carBrand.getName() + "\t" + carSeries.getName();
			webView.loadUrl("javascript:fncarbrand('" + demandSelectValue + "','" + demandSelectValueName + "')");
		}
	}

}
