/*
 * Declares the object that page script calls once it is registered on a WebView. The abstract
 * methods are left to subclasses. The three host getters are shared and read string resources or
 * the package name through the held Activity. Only methods marked @JavascriptInterface are
 * reachable from script, so isHideNativeNavigation can be called only from native code.
 */
package com.beldetor.util.html.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.beldetor.R;

/**
 * 客户端与h5交互
 */
public abstract class BeldetorJavaInterface {
    /**
     * Supplies the resources and package name that the host getters read.
     */
    protected Activity activity;

    public BeldetorJavaInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public abstract void log(String logstr);

    @JavascriptInterface
    public abstract void alert(String title);

    @JavascriptInterface
    public abstract void showTips(String title);

    @JavascriptInterface
    public abstract void showActive(String actionText);

    @JavascriptInterface
    public abstract void hideActive();


    @JavascriptInterface
    public abstract void goUrl(String url);

    @JavascriptInterface
    public abstract void goPage(String pageName, String pageValue);

    @JavascriptInterface
    public abstract void goBack();

    @JavascriptInterface
    public abstract void addSaveBtn(String btnName, String eventName);

    @JavascriptInterface
    public abstract void goPhotoBrowser(String[] imagesUrl, String[] imagesDescription, int selectedIndex);

    public abstract boolean isHideNativeNavigation();

    @JavascriptInterface
    public String getHost() {
        return activity.getResources().getString(R.string.host);
    }

    @JavascriptInterface
    public String getImageHost() {
        String imageRootPath = activity.getResources().getString(R.string.image_mobile_path).toLowerCase();
        // Keeps the lower-cased path up to and including the slash before "/images/", so
        // "a/b/images/c" gives "a/b/". When "/images/" is absent, indexOf returns -1 and the
        // result is an empty string.
        return imageRootPath.substring(0, imageRootPath.indexOf("/images/") + 1);
    }

    @JavascriptInterface
    public String getReportHost() {
        String envTag = activity.getPackageName().toLowerCase();
        // Any package name containing ".uat" selects the UAT report host resource. Every other
        // package name gets the default report host.
        if (envTag.contains(".uat"))
            return activity.getResources().getString(R.string.h5_report_host_uat);
        else
            return activity.getResources().getString(R.string.h5_report_host);

    }
}
