package com.beldetor.markettool.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.beldetor.filter.html.HtmlUtils;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.BeldeTorWebViewClient;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.markettool.R;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

@SuppressLint("ShowToast")
public class CWX5WebViewClient extends WebViewClient {
    /**
     * Used for toasts, dialogs and starting activities. It is finished only when it is an
     * Activity.
     */
    private Context context;
    /**
     * Created on the first tel: or sms: URL, then reused for later ones.
     */
    private PermissionUtils permissionUtils;

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    /**
     * Defaults to true. It is read only when processGo opens the calendar dialog.
     */
    private boolean reload = true;

    public CWX5WebViewClient(Context context) {
        this.context = context;
    }


    public CWX5WebViewClient(Context context, boolean reload) {
        this.context = context;
        this.reload = reload;
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // Turns automatic image loading back on once a page finishes, if it was off. The base
        // implementation is not called.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, final String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true marks the URL as handled here. Only the final fallback branch returns the base
        // client's result.
        boolean ret = true;

        // Escaping '%' and '+' first makes URLDecoder.decode turn them back into literal
        // characters, so escapes already in the URL survive. For example, "a+b%20c" becomes
        // "a%2Bb%2520c" and decodes back to "a+b%20c".
        String tempUrl = url.replaceAll("%","%25").replace("+", "%2B");
        try {
            tempUrl = URLDecoder.decode(tempUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Both spellings of the scheme are accepted. The text after the last "://tips:" is passed
        // through Uri.decode before the toast, which is where its percent escapes get resolved.
        if (tempUrl.startsWith("beldetor://tips:") || tempUrl.startsWith("BeldeTor://tips:")) {
            String[] string = tempUrl.split("://tips:");
            if (Utils.stringIsValid(string[string.length - 1]))
                Utils.toast(context, Uri.decode(string[string.length - 1]));

        } else if (tempUrl.startsWith("beldetor://go")) {
            processGo(view, tempUrl);
        } else if (tempUrl.startsWith("beldetor://voice")) {
            final String callback = tempUrl.substring("beldetor://voice?callback=".length());
            SpeechHelper speechHelper = new SpeechHelper(context, new SpeechHelper.SimpleCallback<String>() {
                @Override
                public void report(String value) {
                    // The callback runs only if isCallbackName accepts the name. The recognised
                    // text goes in as a single-quoted literal built by toJsStringLiteral.
                    if (BeldeTorWebViewClient.isCallbackName(callback))
                        view.loadUrl("javascript:" + callback + "(" + toJsStringLiteral(value) + ")");
                }
            });
            speechHelper.show();
        } else if (tempUrl.startsWith("beldetor://calendar")) {
            // Expects exactly three &-separated key=value pairs, in the order start, end, then
            // callback or key. Only the position of each pair matters, not its key. Start and end
            // are seconds, multiplied into milliseconds; for example "s=1&e=2&f=cb" gives 1000,
            // 2000 and "cb". Any other pair count leaves both days null and the name null.
            String content = tempUrl.substring("beldetor://calendar?".length());
            String[] array = content.split("&");
            long start = 0;
            long end = 0;
            String funcNameOrKey = null;
            if (array.length == 3) {
                String[] strings = array[0].split("=");
                if (strings.length == 2)
                    start = Utils.toLong(strings[1]) * 1000;
                strings = array[1].split("=");
                if (strings.length == 2)
                    end = Utils.toLong(strings[1]) * 1000;
                strings = array[2].split("=");
                if (strings.length == 2)
                    funcNameOrKey = strings[1];

            }

            new Date().getTime();
            // A zero start or end becomes a null day. Unlike the calendar branch in processGo,
            // this path does not pass the reload flag to the dialog.
            CalendarSelectorDialog calendarSelectorDialog = new CalendarSelectorDialog(context, true, funcNameOrKey, view, start == 0 ? null : new SimpleMonthAdapter.CalendarDay(start), end == 0 ? null : new SimpleMonthAdapter.CalendarDay(end));
            calendarSelectorDialog.show();
        } else if (tempUrl.startsWith("tel:")) {
            if (permissionUtils == null){
                permissionUtils = new PermissionUtils(context);
            }
            permissionUtils.callPhone(tempUrl);
        } else if (tempUrl.startsWith("sms:")) {
            if (permissionUtils == null){
                permissionUtils = new PermissionUtils(context);
            }
            permissionUtils.sendSMS(tempUrl);
        } else {
            ret = super.shouldOverrideUrlLoading(view, tempUrl);
        }

        return ret;
    }

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }

    /**
     * Always returns true, and the caller ignores the result. Only '%' is escaped before decoding,
     * so here a '+' decodes to a space and existing %XX escapes are resolved; for example,
     * "a+b%41" becomes "a bA".
     */
    private boolean processGo(WebView view, String content) {
        boolean ret = true;

        String tempUrl = content.replaceAll("%","%25");
        try {
            tempUrl = URLDecoder.decode(tempUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        View titleView = null;
        if (tempUrl.startsWith("beldetor://go?back")) {
            if (context instanceof Activity)
                ((Activity) context).finish();
        } else if (tempUrl.startsWith("beldetor://go?url=")) {
            String url = tempUrl.substring("beldetor://go?url=".length());
            // A target that does not start with http is prefixed with HtmlUtils.ASSETS_FILE, so a
            // relative name opens a bundled asset.
            if (!url.startsWith("http")) {
                url = HtmlUtils.ASSETS_FILE + url;
            }
            if (!Utils.stringIsValid(url)) {
                return ret;
            }
            Intent intent = new Intent(context, CommonX5WebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);

        } else if (tempUrl.startsWith("beldetor://go?page=")) {
            String page;
            int position = tempUrl.indexOf("#");
            if (position <= 0) {
                page = tempUrl
                        .substring("beldetor://go?page=".length());
            } else {
                page = tempUrl.substring("beldetor://go?page=".length(), position);
            }

            if ("photobrowser".equals(page)) {
                // Turning '#' into '&' makes the fragment's pairs ordinary query parameters, so
                // getQueryParameter can read images and selectedIndex.
                String tempUrls = tempUrl.replace("#", "&");
                Uri uri = Uri.parse(tempUrls);
                String urls = uri.getQueryParameter("images");
                String selectedIndex = uri.getQueryParameter("selectedIndex");
                if (!Utils.stringIsValid(urls))
                    return ret;
                // Default title, replaced by the current tvTitle text when the context is an
                // Activity. That lookup assumes the layout has a TextView with that id.
                String tag = "图片浏览";
                if (context instanceof Activity) {
                    titleView = ((Activity) context).findViewById(R.id.tvTitle);
                    tag = ((TextView) titleView).getText().toString();
                }
                Intent intent = new Intent(context, PhotoBrowserActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("imgUrls", urls);
                intent.putExtra("selectedIndex", Utils.toNumeric(selectedIndex));
                context.startActivity(intent);
            } else if ("weixin".equals(page)) {
                // The number is everything after the fixed weixin phone prefix. It is copied to
                // the clipboard before the launch, so the text is there even when the launch fails
                // and the toast shows instead.
                String numbers = tempUrl.substring("beldetor://go?page=weixin#phone=".length());
                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", numbers);
                myClipboard.setPrimaryClip(myClip);

                try {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Utils.toast(context, "检查到您手机没有安装微信，请安装后使用该功能");
                }

            } else if ("calendar".equals(page)) {
                // Parsed the same way as the scheme-level calendar branch: only the values of
                // three pairs are used, and any other count leaves all defaults.
                String query = tempUrl.substring("beldetor://go?url=calendar#".length());
                String[] array = query.split("&");
                long start = 0;
                long end = 0;
                String funcNameOrKey = null;
                if (array.length == 3) {
                    String[] strings = array[0].split("=");
                    if (strings.length == 2)
                        start = Utils.toLong(strings[1]) * 1000;
                    strings = array[1].split("=");
                    if (strings.length == 2)
                        end = Utils.toLong(strings[1]) * 1000;
                    strings = array[2].split("=");
                    if (strings.length == 2)
                        funcNameOrKey = strings[1];
                }

                new Date().getTime();
                CalendarSelectorDialog calendarSelectorDialog = new CalendarSelectorDialog(context, true, funcNameOrKey, view, start == 0 ? null : new SimpleMonthAdapter.CalendarDay(start), end == 0 ? null : new SimpleMonthAdapter.CalendarDay(end));
                // This is the only path that passes the client's reload flag to the calendar
                // dialog.
                calendarSelectorDialog.setReload(isReload());
                calendarSelectorDialog.show();
            }

        }

        return ret;
    }


}
