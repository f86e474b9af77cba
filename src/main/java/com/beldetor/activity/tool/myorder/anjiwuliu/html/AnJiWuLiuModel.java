/*
 * Builds URLs and query strings for the logistics web pages. The constructor uses Utils.isUatApp
 * to pick a host and stores it in commonHtmlHost. getWorkTaskLogisticsHtmlURL assembles the
 * AjwlQuery page address for a user id. getPublicParams turns the current account's session, user
 * and device data into one query string.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.html;

import android.content.Context;
import android.net.Uri;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;

public class AnJiWuLiuModel implements AnJiWuLiuInterface {

    /**
     * Scheme and host only; callers append a path that starts with "/".
     */
    private final String COMMON_HTML_HOST_UAT = "http://common.staging-host.example";
    private final String COMMON_HTML_HOST_NORMAL = "http://common.app-host.example";

    private Context context;
    private String commonHtmlHost;
    private String beldetorPersonMerchantId;
    private String beldetorGroupId;
    private String deceiveRemark;

    public AnJiWuLiuModel(Context context) {
        this.context = context;
        if (Utils.isUatApp(context)) {
            commonHtmlHost = COMMON_HTML_HOST_UAT;
        } else {
            commonHtmlHost = COMMON_HTML_HOST_NORMAL;
        }
    }


    @Override
    public String getWorkTaskLogisticsHtmlURL(String userid) {
        StringBuilder urlStr = new StringBuilder();
        // This method picks the host by checking the package name for "uat", not from
        // commonHtmlHost; both branches add the same path, userid and nosupport text.
        if (context.getPackageName().contains("uat")) {
            urlStr.append(COMMON_HTML_HOST_UAT + "/ajwl/2.3/Html/AjwlQuery.html?userid=" + userid + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport));
        } else {
            urlStr.append(COMMON_HTML_HOST_NORMAL + "/ajwl/2.3/Html/AjwlQuery.html?userid=" + userid + "&nosupport=" + context.getString(R.string.anji_weibao_pay_nosupport));
        }

        return urlStr.toString();
    }

    public String getPublicParams() {
        // Starts empty and stays empty when no user is logged in, so callers get "" rather than
        // null.
        String commoParams = "";
        Account account = LoginService.getCurrUser(context);

        if (account != null) {
            // The result has no leading "?" or "&", so the caller must add its own separator when
            // joining it to a URL.
            commoParams += "sessionId=" + Utils.toString(account.getSessionId());
            commoParams += "&sessionKey=" + Utils.toString(account.getSessionKey());
            commoParams += "&requestSource=3";
            commoParams += "&loginUserID=" + Utils.toString(account.getUserId());
            // userid is passed through Uri.encode, while loginUserID carries the same id
            // unchanged.
            commoParams += "&userid=" + Uri.encode(Utils.toString(account.getUserId()));
            commoParams += "&clientIP=" + Utils.toString(DeviceUtils.getLocalHostIp());
            commoParams += "&endDeviceNumber=" + Utils.toString(DeviceUtils.getSecureDeviceUUID(context));
            commoParams += "&bundleID=" + Utils.toString(DeviceUtils.getPackageName(context));
            commoParams += "&requestGroupID=" + Utils.toString(account.getGroupID());
        }
        return commoParams;
    }
}
