/*
 * Chrome client for the system WebView that passes each received page title on to its
 * BaseWebActivity after the default handling.
 */
package com.beldetor.util.html.common.system;

import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 系统WebView的ChromeClient：把网页标题交给页面
 */
public class CWWebChromeClient extends WebChromeClient {

    /**
     * The host page that receives titles; it must be non-null, because onReceivedTitle calls it
     * without a check.
     */
    private BaseWebActivity activity;

    public CWWebChromeClient(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.onReceivedTitle(view, title);
    }

    /**
     * 页面的 onActivityResult 转到这里；本类不发起选择，无需处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
