/*
 * Turns a custom-scheme URL raised by an H5 page into a native action: going back, a toast, page
 * navigation, an external link, a calendar or voice component, a dial screen or an SMS composer.
 * The constructor builds one handler object per group (component, page, external link, back), all
 * sharing the same Context and WebView. action is the single entry point and picks a group by
 * matching the URL against H5Protocol prefixes. Old-form URLs are sliced by position after a fixed
 * prefix, while new-form URLs are read as query parameters, so each helper first checks which form
 * it received.
 */
package com.beldetor.util.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.WebView;

public class JSHelper {
    private JSComponent component;//组件调用
    private JSGoPage goPage;//页面跳转
    private JSGoUrl goUrl;//外部连接
    private JSGoBack goBack;//返回事件
    private WebView mWebView;
    private Context mContext;

    /**
     * The handlers are created here, so a JSHelper must be built with a live Context and with the
     * WebView whose page will call action.
     */
    public JSHelper(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
        component = new JSComponent(mContext, mWebView);
        goPage = new JSGoPage(mContext, mWebView);
        goUrl = new JSGoUrl(mContext, mWebView);
        goBack = new JSGoBack(mContext, mWebView);
    }

    /**
     * h5动作
     *
     * @param url 协议格式：beldetor://operation?device=android&component=cameralbum
     */
    public void action(String url) {
        // Everything below but the external link sees the lower-cased URL. Prefixes only match when
        // H5Protocol returns them in lower case, and phone, callback and msg values reach their
        // handlers lower-cased.
        // Only the first matching branch runs, and a URL matching no prefix is ignored.
        String temp = url.toLowerCase();

        //返回
        if (temp.startsWith(H5Protocol.getGoBack()) || temp.startsWith(H5Protocol.getGoBackNew())) {
            goBack.goBack();
        }
        //提示
        else if (temp.startsWith(H5Protocol.getTips()) || temp.startsWith(H5Protocol.getTipsNew())) {
            showTips(temp);
        }
        //页面跳转
        else if (temp.startsWith(H5Protocol.getGoPage()) || temp.startsWith(H5Protocol.getGoPageNew())) {
            goPage(temp);
        }
        //跳转外部地址
        else if (temp.startsWith(H5Protocol.getGoURL()) || temp.startsWith(H5Protocol.getGoURLNew())) {
            goUrl.goUrl(url);
        }
        //调用组件
        else if (temp.startsWith(H5Protocol.getCallComponentNew()) || temp.startsWith(H5Protocol.getCallComponentCalendar())
                || temp.startsWith(H5Protocol.getCallComponentVoice())) {
            callComponent(temp);
        } else if (temp.startsWith(H5Protocol.getTel())) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
            // Activity. ACTION_DIAL only opens the dialer with the number filled in and does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(temp));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (temp.startsWith(H5Protocol.getSms())) {
            // ACTION_SENDTO with the sms: URI opens a message composer addressed to that number.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(temp));
            mContext.startActivity(intent);
        }
    }

    /**
     * 页面跳转
     * 新协议格式：beldetor://go?device=android&page=weixin&phone=111111111
     * 旧协议格式：beldetor://go?page=weixin#phone=111111111
     *
     * @param url
     */
    private void goPage(String url) {
        // This guard repeats the check in action, so the method does nothing for any URL that is
        // not a go-page URL in either form.
        if (!url.startsWith(H5Protocol.getGoPage()) && !url.startsWith(H5Protocol.getGoPageNew())) {
            return;
        }

        String action = "";
        String value = "";
        int position = -1;
        boolean isNewH5Protocol = false;
        // In the old form the page name is the text between the prefix and the first '#', or the
        // whole remainder when there is no '#'. For prefix + "weixin#phone=123", position points
        // at '#' and action becomes "weixin".
        if (url.startsWith(H5Protocol.getGoPage())) {
            position = url.indexOf("#");

            if (position <= 0) {
                action = url.substring(H5Protocol.getGoPage().length());
            } else {
                action = url.substring(H5Protocol.getGoPage().length(), position);
            }

            isNewH5Protocol = false;
        } else if (url.startsWith(H5Protocol.getGoPageNew())) {
            // In the new form the name comes from the page query parameter, so prefix +
            // "...&page=weixin&phone=123" also gives "weixin".
            action = getValueByName(url, "page");

            isNewH5Protocol = true;
        }

        //相册浏览
        if ("photobrowser".equals(action)) {
            // Everything after "photobrowser#images=" (new form "photobrowser&images=") is split on
            // '&': the comma-separated image URLs, then selectedIndex=N.
            String temp = url.substring(isNewH5Protocol ? (H5Protocol.getGoPageNew() + "photobrowser&images=").length()
                    : (H5Protocol.getGoPage() + "photobrowser#images=").length());
            String[] strs = temp.split("&");
            component.photosBrowser(strs);
        }
        //日历
        else if ("calendar".equals(action)) {
            // The calendar arguments must be exactly three '&'-separated pairs, matched by
            // position and not by key, in the order start, end, callback. Times arrive in seconds
            // and are scaled to milliseconds, so start=60 becomes 60000. Any other pair count
            // leaves both times at 0 and callback null.
            String temp = url.substring(isNewH5Protocol ? (H5Protocol.getGoPageNew() + "calendar&").length()
                    : (H5Protocol.getGoPage() + "calendar#").length());
            String[] strs = temp.split("&");
            long startTime = 0, endTime = 0;
            String callback = null;
            if (strs.length == 3) {
                // A pair that does not split into exactly two parts, such as "start=" (which gives
                // ["start"]) or "a=b=c", leaves that value at its default.
                String[] temStr = strs[0].split("=");
                if (temStr.length == 2) {
                    startTime = Utils.toLong(temStr[1]) * 1000;
                }

                temStr = strs[1].split("=");
                if (temStr.length == 2) {
                    endTime = Utils.toLong(temStr[1]) * 1000;
                }

                temStr = strs[2].split("=");
                if (temStr.length == 2) {
                    callback = temStr[1];
                }
            }
            component.calendarSelectorDialog(startTime, endTime, callback);
        }
        //微信
        else if ("weixin".equals(action)) {
            if (isNewH5Protocol) {
                value = getValueByName(url, "phone");
            } else {
                // The old form takes everything after "weixin#phone=" as the value, including any
                // text that follows the number.
                value = url.substring((H5Protocol.getGoPage() + "weixin#phone=").length());
            }

            goPage.goWeiXin(value);
        }
        //微保查询
        else if ("weibaoquery".equals(action)) {
            if (isNewH5Protocol) {
                // The vin and url values, like phone, come from the lower-cased string that action
                // passed in.
                value = getValueByName(url, "vin");
            } else {
                value = url.substring((H5Protocol.getGoPage() + "weibaoquery#vin=").length());
            }

            goPage.goWeiBaoQuery(value);
        }
        //车辆复检
        else if ("vehiclerecheck".equals(action)) {
            if (isNewH5Protocol) {
                value = getValueByName(url, "url");
            } else {
                value = url.substring((H5Protocol.getGoPage() + "vehiclerecheck#url=").length());
            }

            goPage.goVehicleRecheck(value);
        }
        //保险查询
        else if ("baoxianquery".equals(action)) {
            if (isNewH5Protocol) {
                value = getValueByName(url, "vin");
            } else {
                value = url.substring((H5Protocol.getGoPage() + "baoxianquery#vin=").length());
            }

            goPage.goBaoXian(value);
        }
    }

    /**
     * 调用组件
     * beldetor://operation?device=android&component=cameralbum&index=0&ismutil=0&iscopper=0&dialog_title=拍照&album_title=本地图片&folder=jpg&browse=&callback=alertsth
     *
     * @param url
     */
    private void callComponent(String url) {
        // In the new form the component query parameter is lower-cased before it is compared. For
        // "voice", the whole URL and the callback parameter go to the component handler.
        if (url.startsWith(H5Protocol.getCallComponentNew())) {
            String component = getValueByName(url, "component");
            component = Utils.toString(component).toLowerCase();

            if ("calendar".equals(component)) {

            } else if ("voice".equals(component)) {
                String callback = getValueByName(url, "callback");
                callback = Utils.toString(callback);
                this.component.voice(url, callback);
            } else if ("".equals(component)) {

            }
        } else if (url.startsWith(H5Protocol.getCallComponentCalendar())) {
            // Reads the same three positional start/end/callback pairs as the calendar page in
            // goPage, taken from the text after "?".
            String temp = url.substring((H5Protocol.getCallComponentCalendar() + "?").length());
            String[] strs = temp.split("&");
            long startTime = 0, endTime = 0;
            String callback = null;
            if (strs.length == 3) {
                String[] temStr = strs[0].split("=");
                if (temStr.length == 2) {
                    startTime = Utils.toLong(temStr[1]) * 1000;
                }

                temStr = strs[1].split("=");
                if (temStr.length == 2) {
                    endTime = Utils.toLong(temStr[1]) * 1000;
                }

                temStr = strs[2].split("=");
                if (temStr.length == 2) {
                    callback = temStr[1];
                }
            }
            component.calendarSelectorDialog(startTime, endTime, callback);
        } else if (url.startsWith(H5Protocol.getCallComponentVoice())) {
            // Everything after "?callback=" is taken as the callback name, including any further
            // parameters.
            String callback = url.substring((H5Protocol.getCallComponentVoice() + "?callback=").length());
            component.voice(url, callback);
        }
    }

    /**
     * 弹出提示
     * 新协议格式：beldetor://go?device=android&action=tips&msg=success
     * 旧协议格式：beldetor://tips:成功
     *
     * @param url
     */
    private void showTips(String url) {
        String msg = null;
        String temp = url.toLowerCase();
        if (temp.startsWith(H5Protocol.getTips())) {
            String[] strs = temp.split("://tips:", -1);
            if (Utils.stringIsValid(strs[strs.length - 1])) {
                msg = strs[strs.length - 1];
            }
        } else if (temp.startsWith(H5Protocol.getTipsNew())) {
            msg = getValueByName(temp, "msg");
        }
        if (msg == null) {
            msg = Utils.toString(msg);
        }
        Utils.toast(mContext, msg);
    }

    /**
     * Uri.getQueryParameter returns the decoded first value for keyName, or null when the key is
     * absent, so callers must handle null.
     */
    private String getValueByName(String url, String keyName) {
        String value = Uri.parse(url).getQueryParameter(keyName);
        return value;
    }
}
