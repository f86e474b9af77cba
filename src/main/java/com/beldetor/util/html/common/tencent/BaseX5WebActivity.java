/*
 * Base for pages that host a Tencent X5 WebView. initWebView enables JavaScript and DOM storage
 * with caching off, installs the view and chrome clients, hands an uploading PhotoUtil to the view
 * client, and registers the beldetor JavaScript bridge. Back presses step back through the web
 * history before closing the page. Pull-to-refresh reloads the page when the layout has an
 * R.id.swiper view. Activity results are forwarded to both the chrome client and the PhotoUtil.
 */
package com.beldetor.util.html.common.tencent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PhotoUtil;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView页面的基类（与 system.BaseWebActivity 对应）
 */
public abstract class BaseX5WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /***********常用属性******************/
    private CWX5WebChromeClient webChromeClient;
    private CWX5WebViewClient webViewClient;
    private PhotoUtil photoUtil;//网页里的拍照/选图（cameralbum）

    protected WebView webView;
    protected SwipeRefreshLayout swiper;//下拉刷新控件

    /***********常用功能******************/
    /**
     * 初始化WebView
     *
     * @param webView         WebView控件
     * @param webViewClient   WebViewClient，可以重写该变量
     * @param webChromeClient WebChromeClient，可以重写该变量
     */
    @SuppressLint("AddJavascriptInterface")
    protected void initWebView(WebView webView, CWX5WebViewClient webViewClient, CWX5WebChromeClient webChromeClient) {
        // The clients are stored before the null check, so onActivityResult still reaches the
        // chrome client even when setup stops early.
        this.webChromeClient = webChromeClient;
        this.webViewClient = webViewClient;

        if (webView == null) {
            Utils.alert(this, "webView为空，配置失败，请检查代码");
            return;
        }

        this.webView = webView;
        initRefreshSwiper();
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);//允许JS支持
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setDomStorageEnabled(true);

        // Upload mode is on, so photos picked through this helper are reported only after they are
        // uploaded.
        photoUtil = new PhotoUtil(this, true);
        webViewClient.setPhotoUtil(photoUtil);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        //添加JavascriptInterface接口
        BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
        // Exposes the bridge to page scripts as window.beldetor; this depends on JavaScript being
        // enabled above.
        webView.addJavascriptInterface(beldetor, "beldetor");
    }

    protected void initWebView(WebView webView) {
        initWebView(webView, new CWX5WebViewClient(this), new CWX5WebChromeClient(this));
    }

    /**
     * Uses the webView field, which a subclass must assign first; a null field ends in the alert
     * above with no setup.
     */
    protected void initWebView() {
        initWebView(webView, new CWX5WebViewClient(this), new CWX5WebChromeClient(this));
    }

    @Override
    public void onBackPressed() {
        // Only when the web view has no history left does the normal back handling close the page.
        if (!goWebBack())
            super.onBackPressed();
    }

    /**
     * 响应WebView的回退功能：能回退时回退并返回true
     */
    protected boolean goWebBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PhotoUtil ignores request codes it did not start, and the X5 chrome client's handler
        // does nothing, so every result can be forwarded to both.
        super.onActivityResult(requestCode, resultCode, data);
        if (webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
        if (photoUtil != null) {
            photoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 当从客户端收到一个网页标题的时候回调
     */
    public void onReceivedTitle(WebView wv, String title) {
    }

    /**
     * 初始化下拉刷新支持，页面中需要依据R.id.swiper来设置SwipeRefreshLayout才能生效
     */
    public void initRefreshSwiper() {
        // The null guard means repeated calls, such as one from each initWebView, bind the swiper
        // only once. A layout without R.id.swiper leaves it null, and refresh is then unavailable.
        if (this.swiper == null) {
            this.swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
            if (this.swiper != null) {
                this.swiper.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
                this.swiper.setOnRefreshListener(this);
            }
        }
    }

    /**
     * 下拉刷新：重新加载网页
     */
    @Override
    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
        if (this.swiper != null) {
            this.swiper.setRefreshing(false);
        }
    }
}
