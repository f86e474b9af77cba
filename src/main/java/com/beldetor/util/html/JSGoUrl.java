/*
 * Opens the target of a go-url protocol string in a new web screen. Both methods accept the older
 * or the New prefix. They match it case-insensitively on a lowercased copy but cut from the
 * original string, so the target keeps its case. A target that does not start with http is placed
 * under ASSETS_FILE. goUrlWithX5 opens an X5 web activity, or another AssessWebFormActivity when
 * hosted in one; goUrl opens the system web activity.
 */
package com.beldetor.util.html;

import android.content.Context;
import android.content.Intent;

import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.system.CommonWebActivity;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class JSGoUrl {
    private Context mContext;
    private WebView mWebView;

    public JSGoUrl(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    protected void goUrlWithX5(String val) {
        String _val = val.toLowerCase();
        String href = null;
        if (_val.startsWith(H5Protocol.getGoURL())) {
            href = val.substring(H5Protocol.getGoURL().length());
        } else if (_val.startsWith(H5Protocol.getGoURLNew())) {
            href = val.substring(H5Protocol.getGoURLNew().length());
        }

        if (!href.toLowerCase().startsWith("http")) {
            href = HtmlUtils.ASSETS_FILE + href;
        }

        if (Utils.stringIsValid(href)) {
            Intent intent = null;
            // Inside an AssessWebFormActivity, the new page opens in that same form screen type
            // instead of the general X5 one.
            if (mContext instanceof AssessWebFormActivity) {
                intent = new Intent(mContext, AssessWebFormActivity.class);
            } else {
                intent = new Intent(mContext, CommonX5WebActivity.class);
            }
            intent.putExtra("url", href);
            mContext.startActivity(intent);
        }
    }

    protected void goUrl(String val) {
        String _val = val.toLowerCase();
        String href = null;
        if (_val.startsWith(H5Protocol.getGoURL())) {
            href = val.substring(H5Protocol.getGoURL().length());
        } else if (_val.startsWith(H5Protocol.getGoURLNew())) {
            href = val.substring(H5Protocol.getGoURLNew().length());
        }

        if (!href.toLowerCase().startsWith("http")) {
            href = HtmlUtils.ASSETS_FILE + href;
        }

        if (Utils.stringIsValid(href)) {
            // Opens the system WebView activity rather than the X5 one used by goUrlWithX5.
            Intent intent = new Intent(mContext, CommonWebActivity.class);
            intent.putExtra("url", href);
            mContext.startActivity(intent);
        }
    }
}
