/*
 * Shows the logistics order and payment web pages through the shared web activity. It titles the
 * screen, and when the page sends the go=back action it sets RESULT_OK before the base class
 * handles that action.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu;

import android.app.Activity;
import android.net.Uri;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 汽车物流的订单和支付页（extra: url）；页面返回时告诉调用方已处理
 */
public class CWOrderLogisticsActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        setDefaultTitle("汽车物流");
    }

    @Override
    public void actionCallback(WebView wv, String action, Uri uri) {
        if ("go=back".equals(action)) {
            setResult(Activity.RESULT_OK);
        }
        super.actionCallback(wv, action, uri);
    }
}
