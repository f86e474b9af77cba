package com.beldetor.activity.car.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.vehicle.ApplyTransferActivity;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.activity.car.vehicle.CarMovingApplyActivity;
import com.beldetor.activity.car.vehicle.CarMutiCheckActivity;
import com.beldetor.activity.car.vehicle.ReorganizeApplyActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.dto.car.PublishRequest;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.car.CarService;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.view.CommonShareDialog;
import com.beldetor.view.FastMovingibraryDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详细信息查看
 */
public class CWSharingVehicleDetailActivity extends BaseX5WebActivity implements View.OnClickListener {
    private VehicleDetectionService vdService;
    private CarService carService;
    private Account account;
    private CarDetail carDetail;
    /**
     * Car whose detail is fetched and passed to the opened screens; stays 0 when the intent has no
     * carId extra.
     */
    private int carId;
    private int type;
    private ImageView ivLeft, ivAdd;
    private TextView tvToPrice;
    /**
     * Load modes for getCarDetail: INIT shows the progress dialog, while REFRESH stops the
     * swipe-refresh spinner when the request finishes.
     */
    private final int LOAD_TYPE_INIT = 2015;
    private final int LOAD_TYPE_REFRESH = 2016;
    private FastMovingibraryDialog fastMovingibraryDialog;
    private boolean isShowShareButton;
    private ShareSingleData shareSingleData;
    private PublishRequest publishRequest;
    private boolean canLoadData = true;
    private boolean isRefreshing = false;
    private int shareId;
    private List<DetailedAction> activitys = new ArrayList<DetailedAction>();
    /**
     * Page loaded into the WebView by initLayout each time the layout is rebuilt, taken from the
     * url extra.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        fastMovingibraryDialog = new FastMovingibraryDialog(this);
        carService = ServiceUtils.getService(this, CarService.class);
        vdService = ServiceUtils.getService(this, VehicleDetectionService.class);
        account = LoginService.getCurrentUser(this);
        // Shown by getCarDetail for initial loads and dismissed in its onFinish and in onDestroy.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        tvToPrice = (TextView) findViewById(R.id.tvToPrice);
        // Tapping the header back arrow follows the same rule as the hardware back key: goBack
        // either navigates the web history or finishes, and finish runs here only if goBack
        // returned false.
        new ActivityHeaderHelper(this).initHeader("车辆信息详情", true, false, "分享", false, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!goBack()) {
                    finish();
                }
            }
        });
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        // Both header icons are wired to onClick; ivLeft opens sharing and ivAdd shows the
        // settings icon, while the default right-hand area is hidden.
        ivLeft.setImageResource(R.mipmap.btn_share_while);
        ivAdd.setImageResource(R.mipmap.btn_setting);
        findViewById(R.id.ll_right).setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carId")) {
                carId = intent.getIntExtra("carId", 0);
            }
            if (intent.hasExtra("type")) {
                type = intent.getIntExtra("type", 0);
            }
            // Share icon visibility changes only when this extra is present; otherwise the
            // layout's default visibility stays.
            if (intent.hasExtra("isShowShareButton")) {
                isShowShareButton = intent.getBooleanExtra("isShowShareButton", false);
                if (isShowShareButton) {
                    ivLeft.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                }
            }
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
        }

        // The WebView is not loaded yet; initLayout runs when this request succeeds.
        getCarDetail(LOAD_TYPE_INIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back;
        // goBack gets the back key first, and the default key handling runs only when goBack
        // returns false or for any other key.
        back = keyCode == KeyEvent.KEYCODE_BACK && goBack();

        if (!back) {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    /**
     * Returns true when the WebView went back or the activity was finished here, and the caller
     * must do nothing more. It
     * returns false when the caller should handle back itself, which includes any exception thrown
     * while reading the history. With no history, or when already at the first entry, the screen
     * closes.
     */
    private boolean goBack() {
        try {

            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    int dstIndex = -1;
                    // Entries are compared by URL path only, so entries that differ only in query
                    // or fragment count as the same page and are skipped together. Example:
                    // history [list, detail?tab=1, detail?tab=2] at index 2: index 1 has the same
                    // path, index 0 differs, so dstIndex is 0 and the WebView moves by 0 - 2 = -2
                    // steps.
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                        if (!Utils.toString(Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl()).getPath()).equals(Utils.toString(currentUri.getPath()))) {
                            dstIndex = i;
                            break;
                        }
                    }
                    if (dstIndex >= 0) {
                        webView.goBackOrForward(dstIndex - mWebBackForwardList.getCurrentIndex());
                        return true;
                    } else {
                        finish();
                        return true;
                    }
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Rebuilds the WebView and reloads the url at once; initLayout runs again when the
        // refreshed detail arrives.
        initLayout();
        clearActions();
        getCarDetail(LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        initLayout();
        clearActions();
        // Uses the initial load mode, so returning to the screen shows the progress dialog instead
        // of the swipe spinner.
        getCarDetail(LOAD_TYPE_INIT);
    }

    private void clearActions() {
        // The bottom action dialog is held in a static field, so it is dismissed and emptied
        // before new data arrives.
        if (DetailBottomActionDialog.bottomActionDialog != null) {
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }
        tvToPrice.setVisibility(View.GONE);
        findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
    }

    /**
     * 获取车源信息
     */
    private void getCarDetail(final int loadType) {
        if (loadType == LOAD_TYPE_INIT) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }
        // carId 0 is sent as is when no id was passed in the intent.
        carService.getCarDetail(new FldCarIDRequest(carId), new BussinessCallBack<CarDetail>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Any business error shows an alert and closes the screen once the alert is
                // acknowledged.
                Utils.alert(CWSharingVehicleDetailActivity.this, "没有获取到车辆明细信息", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<CarDetail> response) {
                // A null result also counts as failure and closes the screen after the alert.
                if (response.result != null && response.result instanceof CarDetail) {
                    carDetail = response.result;
                    initLayout();
                } else {
                    Utils.alert(CWSharingVehicleDetailActivity.this, "没有获取到车辆明细信息", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            finish();
                        }
                    });
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hiding the dialog and the refresh spinner waits 1000 ms after the request ends,
                // on success or failure alike; loadType is read inside the anonymous class, which
                // is why the parameter is final.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        if ((loadType == LOAD_TYPE_REFRESH) && swiper != null) {
                            swiper.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left attached to the window of a destroyed activity.
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    private void initLayout() {
        webView = (WebView) findViewById(R.id.wvDetail);
        initWebView();
        webView.loadUrl(url);
        webView.setWebViewClient(new VehicleDetailWebViewClient(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards the result to the share SDK so share callbacks complete; failures there are
            // only printed, so the refresh check below still runs.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Results for request codes 200 or 300 reload the detail; other codes reach only the base
        // class and the share SDK.
        if (requestCode == 200
                || requestCode == 300) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.ivAdd == v.getId()) {
            if (activitys.size() > 0) {
            }
        } else if (R.id.tvTitleRight == v.getId() || R.id.ivLeft == v.getId()) {
            // Opens the share screen for the loaded car, passing the whole CarDetail with its id
            // and a single-car share type; the transition slides it in from the bottom.
            startActivity(new Intent(this, CommonShareDialog.class)
                    .putExtra("CarId", carDetail.getFldCarID())
                    .putExtra("CarDetail", carDetail)
                    .putExtra("ShareType", "single"));
            this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
        }
    }

    class VehicleDetailWebViewClient extends CWX5WebViewClient {
        public VehicleDetailWebViewClient(Context ctl) {
            super(ctl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean shouldOverrideUrlLoading = true;

            // Escaping every % as %25 makes the decode below restore the original percent escapes
            // instead of expanding them, so its visible effect is turning + into spaces. Example:
            // "a%20b+c" becomes "a%2520b+c" and decodes to "a%20b c".
            url = url.replaceAll("%", "%25");
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //beldetor://gopage?page=editCarBasicInfo&fldCarID=${fldCarID}
            //beldetor://gopage?page=precedureInfo&pid=${pid}
            if (url.startsWith("beldetor://gopage?page=")) {
                // gopage links carry their values as query parameters; a missing parameter comes
                // back null and is put into the intent as null. Each recognised page starts its
                // screen and returns true so the WebView does not load the link, and an unknown
                // page falls through to the base client.
                Uri parsedUri = Uri.parse(url);
                String page = parsedUri.getQueryParameter("page");
                String taskId = parsedUri.getQueryParameter("pid");
                String fldCarID = parsedUri.getQueryParameter("fldCarID");
                if ("editCarBasicInfo".equals(page)) {//跳转到编辑车辆信息界面
                    Intent vbIntent = new Intent(CWSharingVehicleDetailActivity.this, CWAddCarActivity.class)
                            .putExtra("carId", fldCarID)
                            .putExtra("title", "车辆信息");
                    startActivity(vbIntent);
                    return shouldOverrideUrlLoading;
                } else if ("precedureInfo".equals(page)) {//跳转到手续信息界面
                    Intent vbIntent = new Intent(CWSharingVehicleDetailActivity.this, CWProceduresInformationActivity.class)
                            .putExtra("taskId", taskId)
                            .putExtra("parentActivityType", "add_car_activity_procedures_info");
                    startActivity(vbIntent);
                    return shouldOverrideUrlLoading;
                } else if ("PurchaseDetect".equals(page)) {
                    Intent vbIntent = new Intent(CWSharingVehicleDetailActivity.this, AssessMoreInfoActivity.class)
                            .putExtra("taskId", taskId)
                            .putExtra("carCheckedType", 1);
                    startActivity(vbIntent);
                    return shouldOverrideUrlLoading;
                }
            } else if (url.startsWith("beldetor://go?page=")) {
                String action;
                // Read before the action is known because the move and transfer branches both test
                // it; this line needs carDetail to be loaded.
                String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus());

                int ind = url.indexOf("#");
                if (ind <= 0) {
                    action = url.substring("beldetor://go?page=".length());
                } else {
                    action = url.substring("beldetor://go?page=".length(), ind);
                }

                // Each action below needs its permission code and a status check on carDetail;
                // when either fails, no screen opens and the link falls through to the base
                // client.
                if ("editpurchaseorder".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0105_btn02")) {
                        if (carDetail.getPurchaseStatusID() == 0) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, BuyOrderEditActivity.class);
                            intent.putExtra("id", carId);
                            // Pay status 0 is labelled unpaid (未付款); any other value is labelled
                            // paid.
                            if (carDetail.getPurchasePayStatusID() == 0) {
                                intent.putExtra("payStatus", "未付款");
                            } else {
                                intent.putExtra("payStatus", "已付款");
                            }
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("applicationpayment".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0105_btn11")) {
                        // Payment can be applied for only while the purchase pay status is 0; the
                        // payment screen opens in Pay mode with turnoverID 1.
                        if (carDetail.getPurchasePayStatusID() == 0) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, OrderPaymentActivity.class);
                            intent.putExtra("carId", carId);
                            intent.putExtra("opt", "Pay");
                            intent.putExtra("turnoverID", 1);
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("auditservicemanager".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0203_btn02")) {
                        // Service manager audit needs reorganize status ID 1 and opens the
                        // multi-check screen in REORGANIZE mode; the sales manager audit below
                        // reads getReorganizeStatus instead, needs 2, and uses DETECT mode.
                        if (carDetail.getReorganizeStatusID() == 1) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, CarMutiCheckActivity.class);
                            intent.putExtra("id", carDetail.getCarReorganizeID());
                            intent.putExtra("cid", carDetail.getFldCarID());
                            intent.putExtra("type", EnumConst.CarCheckType.REORGANIZE.name());
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("salesmanageraudit".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0203_btn53")) {
                        if (carDetail.getReorganizeStatus() == 2) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, CarMutiCheckActivity.class);
                            intent.putExtra("id", carDetail.getCarReorganizeID());
                            intent.putExtra("cid", carDetail.getFldCarID());
                            intent.putExtra("type", EnumConst.CarCheckType.DETECT.name());
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("setupapplication".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0201_btn16")) {
                        // A new reorganize application is allowed when the reorganize status is 3,
                        // 0 or 9 and the common status is 1; the car's sub and region ids are
                        // passed on.
                        if ((carDetail.getReorganizeStatus() == 3
                                || carDetail.getReorganizeStatus() == 0
                                || carDetail.getReorganizeStatus() == 9) && carDetail.getCommonStatus() == 1) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, ReorganizeApplyActivity.class);
                            intent.putExtra("id", carId);
                            intent.putExtra("subId", carDetail.getFldSubID());
                            intent.putExtra("regionId", carDetail.getFldRegionId());
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("caroutofthelibrary".equals(action)) {
                    // Requires a non-empty move status containing 等待移库 before the account's scope
                    // is checked.
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0202_btn19")
                            && Utils.stringIsValid(moveCarStatus)) {
                        if (Utils.toString(moveCarStatus).contains("等待移库")) {
                            // Store manage type 1 may act on any car, type 2 only when its managed
                            // region ids contain the car's start region, and type 3 only when its
                            // managed sub ids contain the car's start sub; a null id list denies
                            // types 2 and 3.
                            if (account.getUserStoreManageType() == 1
                                    || (account.getUserStoreManageType() == 2
                                    && account.getUserManageRegionID() != null && account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getStartFldRegionID())))
                                    || (account.getUserStoreManageType() == 3
                                    && account.getUserManageSubID() != null && account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getStartFldSubID())))) {
                                Intent intent = new Intent(CWSharingVehicleDetailActivity.this, CarMovingApplyActivity.class);
                                intent.putExtra("id", carDetail.getMoveCarID());
                                intent.putExtra("type", "out");
                                startActivity(intent);
                                return shouldOverrideUrlLoading;
                            }
                        }
                    }
                } else if ("applyfortransfer".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0201_btn15")) {
                        // A transfer can be requested when the move status is empty, exactly 未申请,
                        // or contains 已入库 or 失败; the car's current sub is the start, and its end
                        // sub and region are the destination.
                        if (Utils.stringIsNullOrEmpty(moveCarStatus)
                                || "未申请".equals(moveCarStatus)
                                || moveCarStatus.contains("已入库")
                                || moveCarStatus.contains("失败")) {
                            Intent intent = new Intent(CWSharingVehicleDetailActivity.this, ApplyTransferActivity.class);
                            intent.putExtra("id", carId);
                            intent.putExtra("startSubId", carDetail.getSubID());
                            intent.putExtra("subId", carDetail.getEndFldSubID());
                            intent.putExtra("regionId", carDetail.getEndFldRegionID());
                            startActivity(intent);
                            return shouldOverrideUrlLoading;
                        }
                    }
                } else if ("editpurchaseorder".equals(action)) {
                    if (PermissionUtils.hasPermission(CWSharingVehicleDetailActivity.this, "0405_btn56")) {
                        if (carDetail.getApplicationSellStatusID() == 0) {
                        }
                    }
                } else if ("weibaoquery".equals(action)) {
                    // Opens the page from WorkbenchHtmlModel with its title bar hidden; this
                    // action has no permission or status check.
                    Intent intent = new Intent(CWSharingVehicleDetailActivity.this, CommonX5WebViewActivity.class);
                    intent.putExtra("url", new WorkbenchHtmlModel(CWSharingVehicleDetailActivity.this).getWeiBaoUrl());
                    intent.putExtra("isGoneTitle", true);
                    startActivity(intent);
                    return shouldOverrideUrlLoading;
                }
            }

            // Reached for unmatched links and failed checks; the base client receives the decoded
            // url, not the one the WebView passed in.
            shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
            return shouldOverrideUrlLoading;
        }
    }

}
