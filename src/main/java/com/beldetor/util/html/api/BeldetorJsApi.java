/*
 * Exposes methods that page JavaScript calls through the object registered as beldetor. These
 * cover logging, alerts and toasts, a loading dialog, navigation to web or app pages, a title-bar
 * button and a photo browser. Bridge methods are invoked off the main thread, so most post their
 * work with runOnUiThread. log only writes to the log, and goPhotoBrowser starts its activity
 * directly. One progress dialog is shared between showActive and hideActive.
 */
package com.beldetor.util.html.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.H5Protocol;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.JSHelper;
import com.beldetor.util.html.common.system.CommonWebActivity;

/**
 * 供网页调用的 window.beldetor 接口，界面操作都切回主线程执行
 */
public class BeldetorJsApi extends BeldetorJavaInterface {

    private static final String TAG = "BeldetorJsApi";

    /**
     * Created by the first showActive and then reused. hideActive only dismisses it, so later
     * calls change its text and show it again.
     */
    private ProgressDialog progressDialog;

    public BeldetorJsApi(Activity activity) {
        super(activity);
    }

    @Override
    @JavascriptInterface
    public void log(String logstr) {
        Log.i(TAG, Utils.toString(logstr));
    }

    @Override
    @JavascriptInterface
    public void alert(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.alert(activity, title);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showTips(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.toast(activity, title);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showActive(final String actionText) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call builds the dialog with actionText; the following setMessage keeps
                // the text current when the dialog is reused.
                if (progressDialog == null) {
                    progressDialog = Utils.createNotCanceledDialog(activity, actionText);
                }
                progressDialog.setMessage(actionText);
                progressDialog.show();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void hideActive() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding before any showActive does nothing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 打开网址；非http的按本地页面处理
     */
    @Override
    @JavascriptInterface
    public void goUrl(final String url) {
        // URLs rejected by stringIsValid are dropped before any thread switch.
        if (!Utils.stringIsValid(url)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A URL starting with http in any letter case, which also covers https, passes
                // unchanged. Anything else is treated as a path under HtmlUtils.ASSETS_FILE; for
                // example, Html/a.html becomes that prefix followed by Html/a.html.
                String href = url.toLowerCase().startsWith("http") ? url : HtmlUtils.ASSETS_FILE + url;
                activity.startActivity(new Intent(activity, CommonWebActivity.class).putExtra("url", href));
            }
        });
    }

    /**
     * 打开App页面，pageValue为附加参数（如 phone=111）
     */
    @Override
    @JavascriptInterface
    public void goPage(final String pageName, final String pageValue) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds a go-page protocol string and lets JSHelper act on it. For example,
                // pageName Car with pageValue phone=111 gives the getGoPageNew prefix followed by
                // Car&phone=111. An invalid pageValue adds nothing.
                String url = H5Protocol.getGoPageNew() + Utils.toString(pageName)
                        + (Utils.stringIsValid(pageValue) ? "&" + pageValue : "");
                new JSHelper(activity, null).action(url);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back navigation goes through the same JSHelper protocol handling as goPage.
                new JSHelper(activity, null).action(H5Protocol.getGoBackNew());
            }
        });
    }

    /**
     * 标题栏右侧按钮，点击时调用网页的eventName函数
     */
    @Override
    @JavascriptInterface
    public void addSaveBtn(final String btnName, final String eventName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tvTitleRight = (TextView) activity.findViewById(R.id.tvTitleRight);
                // A layout without tvTitleRight ignores the request.
                if (tvTitleRight == null) {
                    return;
                }
                tvTitleRight.setText(btnName);
                tvTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The web view is looked up at click time rather than captured. The page's
                        // handler is then called by name, with no arguments, through a javascript:
                        // URL on either the system or the X5 view.
                        View webView = findWebView(activity.getWindow().getDecorView());
                        String js = "javascript:" + eventName + "()";
                        if (webView instanceof android.webkit.WebView) {
                            ((android.webkit.WebView) webView).loadUrl(js);
                        } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(js);
                        }
                    }
                });
            }
        });
    }

    /**
     * Depth-first search in child order that returns the first system or X5 web view, or null when
     * there is none.
     */
    private static View findWebView(View view) {
        if (view instanceof android.webkit.WebView || view instanceof com.tencent.smtt.sdk.WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 浏览图片
     */
    @Override
    @JavascriptInterface
    public void goPhotoBrowser(String[] imagesUrl, String[] imagesDescription, int selectedIndex) {
        if (imagesUrl == null || imagesUrl.length == 0) {
            return;
        }
        // Joins the URLs with commas, so a and b become a,b, to fit the single imgUrls extra.
        StringBuilder urls = new StringBuilder();
        for (String url : imagesUrl) {
            if (urls.length() > 0) {
                urls.append(",");
            }
            urls.append(url);
        }
        Intent intent = new Intent(activity, PhotoBrowserActivity.class);
        intent.putExtra("tag", "图片浏览");
        intent.putExtra("imgUrls", urls.toString());
        intent.putExtra("selectedIndex", selectedIndex);
        activity.startActivity(intent);
    }

    /**
     * 页面自己带标题栏时隐藏原生标题
     */
    @Override
    public boolean isHideNativeNavigation() {
        return false;
    }
}
