/*
 * Intercepts link loads inside a WebView and handles custom-scheme, tel: and sms: URLs natively
 * instead of loading them. shouldOverrideUrlLoading normalises the URL and then takes the first
 * branch whose prefix matches: toast, navigation through processGo, voice input, calendar picker,
 * camera/album through processComponent, phone, or SMS. Any other URL goes to the default
 * handling. Results return to the page by loading a "javascript:" URL that calls a callback named
 * by the page. Before that, isCallbackName checks the callback's form and escapeJsString escapes
 * the data. onPageFinished notifies an AbstractWebActivity host and then runs a script that
 * adjusts the page layout.
 */
package com.beldetor.util.html.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.util.PhotoUtil;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.system.CommonWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 重写WebViewClient
 */
public class BeldeTorWebViewClient extends WebViewClient {
    private Activity activity;
    /**
     * Created lazily on the first tel: or sms: link and reused for later ones.
     */
    private PermissionUtils permissionUtils;

    public BeldeTorWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stays null unless setPhotoUtil is called, and in that case the cameralbum component does
     * nothing.
     */
    private PhotoUtil photoUtil;


    public void setPhotoUtil(PhotoUtil photoUtil) {
        this.photoUtil = photoUtil;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL goes straight to the default handling, without normalising.
        if (url == null) return super.shouldOverrideUrlLoading(view, url);

        // Doubling '%' first (and escaping '+') means decoding leaves the URL as it came, so a
        // "tel:+86..." keeps its '+'. For example "a%20b+c" still decodes to "a%20b+c".
        String webpageUrl = url.replaceAll("%", "%25").replace("+", "%2B");
        try {
            //URLDecoder.decode将%25转换成%
            webpageUrl = URLDecoder.decode(webpageUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //提示
        if (webpageUrl.startsWith("beldetor://tips:") || webpageUrl.startsWith("BeldeTor://tips:")) {
            // Only the two spellings shown are accepted here; the branches below match lower case
            // only. The message is the text after the last "://tips:", URI-decoded before it is
            // shown.
            String[] strs = webpageUrl.split("://tips:");
            if (Utils.stringIsValid(strs[strs.length - 1])) {
                Utils.toast(activity, Uri.decode(strs[strs.length - 1]));
            }
            return true;
        }
        //页面跳转
        else if (webpageUrl.startsWith("beldetor://go")) {
            return processGo(view, webpageUrl);
        }
        //语音识别
        else if (webpageUrl.startsWith("beldetor://voice")) {
            // The callback name is everything after "?callback=". It is used only if
            // isCallbackName accepts it, and the recognised text is inserted through
            // escapeJsString inside a single-quoted literal.
            String callback = webpageUrl.substring("beldetor://voice?callback=".length());
            new SpeechHelper(activity, new SpeechHelper.SimpleCallback<String>() {
                @Override
                public void report(String data) {
                    if (isCallbackName(callback))
                        view.loadUrl("javascript:" + callback + "('" + escapeJsString(data) + "')");
                }
            }).show();

            return true;
        }
        //日历
        else if (webpageUrl.startsWith("beldetor://calendar")) {
            // Reads the same three positional start/end/callback pairs, with seconds scaled to
            // milliseconds. A time of 0, from a missing value or a wrong pair count, is passed as
            // null rather than as a CalendarDay.
            String temp = webpageUrl.substring("beldetor://calendar?".length());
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
            new CalendarSelectorDialog(activity, true, callback, view,
                    startTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(startTime),
                    endTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(endTime)).show();

            return true;
        }
        //调用组件
        else if (webpageUrl.startsWith("beldetor://component?")) {
            return this.processComponent(view, webpageUrl);
        }
        //电话
        else if (webpageUrl.startsWith("tel:")) {
            if (permissionUtils == null)
                permissionUtils = new PermissionUtils(activity);
            permissionUtils.callPhone(webpageUrl);
            return true;
        }
        //短信
        else if (webpageUrl.startsWith("sms:")) {
            if (permissionUtils == null)
                permissionUtils = new PermissionUtils(activity);
            permissionUtils.sendSMS(webpageUrl);
            return true;
        }
        // The default handling receives the normalised URL, not the raw one.
        return super.shouldOverrideUrlLoading(view, webpageUrl);
    }

    /**
     * 处理调用组件的方法返回true代表ShouldOverrideUrlLoading停止，
     *
     * @param view
     * @param url  beldetor://operation?device=android&component=cameralbum&index=0&ismutil=0&iscopper=0&dialog_title=拍照&album_title=本地图片&folder=jpg&browse=&callback=alertsth
     * @return
     */
    private boolean processComponent(final WebView view, String url) {
        // Every path returns true, so the WebView never tries to load the component URL itself,
        // even when component is missing.
        Uri temp = Uri.parse(url);

        if (temp == null)
            return true;

        String action = temp.getQueryParameter("component");
        if (Utils.stringIsNullOrEmpty(action))
            return true;

        action = action.toLowerCase();
        //调用摄像头或相册组件
        if ("cameralbum".equals(action)) {
            // index is the slot number echoed back to the page's callback. When ismutil is 1 the
            // multi-photo selector opens. Otherwise browse decides between picking a new image and
            // browsing existing ones.
            int position = Utils.toNumeric(temp.getQueryParameter("index"));
            int ismutil = Utils.toNumeric(temp.getQueryParameter("ismutil"));
            Utils.toNumeric(temp.getQueryParameter("iscopper"));
            String folder = Utils.toString(temp.getQueryParameter("folder"));
            String browse = Utils.toString(temp.getQueryParameter("browse"));
            final String callback = temp.getQueryParameter("callback");
            final int i = position;
            if (photoUtil != null) {
                if (Utils.stringIsValid(folder))
                    photoUtil.folder = folder;

                // The listener is replaced on every call, so only the latest request's callback
                // and index receive the reported path. The page function is called as
                // callback('path', index), and an empty path is never reported.
                photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
                    @Override
                    public void setOnReport(String path, String localPath) {
                        if (!Utils.stringIsNullOrEmpty(path) && isCallbackName(callback))
                            view.loadUrl("javascript:" + callback + "('" + escapeJsString(path) + "'," + i + ");");
                    }
                });
                if (ismutil == 1) {
                    Intent intent = new Intent(activity, MultiPhotoSelectorActivity.class);
                    // The selector's result arrives through the activity's onActivityResult, not
                    // through this client.
                    activity.startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
                } else {
                    if (Utils.stringIsNullOrEmpty(browse)) {
                        photoUtil.clickImage();
                    } else {
                        // browse holds '|'-separated image references, so "a.jpg|b.jpg" gives two
                        // ImageInfo entries. An index outside 0..size-1 falls back to 0, so
                        // index=5 with two images opens the first image.
                        String[] arr = browse.split("\\|");
                        List<ImageInfo> urlRefIds = new ArrayList<>();
                        if (arr.length > 0) {
                            for (int j = 0; j < arr.length; j++) {
                                urlRefIds.add(new ImageInfo(arr[j]));
                            }
                        }
                        if (Utils.listIsValid(urlRefIds))
                            photoUtil.clickImage(urlRefIds, position >= urlRefIds.size() || position < 0 ? 0 : position, "", null);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Accepts only dotted JavaScript identifiers such as "app.onDone" or "$cb". Names with
     * brackets, quotes, spaces or parentheses fail, so an accepted name can only be a function
     * reference in the javascript: URL.
     */
    public static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private static String escapeJsString(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            if (Character.isLetterOrDigit(c) && c < 128) {
                sb.append(c);
            } else if (c == ' ' || c == '/' || c == ':' || c == '.' || c == '-' || c == '_' || c == ',') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The host hook runs before the layout script below.
        super.onPageFinished(view, url);
        if (activity instanceof AbstractWebActivity) {
            ((AbstractWebActivity) activity).onPageFinished(view, url);
        }

        // Removes elements with class JS_appHide and resets several offsets through the page's own
        // $ function. The script changes only pages that define $ and use these classes.
        view.loadUrl("javascript:$('.JS_appHide').remove(); $('body').css('padding-top', '0'); $('.fitrate').css('top', '0'); $('.filterbox-l').css('top', '0'); $('.homePicSlide').css('margin-top', '40px'); $('.filter_complete').css('bottom','0'); $('.JS_appTop50').css('margin-top', '50px');");
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 页面跳转
     * 旧协议格式：beldetor://go?page=weixin#phone=111111111
     *
     * @param view
     * @param url
     * @return
     */
    private boolean processGo(WebView view, String url) {
        //返回
        if (url.startsWith("beldetor://go?back")) {

        }
        //跳转外部地址
        else if (url.startsWith("beldetor://go?url=")) {
            // The target is the rest of the URL after "url=". A target not starting with "http"
            // gets HtmlUtils.ASSETS_FILE prepended, so "help.html" becomes ASSETS_FILE +
            // "help.html". The result opens in a new CommonWebActivity under the "url" extra.
            String temp = url.substring("beldetor://go?url=".length());
            if (!temp.startsWith("http"))
                temp = HtmlUtils.ASSETS_FILE + temp;
            if (Utils.stringIsValid(temp)) {
                Intent intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtra("url", temp);
                activity.startActivity(intent);
            }
        }
        //页面跳转
        else if (url.startsWith("beldetor://go?page=")) {
            // The page name is read the same way as in JSHelper's old form: the text before the
            // first '#', or the whole remainder when there is no '#'.
            int position = url.indexOf("#");

            String action = "";
            if (position <= 0) {
                action = url.substring("beldetor://go?page=".length());
            } else {
                action = url.substring("beldetor://go?page=".length(), position);
            }

            //相册浏览
            if ("photobrowser".equals(action)) {
            }
            //微信
            else if ("weixin".equals(action)) {
                String temp = url.substring(("beldetor://go?page=weixin#phone=").length());
                //页面为带有phone参数时，则复制phone到粘贴板，提示用户
                //1、粘贴phone到系统剪贴板
                ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", temp);
                myClipboard.setPrimaryClip(myClip);

                try {
                    //2、启动微信
                    Intent intent = new Intent(Intent.ACTION_MAIN);

                    // The explicit component targets one launcher activity. When it is not
                    // installed, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead. The clipboard copy has already happened by then.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
                }
            }
            //微保查询
            else if ("weibaoquery".equals(action)) {
                // This page ignores any value in the URL and opens the address from
                // WorkbenchHtmlModel with the title hidden.
                Intent intent = new Intent(activity, CommonX5WebViewActivity.class);
                WorkbenchHtmlModel config = new WorkbenchHtmlModel(activity);
                String weiBaoUrl = config.getWeiBaoUrl();
                intent.putExtra("url", weiBaoUrl);
                intent.putExtra("isGoneTitle", true);
                activity.startActivity(intent);
            }
        }
        // Every go URL is consumed, including page names that match no branch.
        return true;
    }
}
