/*
 * Base for activities that show H5 pages in an android.webkit WebView. A subclass assigns webView
 * and then calls initWebView. That call syncs login cookies for the web base URL, turns on
 * JavaScript and DOM storage with caching off, attaches both clients with one shared PhotoUtil,
 * and exposes a BeldetorJsApi to script. Activity results are forwarded to the chrome client.
 * onPageFinished is a hook that BeldeTorWebViewClient calls after each load, and onReceivedTitle
 * is a further hook that subclasses can override.
 */
package com.beldetor.util.html.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.util.PhotoUtil;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;

public abstract class AbstractWebActivity extends BaseActivity {
    protected WebView webView;
    protected MyWebChromeClient webChromeClient;
    protected BeldeTorWebViewClient webViewClient;
    protected SwipeRefreshLayout swipeView;

    private PhotoUtil photoUtil;

    protected boolean toShow;

    protected String rightText;

    protected String jsMethod;

    /**
     * Only records the flag and method name in toShow and jsMethod. Nothing in this class reads
     * them.
     */
    public void initRightAction(boolean isShow, String methodName) {
        toShow = isShow;
        jsMethod = methodName;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {

        // Cookies are synced before the clients are attached and before any URL is loaded from
        // this method.
        Account loginAccount = LoginService.getCurrentUser(this);

        Utils.synCookies(this, getResources().getString(R.string.web_html_url), loginAccount);

        WebSettings ws = webView.getSettings();
        //支持js
        ws.setJavaScriptEnabled(true);
        // 设置缓存模式
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A single PhotoUtil instance goes to both clients, so they act on the same folder setting
        // and report listener.
        photoUtil = new PhotoUtil(this, true);

        webViewClient = new BeldeTorWebViewClient(this);
        webViewClient.setPhotoUtil(photoUtil);
        webView.setWebViewClient(webViewClient);

        webChromeClient = new MyWebChromeClient(AbstractWebActivity.this);
        webChromeClient.setPhotoUtil(photoUtil);
        webView.setWebChromeClient(webChromeClient);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        // The object must be registered before a page loads for window.beldetor to exist in that
        // page.
        BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
        // Exposed to page script as window.beldetor.
        webView.addJavascriptInterface(beldetor,
                "beldetor");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webChromeClient stays null until initWebView has run, so results that arrive earlier are
        // not forwarded.
        if (webChromeClient != null) {
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onReceivedTitle(WebView view, String title) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void reloadUrl() {
        // Sets only the activity result code 124 for the caller; it does not reload this WebView.
        setResult(124);
    }

    protected void refreshView() {
        // Requires swipeView to be assigned before this call.
        swipeView.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_dark,
                R.color.holo_red_dark);

        swipeView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reloads the page and then clears the cache. The spinner is hidden after
                        // a fixed 2000 ms delay, whether or not loading has finished.
                        swipeView.setRefreshing(true);
                        webView.reload();
                        webView.clearCache(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeView.setRefreshing(false);
                            }
                        }, 2000);
                    }
                });
    }
}
