/*
 * Hosts an X5 WebView page and turns the custom action URLs the page raises into native work:
 * opening other web pages, browsing or picking photos, payment and recharge screens, sharing, and
 * a logistics list. Picked photos return through PhotoUtil listeners, either to the web chrome
 * client's upload call or to a JavaScript callback named by the page. Payment screens started for
 * a result make the page jump to its record view through injected JavaScript. A
 * LocalBroadcastManager obtained in onCreate registers receivers that are kept in a list and
 * unregistered in onDestroy. Push messages that arrive by local broadcast are either forwarded to
 * a tab action or, when this activity is on top and in the foreground, shown and then marked read
 * through MessageService.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.beldetor.activity.HomeActivity;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.help.JPushHelper;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.activity.tool.myorder.chepu.CWChepuPaymentConfirmationActivity;
import com.beldetor.activity.tool.myorder.weibao.CWPaymentConfirmationActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.message.ReadStatusRequest;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.util.PhotoBrowserActivity;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.ImageInfo;
import com.beldetor.library.helper.h5.BaseX5WebActivity;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.service.message.MessageService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.PhotoUtil;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.beldetor.util.jpush.ExampleUtil;
import com.beldetor.util.jpush.JPushMessage;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonX5WebViewActivity extends BaseX5WebActivity implements View.OnClickListener {
    /**
     * The picker that currently receives results. The cameralbum action replaces it with a new
     * instance, and onActivityResult forwards to whichever instance it holds at that moment.
     */
    private PhotoUtil photoUtil;
    /**
     * Keeps the default picker built in setDefaultPararm, so fileChooserCallback can switch back
     * to it after cameralbum has swapped photoUtil for another instance.
     */
    private PhotoUtil chooserPhotoUtil;

    /**
     * Local broadcast action for incoming push messages. MessageReceiver is registered for this
     * action only.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Action used to re-send a push message when MainActivity is on top and this instance is a
     * HomeActivity.
     */
    public static final String MESSAGE_RECEIVED_TAB_ACTION = "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    /**
     * Obtained in onCreate before super.onCreate runs. The register methods also fetch it again if
     * it is still null.
     */
    public LocalBroadcastManager localBroadcastManager;

    public MessageReceiver mMessageReceiver;

    public ProgressDialog progressDialog;
    private MessageService messageService;
    /**
     * Each receiver registered through this class is added here, so that onDestroy can unregister
     * all of them.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();


    @Override
    protected void setDefaultPararm() {
        // Builds the default picker (constructed with false) and routes both its single and
        // multiple results into the web chrome client's upload calls.
        super.setDefaultPararm();
        photoUtil = new PhotoUtil(this, false);
        chooserPhotoUtil = photoUtil;
        photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
            @Override
            public void setOnReport(String imgUrl, String imageLocalPath) {
                // A single pick is uploaded as a one-element Uri array only when the local path is
                // non-empty and the file exists. Any other result passes null to multiUploadImage.
                if(Utils.stringIsValid(imageLocalPath) && new File(imageLocalPath).exists()){
                    Uri uri = Uri.fromFile(new File(imageLocalPath));
                    webChromeClient.multiUploadImage(new Uri[]{uri});
                }else{
                    webChromeClient.multiUploadImage(null);
                }
            }
        });
        // Each selected path becomes a file Uri, so three paths give a Uri[3]. An empty or invalid
        // list cancels the pending upload instead.
        photoUtil.setOnMultiReport(new PhotoUtil.OnMultiReport() {
            @Override
            public void setOnReport(ArrayList<String> images) {
                if(Utils.listIsValid(images)){
                    Uri[] uris = new Uri[images.size()];
                    for(int i = 0; i< images.size(); i++){
                        uris[i] = Uri.fromFile(new File(images.get(i)));
                    }
                    webChromeClient.multiUploadImage(uris);
                }else{
                    webChromeClient.cancel();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    /**
     * Dispatches on the action string handed in by the base class, and reads its parameters from
     * uri with getQueryParameter. Most branches start another activity through the base's context,
     * not through this.
     */
    @Override
    public void actionCallback(WebView wv, String action, final Uri uri) {
        super.actionCallback(wv, action, uri);
        // go=back: when the context is an assessment or car-config form, two status broadcasts are
        // sent through its manager before that activity is finished, so that listeners can
        // refresh. This activity then finishes as well.
        if("go=back".equals(action)){
            if(context instanceof Activity) {
                if (context instanceof AssessWebFormActivity) {
                    AssessWebFormActivity assessWebFormActivity = (AssessWebFormActivity) context;
                    assessWebFormActivity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    assessWebFormActivity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                }else if (context instanceof CarConfigWebFormActivity) {
                    CarConfigWebFormActivity carConfigWebFormActivity = (CarConfigWebFormActivity) context;
                    carConfigWebFormActivity.localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    carConfigWebFormActivity.localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                }

                ((Activity) context).finish();
            }
            finish();
        }else if("go=url".equals(action)){
            String url = uri.toString();
            if(!url.startsWith("http"))
                url = HtmlUtils.ASSETS_FILE + url;
            if(Utils.stringIsValid(url)){
                Intent intent = null;
                // The target is chosen in this order. An assessment-form context always opens
                // another assessment form, whatever the URL. Next come auction detail pages, then
                // guide pages. Anything else opens a new instance of this class that inherits the
                // current title visibility.
                if(context instanceof AssessWebFormActivity){
                    intent = new Intent(context, AssessWebFormActivity.class);
                }else if(url.contains("AuctionDetection/AuctionDetectionDetail.html")){
                    intent = new Intent(context, VehicleWebFormActivity.class);
                    intent.putExtra("tag", "竞拍检测详情");
                }else if(url.contains("viewguide.html") || url.contains("viewguidedetail.html")){
                    intent = new Intent(context, CommonNoTitleViewX5WebActivity.class);
                }else{
                    intent = new Intent(context, CommonX5WebViewActivity.class);
                    intent.putExtra("isGoneTitle", gettGoneTitle());
                }

                intent.putExtra("url", url);

                context.startActivity(intent);
            }
        }else if("photobrowser".equals(action)){
            // The images parameter is split on "&". The first piece is passed as the URL list, and
            // the last piece must begin with "selectedIndex="; the rest of that piece becomes the
            // index. For example, "list&selectedIndex=3" gives imgUrls "list" and index 3, and a
            // non-numeric index stays 0. With a single piece, nothing is opened.
            String imagesParam = uri.getQueryParameter("images");
            String[] parts = imagesParam.split("&");
            if(parts.length > 1){
                String imgUrls = parts[0];
                String selectedIndexBody = parts[parts.length-1];
                String selectedIndexStr = selectedIndexBody.substring("selectedIndex=".length());
                int selectedIndex = 0;
                if(Utils.isNumeric(selectedIndexStr))
                    selectedIndex = Integer.parseInt(selectedIndexStr);

                // The browser tag defaults to a fixed string. It is replaced by the current title
                // text whenever a title view exists.
                String tag = "图片浏览";
                if(getTitleTextView() != null){
                    tag = getTitleTextView().getText().toString();
                }
                Intent intent = new Intent(this, PhotoBrowserActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("imgUrls", imgUrls);
                intent.putExtra("selectedIndex", selectedIndex);
                startActivity(intent);
            }
        }else if("weibaoquery".equals(action)){
            // weibaoquery: opens a title-less page at the URL built from the vin. A missing vin
            // goes through Utils.toString first.
            String vin = uri.getQueryParameter("vin");

            Intent intent = new Intent(context, CommonNoTitleViewX5WebActivity.class);
            intent.putExtra("url", new WorkbenchHtmlModel(context).getWeiBaoUrl(Utils.toString(vin)));
            intent.putExtra("isGoneTitle", true);
            context.startActivity(intent);
        }else if("vehiclerecheck".equals(action)){
            String url1 = Utils.toString(uri.getQueryParameter("url"));
            if(!url1.toLowerCase().startsWith("http"))
                url1 = HtmlUtils.ASSETS_FILE + url1;
            Intent intent = new Intent(context, AssessWebFormActivity.class);
            intent.putExtra("url", url1);
            context.startActivity(intent);
        }else if("baoxianquery".equals(action)){
            String vin = uri.getQueryParameter("vin");

            // baoxianquery: builds the URL from the logged-in account's name, category, group,
            // region, sub and user ids, plus the vin, and opens it in a new instance of this
            // class.
            Account account = LoginService.getCurrentUser(context);

            String urls = new WorkHtmlModel(context).
                    getBaoXian(account.getUserName(), account.getBusinessCategory(), Utils.toString(account.getGroupID()),
                            account.getRegionId(), account.getSubId(), account.getUserId(), vin);

            Intent intent = new Intent(context, CommonX5WebViewActivity.class);
            intent.putExtra("url", urls);
            context.startActivity(intent);
        }else if("cameralbum".equals(action)){
            // The page supplies these parameters. index is echoed back in the callback and also
            // used as the preview start position. ismutil == 1 selects the multi-photo selector.
            // folder overrides the save folder. browse is a "|"-separated list of images to
            // preview. callback is the JavaScript function name.
            final int index = Utils.toNumeric(uri.getQueryParameter("index"));
            final int ismutil  = Utils.toNumeric(uri.getQueryParameter("ismutil"));
            Utils.toNumeric(uri.getQueryParameter("iscopper"));
            final String folder = Utils.toString(uri.getQueryParameter("folder"));
            String browse = Utils.toString(uri.getQueryParameter("browse"));
            final String callback = uri.getQueryParameter("callback");

            // A new picker, constructed with true, replaces the current one. Later
            // onActivityResult calls go to it until fileChooserCallback restores the default
            // picker.
            photoUtil = new PhotoUtil(this, true);
            photoUtil.setOnMultiReport(new PhotoUtil.OnMultiReport() {
                @Override
                public void setOnReport(ArrayList<String> images) {
                    if(Utils.listIsValid(images)){
                        Uri[] uris = new Uri[images.size()];
                        for(int i = 0; i< images.size(); i++){
                            uris[i] = Uri.fromFile(new File(images.get(i)));
                        }
                        webChromeClient.multiUploadImage(uris);
                    }else{
                        webChromeClient.cancel();
                    }
                }
            });
            if(photoUtil != null) {

                if(Utils.stringIsValid(folder)){
                    photoUtil.folder = folder;
                }

                final int imageIndex = index;
                photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
                    @Override
                    public void setOnReport(String imgUrl, String imageLocalPath) {
                        if(!Utils.stringIsNullOrEmpty(imgUrl)){
                            wv.loadUrl("javascript:" + callback + "('"+ Uri.encode(imgUrl)+"',"+imageIndex+");");
                        }
                    }
                });

                // The multi-selector is started for a result from the context with the selector's
                // request code. Its result reaches onActivityResult and is passed on to the new
                // photoUtil.
                if(ismutil == 1){
                    Intent intent = new Intent(context, MultiPhotoSelectorActivity.class);
                    ((Activity) context).startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
                } else {
                    // With no browse list the picker opens directly. Otherwise the listed images
                    // are previewed starting at index.
                    if (Utils.stringIsNullOrEmpty(browse)) {
                        photoUtil.clickImage();
                    }else{
                        // browse is split on "|". For example, "a.jpg|b.jpg" with index 5 builds
                        // two ImageInfo entries, and the start position falls back to 0 because 5
                        // >= 2. A negative index falls back to 0 in the same way.
                        String[] photos = browse.split("\\|");
                        List<ImageInfo> images = new ArrayList<ImageInfo>();
                        if (photos.length > 0) {
                            for (int i = 0; i < photos.length; i++) {
                                images.add(new ImageInfo(photos[i]));
                            }
                        }

                        if (Utils.listIsValid(images)) {
                            photoUtil.clickImage(images, index >= images.size() || index < 0 ? 0 : index, "", null);
                        }
                    }
                }
            }
        }

        //车谱支付
        if("spectrumreportpayment".equals(action)){
            // Report payment: the order, brand, vin and price fields go to the confirmation
            // screen. Request code 1050 makes a successful result call gotoqueryrecord in the
            // page. This if stands apart from the chain above, but each branch compares a
            // different action string, so at most one of them runs.
            String orderNo = uri.getQueryParameter("orderno");
            String brandId = uri.getQueryParameter("brandId");
            String brandImg = uri.getQueryParameter("brandImg");
            String brandName = uri.getQueryParameter("brandName");
            String servicePrice = uri.getQueryParameter("servicePrice");
            String servicePriceNO = uri.getQueryParameter("servicePriceNO");
            String vin = uri.getQueryParameter("vin");

            Intent intent = new Intent(this, CWChepuPaymentConfirmationActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandImg", brandImg);
            intent.putExtra("brandName", brandName);
            intent.putExtra("vin", vin);
            intent.putExtra("servicePrice", servicePrice);
            intent.putExtra("servicePriceNO",servicePriceNO);//商品ID
            startActivityForResult(intent, 1050);
        }
        //维保支付
        if("wborderpayment".equals(action)){
            // Maintenance-order payment. It is started with request code 1051, so a successful
            // result calls gotowbqueryrecord in the page.
            String orderNo = uri.getQueryParameter("orderno");
            String brandId = uri.getQueryParameter("brandId");
            String brandName = uri.getQueryParameter("brandName");
            String vin = uri.getQueryParameter("vin");
            String servicePrice = uri.getQueryParameter("servicePrice");

            Intent intent = new Intent(this, CWPaymentConfirmationActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("vin", vin);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("isVinForm", false);
            intent.putExtra("isFromWBQuery", false);
            intent.putExtra("servicePrice",servicePrice);

            startActivityForResult(intent, 1051);
        }else if("wltyorderpayment".equals(action)){//万里同行
            // The payment URL is built from amount and order number. Request code 1053 has no
            // branch in onActivityResult, so its result goes on to photoUtil.
            String orderno = uri.getQueryParameter("orderno");
            String amount = uri.getQueryParameter("amount");
            String urls = new WorkHtmlModel(this).getPaymentinfo(amount, orderno);
            Intent intent = new Intent(this, CWOrderLogisticsActivity.class)
                    .putExtra("url",urls);
            startActivityForResult(intent, 1053);
        } else if ("spectrumreportrecharge".equals(action)||"recharge".equals(action)) {//充值

            // Both recharge actions parse servicePrice as a float. A null or unparseable value
            // throws inside the try and ends as 0. For example, "12.5" gives 12.5f and "abc" gives
            // 0f.
            String servicePrice = uri.getQueryParameter("servicePrice");
            float aoumnt = 0f;
            try {
                aoumnt = Float.valueOf(servicePrice);
            } catch (Exception e) {
                aoumnt = 0f;
            }
            Intent intent = new Intent(this, CWMyIntegralActivity.class);
            intent.putExtra("amount",aoumnt);
            startActivity(intent);
        } else if ("shrepage".equals(action)) {//分享
            // Forwards the four share parameters to share, unchanged.
            String imageurl = uri.getQueryParameter("imageurl");
            String shareurl = uri.getQueryParameter("shareurl");
            String title = uri.getQueryParameter("title");
            String desc = uri.getQueryParameter("desc");
            share(imageurl, shareurl, title, desc);
            //安吉物流
        } else if ("anjilogisticslist".equals(action)) {
            Intent intent = new Intent(this, CWLogisticsActivity.class);
            intent.putExtra("flags",false);
            startActivity(intent);

        }
    }

    @Override
    public void fileChooserCallback(int type) {
        // Types 11 and 12 first restore the default picker, because cameralbum may have replaced
        // photoUtil. Type 11 opens multi-choose and type 12 opens single image picking. Other
        // types reach only the base class.
        super.fileChooserCallback(type);
        if(type == 11 || type == 12){
            photoUtil = chooserPhotoUtil;
        }
        if(type == 11){
            photoUtil.toMultiChoosePicture();
        }else if(type == 12){
            photoUtil.clickImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for code 1050 or 1051 makes the page jump to its record view and stops
        // there. Every other result, including a cancelled payment, is handed to the current
        // photoUtil.
        if(resultCode == Activity.RESULT_OK && 1050 == requestCode){
            webView.loadUrl("javascript:gotoqueryrecord()");
            return;
        }
        if(resultCode == Activity.RESULT_OK && 1051 == requestCode){
            webView.loadUrl("javascript:gotowbqueryrecord()");
            return;
        }
        photoUtil.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds web media with a thumbnail from imageUrl, a title and a description, then opens a
     * share panel limited to four platforms. Success, failure and cancel each show a toast. On
     * failure the throwable's message is also logged when present.
     */
    public void share(String imageUrl, String url, String title, String description) {

        // 定义image
        UMImage image = new UMImage(this, imageUrl);
        // 定义web
        UMWeb web = new UMWeb(url);
        web.setThumb(image);
        web.setTitle(title);
        web.setDescription(description);

        // 创建对象
        ShareAction shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Utils.toast(CommonX5WebViewActivity.this, platform + " 分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Utils.toast(CommonX5WebViewActivity.this, platform + " 分享失败啦");
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Utils.toast(CommonX5WebViewActivity.this, platform + " 分享取消了");
                    }
                }).open();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate. Both register calls run after the base setup has finished.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        super.onCreate(savedInstanceState);
        registerMessageReceiver();
        registerIMKickOffReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters every receiver collected in broadcastReceiverList. The list itself is not
        // cleared.
        if (Utils.listIsValid(broadcastReceiverList)) {
            for (BroadcastReceiver item : broadcastReceiverList) {
                localBroadcastManager.unregisterReceiver(item);
            }
        }
    }

    //点击通知打开跳转
    public void processJPush(Intent intent) {
        //消息
        String messge = intent.getStringExtra(KEY_MESSAGE);
        //推送自定消息
        String extras = intent.getStringExtra(KEY_EXTRAS);
        // There are three cases. If the action says a notification was opened, non-empty extras
        // are parsed, marked read and dispatched at once. If instead there is a message text, a
        // full alert shows it and the extras are handled only on OK. Otherwise the parsed extras'
        // own msg is shown and handled on OK. Cancel does nothing in either alert.
        String action = intent.getStringExtra("action");
        //点击通知打开跳转
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            //推送自定义消息
            if (!ExampleUtil.isEmpty(extras)) {
                JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                readMessage(message.getMsgID());
                new JPushHelper().initJPushMessage(this, message);
            }
        } else if (Utils.stringIsValid(messge)) {


            // This alert is given the application instance as its context, while the third branch
            // passes this activity.
            Utils.fullJPushMsgAlert(SysApplication.getInstance(), messge, new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    //推送自定义消息
                    if (!ExampleUtil.isEmpty(extras)) {
                        JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                        readMessage(message.getMsgID());
                        new JPushHelper().initJPushMessage(CommonX5WebViewActivity.this, message);
                    }
                }

                @Override
                public void cancelAlert() {

                }
            });

        } else {
            //推送自定义消息
            if (!ExampleUtil.isEmpty(extras)) {
                final JPushMessage message = JSON.parseObject(extras, JPushMessage.class);
                if (message != null) {
                    String messageContent = message.getMsg();
                    Utils.fullJPushMsgAlert(this, messageContent, new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            //设置成已读
                            readMessage(message.getMsgID());
                            new JPushHelper().initJPushMessage(CommonX5WebViewActivity.this, message);
                        }

                        @Override
                        public void cancelAlert() {

                        }
                    });
                }
            }
        }
    }

    /**
     * 设置消息为已读
     *
     * @param messageID
     */
    private void readMessage(String messageID) {
        // The service is fetched on first use and cached in the field. Both callbacks are empty,
        // so the outcome of the read-status request is ignored.
        if (messageService == null)
            messageService = ServiceUtils.getService(this, MessageService.class);

        ReadStatusRequest readStatusRequest = new ReadStatusRequest();
        readStatusRequest.setMessageID(messageID);

        messageService.setReadStatus(readStatusRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }

            @Override
            public void onBussinessException(int errorCode, String message) {

            }
        });
    }

    /**
     * Each call creates a new receiver, stores it in mMessageReceiver and adds it to the list.
     * That way onDestroy unregisters every receiver created, not just the last one.
     */
    public void registerMessageReceiver() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        localBroadcastManager.registerReceiver(mMessageReceiver, filter);
        broadcastReceiverList.add(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Looks at the top activity of the most recent running task, taking the first entry of
            // getRunningTasks(1).
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
            ComponentName topActivity = task.topActivity;
            String runActivityClassName = topActivity.getClassName();
            // When another activity is on top, the message and extras are re-sent as
            // MESSAGE_RECEIVED_TAB_ACTION only if MainActivity is on top and this instance is a
            // HomeActivity; in every other case the message is dropped. When this class is on top,
            // processJPush runs only while the app is in the foreground.
            if (!runActivityClassName.equals(getComponentName().getClassName())) {
                if (runActivityClassName.equals(MainActivity.class.getName()) && HomeActivity.class.getName().equals(getComponentName().getClassName())) {
                    if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                        String messge = intent.getStringExtra(KEY_MESSAGE);
                        //推送自定义消息
                        String extras = intent.getStringExtra(KEY_EXTRAS);

                        //转发给首页Tab处理
                        Intent msgIntent = new Intent(MESSAGE_RECEIVED_TAB_ACTION);
                        msgIntent.putExtra(KEY_MESSAGE, messge);
                        msgIntent.putExtra(KEY_EXTRAS, extras);
                        localBroadcastManager.sendBroadcast(msgIntent);
                    }
                }
                return;
            } else {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    if (Utils.isForeground(CommonX5WebViewActivity.this)) {
                        processJPush(intent);
                    }
                }
                return;
            }
        }
    }

    public void registerIMKickOffReceiver() {
    }

    //清空数据库缓存 数据和文件
    private void clearCache(boolean isClearAll) {
        // Reads table names from sqlite_master, skipping names that start with "android" or
        // "sqlite" and names that contain either of the two fixed substrings. When isClearAll is
        // false, the account, car_brand and user_permission tables are also kept.
        SQLiteDatabase database = Databases.create(SysApplication.getInstance()).getDatabase();
        Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' order by name", null);
        List<String> tables = new ArrayList<String>();

        while (cursor.moveToNext()) {
            //遍历出表名
            String name = cursor.getString(0);
            if (name.startsWith("android") || name.startsWith("sqlite")) {
                continue;
            } else if (name.contains("beldetor")) {
                continue;
            } else if (name.contains("yuntongxun")) {
                continue;
            } else {
                Log.i("System.out", name);
                if (isClearAll) {
                    tables.add(name);
                } else {
                    //车型表 账户信息 权限表 不清除
                    if (name.equals("account") || name.equals("car_brand")
                            || name.equals("user_permission")) {
                    } else {
                        tables.add(name);
                    }
                }
            }
        }

        // An exception stops the loop at the failing table, so the tables after it are left as
        // they are. The cache directory deletion and the region check below still run.
        try {
            for (String item : tables) {
                // Each collected table is emptied with DELETE while its schema is kept. Emptying
                // user_permission also drops the cached PermissionUtils.totalPermission.
                database.execSQL("DELETE FROM  " + item);
                if ("user_permission".equals(item)) {
                    PermissionUtils.totalPermission = null;
                }
            }
        } catch (Exception e) {

        }

        //删掉缓存文件
        FileUtils.deleteDirectory(new File(PathConst.rootPath));
        //判断选择地区数据是否存在
        new CommonInfoHelper(SysApplication.getInstance()).checkSelectorRegionSubs(false);
    }

    /**
     * 注册局部广播
     *
     * @param receiver       广播接收器
     * @param broadcastNames 广播名称
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String[] broadcastNames) {
        // Registration needs a non-null receiver and at least one action name; an empty array only
        // shows the failure toast. Each registered receiver joins broadcastReceiverList, so
        // onDestroy unregisters it.
        if (receiver != null && broadcastNames.length > 0) {
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this);
            }
            //注册广播
            IntentFilter intentFilter = new IntentFilter();
            for (String name : broadcastNames) {
                intentFilter.addAction(name);
            }
            //添加到localBroadcastManager 广播列表中
            localBroadcastManager.registerReceiver(receiver, intentFilter);
            broadcastReceiverList.add(receiver);
        } else {
            Utils.toast(CommonX5WebViewActivity.this, "注册广播失败");
        }
    }
}
