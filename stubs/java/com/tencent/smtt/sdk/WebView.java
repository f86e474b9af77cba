package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Tencent X5's WebView: like the real one a FrameLayout around a web view,
 * here the system android.webkit.WebView, whose events go to the X5 WebViewClient.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        if (client == null) {
            webView.setWebViewClient(null);
            return;
        }
        // Only these five page events reach the X5-style client. Others, such as load or SSL
        // errors, stay with the system default, though X5's WebViewClient also receives them.
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                             String url) {
                return client.shouldInterceptRequest(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        // Only progress, title and the file chooser are passed on. JavaScript dialogs and console
        // messages, which X5's WebChromeClient also receives, stay with the system default.
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                                             final android.webkit.ValueCallback<Uri[]> callback,
                                             final FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new WebChromeClient.FileChooserParams() {
                    @Override
                    public boolean isCaptureEnabled() {
                        return params != null && params.isCaptureEnabled();
                    }
                });
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(webView.copyBackForwardList());
    }

    /** The page is drawn by the inner web view, so it takes the colour too. */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }
}
