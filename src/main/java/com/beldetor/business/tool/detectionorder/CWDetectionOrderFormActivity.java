/*
 * Shows the dispatch form web page for one car and tells the caller when the page signals going
 * back.
 */
package com.beldetor.business.tool.detectionorder;

import android.app.Activity;
import android.net.Uri;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 检测派单（extra: carId）：派单表单页；页面返回时告诉调用方已派单并通知刷新
 */
public class CWDetectionOrderFormActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        // carId may be any extra type; it is turned into text for the %s in the page path.
        Object carId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("carId");
        url = HtmlUtils.formatHtmlUrl(this, "Html/DetectionOrder/DetectionOrderForm.html?carId=%s", Utils.toString(carId));
        setDefaultTitle("检测派单");
    }

    @Override
    public void actionCallback(WebView wv, String action, Uri uri) {
        // RESULT_OK and the refresh broadcast are set before the base class handles the action, so
        // they are in place whatever that handling does. Other actions pass straight through.
        if ("go=back".equals(action)) {
            setResult(Activity.RESULT_OK);
            sendRefreshReceiver();
        }
        super.actionCallback(wv, action, uri);
    }
}
