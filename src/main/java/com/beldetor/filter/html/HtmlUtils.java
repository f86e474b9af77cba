/*
 * Builds the address of a page under the shared assets prefix and appends a query string carrying
 * the current user's session and the device's network details, so the page gets the same session
 * context on every load.
 */
package com.beldetor.filter.html;

import android.content.Context;
import android.net.Uri;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;

public class HtmlUtils {
    public static String ASSETS_FILE = com.beldetor.library.util.HtmlUtils.ASSETS_FILE;

    public static String attachUrlHeader(String url) {
        return ASSETS_FILE + url;
    }

    /**
     * 生成html的url地址
     */
    public static String formatHtmlUrl(Context context, String pageURL, Object... params) {
        Account user = LoginService.getCurrUser(context);
        CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
        String sessionId = null;
        String sessionKey = null;
        String userId = null;
        String clientIP = null;
        String uuid = null;
        String cityName = null;
        String groupId = null;
        if (user != null) {
            sessionId = Utils.toString(user.getSessionId());
            sessionKey = Utils.toString(user.getSessionKey());
            // Only the user id is URI-encoded, and it fills both the userid and loginUserID slots;
            // with no logged-in user it stays null, which %s prints as "null".
            userId = Uri.encode(Utils.toString(user.getUserId()));
        }
        if (commonNetworksInfo != null) {
            clientIP = Utils.toString(commonNetworksInfo.getClientIP());
            uuid = Utils.toString(commonNetworksInfo.getEndDeviceNumber());
            cityName = Utils.toString(commonNetworksInfo.getCityName());
            groupId = Utils.toString(commonNetworksInfo.getRequestGroupID());
        }

        String globalParams = String.format("sessionid=%s&sessionKey=%s&userid=%s&clientIP=%s&uuid=%s&cityName=%s&groupid=%s&loginUserID=%s"
                , Utils.toString(sessionId)
                , Utils.toString(sessionKey)
                , userId
                , Utils.toString(clientIP)
                , Utils.toString(uuid)
                , Utils.toString(cityName)
                , Utils.toString(groupId)
                , userId);

        String url = null;
        // With format arguments, pageURL is a template that must already contain "?", so the
        // shared parameters join with "&"; for example "a.html?id=%s" with 5 gives
        // "a.html?id=5&sessionid=...". Without arguments, "?" starts the query.
        if (params != null && params.length != 0) {
            url = ASSETS_FILE + String.format(pageURL, params) + "&" + globalParams;
        } else {
            url = ASSETS_FILE + pageURL + "?" + globalParams;
        }
        return url;
    }
}
