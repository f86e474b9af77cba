/*
 * Base activity for screens that show a WebView. initWebView turns on JavaScript and DOM storage,
 * turns off the cache, installs the given page and chrome clients, and exposes a BeldetorJsApi
 * object to page scripts as "beldetor". The back key steps through the WebView history before
 * leaving the activity, and an optional SwipeRefreshLayout reloads the page when pulled.
 * Subclasses must set the content view before calling initWebView, because the refresh control is
 * looked up in that layout.
 */
package com.beldetor.util.html.common.system;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;

public abstract class BaseWebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	/***********常用属性******************/
	private CWWebChromeClient webChromeClient;
	private CWWebViewClient webViewClient;
	
	protected WebView webView;
	protected SwipeRefreshLayout swiper;//下拉刷新控件
	
	/***********常用功能******************/
	/**
	 * 初始化WebView
	 * @param webView WebView控件
	 * @param webViewClient WebViewClient，可以重写该变量
	 * @param webChromeClient WebChromeClient，可以重写该变量
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("AddJavascriptInterface")
	protected void initWebView(WebView webView,@NonNull CWWebViewClient webViewClient,@NonNull CWWebChromeClient webChromeClient){
		// The clients are stored before the null check, so onActivityResult can reach the chrome
		// client even when no WebView was supplied.
		this.webChromeClient = webChromeClient;
		this.webViewClient = webViewClient;

		// With no WebView the user gets an alert and nothing is configured, so the webView field
		// keeps its previous value.
		if(webView==null){
			Utils.alert(this, "webView为空，配置失败，请检查代码");
			return;
		}
		this.webView = webView;
		
		// The refresh control must be found after setContentView, since it is looked up by
		// R.id.swiper in the current layout.
		initRefreshSwiper();
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);//允许JS支持
		
		//data cache 缓存
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		//DomStorage
		ws.setDomStorageEnabled(true);
		
		//set 接口
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		
		//添加JavascriptInterface接口
		BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
		// Page scripts call the bridge's exposed methods through the global name beldetor.
		webView.addJavascriptInterface(beldetor, "beldetor");
	}
	
	protected void initWebView(WebView webView){
		initWebView(webView, new CWWebViewClient(this), new CWWebChromeClient(this));
	}
	
	/**
	 * Uses the webView field, so a subclass must assign it first.
	 */
	protected void initWebView(){
		initWebView(webView, new CWWebViewClient(this), new CWWebChromeClient(this));
	}
	
    @Override  
    public void onBackPressed() {
    	//响应WebView的回退功能
		if(webView != null && webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
    }  
	
    @SuppressWarnings("deprecation")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the chrome client saved by initWebView, so initWebView must run
		// before any result arrives.
		webChromeClient.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 当从客户端收到一个网页标题的时候回调
	 * @param wv
	 * @param title
	 */
	public void onReceivedTitle(WebView wv, String title){};
	
	/**
	 * 初始化下拉刷新支持，页面中需要依据R.id.swiper来设置SwipeRefreshLayout才能生效
	 */
	public void initRefreshSwiper(){
		// The lookup and listener setup run only once. Later calls reuse the stored control.
		if(this.swiper==null){
			this.swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
			if(this.swiper!=null){
				this.swiper.setColorSchemeResources(android.R.color.holo_blue_light,
						android.R.color.holo_red_light, android.R.color.holo_orange_light,
						android.R.color.holo_green_light);
				this.swiper.setOnRefreshListener(this);
			}
		}
		
	}
	
	@Override
	public void onRefresh() {
		if(webView != null){
			webView.reload();
		}
		if(this.swiper != null){
			// The spinner stops as soon as the reload starts, without waiting for the page to
			// finish.
			this.swiper.setRefreshing(false);
		}
	};
	
}
