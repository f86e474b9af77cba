/*
 * A full-screen share panel for a vehicle, a shop or a broker login link. onCreate reads the
 * intent, builds the grid of share actions and may fetch share data from the server. A grid tap
 * either hands a web link, an image or text to the Umeng ShareAction for WeChat, Moments, QQ or
 * Qzone, or opens another screen for multi-photo, beautified-picture, multi-car or preview
 * sharing. Vehicle shares also report the share back to the server. Most branches depend on the
 * shareType extra, together with whether shareSingleData and carDetail are present.
 */
package com.beldetor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.CommonNoTitleViewX5WebActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.service.common.ToolsService;
import com.beldetor.library.service.dto.CWShareCareRequest;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.picturebeautifulshare.activity.BeautifulPictureDataSourceActivity;
import com.beldetor.library.view.picturebeautifulshare.activity.CWSelectVehicleImageActvity;
import com.beldetor.library.view.picturebeautifulshare.entity.CustomBeautifulPicture;
import com.beldetor.library.view.picturebeautifulshare.entity.ShareInfo;
import com.beldetor.markettool.CWMTBeautifulPictureDataSourceActivity;
import com.beldetor.markettool.CWMTBeautyShareActvity;
import com.beldetor.markettool.CWMTSelectPhotosActivity;
import com.beldetor.markettool.utils.CWMTDateUtil;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.AllSettingDataUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the buttons and its own item listener for the grid,
 * so onClick and onItemClick receive every tap on this screen.
 */
public class CommonShareDialog extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridViewBottom;
    private Activity context;
    private EditText etShareText;
    private Button btnCancel;
    private TextView tvRefresh;
    private ImageView ivEdit;
    private SimpleDraweeView simpleDraweeView;
    private View ll_title;
    private View rl_edit;
    private Account account;
    private VehicleDetectionService vdService;
    private DetailedBottomAdapter adapter;
    private ToolsService toolsService;
    /**
     * Action codes stored in each DetailedAction and switched on in onItemClick. They must stay
     * distinct, because each grid cell is routed by its code and not by its position.
     */
    private final int WEI_XIN = 1;
    private final int MOMENTS = 2;
    private final int QQ = 3;
    private final int Qzone = 4;
    private final int MULTI_PHOTO = 5;
    private final int PRETTY_PICTURES = 6;
    private final int SHARE_MORE_CAR = 7;//分享多车
    private final int PREVIEW = 8;
    private int carId;
    private CarDetail carDetail;
    /**
     * Backs the grid adapter directly, so index i here is grid cell i. initData clears it and
     * refills it in display order.
     */
    private List<DetailedAction> actions = new ArrayList<>();
    /**
     * Set from the "ShareSingleData" extra, or later by getShareMeg's callback. Vehicle share
     * actions do nothing, or show a toast, while it is still null.
     */
    private ShareSingleData shareSingleData;
    private ArrayList<String> sharePhotos = new ArrayList<>();
    /**
     * Read in onCreate before initData runs, because initData uses it to cut the "bangmai" grid
     * down to WeChat only.
     */
    private boolean helpAssessShareOnlyWX = false;//是否经纪人帮卖分享只限微信

    private String title;
    /**
     * Read from the "ShareUrl" extra and used only when sharing a small shop, where it serves as
     * both the link and the description.
     */
    private String ShareUrl;
    private String shareType;//分享类型
    private String describe;//描述
    private String shareType2;//分享类型2
    private String buyHelpAssessLoginUrl;//经纪人帮卖分享登录地址

    private String brokerUserName;//帮卖经纪人账号
    private String qrPath;//帮卖二维码路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_share);
        // Stretches the window to the full screen, so the layout itself draws any dimmed or empty
        // area around the panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = this;
        // The account and the two services must be ready before initData, which may call
        // getShareMeg (it needs the user id and vdService) or load the shop logo.
        account = LoginService.getCurrUser(context);
        vdService = ServiceUtils.getService(context, VehicleDetectionService.class);
        toolsService = ServiceUtils.getService(context, ToolsService.class);

        helpAssessShareOnlyWX = new AllSettingDataUtil(context).requiredDetermine2("HelpAssessShareOnlyWX");//是否经纪人帮卖分享只限微信

        // Views must be looked up first, because initData writes into etShareText and hides
        // ll_title and rl_edit.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The edit icon opens the keyboard on the share text and hides itself. Whatever the user
        // types becomes the link title in shareWeb, because that title is read from etShareText at
        // share time.
        if (i == R.id.ivEdit) {
            Utils.KeyBoard(etShareText, "open");
            ivEdit.setVisibility(View.GONE);

        } else if (i == R.id.tvRefresh) {

        } else if (i == R.id.btnCancel) {
            finish();

        } else if (i == R.id.ll_1) {
            finish();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into actions, because the adapter was built over this same
        // list in initData.
        DetailedAction detailedAction = actions.get(position);

        // Only Integer action codes are handled. Any other action type skips both the switch and
        // the keyboard close below.
        if (detailedAction.getAction() instanceof Integer) {
            switch ((Integer) detailedAction.getAction()) {
                case WEI_XIN:
                    // The broker login share prefers the login URL as a web card. It falls back to
                    // the QR image only when there is no valid URL and the file exists. If neither
                    // holds, nothing is shared.
                    if ("loginAddress".equals(shareType)) {//经纪人帮卖
                        if (Utils.stringIsValid(buyHelpAssessLoginUrl)) {//分享登录地址
                            UMWeb web = new UMWeb(buyHelpAssessLoginUrl);
                            web.setDescription("经纪人帮卖登录");
                            web.setTitle("经纪人登录地址");
                            // No callback is attached to this share, so umShareListener's toasts
                            // and its finish-on-success do not run for it.
                            new ShareAction(CommonShareDialog.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
                        } else if (Utils.stringIsValid(qrPath) && new File(qrPath).exists()) {//分享二维码图片到微信
                            // One decoded bitmap serves as both the shared image and its
                            // thumbnail.
                            Bitmap qrBitmap = BitmapFactory.decodeFile(qrPath);
                            UMImage image = new UMImage(CommonShareDialog.this, qrBitmap);
                            image.setThumb(new UMImage(CommonShareDialog.this, qrBitmap));
                            image.setTitle("经纪人专属二维码");
                            image.setDescription(brokerUserName + "的经纪人专属二维码");

                            new ShareAction(CommonShareDialog.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image).share();
                        }
                        // This break keeps the broker branch from falling into the shop and
                        // vehicle handling below, even when nothing was shared.
                        break;
                    }

                    // Shop sharing takes precedence. A vehicle share needs shareSingleData, which
                    // may still be loading from getShareMeg. Until then the tap shares nothing.
                    if ("SmallShop".equals(shareType)) {//分享小店
                        shareSmallShop(SHARE_MEDIA.WEIXIN);
                    } else if (shareSingleData != null) {//分享车辆
                        shareWeb(SHARE_MEDIA.WEIXIN);
                        // The share is reported as soon as the share action starts, not after the
                        // listener sees a result. A cancelled or failed share is still reported.
                        // The second argument is the platform code string sent as the share path.
                        setShareCare(shareSingleData.getShareId(), "wx", shareType);
                    }
                    break;

                case MOMENTS:
                    if ("SmallShop".equals(shareType)) {//分享小店
                        shareSmallShop(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else if (shareSingleData != null) {//分享车辆
                        shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                        setShareCare(shareSingleData.getShareId(), "wxpyq", shareType);
                    }
                    break;

                case QQ:
                    if ("loginAddress".equals(shareType)) {//经纪人帮卖
                        if (Utils.stringIsValid(buyHelpAssessLoginUrl)) {//分享登陆地址
                            // For QQ the login URL goes through shareWeb2, which adds the URL
                            // itself to the description text, unlike the WeChat card above.
                            shareWeb2(SHARE_MEDIA.QQ, buyHelpAssessLoginUrl, "经纪人帮卖登录", "经纪人登录地址\n" + buyHelpAssessLoginUrl);
                        } else if (Utils.stringIsValid(qrPath) && new File(qrPath).exists()) {//分享二维码图片到QQ
                            // QQ gets the QR as a File-based UMImage instead of a decoded bitmap,
                            // plus a text line naming the broker.
                            UMImage imagelocal = new UMImage(CommonShareDialog.this, new File(qrPath));
                            imagelocal.setThumb(new UMImage(CommonShareDialog.this, new File(qrPath)));
                            new ShareAction(context)
                                    .withText(brokerUserName + "的经纪人专属二维码")
                                    .withMedia(imagelocal)
                                    .setPlatform(SHARE_MEDIA.QQ)
                                    .setCallback(umShareListener).share();
                        }
                        break;
                    }

                    if ("SmallShop".equals(shareType)) {//分享小店
                        shareSmallShop(SHARE_MEDIA.QQ);
                    } else if (shareSingleData != null) {//分享车辆信息
                        shareWeb(SHARE_MEDIA.QQ);
                        setShareCare(shareSingleData.getShareId(), "qq", shareType);
                    }
                    break;

                case Qzone:
                    if ("SmallShop".equals(shareType)) {//分享小店
                        shareSmallShop(SHARE_MEDIA.QZONE);
                    } else if (shareSingleData != null) {//分享车辆信息
                        shareWeb(SHARE_MEDIA.QZONE);
                        setShareCare(shareSingleData.getShareId(), "qqkj", shareType);
                    }
                    break;

                case MULTI_PHOTO:
                    // MULTI_PHOTO, PRETTY_PICTURES and PREVIEW all depend on vehicle data. The
                    // first two toast and stop when shareSingleData, its URL or carDetail is
                    // missing. PREVIEW silently does nothing.
                    sharePhotos(shareSingleData);
                    break;

                case PRETTY_PICTURES:
                    beautifulPictureShare(shareSingleData);
                    break;

                case SHARE_MORE_CAR:
                    // Opens the multi-car share screen with the integer 4 under the "ShareInfo"
                    // key. The value's meaning is defined by that screen.
                    startActivity(new Intent(context, CWMTBeautyShareActvity.class).putExtra("ShareInfo", 4));
                    break;
                case PREVIEW:
                    if (shareSingleData != null) {
                        startActivity(new Intent(context, CommonNoTitleViewX5WebActivity.class).putExtra("url", shareSingleData.getShareUrl()));
                    }
                    break;
            }

            // Runs after every handled action, including the ones that only start another
            // activity, so the keyboard opened by the edit icon does not stay up.
            Utils.KeyBoard(etShareText, "close");
        }

    }

    /**
     * Shared by every share that calls setCallback(umShareListener). Success closes the screen
     * with RESULT_OK. Error and cancel only toast, so the user can pick another platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Utils.toast(context, platform + " 分享成功啦");
            // RESULT_OK lets a caller that started this screen for a result tell a completed share
            // apart from a plain close.
            CommonShareDialog.this.setResult(Activity.RESULT_OK);
            CommonShareDialog.this.finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Utils.toast(context, platform + " 分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.toast(context, platform + " 分享取消了");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Umeng's share flow depends on this activity result to deliver its callbacks. Any
            // exception it throws is only printed, so a failure here never crashes the screen.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initViews() {
        gridViewBottom = (GridView) findViewById(R.id.gridViewBottom);
        etShareText = (EditText) findViewById(R.id.etShareText);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        ivEdit = (ImageView) findViewById(R.id.ivEdit);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.sdvPic);
        ll_title = findViewById(R.id.ll_title);
        rl_edit = findViewById(R.id.rl_edit);


        btnCancel.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        gridViewBottom.setOnItemClickListener(this);
        // ll_1 gets the same listener, and onClick treats it as a close.
        findViewById(R.id.ll_1).setOnClickListener(this);
    }

    private void initData() {
        // Clearing first keeps the grid from holding duplicate actions if initData runs again.
        actions.clear();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("CarId")) {
                // Stays 0 when the extra is absent. getShareMeg then sends carId 0 to the server.
                carId = intent.getIntExtra("CarId", 0);
            }

            if (intent.hasExtra("CarDetail")) {
                carDetail = (CarDetail) intent.getSerializableExtra("CarDetail");
            }
            if (intent.hasExtra("ShareType")) {
                shareType = intent.getStringExtra("ShareType");
            }
            if (intent.hasExtra("describe")) {
                describe = intent.getStringExtra("describe");
            }

            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
                // The title extra pre-fills the editable share text. bindView below overwrites it
                // when ShareSingleData is present.
                etShareText.setText(title);
            }
            if (intent.hasExtra("ShareUrl")) {
                ShareUrl = intent.getStringExtra("ShareUrl");
            }
            if (intent.hasExtra("shareType2")) {
                shareType2 = intent.getStringExtra("shareType2");
            }

            // Broker-help ("bangmai") vehicle shares hide both the title row and the edit row, so
            // the text cannot be changed. shareWeb also takes that title from shareSingleData.
            if ("bangmai".equals(shareType)) {
                ll_title.setVisibility(View.GONE);
                rl_edit.setVisibility(View.GONE);
            }

            if (intent.hasExtra("ShareSingleData")) {

                shareSingleData = (ShareSingleData) intent.getSerializableExtra("ShareSingleData");

                if (shareSingleData != null) {
                    // With data already in the intent, the text and thumbnail are shown at once
                    // and no server request is needed.
                    bindView();
                }
            }


            // Only vehicle shares fetch data. Shop and broker-login shares get everything they
            // need from the intent. The fetch is asynchronous, so vehicle actions can be tapped
            // before shareSingleData arrives.
            if (shareSingleData == null && !"SmallShop".equals(shareType) && !"loginAddress".equals(shareType)) {
                getShareMeg();
            }
        }


        ArrayList<String> listPhotos = (ArrayList<String>) intent.getSerializableExtra("sharePhotos");
        // Only a valid list is copied, so a missing extra leaves sharePhotos empty rather than
        // null.
        if (Utils.listIsValid(listPhotos)) {
            sharePhotos.addAll(listPhotos);
        }

        // The grid contents depend on shareType. "loginAddress" gives WeChat and QQ. "SmallShop"
        // gives the four social platforms plus the shop logo. Every other type gives the platforms
        // and possibly extra tools.
        if ("loginAddress".equals(shareType)) {//经纪人帮卖分享
            buyHelpAssessLoginUrl = intent.getStringExtra("buyHelpAssessLoginUrl");

            qrPath = intent.getStringExtra("QR_PATH");//经纪人帮卖二维码图片路径
            brokerUserName = intent.getStringExtra("brokerUserName");

            ll_title.setVisibility(View.GONE);
            rl_edit.setVisibility(View.GONE);
            actions.add(new DetailedAction("微信", WEI_XIN, R.mipmap.btn_share_weixin));
            actions.add(new DetailedAction("QQ", QQ, R.mipmap.btn_share_qq));
        } else if ("SmallShop".equals(shareType)) {
            ll_title.setVisibility(View.GONE);
            FrescoUtils.setImg(context, simpleDraweeView, account.getGroupLogo(), 100, 100);
            actions.add(new DetailedAction("微信", WEI_XIN, R.mipmap.btn_share_weixin));
            actions.add(new DetailedAction("朋友圈", MOMENTS, R.mipmap.btn_share_moments));
            actions.add(new DetailedAction("QQ", QQ, R.mipmap.btn_share_qq));
            actions.add(new DetailedAction("QQ空间", Qzone, R.mipmap.btn_share_qzone));
        } else {
            // With the setting on, a "bangmai" share shows only WeChat. With it off, it shows all
            // four platforms, but never the extra tools because of the check below.
            if ("bangmai".equals(shareType) && helpAssessShareOnlyWX) {//是否经纪人帮卖分享只限微信
                actions.add(new DetailedAction("微信", WEI_XIN, R.mipmap.btn_share_weixin));
            } else {
                actions.add(new DetailedAction("微信", WEI_XIN, R.mipmap.btn_share_weixin));
                actions.add(new DetailedAction("朋友圈", MOMENTS, R.mipmap.btn_share_moments));
                actions.add(new DetailedAction("QQ", QQ, R.mipmap.btn_share_qq));
                actions.add(new DetailedAction("QQ空间", Qzone, R.mipmap.btn_share_qzone));
            }

            // Example: shareType "single" with no shareType2 gives 8 cells (four platforms,
            // multi-photo, pretty pictures, multi-car, preview). "list", "bangmai", or shareType2
            // "SmallShop" stops at the platforms.
            if (!"list".equals(shareType)
                    && !"bangmai".equals(shareType)
                    && !"SmallShop".equals(shareType2)) {
                actions.add(new DetailedAction("多图", MULTI_PHOTO, R.mipmap.icon_multiple));
                actions.add(new DetailedAction("美图", PRETTY_PICTURES, R.mipmap.btn_share_beautiful));

                actions.add(new DetailedAction("分享多辆车", SHARE_MORE_CAR, R.mipmap.btn_share_multiple_car));
                actions.add(new DetailedAction("预览", PREVIEW, R.mipmap.btn_share_preview));
            }
        }

        // Built only after actions is complete. Later changes to actions would not show without a
        // notify call.
        adapter = new DetailedBottomAdapter(context, R.layout.popupwindow_bottom_item, actions);
        gridViewBottom.setAdapter(adapter);
    }

    private void bindView() {
        // Replaces any title from the intent with the server or intent title, and loads the
        // thumbnail at 100 by 100.
        etShareText.setText(shareSingleData.getTitle());
        FrescoUtils.setImg(context, simpleDraweeView, shareSingleData.getImageUrl(), 100, 100);
    }

    /**
     * 向服务器获取车辆的分享链接和分享文字
     */
    private void getShareMeg() {
        // Requests the link and text for carId as the current user. On success it stores the
        // result and refreshes the header. On a business error it only toasts, and shareSingleData
        // stays null.
        ShareCareSingleRequest singleRequest = new ShareCareSingleRequest();
        singleRequest.setCarId(carId);
        singleRequest.setUserId(account.getUserId());
        vdService.getShareCareSingle(singleRequest, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // A null result leaves shareSingleData unset, so vehicle actions stay inert with
                // no message.
                if (responseInfo.result != null) {
                    shareSingleData = responseInfo.result;
                    bindView();
                }
            }
        });
    }

    /**分享小店
     */
    private void shareSmallShop(SHARE_MEDIA shareMedia) {
        // The shop logo URL becomes the thumbnail, the title comes from the intent, and the share
        // URL doubles as the description.
        UMImage umImage = new UMImage(context, account.getGroupLogo());
        UMWeb umWeb = new UMWeb(ShareUrl);
        umWeb.setThumb(umImage);
        umWeb.setTitle(title);
        umWeb.setDescription(ShareUrl);
        new ShareAction(context).setPlatform(shareMedia).withMedia(umWeb).setCallback(umShareListener).share();
    }

    private void shareWeb2(SHARE_MEDIA shareMedia, String url, String title, String description) {
        // This image is built but never passed to the web card, so shareWeb2 links go out without
        // a thumbnail.
        new UMImage(context, R.drawable.capability_file_icon);

        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setDescription(description);

        new ShareAction(context).setPlatform(shareMedia).withMedia(umWeb).setCallback(umShareListener).share();
    }


    private void shareWeb(SHARE_MEDIA shareMedia) {
        // Vehicle cards use the server image as the thumbnail and the server link. The title is
        // read from etShareText at tap time, so user edits are included.
        UMImage umImage = new UMImage(context, shareSingleData.getImageUrl());
        UMWeb umWeb = new UMWeb(shareSingleData.getShareUrl());
        umWeb.setThumb(umImage);
        umWeb.setTitle(etShareText.getText().toString());

        // Description by type: "single" gets plate date, mileage and price from carDetail via
        // getShareText. "bangmai" gets the intent's describe text, and its title is reset to the
        // server title. Any other type repeats the share URL.
        if ("single".equals(shareType)) {
            umWeb.setDescription(getShareText());
        } else if ("bangmai".equals(shareType)) {
            umWeb.setDescription(describe);
            if (shareSingleData != null) {
                umWeb.setTitle(shareSingleData.getTitle());
            }
        } else {
            umWeb.setDescription(shareSingleData.getShareUrl());
        }

        new ShareAction(context).setPlatform(shareMedia).withMedia(umWeb).setCallback(umShareListener).share();
    }


    /**
     * The shareType parameter shadows the field. Callers pass the field, so both hold the same
     * value. "bangmai" shares are reported by help-assess id through a separate endpoint. All
     * others send shareId, type and platform code.
     */
    private void setShareCare(int shareId, String shareName, String shareType) {
        if ("bangmai".equals(shareType)) {
            shareBuyHelpAssessCallBack(shareSingleData.getHelpAssessId(), shareName);
        } else {
            CWShareCareRequest careRequest = new CWShareCareRequest();
            careRequest.setShareId(shareId);
            careRequest.setShareType(shareType);
            careRequest.setSharePath(shareName);
            toolsService.setShareCare(careRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    // A failed report only toasts. The share itself has already been started and
                    // is not undone.
                    Utils.toast(CommonShareDialog.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    if (responseInfo.result != null && responseInfo.result > 0) {

                    }
                }
            });
        }
    }

    private void shareBuyHelpAssessCallBack(int shareId, String shareName) {
        CWShareCareRequest careRequest = new CWShareCareRequest();
        // The help-assess id from shareSingleData goes in the request's help-assess field, not in
        // shareId, despite the parameter name.
        careRequest.setHelpAssessID(shareId);
        careRequest.setSharePath(shareName);
        toolsService.shareBuyHelpAssessCallBack(careRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CommonShareDialog.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null && responseInfo.result > 0) {

                }
            }
        });
    }

    /**
     * Collects carDetail's three fixed photos and the pipe-separated extra photos, builds a
     * labelled text summary, and opens the vehicle image picker with both plus a ShareInfo. It
     * needs a share URL and carDetail, and toasts otherwise.
     */
    private void sharePhotos1(ShareSingleData shareSingleData) {
        if (Utils.stringIsValid(shareSingleData.getShareUrl()) && carDetail != null) {
            ArrayList<String> sharePhotosInfos = new ArrayList<>();
            if (Utils.stringIsValid(carDetail.getFldPic1())) {
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic1()));
            }

            if (Utils.stringIsValid(carDetail.getFldPic2())) {
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic2()));
            }

            if (Utils.stringIsValid(carDetail.getFldPic3())) {
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic3()));
            }

            if (Utils.stringIsValid(carDetail.getPicVariable())) {
                // split takes a regex, so the pipe is escaped to match literally. For example,
                // "a.jpg|b.jpg" yields two entries, and each is kept only if Utils.stringIsValid
                // accepts it.
                String[] pictures = carDetail.getPicVariable().split("\\|");
                for (int i = 0; i < pictures.length; i++) {
                    if (Utils.stringIsValid(pictures[i])) {
                        sharePhotosInfos.add(Utils.toString(pictures[i]));
                    }
                }
            }

            // The text is built in fixed order: model, plate date, mileage, optional price line,
            // contact, shop name and detail link. Each value goes through Utils.toString or
            // Utils.floatPrice before it is concatenated.
            String shareText = ("【车辆型号】" + Utils.toString(carDetail.getFldCarName()) +
                    "\n【上牌时间】" + IsNullString.dateSplit(carDetail.getFldPlateFirstDate()) +
                    "\n【行驶里程】" + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里" + "\n");

            // Price line cases: a sales price of null or at most 0 adds no line. A positive price
            // with a positive guide price adds guide price, purchase tax and savings. A positive
            // price alone adds just that price, for example 10 with guide price 0.
            if (carDetail.getFldSalesPrice() != null && carDetail.getFldSalesPrice() > 0) {
                if (carDetail.getCszdj() != null && carDetail.getCszdj() > 0)
                    shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元，官方指导价：" + Utils.floatPrice(carDetail.getCszdj()) + "万+"
                            + Utils.floatPrice(carDetail.getPurchaseTax()) + "万（购置税），省" + Utils.floatPrice(carDetail.getSavePrice()) + "万\n";
                else
                    shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元\n";
            }

            shareText += "【联系方式】" + Utils.toString(carDetail.getFldContactTel()) + "\n" +
                    "【店铺名称】" + Utils.toString(carDetail.getGroupName()) + "\n" +
                    "【车辆详情】" + Utils.toString(carDetail.getMobileCarUrl());

            Intent intent = new Intent(this, CWSelectVehicleImageActvity.class);
            intent.putExtra("shareUrl", shareSingleData.getShareUrl());
            intent.putExtra("shareText", shareText);
            intent.putStringArrayListExtra("sharePhotos", sharePhotosInfos);
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareImageUrls(sharePhotosInfos);
            ArrayList<String> listLogo = new ArrayList<>();
            listLogo.add(account.getGroupLogo());
            shareInfo.setLogoImageUrls(listLogo);
            ArrayList<String> listTag = new ArrayList<>();
            listTag.add(account.getGroupLogo());
            listTag.add(account.getGroupLogo());
            // The logo URL is added twice as tag images, so the tag list always has two equal
            // entries.
            shareInfo.setTagImageUrls(listTag);
            shareInfo.setShareDetails(shareText);
            shareInfo.setCarName(shareSingleData.getTitle());
            shareInfo.setShareUrl(shareSingleData.getShareUrl());

            intent.putExtra("ShareInfo", shareInfo);
            startActivity(intent);
        } else {
            Utils.toast(context, "亲，还未查询到车辆详情，请稍后...");
        }
    }


    /**
     * 生成美图
     *
     * @param shareSingleData
     */
    private void beautifulPictureShare(ShareSingleData shareSingleData) {
        // Like sharePhotos1, but photo paths are made absolute. The date uses CWMTDateUtil with
        // FORMAT_MD2, the detail link is the share URL instead of the mobile car URL, and an empty
        // photo list stops with a toast.
        if (shareSingleData != null && Utils.stringIsValid(shareSingleData.getShareUrl()) && carDetail != null) {
            ArrayList<String> carPhotos = new ArrayList<>();
            if (Utils.stringIsValid(carDetail.getFldPic1())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic1().startsWith("http://") ? carDetail.getFldPic1() : ImageUtils.format(this, carDetail.getFldPic1())));
            }

            if (Utils.stringIsValid(carDetail.getFldPic2())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic2().startsWith("http://") ? carDetail.getFldPic2() : ImageUtils.format(this, carDetail.getFldPic2())));
            }

            if (Utils.stringIsValid(carDetail.getFldPic3())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic3().startsWith("http://") ? carDetail.getFldPic3() : ImageUtils.format(this, carDetail.getFldPic3())));
            }

            if (Utils.stringIsValid(carDetail.getPicVariable())) {
                String[] pictures = carDetail.getPicVariable().split("\\|");
                for (int i = 0; i < pictures.length; i++) {
                    if (Utils.stringIsValid(pictures[i])) {
                        carPhotos.add(Utils.toString(pictures[i].startsWith("http://") ? pictures[i] : ImageUtils.format(this, pictures[i])));
                    }
                }
            }

            // Without at least one photo the picture screen has nothing to lay out, so the user is
            // asked to upload images first.
            if (carPhotos.isEmpty()) {
                Utils.toast(this, "亲，请先上传车辆图片!");
            } else {
                String shareText = ("【车辆型号】" + Utils.toString(carDetail.getFldCarName()) +
                        "\n【上牌时间】" + CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_MD2) +
                        "\n【行驶里程】" + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里" + "\n");

                if (carDetail.getFldSalesPrice() != null && carDetail.getFldSalesPrice() > 0) {
                    if (carDetail.getCszdj() != null && carDetail.getCszdj() > 0)
                        shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元，官方指导价：" + Utils.floatPrice(carDetail.getCszdj()) + "万+"
                                + Utils.floatPrice(carDetail.getPurchaseTax()) + "万（购置税），省" + Utils.floatPrice(carDetail.getSavePrice()) + "万\n";
                    else
                        shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元\n";
                }

                shareText += "【联系方式】" + Utils.toString(carDetail.getFldContactTel()) + "\n" +
                        "【店铺名称】" + Utils.toString(carDetail.getGroupName()) + "\n" +
                        "【车辆详情】" + Utils.toString(shareSingleData.getShareUrl());
                // The car name, price and intro strings are put both as separate extras and inside
                // ShareInfo, so the target screen can read either.
                Intent intent = new Intent(this, CWMTBeautifulPictureDataSourceActivity.class);
                intent.putExtra("personMerchantId", account.getGroupID());
                // Integer.parseInt throws NumberFormatException if BeldetorPersonMerchantID is null
                // or not a plain integer.
                intent.putExtra("groupId", Integer.parseInt(account.getBeldetorPersonMerchantID()));
                intent.putExtra("userId", account.getUserId());
                ShareInfo shareInfo = new ShareInfo();
                intent.putExtra("carShareUrl", shareSingleData.getShareUrl());
                intent.putExtra("carShareDetails", shareText);
                intent.putStringArrayListExtra("carPhotos", carPhotos);
                intent.putExtra("carLogoUrl", account.getGroupLogo());
                intent.putExtra("carName", Utils.toString(carDetail.getFldBrandName2()) + " " + Utils.toString(carDetail.getFldSeriesName2()));
                intent.putExtra("carPrice", Utils.floatPrice(carDetail.getFldSalesPrice()) + "万");
                // Example intro: a plate date formatted by FORMAT_MD2, then "上牌 | ", then the
                // floatPrice of the mileage, then "万公里".
                intent.putExtra("carIntro", CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_MD2) + "上牌 | " + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里");

                shareInfo.setShareUrl(shareSingleData.getShareUrl());
                shareInfo.setShareImageUrls(carPhotos);
                shareInfo.setShareDetails(shareText);
                ArrayList<String> logos = new ArrayList<>();
                logos.add(account.getGroupLogo());
                shareInfo.setLogoImageUrls(logos);

                shareInfo.setCarName(Utils.toString(carDetail.getFldBrandName2()) + " " + Utils.toString(carDetail.getFldSeriesName2()));
                shareInfo.setCarPrice(Utils.floatPrice(carDetail.getFldSalesPrice()) + "万");
                shareInfo.setCarIntro(CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_MD2) + "上牌 | " + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里");

                intent.putExtra("ShareInfo", shareInfo);
                startActivity(intent);
            }
        } else {
            Utils.toast(this, "亲，还未查询到车辆详情，请稍后...");
        }
    }

    /**
     * Another take on beautifulPictureShare. It uses the shared context, the IsNullString date in
     * the text, and the mobile car URL as the link, and it opens
     * BeautifulPictureDataSourceActivity with tag images added.
     */
    private void beautifulPictureShare1(ShareSingleData shareSingleData) {
        if (Utils.stringIsValid(shareSingleData.getShareUrl()) && carDetail != null) {
            ArrayList<String> carPhotos = new ArrayList<>();
            if (Utils.stringIsValid(carDetail.getFldPic1())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic1().startsWith("http://") ? carDetail.getFldPic1() : ImageUtils.format(context, carDetail.getFldPic1())));
            }

            if (Utils.stringIsValid(carDetail.getFldPic2())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic2().startsWith("http://") ? carDetail.getFldPic2() : ImageUtils.format(context, carDetail.getFldPic2())));
            }

            if (Utils.stringIsValid(carDetail.getFldPic3())) {
                carPhotos.add(Utils.toString(carDetail.getFldPic3().startsWith("http://") ? carDetail.getFldPic3() : ImageUtils.format(context, carDetail.getFldPic3())));
            }

            if (Utils.stringIsValid(carDetail.getPicVariable())) {
                String[] pictures = carDetail.getPicVariable().split("\\|");
                for (int i = 0; i < pictures.length; i++) {
                    if (Utils.stringIsValid(pictures[i])) {
                        carPhotos.add(Utils.toString(pictures[i].startsWith("http://") ? pictures[i] : ImageUtils.format(context, pictures[i])));
                    }
                }
            }

            if (carPhotos.size() < 0) {
                Utils.toast(context, "亲，请先上传车辆图片!");
            } else {
                String shareText = ("【车辆型号】" + Utils.toString(carDetail.getFldCarName()) +
                        "\n【上牌时间】" + IsNullString.dateSplit(carDetail.getFldPlateFirstDate()) +
                        "\n【行驶里程】" + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里" + "\n");

                if (carDetail.getFldSalesPrice() != null && carDetail.getFldSalesPrice() > 0) {
                    if (carDetail.getCszdj() != null && carDetail.getCszdj() > 0)
                        shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元，官方指导价：" + Utils.floatPrice(carDetail.getCszdj()) + "万+"
                                + Utils.floatPrice(carDetail.getPurchaseTax()) + "万（购置税），省" + Utils.floatPrice(carDetail.getSavePrice()) + "万\n";
                    else
                        shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元\n";
                }

                shareText += "【联系方式】" + Utils.toString(carDetail.getFldContactTel()) + "\n" +
                        "【店铺名称】" + Utils.toString(carDetail.getGroupName()) + "\n" +
                        "【车辆详情】" + Utils.toString(carDetail.getMobileCarUrl());
                Intent intent = new Intent(context, BeautifulPictureDataSourceActivity.class);
                intent.putExtra("carShareUrl", shareSingleData.getShareUrl());
                intent.putExtra("carShareDetails", shareText);
                intent.putStringArrayListExtra("carPhotos", carPhotos);
                intent.putExtra("carLogoUrl", account.getGroupLogo());
                intent.putExtra("carName", Utils.toString(carDetail.getFldBrandName2()) + " " + Utils.toString(carDetail.getFldSeriesName2()));
                intent.putExtra("carPrice", Utils.floatPrice(carDetail.getFldSalesPrice()) + "万");
                intent.putExtra("carIntro", CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_MD2) + "上牌 | " + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里");

                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareUrl(shareSingleData.getShareUrl());
                // This intro ends at the mileage number, without the unit suffix that the carIntro
                // extra above has.
                shareInfo.setCarIntro(CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_MD2) + "上牌 | " + Utils.floatPrice(Utils.toString(carDetail.getFldKM())));
                shareInfo.setShareImageUrls(carPhotos);
                shareInfo.setShareDetails(shareText);
                shareInfo.setCarName(Utils.toString(carDetail.getFldBrandName2()) + " " + Utils.toString(carDetail.getFldSeriesName2()));
                shareInfo.setCarPrice(Utils.floatPrice(carDetail.getFldSalesPrice()) + "万");
                ArrayList<String> listLogo = new ArrayList<>();
                listLogo.add(account.getGroupLogo());
                shareInfo.setLogoImageUrls(listLogo);
                ArrayList<String> listTag = new ArrayList<>();
                listTag.add(account.getGroupLogo());
                listTag.add(account.getGroupLogo());
                shareInfo.setTagImageUrls(listTag);
                intent.putExtra("ShareInfo", shareInfo);
                startActivity(intent);
            }
        } else {
            Utils.toast(context, "亲，还未查询到车辆详情，请稍后...");
        }
    }

    /**
     * The short description for "single" web shares: plate date, mileage and sales price on
     * separate lines. It reads carDetail directly, with no null check of its own.
     */
    private String getShareText() {
        String shareText = "\n【上牌时间】" + IsNullString.dateSplit(carDetail.getFldPlateFirstDate()) +
                "\n【行驶里程】" + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里" +
                "\n【销售价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元";
        return shareText;
    }

    /**
     * Opens the photo picker with each valid photo in two lists, plain URL strings and
     * CustomBeautifulPicture items. Both are appended in the same order, so index i refers to the
     * same photo in each. It toasts when data is missing.
     */
    private void sharePhotos(ShareSingleData shareSingleData) {
        if (shareSingleData != null && Utils.stringIsValid(shareSingleData.getShareUrl()) && carDetail != null) {
            List<CustomBeautifulPicture> customBeautifulPictures = new ArrayList<>();
            ArrayList<String> sharePhotosInfos = new ArrayList<>();
            if (Utils.stringIsValid(carDetail.getFldPic1())) {
                customBeautifulPictures.add(new CustomBeautifulPicture(carDetail.getFldPic1(), true, ""));
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic1()));
            }

            if (Utils.stringIsValid(carDetail.getFldPic2())) {
                customBeautifulPictures.add(new CustomBeautifulPicture(carDetail.getFldPic2(), true, ""));
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic2()));
            }

            if (Utils.stringIsValid(carDetail.getFldPic3())) {
                sharePhotosInfos.add(Utils.toString(carDetail.getFldPic3()));
                customBeautifulPictures.add(new CustomBeautifulPicture(carDetail.getFldPic3(), true, ""));
            }

            if (Utils.stringIsValid(carDetail.getPicVariable())) {
                String[] pictures = carDetail.getPicVariable().split("\\|");
                for (int i = 0; i < pictures.length; i++) {
                    if (Utils.stringIsValid(pictures[i])) {
                        sharePhotosInfos.add(Utils.toString(pictures[i]));
                        customBeautifulPictures.add(new CustomBeautifulPicture(Utils.toString(pictures[i]), true, ""));
                    }
                }
            }


            // The plate date here uses CWMTDateUtil with FORMAT_YMD2, unlike the FORMAT_MD2 and
            // IsNullString forms in the other builders.
            String shareText = ("【车辆型号】" + Utils.toString(carDetail.getFldCarName()) +
                    "\n【上牌时间】" + CWMTDateUtil.format(carDetail.getFldPlateFirstDate(), CWMTDateUtil.FORMAT_YMD2) +
                    "\n【行驶里程】" + Utils.floatPrice(Utils.toString(carDetail.getFldKM())) + "万公里" + "\n");

            if (carDetail.getFldSalesPrice() != null && carDetail.getFldSalesPrice() > 0) {
                if (carDetail.getCszdj() != null && carDetail.getCszdj() > 0)
                    shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元，官方指导价：" + Utils.floatPrice(carDetail.getCszdj()) + "万+"
                            + Utils.floatPrice(carDetail.getPurchaseTax()) + "万（购置税），省" + Utils.floatPrice(carDetail.getSavePrice()) + "万\n";
                else
                    shareText += "【车辆价格】" + Utils.floatPrice(carDetail.getFldSalesPrice()) + "万元\n";
            }

            shareText += "【联系方式】" + Utils.toString(carDetail.getFldContactTel()) + "\n" +
                    "【店铺名称】" + Utils.toString(carDetail.getGroupName()) + "\n" +
                    "【车辆详情】" + Utils.toString(carDetail.getMobileCarUrl());

            Intent intent = new Intent(this, CWMTSelectPhotosActivity.class);
            intent.putExtra("shareUrl", shareSingleData.getShareUrl());
            intent.putExtra("shareText", shareText);
            intent.putExtra("CustomBeautifulPicture", (Serializable) customBeautifulPictures);

            intent.putStringArrayListExtra("sharePhotos", sharePhotosInfos);
            // Besides images and text, this ShareInfo carries structured car fields such as brand,
            // series, model, city, prices, plate date, mileage and sub id. The picker screen
            // therefore does not need to parse shareText.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setBrandName(carDetail.getFldBrandName2());
            shareInfo.setShareId(shareSingleData.getShareId());

            shareInfo.setGuidancePrice(carDetail.getRaiseCarPrices());//指导价
            shareInfo.setSalesPrice(carDetail.getFldReservedPrice());//销售价
            shareInfo.setCityName(carDetail.getCityName());//城市
            shareInfo.setSeriesName(carDetail.getFldSeriesName2());//车系
            shareInfo.setModelName(carDetail.getFldModelName2());//车型
            shareInfo.setPlateFirstDate(carDetail.getFldPlateFirstDate());//上牌时间
            shareInfo.setKm(carDetail.getFldKM());//公里数
            shareInfo.setNd(Utils.toString(carDetail.getFld_ND()));//代表车辆公告日期
            shareInfo.setSubId(carDetail.getSubID());

            shareInfo.setShareImageUrls(sharePhotosInfos);
            ArrayList<String> listLogo = new ArrayList<>();
            listLogo.add(account.getGroupLogo());
            shareInfo.setLogoImageUrls(listLogo);
            ArrayList<String> listTag = new ArrayList<>();
            listTag.add(account.getGroupLogo());
            listTag.add(account.getGroupLogo());
            shareInfo.setTagImageUrls(listTag);
            shareInfo.setShareDetails(shareText);
            shareInfo.setCarName(shareSingleData.getTitle());
            shareInfo.setShareUrl(shareSingleData.getShareUrl());

            intent.putExtra("ShareInfo", shareInfo);
            startActivity(intent);
        } else {
            Utils.toast(context, "亲，还未查询到车辆详情，请稍后...");
        }
    }


    /*-----------------------------------bottom  adapter------------------------------------*/
    public class DetailedBottomAdapter extends AbstractBaseAdapter<DetailedAction> {

        /**
         * Passes the row layout id and the shared actions list to AbstractBaseAdapter. The list is
         * used as is, so the grid follows its order.
         */
        public DetailedBottomAdapter(Context context, int viewResourceId, List<DetailedAction> data) {
            super(context, viewResourceId, data);
        }

        /**
         * Fills one grid cell from its DetailedAction, setting the label text and the icon
         * drawable id given when initData created the action.
         */
        @Override
        protected void fillInView(int position, View convertView, DetailedAction row) {
            TextView tvBottom = (TextView) convertView.findViewById(R.id.tvBottom);
            tvBottom.setText(row.getName());

            ImageView ivActionImage = (ImageView) convertView.findViewById(R.id.ivActionImage);
            ivActionImage.setImageResource(row.getDrawableId());
        }
    }

}
