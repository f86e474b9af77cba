package com.beldetor.util.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.AbstractWebActivity;

public class HtmlUtils {
    /**
     * Copies the asset root from the filter package's HtmlUtils. It is public and not final, and
     * JSGoPage and JSGoUrl read it too, so reassigning it changes every path they build.
     */
    public static String ASSETS_FILE = com.beldetor.filter.html.HtmlUtils.ASSETS_FILE;

    /**
     * Plain concatenation with no separator added, so url must be a path relative to the asset
     * root.
     */
    public static String attachUrlHeader(String url) {
        return ASSETS_FILE + url;
    }

    public static String formatHtmlUrl(Context context, String formatUrl, Object... params) {
        Account account = LoginService.getCurrUser(context);
        CommonNetworksInfo info = CommonNetworksHelper.getCommonNetworksInfo(context);

        // Each value stays null when there is no logged-in account or no network info. It is then
        // passed through Utils.toString before formatting.
        String sessionid = null, sessionKey = null, userid = null, clientIP = null, uuid = null, cityName = null, groupid = null;
        if (account != null) {
            sessionid = Utils.toString(account.getSessionId());
            sessionKey = Utils.toString(account.getSessionKey());
            // Only the user id is URI-encoded; the other values go into the query string as they
            // are.
            userid = Uri.encode(Utils.toString(account.getUserId()));
        }
        if (info != null) {
            clientIP = Utils.toString(info.getClientIP());
            uuid = Utils.toString(info.getEndDeviceNumber());
            cityName = Utils.toString(info.getCityName());
            groupid = Utils.toString(info.getRequestGroupID());
        }
        String commonParams = String.format("sessionid=%s&sessionKey=%s&userid=%s&clientIP=%s&uuid=%s&cityName=%s&groupid=%s", Utils.toString(sessionid), Utils.toString(sessionKey), userid, Utils.toString(clientIP), Utils.toString(uuid), Utils.toString(cityName), Utils.toString(groupid));

        // With params, formatUrl is expected to carry its own '?', so the shared values are joined
        // with '&'. For example "Html/A.html?id=%d" with 5 gives ASSETS_FILE +
        // "Html/A.html?id=5&sessionid=…". Without params, String.format is skipped, so any %
        // placeholders stay literal, and a '?' is added: "Html/A.html" gives
        // "Html/A.html?sessionid=…".
        if (params != null && params.length != 0) {
            return ASSETS_FILE + String.format(formatUrl, params) + "&" + commonParams;
        } else {
            return ASSETS_FILE + formatUrl + "?" + commonParams;
        }
    }

    public static String convertBeldeTorProtocol(Context context, String url) {
        // Only an Activity context is finished; the URL itself is returned unchanged.
        if (url.startsWith(H5Protocol.getGoBack())) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else if (url.startsWith(H5Protocol.getGoURL())) {
            String _url = url.substring(H5Protocol.getGoURL().length());
            if (_url.contains("&#baocun:")) {
                String url2 = _url.substring(0, _url.indexOf("&#baocun:"));
                String rightBtnClick = _url.substring(_url.indexOf("&#baocun:") + "&#baocun:".length());

                _url = url2;
                if (context instanceof AbstractWebActivity) {
                    ((AbstractWebActivity) context).initRightAction(true, rightBtnClick);
                }
            } else {
                // Without the marker, the right action is reset to off with an empty action, so a
                // value from an earlier page does not carry over.
                if (context instanceof AbstractWebActivity) {
                    ((AbstractWebActivity) context).initRightAction(false, "");
                }
            }

            // This check is case-sensitive and also covers https. Any other target is treated as a
            // path under the asset root.
            if (_url.startsWith("http")) {
                url = _url;
            } else {
                url = HtmlUtils.ASSETS_FILE + _url;
            }
        } else if (url.startsWith(H5Protocol.getGoPage())) {
            int position = url.indexOf("#");
            // The action runs from the end of the prefix to the first '#'. The prefix has no '#',
            // so position <= 0 only means there is no '#'. For example
            // "…go?page=photobrowser#images=a,b&selectedIndex=1" gives "photobrowser".
            String action = position <= 0 ? url.substring(H5Protocol.getGoPage().length()) : url.substring(H5Protocol.getGoPage().length(), position);
            if ("photobrowser".equals(action)) {
                // The cut assumes "#images=" follows the action directly. In the example above,
                // body is "a,b&selectedIndex=1"; the first piece becomes the image list and the
                // last piece the index.
                String body = url.substring((H5Protocol.getGoPage() + "photobrowser#images=").length());
                String[] strs = body.split("&");
                if (strs.length > 1) {
                    String imgUrls = strs[0];
                    String selectedIndexBody = strs[strs.length - 1];
                    // The name "selectedIndex=" is removed by length only and is not checked.
                    int selectedIndex = Utils.toNumeric(selectedIndexBody.substring("selectedIndex=".length()));

                    String tag = "图片浏览";
                    if (context instanceof Activity) {
                        // The screen title read from R.id.tvTitle replaces the default tag, so an
                        // Activity context must have that view.
                        tag = ((TextView) ((Activity) context).findViewById(R.id.tvTitle)).getText().toString();
                    }
                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("imgUrls", imgUrls);
                    intent.putExtra("selectedIndex", selectedIndex);
                    context.startActivity(intent);
                }
                // An empty string is returned for photobrowser even when fewer than two pieces
                // were found and nothing was opened.
                return "";
            } else if ("weibaoquery".equals(action)) {
                // Unlike photobrowser, this branch falls through and returns the original protocol
                // URL. Other actions, such as "recharge", are also returned unchanged.
                Intent intent = new Intent(context, CommonX5WebViewActivity.class);
                intent.putExtra("url", new WorkbenchHtmlModel(context).getWeiBaoUrl());
                intent.putExtra("isGoneTitle", true);
                context.startActivity(intent);
            }
        }
        return url;
    }
}
