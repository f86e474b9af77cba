package com.beldetor.util.html.common.tencent;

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
import android.widget.TextView;
import android.widget.Toast;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.car.form.CarEditActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.activity.common.CommonNoTitleViewX5WebActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.common.VehicleWebFormActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.util.PhotoUtil;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.BeldeTorWebViewClient;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * web请求监听
 */
@SuppressLint("ShowToast")
public class CWX5WebViewClient extends WebViewClient {

    /**
     * Created lazily on the first tel: or sms: URL and reused for later ones.
     */
    private PermissionUtils permissionUtils;
    /**
     * Host that receives toasts, dialogs and started activities; some branches cast it to Activity
     * or to specific activity types.
     */
    private Context context;

    public CWX5WebViewClient(Context context) {
        this.context = context;
    }

    /**
     * Set through setPhotoUtil; while it is null, cameralbum component requests are ignored but
     * still reported as handled.
     */
    private PhotoUtil photoUtil;

    public void setPhotoUtil(PhotoUtil photoUtil) {
        this.photoUtil = photoUtil;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * 在开始加载网页时会回调
     **/
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Only an AssessWebFormActivity host gets the loading dialog; it is created once and
        // stored on the activity, so onPageFinished can dismiss that same instance.
        if (context != null && context instanceof AssessWebFormActivity) {
            final AssessWebFormActivity activity = (AssessWebFormActivity) context;

            if (activity.progressDialog == null) {
                activity.progressDialog = Utils.createNotCanceledDialog(activity, "加载中...");
            }
            activity.progressDialog.show();
        }

    }

    /**
     * 在结束加载网页时会回调
     **/
    @Override
    public void onPageFinished(WebView view, String url) {

        //确保图片自动加载
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        // If no dialog exists yet, one is created here but not shown; an existing one is
        // dismissed.
        if (context != null && context instanceof AssessWebFormActivity) {
            final AssessWebFormActivity activity = (AssessWebFormActivity) context;
            if (activity.progressDialog == null) {
                activity.progressDialog = Utils.createNotCanceledDialog(activity, "加载中...");
            } else {
                activity.progressDialog.dismiss();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(
            final WebView view, final String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * 协议拦截；JS调用Android方法
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        // Escapes every literal percent sign and plus before decoding, so decoding gives back the
        // same text; e.g. "a%20b+c" becomes "a%2520b%2Bc" and decodes to "a%20b+c", not "a b c".
        // Raw percent sequences therefore survive for the later Uri.decode and Uri.parse steps.
        url = url.replaceAll("%", "%25").replace("+", "%2B");
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Branches that return directly consume the URL; the others set this from processGo,
        // processComponent or the SDK default.
        boolean result = false;
        //小贴士类型，格式为 beldetor://tips:提示内容
        if (url.startsWith("beldetor://tips:") || url.startsWith("BeldeTor://tips:")) {
            String[] stringArray = url.split("://tips:");

            if (Utils.stringIsValid(stringArray[stringArray.length - 1]))
                Utils.toast(context, Uri.decode(stringArray[stringArray.length - 1]));

            return true;
        } else if (url.startsWith("beldetor://go")) { //跳转协议

            // processGo returns true in every case, so any go URL is consumed even when no
            // sub-route matches.
            result = processGo(view, url);
        } else if (url.startsWith("beldetor://voice")) {

            // Everything after the fixed prefix is taken as the callback name, so any further
            // parameters become part of the name and fail the isCallbackName check.
            final String callback = url.substring("beldetor://voice?callback=".length());

            new SpeechHelper(context, new SpeechHelper.SimpleCallback<String>() {
                @Override
                public void report(String textBuffer) {
                    if (BeldeTorWebViewClient.isCallbackName(callback)) {
                        // Backslashes are escaped first so that backslashes added by the later
                        // replacements are not doubled; the result can sit inside a single-quoted
                        // JavaScript string, e.g. it's becomes it\'s.
                        String escaped = textBuffer.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
                        view.loadUrl("javascript:" + callback + "('" + escaped + "')");
                    }
                }
            }).show();

            return true;
        } else if (url.startsWith("beldetor://calendar")) {

            // Expects three &-separated key=value pairs, read by position as start, end and
            // callback, with keys unchecked. Times are in seconds and multiplied by 1000, e.g.
            // 86400 becomes 86400000 milliseconds.
            String[] strs = url.substring("beldetor://calendar?".length()).split("&");

            long startTime = 0;
            long endTime = 0;
            String callback = null;

            // With any other pair count, or a pair that does not split into exactly two parts, the
            // value stays 0 or null, and the dialog then gets no preset day or no callback.
            if (strs.length == 3) {

                String[] tempStrs = strs[0].split("=");
                if (tempStrs.length == 2) {
                    startTime = Utils.toLong(tempStrs[1]) * 1000;
                }
                tempStrs = strs[1].split("=");
                if (tempStrs.length == 2) {
                    endTime = Utils.toLong(tempStrs[1]) * 1000;
                }
                tempStrs = strs[2].split("=");
                if (tempStrs.length == 2) {
                    callback = tempStrs[1];
                }
            }
            // A name that fails isCallbackName is dropped, so it never reaches a javascript: URL.
            if (callback != null && !BeldeTorWebViewClient.isCallbackName(callback)) {
                callback = null;
            }

            new CalendarSelectorDialog(context, true, callback,
                    view, startTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(startTime),
                    endTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(endTime)).show();
            return true;
        } else if (url.startsWith("beldetor://component?")) {
            // processComponent returns true in every case.
            result = processComponent(view, url);
        } else if (url.startsWith("tel:")) {

            if (permissionUtils == null) {
                permissionUtils = new PermissionUtils(context);
            }

            // The full URL, scheme included, is passed to PermissionUtils.
            permissionUtils.callPhone(url);
            return true;

        } else if (url.startsWith("sms:")) {

            if (permissionUtils == null) {
                permissionUtils = new PermissionUtils(context);
            }

            permissionUtils.sendSMS(url);
            return true;
        } else {
            result = super.shouldOverrideUrlLoading(view, url);
        }

        return result;
    }

    /**
     * Dispatches go URLs by prefix: go?back closes the host activity, go?url= opens a web page or
     * local asset in an activity chosen by host type and URL content, and go?page= picks a native
     * action from the name between page= and '#'. It returns true in every case.
     */
    private boolean processGo(WebView view, String url) {
        if (url.startsWith("beldetor://go?back")) { //返回上级页面

            if (context instanceof Activity) {

                // Before finishing, form hosts send status-update actions through their local
                // broadcast manager so registered receivers are notified; the CarConfig host also
                // sends CarEditActivity's config update action.
                if (context instanceof AssessWebFormActivity) {

                    AssessWebFormActivity activity = (AssessWebFormActivity) context;
                    activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                } else if (context instanceof CarConfigWebFormActivity) {
                    CarConfigWebFormActivity activity = (CarConfigWebFormActivity) context;
                    activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    activity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                    activity.localBroadcastManager.sendBroadcast(new Intent(CarEditActivity.UPDATE_CARCONFIG_STATUS));
                }

                ((Activity) context).finish();
            }
        } else if (url.startsWith("beldetor://go?url=")) { //跳转到web网址或本地文件

            // Targets that do not start with http are treated as paths under the local assets
            // base; e.g. "a/b.html" becomes HtmlUtils.ASSETS_FILE + "a/b.html".
            String url2 = url.substring("beldetor://go?url=".length());

            if (!url2.startsWith("http")) {
                url2 = HtmlUtils.ASSETS_FILE + url2;
            }

            if (Utils.stringIsValid(url2)) {

                Intent intent;
                // Checked in order: an AssessWebFormActivity host always opens another of its
                // kind, then specific page names choose dedicated activities, and anything else
                // opens CommonX5WebActivity.
                if (context instanceof AssessWebFormActivity) {
                    intent = new Intent(context, AssessWebFormActivity.class);
                } else if (url2.contains("AuctionDetection/AuctionDetectionDetail.html")) {
                    intent = new Intent(context, VehicleWebFormActivity.class);
                    intent.putExtra("tag", "竞拍检测详情");
                } else if (url2.contains("viewguide.html") || url2.contains("viewguidedetail.html")) {
                    intent = new Intent(context, CommonNoTitleViewX5WebActivity.class);
                } else {
                    intent = new Intent(context, CommonX5WebActivity.class);
                }

                intent.putExtra("url", url2);
                context.startActivity(intent);
            }
        } else if (url.startsWith("beldetor://go?page=")) { //跳转到指定页
            int position = url.indexOf("#");
            String page = "";
            if (position <= 0) {
                page = url.substring("beldetor://go?page=".length());
            } else {
                page = url.substring("beldetor://go?page=".length(), position);
            }

            if ("photobrowser".equals(page)) {
                // The fragment must begin with images=. The first &-piece is the image list, and
                // the last piece must start with selectedIndex=; a non-numeric index falls back to
                // 0. With fewer than two pieces nothing opens. E.g.
                // "#images=a.jpg&selectedIndex=1" opens the browser at index 1.
                String imgs_selectedIndex = url.substring("beldetor://go?page=photobrowser#images=".length());
                String[] strs = imgs_selectedIndex.split("&");
                if (strs.length > 1) {
                    String imgs = strs[0];
                    String selectedIndex = strs[strs.length - 1];
                    selectedIndex = selectedIndex.substring("selectedIndex=".length());

                    int index = 0;
                    if (Utils.isNumeric(selectedIndex)) {
                        index = Integer.parseInt(selectedIndex);
                    }

                    String tag = "图片浏览";
                    if (context instanceof Activity) {
                        // When the host is an Activity, its title text becomes the browser's tag
                        // instead of the default.
                        TextView tvTitle = (TextView) ((Activity) context).findViewById(R.id.tvTitle);
                        tag = tvTitle.getText().toString();
                    }

                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putExtra("tag", tag);
                    intent.putExtra("imgUrls", imgs);
                    intent.putExtra("selectedIndex", index);

                    context.startActivity(intent);
                }
            } else if ("weixin".equals(page)) {
                // The phone text is copied to the clipboard, and then the launcher activity of the
                // named external package is started in a new task; if that activity is not found,
                // a long toast is shown instead.
                String phone = url.substring("beldetor://go?page=weixin#phone=".length());


                ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = phone;
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                try {
                    Intent sayHi = new Intent(Intent.ACTION_MAIN);

                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");

                    sayHi.addCategory(Intent.CATEGORY_LAUNCHER);
                    sayHi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    sayHi.setComponent(cmp);

                    context.startActivity(sayHi);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_LONG).show();
                }

            } else if ("calendar".equals(page)) {

                String str = url.substring("beldetor://go?url=calendar#".length());
                String[] strs = str.split("&");

                long startTime = 0;
                long endTime = 0;
                String callback = null;

                // Same three-pair parsing and callback filtering as the calendar branch of
                // shouldOverrideUrlLoading.
                if (strs.length == 3) {

                    String[] tempStrs = strs[0].split("=");
                    if (tempStrs.length == 2) {
                        startTime = Utils.toLong(tempStrs[1]) * 1000;
                    }
                    tempStrs = strs[1].split("=");
                    if (tempStrs.length == 2) {
                        endTime = Utils.toLong(tempStrs[1]) * 1000;
                    }
                    tempStrs = strs[2].split("=");
                    if (tempStrs.length == 2) {
                        callback = tempStrs[1];
                    }
                }
                Date today = new Date();
                long time = today.getTime();
                if (callback != null && !BeldeTorWebViewClient.isCallbackName(callback)) {
                    callback = null;
                }
                new CalendarSelectorDialog(context, true, callback,
                        view, startTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(startTime),
                        endTime == 0 ? null : new SimpleMonthAdapter.CalendarDay(endTime)).show();
            } else if ("weibaoquery".equals(page)) {

                String vin = url.substring("beldetor://go?page=weibaoquery#vin=".length());
                // Removes any further copies of the prefix that are still in the value.
                vin = vin.replace("beldetor://go?page=weibaoquery#vin=", "");

                Intent intent = new Intent(context, CommonX5WebViewActivity.class);
                // WorkbenchHtmlModel builds the target page URL from the VIN.
                intent.putExtra("url", new WorkbenchHtmlModel(context).getWeiBaoUrl(vin));
                context.startActivity(intent);
            } else if ("vehiclerecheck".equals(page)) {

                String url2 = url.substring("beldetor://go?page=vehiclerecheck#url=".length());
                url2 = url2.replace("beldetor://go?page=vehiclerecheck#url=", "");
                // Same asset-path rule as the go?url= branch, but the result always opens in
                // AssessWebFormActivity.
                if (!url2.startsWith("http")) {
                    url2 = HtmlUtils.ASSETS_FILE + url2;
                }

                Intent intent = new Intent(context, AssessWebFormActivity.class);
                intent.putExtra("url", url2);
                context.startActivity(intent);

            } else if ("baoxianquery".equals(page)) {

                String vin = url.substring("beldetor://go?page=baoxianquery#vin=".length());

                // Reads the current account from LoginService and passes its user name, category,
                // group, region, sub and user ids with the VIN to WorkHtmlModel, which builds the
                // page URL.
                Account account = LoginService.getCurrentUser(context);
                String urls = new WorkHtmlModel(context).getBaoXian(
                        account.getUserName(), account.getBusinessCategory(),
                        Utils.toString(account.getGroupID()), account.getRegionId(),
                        account.getSubId(), account.getUserId(),
                        vin);

                Intent intent = new Intent(context, CommonX5WebActivity.class);
                intent.putExtra("url", urls);
                context.startActivity(intent);

            }
        }

        return true;

    }

    /**
     * Parses the URL with Uri so that query parameters are read by name. Only the cameralbum
     * component is acted on, matched after lowercasing, and the method returns true in every case.
     */
    private boolean processComponent(final WebView view, String url) {
        Uri urlObj = Uri.parse(url);

        if (urlObj != null) {
            String component = urlObj.getQueryParameter("component");

            if (!Utils.stringIsNullOrEmpty(component)) {
                component = component.toLowerCase();
                if ("cameralbum".equals(component)) { //cameralbum：选择图片；ismutil 为1时多选；index 图片序号，随上传结果回传；callback 回调函数；iscopper 是否裁切；folder 保存的文件夹；browse 浏览图片urls，多个以|分隔
                    // index is passed back to the page with each result, and it also picks the
                    // starting image when browsing.
                    final int index = Utils.toNumeric(urlObj.getQueryParameter("index"));
                    final int ismutil = Utils.toNumeric(urlObj.getQueryParameter("ismutil"));
                    final int iscopper = Utils.toNumeric(urlObj.getQueryParameter("iscopper"));
                    final String folder = Utils.toString(urlObj.getQueryParameter("folder"));
                    //preview图片浏览
                    final String browse = Utils.toString(urlObj.getQueryParameter("browse"));

                    final String callback = urlObj.getQueryParameter("callback");

                    if (photoUtil != null) {
                        if (Utils.stringIsValid(folder)) {
                            // The shared PhotoUtil folder is overwritten only when a non-empty
                            // folder is given; otherwise the earlier value stays in effect.
                            photoUtil.folder = folder;
                        }

                        final int i = index;
                        // Replaces any earlier listener. Each report with a non-empty service URL
                        // calls the page callback with that URL encoded by Uri.encode plus the
                        // index, e.g. a report of "a b.jpg" with index 2 gives
                        // onImg('a%20b.jpg',2);.
                        photoUtil.setOnReportListener(new PhotoUtil.OnReport() {

                            @Override
                            public void setOnReport(String serviceLocalUrl, String imageLocalPath) {
                                if (!Utils.stringIsNullOrEmpty(serviceLocalUrl) && BeldeTorWebViewClient.isCallbackName(callback)) {
                                    view.loadUrl("javascript:" + callback + "('" + Uri.encode(serviceLocalUrl) + "'," + i + ");");
                                }
                            }
                        });

                        // ismutil 1 takes precedence and starts multi-select for a result that the
                        // host Activity must handle; otherwise an empty browse value starts single
                        // picking, and a non-empty one opens the viewer.
                        if (ismutil == 1) {
                            Intent intent = new Intent(context, MultiPhotoSelectorActivity.class);
                            ((Activity) context).startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
                        } else if (Utils.stringIsNullOrEmpty(browse)) {
                            photoUtil.clickImage();
                        } else {
                            // browse holds image URLs separated by '|'. An index outside the list
                            // falls back to 0, e.g. index 5 with three images opens the first one.
                            String[] arrs = browse.split("\\|");

                            List<ImageInfo> images = new ArrayList<>();
                            if (arrs.length > 0) {
                                for (int i1 = 0; i1 < arrs.length; i1++) {
                                    images.add(new ImageInfo(arrs[i1]));
                                }
                            }

                            if (Utils.listIsValid(images)) {
                                photoUtil.clickImage(images, index >= images.size() || index < 0 ? 0 : index, "", null);
                            }

                        }
                    }
                }
            }
        }


        return true;
    }
}
