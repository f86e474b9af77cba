package com.beldetor.activity.car.vehicle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.buy.order.OrderAppointmentActivity;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.form.CWCarAuctionEditActivity;
import com.beldetor.activity.car.share.CWCarTrajectoryActivity;
import com.beldetor.activity.car.share.CWCustomersMatchingActivity;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.CommonNoTitleViewX5WebActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.order.SaleOrderHandleCloseActivity;
import com.beldetor.activity.sale.order.SaleTransferBookedActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.business.tool.detectionorder.CWDetectionOrderFormActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.ApplyForRequest;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.dto.car.CJLegalizeByCarIdRequest;
import com.beldetor.dto.car.CancelPublishRequest;
import com.beldetor.dto.car.ConfirmLegalizeRequest;
import com.beldetor.dto.car.PublishRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.Utils.AlertCallback;
import com.beldetor.library.util.Utils.AlertFullCallback;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.car.CarService;
import com.beldetor.service.car.ShortcutMoveStockRequest;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.util.html.local.impl.CarManageModel;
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
 * 车辆明细
 */
public class VehicleDetailActivity extends BaseX5WebActivity implements AdapterView.OnItemClickListener, OnClickListener {
    /**
     * onCreate gives ivLeft the share icon and ivAdd the settings icon. checkoutActions shows
     * ivAdd only when at least one action was built and isShowRightButton is true.
     */
    private ImageView ivLeft, ivAdd;
    private CarService carService;
    /**
     * getCarDetail only compares these two values with each other. INIT shows the blocking
     * progress dialog. REFRESH skips the dialog and instead stops the swipe spinner when the
     * request ends.
     */
    private final int LOAD_TYPE_INIT = 2015, LOAD_TYPE_REFRESH = 2016;
    /**
     * These are action codes stored in a DetailedAction in place of an Intent, for actions this
     * activity runs itself. onItemClick tests them in a fixed chain and the first equal value
     * wins, so every code must stay distinct from the others.
     */
    private final int SHELVES = 1, REMOVED = 2, TO_COMMEND = 3, CANCEL_COMMEND = 4, SHARE = 5, enterStorage = 6,
            publish = 7, TO_DETECT = 8, TO_CANCEL_DETECT = 9, SALE_INFO_EDITION = 10, STOCK_OVER_DUE_RECORD = 11,
            CJLegalize = 12, UNCJLegalize = 13, TO_ORDER_APPLYFOR = 14, SHAREPHOTOS = 15,
            BEAUTIFULPHOTOS = 16, TO_CAR_AUCTIONS = 17, TO_SEEK = 18, CAR_RUKU = 19, QUICK_OUT = 20, QUICK_ENTER = 21;
    /**
     * carId comes from the "id" extra and stays 0 when that extra is absent. It feeds every
     * request and URL built here. When type is 4, the activity uses the sales-pricing header and
     * URL, and shows a single pricing button instead of the action list.
     */
    private int carId = 0, shareId = 0, type = 0;
    private Account account;
    private PublishRequest publishRequest;
    /**
     * canLoadData is set to false just before the recommend request and back to true in its
     * onFinish, so a second tap while the request is running only shows a toast. isOpCBSDetection
     * is read once in onCreate.
     */
    private boolean canLoadData = true, isOpCBSDetection, isRefreshing = false;
    private VehicleDetectionService vdService;
    private AllSettingDataUtil allSetting;
    private boolean isShowShareButton;
    private TextView tvToPrice;
    /**
     * checkoutActions clears and refills this list on each successful load. onItemClick indexes it
     * with the grid position, so the list must match the sheet that is on screen; clearActions
     * closes the sheet before any reload for that reason.
     */
    private List<DetailedAction> activitys = new ArrayList<>();
    /**
     * Stays null until the first successful getCarDetail. The share click, quick move, pricing
     * button and web link handler all read it directly, so they rely on a load having finished
     * first.
     */
    private CarDetail carDetail;
    private String[] names = new String[]{"上架", "编辑", "转入库存", "整备申请", "移库申请", "车源同步", "定价", "生成订单",
            "费用编辑", "推荐", "分享", "多图分享", "下架", "移库出库", "接收入库", "取消推荐", "整备审核",
            "销售经理审核", "厂家认证", "采购申请过户", "采购过户预约", "采购过户处理"};
    private String[] codes = new String[]{"0204_btn20", "0201_btn08", "0106_btn60", "0201_btn16", "0201_btn15",
            "0204_btn87", "0302_btn42", "", "0201_btn70", "0204_btn21", "分享", "0204_btn20", "0202_btn19", "0202_btn19",
            "0204_btn21", "0203_btn02", "0203_btn53", "0201_btn105", "0201_btn12", "0208_btn13", "0208_btn14"};
    //快捷移库
    private FastMovingibraryDialog fastMovingibraryDialog;
    private ShareSingleData shareSingleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_detail);
        fastMovingibraryDialog = new FastMovingibraryDialog(this);
        carService = ServiceUtils.getService(this, CarService.class);
        vdService = ServiceUtils.getService(this, VehicleDetectionService.class);
        this.account = LoginService.getCurrentUser(this);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        tvToPrice = findViewById(R.id.tvToPrice);
        allSetting = new AllSettingDataUtil(this);

        // Read once here. When it is true, checkoutActions offers auction detection only if a
        // detection order already exists.
        isOpCBSDetection = allSetting.requiredDetermine2("IsOpCBSDetection");
        ivLeft = findViewById(R.id.ivLeft);
        ivAdd = findViewById(R.id.ivAdd);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.btn_share_while);
        ivAdd.setImageResource(R.mipmap.btn_setting);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id"))
                carId = intent.getIntExtra("id", 0);
            if (intent.hasExtra("type"))
                type = intent.getIntExtra("type", 0);
            if (intent.hasExtra("isShowShareButton")) {
                isShowShareButton = intent.getBooleanExtra("isShowShareButton", false);
                if (isShowShareButton) {
                    ivLeft.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                }
            }
            // Defaults to true, so the settings icon can appear unless the caller passes false.
            isShowRightButton = intent.getBooleanExtra("isShowRightButton", true);
        }

        // The first load uses INIT, so the dialog covers the page until the detail arrives.
        // initLayout then runs from the success callback.
        getCarDetail(LOAD_TYPE_INIT);
    }

    @Override
    public void onRefresh() {
        initLayout();
        clearActions();
        getCarDetail(LOAD_TYPE_REFRESH);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initLayout();
        clearActions();
        getCarDetail(LOAD_TYPE_INIT);
    }

    /**
     * The bottom sheet is a static shared instance. It is dismissed and cleared so that actions
     * built from the previous CarDetail can't be tapped during a reload. The pricing button and
     * the title's right view stay hidden until checkoutActions decides again.
     */
    private void clearActions() {
        if (DetailBottomActionDialog.bottomActionDialog != null) {
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }
        tvToPrice.setVisibility(View.GONE);
        findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
    }

    private boolean isShowRightButton = true;

    /**
     * Takes one of three branches: removed car, the normal action list (type other than 4), or the
     * sales-pricing view (type 4). It runs only from getCarDetail's success path, after carDetail
     * has been set.
     */
    private void checkoutActions() {
        tvToPrice.setVisibility(View.GONE);
        // A nonzero IsRemoved sets the header and empties the action list instead of rebuilding
        // it.
        if (Utils.toNumeric(carDetail.getIsRemoved()) != 0) {
            activitys.clear();
            ivAdd.setVisibility(View.GONE);
            // A type of 4 only changes the title. Every header built in this method uses the same
            // back handler: it tries goBack and finishes the activity only when goBack returns
            // false.
            if (type != 4) {
                new ActivityHeaderHelper(this).initHeader("车辆信息明细", true, false, "", false,
                        null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!goBack()) {
                                    finish();
                                }
                            }

                        });
            } else {
                new ActivityHeaderHelper(this).initHeader("销售定价明细", true, false, "", false,
                        null, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (!goBack()) {
                                    finish();
                                }
                            }

                        });
            }
        } else if (type != 4) {
            // This local account hides the field for the rest of the branch, so the stock-manager
            // checks below use the freshly read user.
            Account account = LoginService.getCurrentUser(this);
            activitys.clear();
            // Holds the brand, series, model and catalog ids as strings, in that order, for
            // CarPricingActivity.
            String[] carIds = {Utils.toString(carDetail.getFldBrandID()), Utils.toString(carDetail.getFldSeriesID()), Utils.toString(carDetail.getFldModelID()), Utils.toString(carDetail.getFldCatalogID())};

            // IsEnterSales of 0 gates the three purchase-transfer actions. Apply needs "已付款" pay
            // status, stock status 0 and an ApplicationStatus without "5". Appointment needs "5"
            // in the status, a create time and no appointment yet. Processing needs an
            // appointment, no result time and payment. For example, status "1,5" with a create
            // time and no appointment shows only the appointment action.
            if (carDetail.getIsEnterSales() == 0) {
                if (PermissionUtils.hasPermission(this, "0201_btn12") && "已付款".equals(Utils.toString(carDetail.getPayStatus()))) {
                    if (carDetail.getFldStockStatus() == 0 && !Utils.toString(carDetail.getApplicationStatus()).contains("5")) {
                        activitys.add(new DetailedAction("采购申请过户", "0201_btn12", TO_ORDER_APPLYFOR, R.mipmap.icon_shenqingguohu));
                    }
                }

                //采购过户-预约
                if (PermissionUtils.hasPermission(this, "0208_btn13")) {
                    if (Utils.stringIsNullOrEmpty(carDetail.getPurchaseTransfersAppointment())
                            && Utils.stringIsValid(carDetail.getPurchaseTransfersCreateTime())) {
                        if (Utils.stringIsValid(carDetail.getApplicationStatus())
                                && Utils.toString(carDetail.getApplicationStatus()).contains("5")) {
                            if (carDetail.getFldStockStatus() == 0) {
                                activitys.add(new DetailedAction("采购过户预约", "0208_btn13", new Intent(this, OrderAppointmentActivity.class).putExtra("carId", carId), R.mipmap.icon_guohuyuyue));
                            }
                        }
                    }
                }
                //采购过户-处理
                if (PermissionUtils.hasPermission(this, "0208_btn14")) {
                    if (Utils.stringIsValid(carDetail.getPurchaseTransfersAppointment())
                            && Utils.stringIsNullOrEmpty(carDetail.getPurchaseTransfersResultCreateTime())) {
                        if ("已付款".equals(Utils.toString(carDetail.getPayStatus()))) {
                            if (Utils.stringIsValid(carDetail.getApplicationStatus())
                                    && Utils.toString(carDetail.getApplicationStatus()).contains("5")) {
                                if (carDetail.getFldStockStatus() == 0) {
                                    activitys.add(new DetailedAction("采购过户处理", "0208_btn14",
                                            new Intent(this, CWCarTransferProcessActivity.class).putExtra("id", carId),
                                            R.mipmap.icon_guohuchuli));
                                }
                            }
                        }
                    }
                }
            }

            // Assessment detection is offered whenever IsEnterSales is neither 1 nor 2. It opens
            // AssessMoreInfoActivity with the car id as the task id, the same screen the
            // PurchaseDetect web link opens.
            if (PermissionUtils.hasPermission(this, "0201_btn09")) {
                if (carDetail.getIsEnterSales() != 2 && carDetail.getIsEnterSales() != 1) {
                    new CWHtmlModel(this).getRecheckHtmlURL(Utils.toString(account.getUserId()), Utils.toString(carId));
                    activitys.add(new DetailedAction("评估检测", "0201_btn09",
                            new Intent(this, AssessMoreInfoActivity.class).putExtra("taskId", String.valueOf(carId))
                                    .putExtra("carCheckedType", 1),
                            R.mipmap.icon_pinggujianche));
                }
            }

            // A positive TurnoverID takes the sales branch. Otherwise the stock branch runs, which
            // holds edit, quick move, pricing, publishing and the move actions, so a car never
            // gets both sets.
            if (carDetail.getTurnoverID() > 0) {
                // Sales transfer processing requires every one of these: a numeric
                // SaleTransfersType equal to 0, an appointment, no result time, and "已收款" sale
                // status.
                if (PermissionUtils.hasPermission(this, "0208_btn14") && Utils.stringIsValid(carDetail.getSaleTransfersAppointment()) && "已收款".equals(Utils.toString(carDetail.getSaleStatus()))) {
                    if (Utils.isNumeric(carDetail.getSaleTransfersType())) {
                        if (Utils.toInteger(carDetail.getSaleTransfersType()) == 0 && Utils.stringIsNullOrEmpty(carDetail.getSaleTransfersResultCreateTime())) {
                            activitys.add(new DetailedAction("销售过户处理", "0208_btn14",
                                    new Intent(this, CWCarSaleTransferProcessActivity.class).putExtra("id", carId),
                                    R.mipmap.icon_guohuchuli));
                        }
                    }
                }

                if (PermissionUtils.hasPermission(this, "0208_btn13")) {
                    if (Utils.isNumeric(carDetail.getSaleTransfersType())) {
                        if (Utils.toInteger(carDetail.getSaleTransfersType()) == 0 && Utils.stringIsNullOrEmpty(carDetail.getSaleTransfersAppointment())) {
                            activitys.add(new DetailedAction("销售过户预约", "0208_btn13", new Intent(this, SaleTransferBookedActivity.class).putExtra("carId", carId), R.mipmap.icon_guohuyuyue));
                        }
                    }
                }

                // Closing is possible in two cases. One is type 0 with both a result time and an
                // appointment. The other is type 1, with no timestamps needed. A non-numeric type
                // such as "" fails both, because isNumeric is checked before the parsed value is
                // used.
                boolean saleTransfersTypeIsNumeric = Utils.isNumeric(carDetail.getSaleTransfersType());
                int saleTransfersType = Utils.toInteger(carDetail.getSaleTransfersType());
                if ((saleTransfersTypeIsNumeric && saleTransfersType == 0 && Utils.stringIsValid(carDetail.getSaleTransfersResultCreateTime()) && Utils.stringIsValid(carDetail.getSaleTransfersAppointment())) || (saleTransfersTypeIsNumeric && saleTransfersType == 1)) {
                    //结案处理
                    if (PermissionUtils.hasPermission(this, "0210_btn23") && "已收款".equals(carDetail.getSaleStatus()) && carDetail.getFldStockStatus() == 0) {
                        activitys.add(new DetailedAction("结案处理", "0210_btn23",
                                new Intent(this, SaleOrderHandleCloseActivity.class).putExtra("id", carId),
                                R.mipmap.icon_jieanchuli));
                    }
                }
                if (PermissionUtils.hasPermission(this, "0201_btn70") && carDetail.getFldStockStatus() == 0) {
                    activitys.add(new DetailedAction("费用申请", "0201_btn70", new Intent(this, ExpendApplyActivity.class).putExtra("id", carId).putExtra("isIncomingCost", false), R.mipmap.icon_feiyongluru));
                }
            } else {
                // Editing the base car info is offered only while FldPublish2WEB is 0.
                if (PermissionUtils.hasPermission(this, "0201_btn08") && carDetail.getFldPublish2WEB() == 0) {
                    activitys.add(new DetailedAction("编辑", "0201_btn08", new Intent(this, CWAddCarActivity.class).putExtra("carId", carId), R.mipmap.icon_bianji));
                }

                // contains tests for a substring, so any FldCarInfoStatus that holds
                // "0,1,2,3,4,5,6" passes. Quick move also needs a positive CommonStatus, no
                // turnover and a PurchaseType other than "04".
                if (PermissionUtils.hasPermission(this, "0201_btn135") && carDetail.getCommonStatus() > 0
                        && Utils.stringIsValid(carDetail.getFldCarInfoStatus()) && carDetail.getFldCarInfoStatus().contains("0,1,2,3,4,5,6")
                        && carDetail.getTurnoverID() == 0 && !"04".equals(carDetail.getPurchaseType())) {
                    activitys.add(new DetailedAction("快捷移库", "0201_btn135", TO_SEEK, R.mipmap.icon_fast_moving_library));
                }
                // StorageDate must be valid and numerically above 60. For example, "61" shows the
                // overdue note and "60" doesn't.
                if (PermissionUtils.hasPermission(this, "0201_btn98") && Utils.stringIsValid(carDetail.getStorageDate()) && Utils.toNumeric(carDetail.getStorageDate()) > 60) {
                    activitys.add(new DetailedAction("超期备注", "0201_btn98", STOCK_OVER_DUE_RECORD, R.mipmap.icon_chaoqiyujing));
                }
                // The full stock action set needs the whole "0,1,2,3,4,5,6" sequence. If the
                // sequence stops at "0,1,2,3,4,5" and the text holds no "6" anywhere, the user
                // gets a toast pointing to the purchase order editor. Any other status adds
                // nothing.
                if (Utils.stringIsValid(carDetail.getFldCarInfoStatus())) {
                    if (carDetail.getFldCarInfoStatus().contains("0,1,2,3,4,5,6")) {
                        // A CommonStatus of 0 or below offers only the transfer into stock. A
                        // positive value unlocks the stock actions below.
                        if (carDetail.getCommonStatus() <= 0) {
                            if (PermissionUtils.hasPermission(this, "0201_btn60"))
                                activitys.add(new DetailedAction("转入库存", "0201_btn60", enterStorage, R.mipmap.icon_zhuanrukucun));
                        } else {
                            if (PermissionUtils.hasPermission(this, "0201_btn70") && carDetail.getTurnoverID() <= 0)
                                activitys.add(new DetailedAction("费用申请", "0201_btn70", new Intent(this, ExpendApplyActivity.class).putExtra("id", carId).putExtra("isIncomingCost", false), R.mipmap.icon_feiyongluru));

                            // Reorganize apply needs a ReorganizeStatus of 0, 3 or 9 and
                            // CommonStatus exactly 1. Audit needs 1 or 5, and sales-manager audit
                            // needs 2. The web link handler repeats the apply and sales-manager
                            // rules, so change both places together.
                            if (PermissionUtils.hasPermission(this, "0201_btn16") && (carDetail.getReorganizeStatus() == 3 || carDetail.getReorganizeStatus() == 0 || carDetail.getReorganizeStatus() == 9) && carDetail.getCommonStatus() == 1)
                                activitys.add(new DetailedAction("整备申请", "0201_btn16", new Intent(this, ReorganizeApplyActivity.class).putExtra("id", carId).putExtra("subId", carDetail.getFldSubID()).putExtra("regionId", carDetail.getFldRegionId()), R.mipmap.icon_zhengbeishenqing));
                            if (PermissionUtils.hasPermission(this, "0203_btn217") && (carDetail.getReorganizeStatus() == 1 || carDetail.getReorganizeStatus() == 5)) {
                                activitys.add(new DetailedAction("整备审核", "0203_btn217", new Intent(this, CarMutiCheckActivity.class).putExtra("id", carDetail.getCarReorganizeID()).putExtra("cid", carDetail.getFldCarID()).putExtra("type", EnumConst.CarCheckType.REORGANIZE.name()), R.mipmap.icon_zhengbeishenhe));
                            }
                            if (PermissionUtils.hasPermission(this, "0203_btn53") && carDetail.getReorganizeStatus() == 2) {
                                activitys.add(new DetailedAction("销售经理审核", "0203_btn53", new Intent(this, CarMutiCheckActivity.class).putExtra("id", carDetail.getCarReorganizeID()).putExtra("cid", carDetail.getFldCarID()).putExtra("type", EnumConst.CarCheckType.DETECT.name()), R.mipmap.icon_xiaoshoujinglishenhe));
                            }
                            // This one status text drives three actions. Apply is offered when the
                            // text is empty or "未申请", or contains "已入库" or "失败". Move-out is
                            // offered when it contains "等待移库", and move-in when it contains "已出库".
                            String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus());
                            if (PermissionUtils.hasPermission(this, "0201_btn15")
                                    && (Utils.stringIsNullOrEmpty(moveCarStatus) || "未申请".equals(moveCarStatus) || moveCarStatus.contains("已入库") || moveCarStatus.contains("失败")))
                                activitys.add(new DetailedAction("移库申请", "0201_btn15", new Intent(this, ApplyTransferActivity.class).putExtra("id", carId).putExtra("startSubId", carDetail.getSubID()).putExtra("subId", carDetail.getEndFldSubID()).putExtra("regionId", carDetail.getEndFldRegionID()), R.mipmap.icon_yikushenqing));
                            // The store-manage type sets the user's reach. Type 1 may act on any
                            // car. Type 2 must manage the car's start region and type 3 its start
                            // sub. Move-in below checks the end region and sub instead, because
                            // the car is arriving there.
                            if (PermissionUtils.hasPermission(this, "0202_btn19") && Utils.stringIsValid(moveCarStatus) && Utils.toString(moveCarStatus).contains("等待移库") && (account.getUserStoreManageType() == 1 || (account.getUserStoreManageType() == 2 && account.getUserManageRegionID() != null && account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getStartFldRegionID()))) || (account.getUserStoreManageType() == 3 && account.getUserManageSubID() != null && account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getStartFldSubID()))))) {
                                activitys.add(new DetailedAction("移库出库", "0202_btn19", new Intent(this, CarMovingApplyActivity.class).putExtra("id", carDetail.getMoveCarID()).putExtra("type", "out"), R.mipmap.icon_yikuchuku));
                            }
                            if (moveCarStatus.contains("已出库") && PermissionUtils.hasPermission(this, "0202_btn19")
                                    && (account.getUserStoreManageType() == 1 || (account.getUserStoreManageType() == 2 && account.getUserManageRegionID() != null && account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getEndFldRegionID()))) || (account.getUserStoreManageType() == 3 && account.getUserManageSubID() != null && account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getEndFldSubID()))))) {
                                activitys.add(new DetailedAction("移库入库", "0202_btn19", new Intent(this, CarMovingApplyActivity.class).putExtra("id", carDetail.getMoveCarID()).putExtra("type", "in"), R.mipmap.icon_jieshouruku));
                            }
                            // Pricing appears only while TurnoverCount is 0 or below. The type 4
                            // pricing button applies the same rule.
                            if (PermissionUtils.hasPermission(this, "0302_btn42") && carDetail.getTurnoverCount() <= 0)
                                activitys.add(new DetailedAction("销售定价", "0302_btn42", new Intent(this, CarPricingActivity.class).putExtra("id", carId).putExtra("brandName", carDetail.getFldBrandName2()).putExtra("seriesName", carDetail.getFldSeriesName2()).putExtra("carIds", carIds), R.mipmap.icon_dingjia));
                            if (PermissionUtils.hasPermission(this, "0204_btn103"))
                                activitys.add(new DetailedAction("零售编辑", "0204_btn103", SALE_INFO_EDITION, R.mipmap.icon_lingshoubianji));
                            // FldPublish2WEB of 0 gives the unpublished set: certify when
                            // IsLegalize is 0, cancel when it is 2, none when it is null or any
                            // other value, plus the shelf action once a sell price is set and the
                            // report is uploaded. Any other value gives the off-shelf and sync
                            // actions. Recommend or cancel-recommend is added only when
                            // FldPublish2WEB is exactly 1.
                            if (carDetail.getFldPublish2WEB() == 0) {
                                if (PermissionUtils.hasPermission(this, "0201_btn17")) {
                                    if (carDetail.getIsLegalize() != null && carDetail.getIsLegalize() == 0)
                                        activitys.add(new DetailedAction("车辆认证", "0201_btn17", TO_DETECT, R.mipmap.vehicle_certification));
                                    else if (carDetail.getIsLegalize() != null && carDetail.getIsLegalize() == 2)
                                        activitys.add(new DetailedAction("取消车辆认证", "0201_btn17", TO_CANCEL_DETECT, R.mipmap.unvehicle_certification));
                                }
                                if (PermissionUtils.hasPermission(this, "0204_btn20") && Utils.isNumeric(carDetail.getFldAddSellPriceStatus()) && Utils.toInteger(carDetail.getFldAddSellPriceStatus()) > 0 && carDetail.getIsUpLoadSAVEReport() == 1)
                                    activitys.add(new DetailedAction("上架", "0204_btn20", SHELVES, R.mipmap.icon_shangjia));
                            } else {
                                if (Utils.isNumeric(carDetail.getFldAddSellPriceStatus()) && Utils.toInteger(carDetail.getFldAddSellPriceStatus()) > 0) {
                                    if (PermissionUtils.hasPermission(this, "0204_btn20"))
                                        activitys.add(new DetailedAction("下架", "0204_btn20", REMOVED, R.mipmap.icon_xiajia));
                                    if (carDetail.getFldIsRecommend() == 0 && carDetail.getFldPublish2WEB() == 1) {
                                        if (PermissionUtils.hasPermission(this, "0204_btn21"))
                                            activitys.add(new DetailedAction("推荐", "0204_btn21", TO_COMMEND, R.mipmap.icon_tuijian));
                                    } else if (carDetail.getFldIsRecommend() == 1 && carDetail.getFldPublish2WEB() == 1) {
                                        if (PermissionUtils.hasPermission(this, "0204_btn21"))
                                            activitys.add(new DetailedAction("取消推荐", "0204_btn21", CANCEL_COMMEND, R.mipmap.icon_quxiaotuijian));
                                    }
                                    if (PermissionUtils.hasPermission(this, "0204_btn87"))
                                        activitys.add(new DetailedAction("车源同步", "0204_btn87", publish, R.mipmap.icon_cheyuantongbu));
                                }
                            }
                        }
                        //校验竞拍检测
                        if (PermissionUtils.hasPermission(this, "0201_btn132") && carDetail.getIsEnterSales() != 2 && carDetail.getIsEnterSales() != 1 && carDetail.getIsAuctionCar() != 1) {
                            // With the setting on, auction detection also needs
                            // IsDetectionOrderStatus of 1. With it off, only the outer checks
                            // apply.
                            if(isOpCBSDetection){
                                if(carDetail.getIsDetectionOrderStatus() == 1){
                                    activitys.add(new DetailedAction("竞拍检测", "0201_btn132",
                                            new Intent(this, AssessWebFormActivity.class).putExtra("url", new CWHtmlModel(this).geAuctionDetectionListHtmlURL(carId + "")),
                                            R.mipmap.icon_detection)
                                    );
                                }
                            }else {
                                activitys.add(new DetailedAction("竞拍检测", "0201_btn132",
                                        new Intent(this, AssessWebFormActivity.class).putExtra("url", new CWHtmlModel(this).geAuctionDetectionListHtmlURL(carId + "")),
                                        R.mipmap.icon_detection)
                                );
                            }
                        }
                    } else if (carDetail.getFldCarInfoStatus().contains("0,1,2,3,4,5") && !Utils.toString(carDetail.getFldCarInfoStatus()).contains("6")) {
                        Utils.toast(this, "车辆信息不完整，请前往采购订单编辑");
                    }
                }
            }

            // Detection dispatch needs CommonStatus 1 and an IsDetectionOrderStatus of 0. It is
            // checked for both the sales and stock branches and is stored with an empty code.
            if (PermissionUtils.hasPermission(this, "0201_btnCBS01")) {
                if(carDetail.getCommonStatus() == 1 && carDetail.getIsDetectionOrderStatus() == 0){
                    activitys.add(new DetailedAction("检测派单", "", new Intent(VehicleDetailActivity.this, CWDetectionOrderFormActivity.class)
                            .putExtra("carId", carDetail.getFldCarID()), R.mipmap.icon_jiancepaidan));
                }
            }

            if (PermissionUtils.hasPermission(this, "0201_btnWJ126")) {
                if(carDetail.getAlianceFPPermission() == 1 && carDetail.getIsUpLoadSAVEReport() == 1){
                    activitys.add(new DetailedAction("发拍", "0201_btnWJ126", TO_CAR_AUCTIONS, R.mipmap.icon_car_auctions));
                }
            }

            // Buttons sent by the server are matched in order. A ButtonCode of "btn220" maps to
            // entry into stock, a menu-and-button code of "0201_btn221" to quick out, and
            // "0201_btn222" to quick enter. Labels come from the server, and buttons matching none
            // of these are skipped.
            if (Utils.listIsValid(carDetail.getListButton())) {
                for (int i = 0; i < carDetail.getListButton().size(); i++) {
                    if ("btn220".equals(Utils.toString(carDetail.getListButton().get(i).getButtonCode()))) {
                        activitys.add(new DetailedAction(carDetail.getListButton().get(i).getButtonName(),
                                carDetail.getListButton().get(i).getButtonCode(), CAR_RUKU, R.mipmap.icon_ruku));
                    } else if ("0201_btn221".equals(Utils.toString(carDetail.getListButton().get(i).getMenuCode_ButtonCode()))) {
                        activitys.add(new DetailedAction(carDetail.getListButton().get(i).getButtonName(),
                                carDetail.getListButton().get(i).getButtonCode(), QUICK_OUT, R.mipmap.icon_quick_out));
                    } else if ("0201_btn222".equals(Utils.toString(carDetail.getListButton().get(i).getMenuCode_ButtonCode()))) {
                        activitys.add(new DetailedAction(carDetail.getListButton().get(i).getButtonName(),
                                carDetail.getListButton().get(i).getButtonCode(), QUICK_ENTER, R.mipmap.icon_quick_enter));
                    }
                }
            }

            // The header is built only after the list is complete. Its back handler is the same
            // goBack-then-finish pair used in the other branches.
            new ActivityHeaderHelper(this).initHeader("车辆信息明细", true, false, "", false, null,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!goBack()) {
                                finish();
                            }
                        }

                    });

            if (activitys.size() == 0) {
                ivAdd.setVisibility(View.GONE);
            } else {
                if (isShowRightButton)
                    ivAdd.setVisibility(View.VISIBLE);
                else
                    ivAdd.setVisibility(View.GONE);
            }
        } else {
            // In pricing mode no bottom actions are built. The pricing button is shown only for a
            // complete info status, a positive CommonStatus, the permission, and a TurnoverCount
            // of 0 or below.
            new ActivityHeaderHelper(this).initHeader("销售定价明细", true, false, "", false,
                    null, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!goBack()) {
                                finish();
                            }
                        }

                    });
            tvToPrice.setVisibility(View.GONE);
            if (Utils.stringIsValid(carDetail.getFldCarInfoStatus()) && carDetail.getFldCarInfoStatus().contains("0,1,2,3,4,5,6")) {
                if (carDetail.getCommonStatus() > 0 && PermissionUtils.hasPermission(this, "0302_btn42") && carDetail.getTurnoverCount() <= 0) { //能否定价
                    tvToPrice.setVisibility(View.VISIBLE);
                    tvToPrice.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The intent is built at click time, so it reads whichever carDetail
                            // the last load stored. Its extras match the 销售定价 action in the list.
                            Intent intent = new Intent(VehicleDetailActivity.this, CarPricingActivity.class)
                                    .putExtra("id", carId)
                                    .putExtra("brandName", carDetail.getFldBrandName2())
                                    .putExtra("seriesName", carDetail.getFldSeriesName2())
                                    .putExtra("carIds", new String[]{Utils.toString(carDetail.getFldBrandID()), Utils.toString(carDetail.getFldSeriesID()), Utils.toString(carDetail.getFldModelID()), Utils.toString(carDetail.getFldCatalogID())});
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取车辆详细信息
     */
    private void getCarDetail(final int loadType) {
        if (loadType == LOAD_TYPE_INIT) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
        }

        // The request carries carId as it stands. If the launching intent had no "id", that value
        // is 0.
        carService.getCarDetail(new FldCarIDRequest(carId), new BussinessCallBack<CarDetail>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(VehicleDetailActivity.this, "没有获取到车辆明细信息", new AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<CarDetail> responseInfo) {
                if (responseInfo.result != null
                        && responseInfo.result instanceof CarDetail) {
                    // carDetail is set before initLayout because, in type 4 mode, initLayout can
                    // only build the pricing URL once MoveCarID and CarReorganizeID are known. The
                    // earlier initLayout call from onRefresh or onRestart loads nothing in that
                    // mode while carDetail is null.
                    carDetail = responseInfo.result;

                    initLayout();
                    checkoutActions();
                } else {
                    Utils.alert(VehicleDetailActivity.this, "没有获取到车辆明细信息", new AlertCallback() {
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

                // Whether the load succeeded or failed, the dialog and the swipe spinner are
                // cleared one second after the request ends, from a Handler created in this
                // callback. The null and isShowing checks let this run even after onDestroy has
                // already dismissed the dialog.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (loadType == LOAD_TYPE_REFRESH && swiper != null)
                            swiper.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gridViewBottom) {
            Object obj = activitys.get(position).getAction();
            if (obj != null) {
                if (obj instanceof Intent) {
                    Intent intent = (Intent) obj;
                    startActivityForResult(intent, 101);
                } else if (obj instanceof Integer) {
                    //上架
                    if (SHELVES == ((Integer) obj)) {
                        shelves();
                    }
                    //下架
                    else if (REMOVED == ((Integer) obj)) {
                        shelvesDown();
                    }
                    //推荐
                    else if (TO_COMMEND == ((Integer) obj)) {
                        commend(carId, true);
                    }
                    //取消推荐
                    else if (CANCEL_COMMEND == ((Integer) obj)) {
                        commend(carId, false);
                    }
                    //分享
                    else if (SHARE == ((Integer) obj)) {
                    }
                    //多图分享
                    else if (SHAREPHOTOS == ((Integer) obj)) {
                    }
                    //美化车图
                    else if (BEAUTIFULPHOTOS == ((Integer) obj)) {
                    }
                    //车源同步
                    else if (publish == ((Integer) obj)) {
                        setPublish();
                    }
                    //转入库存
                    else if (enterStorage == ((Integer) obj)) {
                        enterStorage(carId);
                    }
                    //车辆认证
                    else if (TO_DETECT == ((Integer) obj)) {
                        confirmLegalize("车辆认证");
                    }
                    //取消车辆认证
                    else if (TO_CANCEL_DETECT == ((Integer) obj)) {
                        confirmLegalize("取消车辆认证");
                    }
                    //厂家认证
                    else if (CJLegalize == ((Integer) obj)) {
                        confirmCJLegalize(false);
                    }
                    //取消厂家认证
                    else if (UNCJLegalize == ((Integer) obj)) {
                        confirmCJLegalize(true);
                    }
                    //零售编辑
                    else if (SALE_INFO_EDITION == ((Integer) obj)) {
                        gotoPostWorkCarManage();
                    }
                    //超期备注
                    else if (STOCK_OVER_DUE_RECORD == ((Integer) obj)) {
                        gotoStockOverRecord(carId);
                    }
                    //采购申请过户
                    else if (TO_ORDER_APPLYFOR == ((Integer) obj)) {
                        applyPayment();
                    }
                    //发拍
                    else if (TO_CAR_AUCTIONS == ((Integer) obj)) {
                        gotoCarAuctions();
                    }
                    //快捷移库
                    else if (TO_SEEK == ((Integer) obj)) {
                        fastMovingLibrary();
                    }
                    //车辆入库
                    else if (CAR_RUKU == ((Integer) obj)) {
                        updateCarEntryStock();
                    }
                    //车辆快捷出库
                    else if (QUICK_OUT == ((Integer) obj)) {
                        carQuickOut();
                    }
                    //车辆快捷入库
                    else if (QUICK_ENTER == ((Integer) obj)) {
                        carQuickEnter();
                    }
                }
            }
        }
    }

    /**
     * Shows the dialog only if it isn't already visible, then asks the server for a quick move
     * out. Any non-null result counts as success and triggers onRefresh. A null result shows
     * nothing, and a business error shows the server's message.
     */
    private void carQuickOut() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        CarIdRequest carIdRequest = new CarIdRequest();
        carIdRequest.setCarId(carId);
        carService.carQuickOut(carIdRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(VehicleDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null) {
                    Utils.toast(VehicleDetailActivity.this, "快捷出库成功");
                    onRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Works like carQuickOut, but calls the quick-enter endpoint and shows its own success toast.
     */
    private void carQuickEnter() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        CarIdRequest carIdRequest = new CarIdRequest();
        carIdRequest.setCarId(carId);
        carService.carQuickEnter(carIdRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(VehicleDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null) {
                    Utils.toast(VehicleDetailActivity.this, "快捷入库成功");
                    onRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Works like carQuickOut, but calls the stock-entry endpoint. It is reached through the
     * server-sent "btn220" button.
     */
    private void updateCarEntryStock() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        CarIdRequest carIdRequest = new CarIdRequest();
        carIdRequest.setCarId(carId);
        carService.updateCarEntryStock(carIdRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(VehicleDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result != null) {
                    Utils.toast(VehicleDetailActivity.this, "入库成功");
                    onRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * The dialog lets the user pick a destination, and the request is sent only from its callback.
     * The request carries the car id as text, the current user, the chosen receiving sub and the
     * car's current sub. The progress dialog is shown after the choice is made, not while the user
     * is picking.
     */
    private void fastMovingLibrary() {
        fastMovingibraryDialog.showDialog(this, false, new FastMovingibraryDialog.CarRegionCallback() {
            @Override
            public void callback(CarRegionSub carRegionSub) {
                progressDialog.setMessage("加载中...");
                progressDialog.show();
                ShortcutMoveStockRequest shortcutMoveStockRequest = new ShortcutMoveStockRequest();
                shortcutMoveStockRequest.setCarID(carDetail.getFldCarID() + "");
                shortcutMoveStockRequest.setCurrentUserId(account.getUserId());
                shortcutMoveStockRequest.setReceiveSubId(carRegionSub.getSubId());
                shortcutMoveStockRequest.setCurrentSubId(carDetail.getFldSubID());
                carService.shortcutMoveStock(shortcutMoveStockRequest, new BussinessCallBack<Integer>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.alert(VehicleDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo.result != null) {
                            Utils.toast(VehicleDetailActivity.this, "快捷移库成功");
                            onRefresh();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 发拍
     */
    private void gotoCarAuctions() {
        // Started without a request code, so any change shows up through onRestart's reload.
        Intent intent = new Intent(this, CWCarAuctionEditActivity.class).putExtra("carId", carId);
        startActivity(intent);
    }

    //零售信息管理页
    private void gotoPostWorkCarManage() {
        // Request code 200 makes onActivityResult call onRefresh when the retail info page
        // returns.
        Intent intent = new Intent(this, CommonX5WebActivity.class);
        intent.putExtra("url", new CarManageModel(this).postWorkCarManageRetailInfoManageHtmlURLWithCarId(Utils.toString(carId)));
        startActivityForResult(intent, 200);
    }

    /**
     * 申请过户
     */
    private void applyPayment() {
        // The account is read again from LoginService before the request is built. onRefresh runs
        // whether parseDataFromResult yields data or null, so the action list always reflects the
        // server's new state.
        Utils.fullAlert(this, "申请过户", new AlertFullCallback() {
            @Override
            public void okAlert() {
                ApplyForRequest applyForRequest = new ApplyForRequest();
                account = LoginService.getCurrentUser(VehicleDetailActivity.this);
                applyForRequest.setCarId(carId);
                applyForRequest.setCreator(account.getUserId());

                vdService.applyChangeName(applyForRequest, new BussinessCallBack<String>() {

                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.toast(VehicleDetailActivity.this, errorMsg);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = Utils.parseDataFromResult(responseInfo.result);
                        if (result != null) {
                            Utils.alert(VehicleDetailActivity.this, "申请成功");
                        } else {
                            Utils.alert(VehicleDetailActivity.this, "申请失败");
                        }
                        onRefresh();
                    }
                });
            }

            @Override
            public void cancelAlert() {

            }
        });
    }

    /**
     * 上架
     */
    private void shelves() {
        // The photo check applies only when the boolean resource car_photo_eighteenth_neccessary
        // is true. In that case, incomplete photos send the user to the retail info page and no
        // publish request is made.
        if (!photosIsValid(carDetail) && getResources().getBoolean(R.bool.car_photo_eighteenth_neccessary)) {
            Utils.fullAlert(this, "亲，车辆图片不完整，请先完善零售信息", new AlertFullCallback() {
                @Override
                public void okAlert() {
                    gotoPostWorkCarManage();
                }

                @Override
                public void cancelAlert() {

                }
            });
            return;
        }
        Utils.fullAlert(this, "亲，你确定上架吗?", new AlertFullCallback() {
            @Override
            public void okAlert() {
                publishRequest = new PublishRequest();
                publishRequest.setCarID(String.valueOf(carId));
                vdService.publishCar(publishRequest, new BussinessCallBack<String>() {

                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.toast(VehicleDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String str = responseInfo.result;
                        if (!Utils.stringIsValid(str)) {
                            Utils.toast(VehicleDetailActivity.this, "请求失败");
                            return;
                        }
                        String data = Utils.parseDataFromResult(str);
                        // "-1" is rejected before the "1" test because it also contains "1". For
                        // example, "1" alerts success, "0" alerts the off-shelf text, and "-1" or
                        // text that fails stringIsFormat alerts failure. onRefresh runs in every
                        // one of these cases.
                        if (Utils.stringIsFormat(data) && !data.contains("-1")) {
                            if (data.contains("1"))
                                Utils.alert(VehicleDetailActivity.this, "上架成功");
                            else
                                Utils.alert(VehicleDetailActivity.this, "下架成功");
                        } else {
                            Utils.alert(VehicleDetailActivity.this, "请求失败");
                        }
                        onRefresh();
                    }
                });
            }

            @Override
            public void cancelAlert() {

            }
        });
    }

    /**
     * 下架
     */
    private void shelvesDown() {
        // Any success response shows "已下架" and refreshes without reading the result. A business
        // error shows a fixed failure toast instead of the server's message.
        Utils.fullAlert(this, "亲，你确定下架吗?", new AlertFullCallback() {
            @Override
            public void okAlert() {
                CancelPublishRequest request = new CancelPublishRequest();
                request.setId(String.valueOf(carId));
                // The user id goes into the request's CurrentUserName field, as the request class
                // defines it.
                request.setCurrentUserName(account.getUserId());
                vdService.cancelPublish(request, new BussinessCallBack<String>() {

                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.toast(VehicleDetailActivity.this, "操作失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Utils.toast(VehicleDetailActivity.this, "已下架");
                        onRefresh();
                    }
                });
            }

            @Override
            public void cancelAlert() {

            }
        });
    }

    /**
     * The web view is found and set up again on each call, and its client is replaced, so
     * app-scheme links always reach VehicleDetailWebViewClient. Outside type 4, the "10001_btn82"
     * permission appends a rights parameter to the detail URL, and without it the suffix is empty.
     */
    private void initLayout() {
        webView = findViewById(R.id.wvDetail);
        initWebView();
        webView.setWebViewClient(new VehicleDetailWebViewClient(this));

        getPackageName();
        if (type == 4) {
            if (carDetail != null) {
                webView.loadUrl(new CarManageModel(this).postWorkCarManageSalesPricingMingxiHtmlURLWithCarid(Utils.toString(carId), Utils.toString(carDetail.getMoveCarID()), Utils.toString(carDetail.getCarReorganizeID())));
            }
        } else {
            boolean isRight = PermissionUtils.hasPermission(this, "10001_btn82");
            webView.loadUrl(new CarManageModel(this).postWorkCarManageVehicleInformationDetailHtmlURLWithCarid(Utils.toString(carId), isRight ? "&rights=10001_btn82" : ""));
        }
    }

    /**
     * 推荐或取消推荐
     *
     * @param carId
     * @param isCommend
     */
    private void commend(final int carId, final boolean isCommend) {
        // The message depends on isCommend, and the request is sent from afterAlert once the alert
        // is closed.
        Utils.alert(this, isCommend ? "你确定去推荐此车辆吗" : "你确定去取消此车辆的推荐吗", new AlertCallback() {

            @Override
            public void afterAlert() {
                commitCommendRequest(carId, isCommend);
            }
        });
    }

    /**
     * Both directions send the same recommend request with only the car id; isCommend changes only
     * the progress and completion text. onRefresh waits until the user closes the completion
     * alert.
     */
    private void commitCommendRequest(final int carId, final boolean isCommend) {
        if (!canLoadData) {
            Utils.toast(this, "请求中，请稍后...");
            return;
        }
        String text = "";
        if (isCommend) {
            text = "推荐";
        } else {
            text = "取消推荐";
        }
        progressDialog.setMessage(text + "中...");
        progressDialog.show();

        final String str = text;
        canLoadData = false;
        carService.recommend(new CarIDRequest(carId), new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(VehicleDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.alert(VehicleDetailActivity.this, str + "完成", new AlertCallback() {

                    @Override
                    public void afterAlert() {
                        onRefresh();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 车源同步
     */
    private void setPublish() {
        // Returns early with a toast while no detail has loaded. The sync screen gets the car id
        // and the user's group id.
        if (carDetail == null) {
            Utils.toast(this, "亲，还未查询到车辆详情，请稍后...");
            return;
        }
        Intent intent = new Intent(this, CarSyncActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("groupId", account.getGroupID());
        startActivity(intent);
    }

    /**
     * 转入库存
     *
     * @param carId
     */
    private void enterStorage(final int carId) {
        // On a non-null result the user sees a success alert and the activity finishes, instead of
        // refreshing, once the alert closes. A null result only shows a failure toast.
        progressDialog.setMessage("转入库存中...");
        carService.enterStorage(new CarIdRequest(carId), new BussinessCallBack<String>() {

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.alert(VehicleDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    Utils.alert(VehicleDetailActivity.this, "转入库存成功", new AlertCallback() {

                        @Override
                        public void afterAlert() {
                            finish();
                        }
                    });
                } else
                    Utils.toast(VehicleDetailActivity.this, "转入库存失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 车辆认证，取消车辆认证
     *
     * @param ss
     */
    private void confirmLegalize(final String ss) {
        // ss fills both the confirmation prompt and the "已" success message. The same request is
        // sent for certifying and for cancelling. Only a positive result counts as done; null, 0
        // or a negative value shows "操作失败".
        Utils.fullAlert(this, "亲，你确定去" + ss + "吗?", new AlertFullCallback() {
            @Override
            public void okAlert() {
                ConfirmLegalizeRequest request = new ConfirmLegalizeRequest();
                request.setCarID(carId);
                request.setLegalizeUserID(account.getUserId());

                progressDialog.setMessage("加载中...");
                progressDialog.show();
                vdService.confirmLegalizeByCarId(request, new BussinessCallBack<Integer>() {

                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.toast(VehicleDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo.result != null && responseInfo.result > 0) {
                            Utils.alert(VehicleDetailActivity.this, "已" + ss);
                            onRefresh();
                        } else {
                            Utils.toast(VehicleDetailActivity.this, "操作失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void cancelAlert() {

            }
        });
    }

    /**
     * 厂家认证，取消厂家认证
     *
     * @param isCancel
     */
    private void confirmCJLegalize(final boolean isCancel) {
        // isCancel sets LegalizeStatus to "0" and its absence to "1". A positive integer result is
        // needed for success, as in confirmLegalize.
        Utils.fullAlert(this, "亲，你确定去" + (isCancel ? "取消厂家认证" : "厂家认证") + "吗?", new AlertFullCallback() {
            @Override
            public void okAlert() {
                CJLegalizeByCarIdRequest request = new CJLegalizeByCarIdRequest();
                request.setCarID(carId);
                request.setLegalizeUserID(account.getUserId());
                request.setLegalizeStatus(isCancel ? "0" : "1");

                progressDialog.setMessage("加载中...");
                progressDialog.show();
                vdService.confirmCJLegalizeByCarId(request, new BussinessCallBack<Integer>() {

                    @Override
                    public void onBussinessException(int errorCode, String errorMsg) {
                        Utils.toast(VehicleDetailActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo.result != null && responseInfo.result > 0) {
                            Utils.alert(VehicleDetailActivity.this, "已" + (isCancel ? "取消厂家认证" : "厂家认证"));
                            onRefresh();
                        } else {
                            Utils.toast(VehicleDetailActivity.this, "操作失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void cancelAlert() {

            }
        });
    }

    /**
     * 进入超期
     *
     * @param carId
     */
    private void gotoStockOverRecord(int carId) {
        // Started without a request code; the reload on return comes from onRestart.
        Intent intent = new Intent(this, StockOverRecordActivity.class);
        intent.putExtra("carId", carId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (requestCode == 200 || requestCode == 300) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAdd) {
            if (activitys.size() > 0) {
                DetailBottomActionDialog.showBottomLayout(this, activitys, this);
            }
        } else if (v.getId() == R.id.ivLeft) {
            startActivity(new Intent(this, CommonShareDialog.class).putExtra("CarId", carDetail.getFldCarID()).putExtra("CarDetail", carDetail).putExtra("ShareType", "single"));
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
        }
    }

    /**
     * Needs pictures 1 to 3 plus every PicVariable slot, checking at most the first 15. The split
     * limit of -1 keeps trailing empty slots, so they count as missing. For example, "a|b|" splits
     * into ["a","b",""] and fails, while "a|b" passes even though it has fewer than 15 entries. A
     * null detail returns false.
     */
    public boolean photosIsValid(CarDetail carDetail) {
        boolean flag = false;
        if (carDetail == null) return flag;
        if (Utils.stringIsValid(carDetail.getFldPic1()) && Utils.stringIsValid(carDetail.getFldPic2()) && Utils.stringIsValid(carDetail.getFldPic3())) {
            String[] picArr = Utils.toString(carDetail.getPicVariable()).split("\\|", -1);
            flag = true;
            for (int i = 0, length = picArr.length; i < length; i++) {
                if (!Utils.stringIsValid(picArr[i])) {
                    flag = false;
                    break;
                } else {
                    if (i + 1 >= 15) break;
                }
            }
        }
        return flag;
    }

    /**
     * For the back key goBack runs first, and the default key handling applies only when it
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = keyCode == KeyEvent.KEYCODE_BACK && goBack();
        if (!flag) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Returns true after it has navigated the web history or finished the activity itself, and
     * false to leave the decision to the caller. Any exception while reading the history yields
     * false.
     */
    private boolean goBack() {
        // Looks back from the entry before the current one for the first entry whose path differs,
        // ignoring query strings. For example, with history [/A, /B?x=1, /B?x=2] at index 2, entry
        // 1 has the same path and entry 0 doesn't, so the view moves by -2. If no earlier path
        // differs, the activity finishes instead.
        try {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                //当前的index
                if (mWebBackForwardList.getCurrentIndex() > 0) {//如果当前index大于0
                    String historyUrl = "";
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    int index = -1;
                    for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                        Uri uri = Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl());
                        historyUrl = Utils.toString(uri.getPath());
                        if (!historyUrl.equals(Utils.toString(currentUri.getPath()))) {  //地址比较
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        webView.goBackOrForward(index - mWebBackForwardList.getCurrentIndex());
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
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Turns app-scheme links from the detail page into native screens. Anything it doesn't handle
     * goes to the base client.
     */
    class VehicleDetailWebViewClient extends CWX5WebViewClient {
        public VehicleDetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every "%" is escaped as "%25" before decoding, so percent sequences come out
            // unchanged; for example, "a%20b" becomes "a%2520b" and decodes back to "a%20b". The
            // decoder's other rewriting, such as turning "+" into a space, still applies.
            url = url.replaceAll("%", "%25");
            String str_decode = url;
            try {
                str_decode = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String callUrl = str_decode;
            if (callUrl.startsWith("beldetor://go?page=")) {
                // Read before any page is matched, so every app link relies on carDetail having
                // loaded.
                String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus());
                int index = callUrl.indexOf("#");
                String data = "";
                Uri uri = null;
                if (index <= 0) {
                    data = callUrl.substring("beldetor://go?page=".length());
                } else {
                    data = callUrl.substring("beldetor://go?page=".length(), index);
                }
                uri = Uri.parse(callUrl.replace("#", "&"));
                // When a permission or status check fails, the branch doesn't return, and the URL
                // falls through to the base client at the end.
                if ("editpurchaseorder".equals(data)) {
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0105_btn02")) {
                        if (carDetail.getPurchaseStatusID() == 0) {
                            Intent intent = new Intent(VehicleDetailActivity.this, BuyOrderEditActivity.class);
                            intent.putExtra("id", carId);
                            // The pay status text depends only on PurchasePayStatusID being 0 or
                            // not.
                            if (carDetail.getPurchasePayStatusID() == 0)
                                intent.putExtra("payStatus", "未付款");
                            else
                                intent.putExtra("payStatus", "已付款");
                            startActivity(intent);
                            return true;
                        }
                    }
                } else if ("applicationpayment".equals(data)) {
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0105_btn11")
                            && carDetail.getPurchasePayStatusID() == 0) {
                        Intent intent = new Intent(VehicleDetailActivity.this, OrderPaymentActivity.class);
                        intent.putExtra("carId", carId);
                        intent.putExtra("opt", "Pay");
                        intent.putExtra("turnoverID", 1);
                        startActivity(intent);
                        return true;
                    }
                } else if ("auditservicemanager".equals(data)) {
                    // This check uses ReorganizeStatusID, a separate getter from the
                    // ReorganizeStatus that checkoutActions tests for its audit action.
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0203_btn02")
                            && carDetail.getReorganizeStatusID() == 1) {
                        Intent intent = new Intent(VehicleDetailActivity.this, CarMutiCheckActivity.class);
                        intent.putExtra("id", carDetail.getCarReorganizeID());
                        intent.putExtra("cid", carDetail.getFldCarID());
                        intent.putExtra("type", EnumConst.CarCheckType.REORGANIZE.name());
                        startActivity(intent);
                        return true;
                    }
                } else if ("salesmanageraudit".equals(data)) {
                    //销售经理审核
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0203_btn53")
                            && carDetail.getReorganizeStatus() == 2) {
                        Intent intent = new Intent(VehicleDetailActivity.this, CarMutiCheckActivity.class);
                        intent.putExtra("id", carDetail.getCarReorganizeID());
                        intent.putExtra("cid", carDetail.getFldCarID());
                        intent.putExtra("type", EnumConst.CarCheckType.DETECT.name());
                        startActivity(intent);
                        return true;
                    }
                } else if ("setupapplication".equals(data)) {
                    //整备申请
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0201_btn16")
                            && (carDetail.getReorganizeStatus() == 3 || carDetail.getReorganizeStatus() == 0 || carDetail.getReorganizeStatus() == 9)
                            && carDetail.getCommonStatus() == 1) {
                        Intent intent = new Intent(VehicleDetailActivity.this, ReorganizeApplyActivity.class);
                        intent.putExtra("id", carId);
                        intent.putExtra("subId", carDetail.getFldSubID());
                        intent.putExtra("regionId", carDetail.getFldRegionId());
                        startActivity(intent);
                        return true;
                    }
                } else if ("caroutofthelibrary".equals(data)) {
                    //移库出库
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0202_btn19")) {
                        // Same scope rule as the list's move-out action: type 1 may act on any
                        // car, and types 2 and 3 must manage the car's start region or start sub.
                        if (Utils.stringIsValid(moveCarStatus)
                                && Utils.toString(moveCarStatus).contains("等待移库") && (account.getUserStoreManageType() == 1 ||
                                (account.getUserStoreManageType() == 2 && account.getUserManageRegionID() != null
                                        && account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getStartFldRegionID()))) ||
                                (account.getUserStoreManageType() == 3 && account.getUserManageSubID() != null
                                        && account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getStartFldSubID()))))) {
                            Intent intent = new Intent(VehicleDetailActivity.this, CarMovingApplyActivity.class);
                            intent.putExtra("id", carDetail.getMoveCarID());
                            intent.putExtra("type", "out");
                            startActivity(intent);
                            return true;
                        }
                    }
                } else if ("applyfortransfer".equals(data)) {
                    //移库申请
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0201_btn15")
                            && (Utils.stringIsNullOrEmpty(moveCarStatus) || "未申请".equals(moveCarStatus) || moveCarStatus.contains("已入库") || moveCarStatus.contains("失败"))) {
                        Intent intent = new Intent(VehicleDetailActivity.this, ApplyTransferActivity.class);
                        intent.putExtra("id", carId);
                        intent.putExtra("startSubId", carDetail.getSubID());
                        intent.putExtra("subId", carDetail.getEndFldSubID());
                        intent.putExtra("regionId", carDetail.getEndFldRegionID());
                        startActivity(intent);
                        return true;
                    }
                } else if ("editpurchaseorder".equals(data)) {
                    if (PermissionUtils.hasPermission(VehicleDetailActivity.this, "0405_btn56")) {
                        if (carDetail.getApplicationSellStatusID() == 0) {
                        }
                    }
                }
                // beldetor://go?page=weibaoquery#vin=****
                else if ("weibaoquery".equals(data)) {
                    String temp = "";
                    temp = "beldetor://go?page=weibaoquery#vin=";
                    if(callUrl.length() > temp.length()){
                        temp = callUrl.substring(temp.length());
                    }
                    String vin = temp.replace("beldetor://go?page=weibaoquery#vin=", "");

                    Intent intent = new Intent(VehicleDetailActivity.this, CommonNoTitleViewX5WebActivity.class);
                    intent.putExtra("url", new WorkbenchHtmlModel(VehicleDetailActivity.this).getWeiBaoUrl(vin));
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=editCarBasicInfo?carid=****
                else if ("editCarBasicInfo".equals(data)) {
                    Intent intent = new Intent(VehicleDetailActivity.this, CWAddCarActivity.class)
                            .putExtra("carId", carId).putExtra("title", "编辑车辆");
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=precedureInfo?taskId=****
                else if ("precedureInfo".equals(data)) {
                    // taskId is null when the link has no such parameter, and it is passed on as
                    // is.
                    String taskId = uri.getQueryParameter("taskId");
                    Intent intent = new Intent(VehicleDetailActivity.this, CWProceduresInformationActivity.class)
                            .putExtra("taskId", taskId)
                            .putExtra("parentActivityType", "add_car_activity_procedures_info");
                    startActivity(intent);
                    return true;
                }

                //  beldetor://go?page=PurchaseDetect
                else if ("PurchaseDetect".equals(data)) {
                    // The car's own id is sent as the task id, the same screen and extras as the
                    // list's 评估检测 action.
                    String taskId = uri.getQueryParameter("taskId");
                    Intent intent = new Intent(VehicleDetailActivity.this, AssessMoreInfoActivity.class)
                            .putExtra("taskId", String.valueOf(carId))
                            .putExtra("carCheckedType", 1);
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=PurchaseDetectDetails
                else if ("PurchaseDetectDetails".equals(data)) {
                    String taskId = uri.getQueryParameter("taskId");
                    // The link must carry a numeric taskId, because Integer.parseInt throws for a
                    // missing or non-numeric value.
                    String detailUrl = new CWCarDetectHtmlModel(VehicleDetailActivity.this).getPurchaseDetectDetails(taskId, 1);
                    Intent intent = new Intent(VehicleDetailActivity.this, AssessReportActivity.class);
                    intent.putExtra("isFollowStatus", true);
                    intent.putExtra("url", detailUrl)
                            .putExtra("id", Integer.parseInt(taskId))
                            .putExtra("carCheckedType", 1);
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=CarConfig&modelId=****&businessId=****&businessType=****
                else if ("CarConfig".equals(data)) {
                    // businessId is passed to the configuration screen under the "taskId" key.
                    String modelId = uri.getQueryParameter("modelId");
                    String businessId = uri.getQueryParameter("businessId");
                    String businessType = uri.getQueryParameter("businessType");
                    Intent intent = new Intent(VehicleDetailActivity.this, CWCarConfigurationActivity.class)
                            .putExtra("taskId", businessId)
                            .putExtra("businessType", businessType)
                            .putExtra("modelId", modelId);
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=VehicleCurves
                else if ("VehicleCurves".equals(data)) {
                    // The screen gets this activity's carId, not the link's carid parameter.
                    String mCarId = uri.getQueryParameter("carid");
                    Intent intent = new Intent(VehicleDetailActivity.this, CWCarTrajectoryActivity.class)
                            .putExtra("carId", carId);
                    startActivity(intent);
                    return true;
                }

                // beldetor://go?page=CustomerMapMobile
                else if ("CustomerMapMobile".equals(data)) {
                    // The link's carid goes on as text; a missing parameter becomes the string
                    // "null" through the concatenation.
                    String mType = uri.getQueryParameter("type");
                    String mCarId = uri.getQueryParameter("carid");
                    Intent intent = new Intent(VehicleDetailActivity.this, CWCustomersMatchingActivity.class)
                            .putExtra("taskId", mCarId + "")
                            .putExtra("type", mType);
                    startActivity(intent);
                    return true;

                }
                // beldetor://go?page=editCarBasicInfo?carid=****
                else if ("editCarBasicInfo".equals(data)) {
                    Intent intent = new Intent(VehicleDetailActivity.this, CWAddCarActivity.class)
                            .putExtra("carId",carId).putExtra("title", "车辆信息");
                    startActivity(intent);
                    return true;
                }
                // beldetor://go?page=precedureInfo?pid=****&carid=****
                else if ("precedureInfo".equals(data)) {
                    String pid = uri.getQueryParameter("pid");
                    Intent intent = new Intent(VehicleDetailActivity.this, CWProceduresInformationActivity.class)
                            .putExtra("taskId", pid);
                    startActivity(intent);
                    return true;
                }
            }
            // Links without the app prefix, and app links whose checks failed, are passed on in
            // their decoded form.
            return super.shouldOverrideUrlLoading(view, callUrl);
        }
    }
}
