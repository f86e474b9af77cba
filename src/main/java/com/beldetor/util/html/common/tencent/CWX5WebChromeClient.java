/*
 * Chrome client for the X5 WebView that passes received page titles to the hosting page, when that
 * page is a BaseX5WebActivity.
 */
package com.beldetor.util.html.common.tencent;

import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView的ChromeClient：把网页标题交给页面
 */
public class CWX5WebChromeClient extends WebChromeClient {

    private Context context;

    public CWX5WebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Any other Context, such as a plain Activity, gets no title callback.
        if (context instanceof BaseX5WebActivity) {
            ((BaseX5WebActivity) context).onReceivedTitle(view, title);
        }
    }

    /**
     * 页面的 onActivityResult 转到这里；本类不发起选择，无需处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
