/*
 * Closes the hosting screen when the page asks to go back, first telling other screens to refresh.
 * Only the first matching type branch runs, so a context that matches one of the web-form
 * activities is never sent sendRefreshReceiver.
 */
package com.beldetor.util.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.tencent.smtt.sdk.WebView;

public class JSGoBack {
    private Context mContext;
    private WebView mWebView;

    public JSGoBack(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    protected void goBack() {
        if (mContext instanceof Activity) {
            if (mContext instanceof AssessWebFormActivity) {
                AssessWebFormActivity activity = (AssessWebFormActivity) mContext;
                // Both assess-status actions are broadcast through the activity's local manager,
                // for either web-form type alike.
                activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
            } else if (mContext instanceof CarConfigWebFormActivity) {
                CarConfigWebFormActivity activity = (CarConfigWebFormActivity) mContext;
                activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
            } else if (mContext instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) mContext;
                activity.sendRefreshReceiver();
            }

            ((Activity) mContext).finish();
        }
    }

}
