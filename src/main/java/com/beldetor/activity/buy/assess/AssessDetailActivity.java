/*
 * Loads one assessment work order by its id and shows it in a web view, switching between a
 * work-order page and a pricing page based on the "newStatus" extra. After each load,
 * checkoutActions turns the order's flags, statuses and the user's permission codes into a list of
 * DetailedAction entries. Those entries appear in a bottom dialog opened from the header icon, and
 * onItemClick dispatches on the type of each entry's action. Links of the custom gopage/go scheme
 * inside the page are intercepted by DetailWebViewClient and mapped to native screens. The back
 * key and header back both go through goBack, which skips history entries that share the current
 * page path.
 */
package com.beldetor.activity.buy.assess;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.share.CWAssessWorkOrderDetailActivity;
import com.beldetor.activity.car.share.CWCustomersMatchingActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.business.tool.quotation.CWQuotationActivity;
import com.beldetor.business.tool.quotation.CWQuotationWebViewActivity;
import com.beldetor.business.tool.quotation.html.CWQuotationModel;
import com.beldetor.dto.FldIdRequest;
import com.beldetor.dto.buy.assess.EnquiryPriceRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 评估工单明细
 */
public class AssessDetailActivity extends BaseX5WebActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Used to load the order, start an enquiry and fetch share data; deleteAssessWork looks up its
     * own instance instead of this field.
     */
    private AssessWorkListService service;
    /**
     * Used only to look up the car model configuration type before the configuration screen opens.
     */
    private AssessWorkService assessWorkService;

    /**
     * Read once in onCreate; supplies the user id for the enquiry request and the consignment page
     * URLs, and the enquiry flag checked in checkoutActions.
     */
    private Account account;

    /**
     * Order from the most recent successful load; it stays null until then, and the share text and
     * the web view link handlers read it.
     */
    private AssessWorkOrder assessWorkOrder;

    /**
     * ivLeft opens the share flow and ivAdd opens the action dialog; checkoutActions shows both
     * only when the action list is non-empty.
     */
    private ImageView ivLeft;
    private ImageView ivAdd;
    /**
     * Bottom follow-up button and consignment audit button; clearActions hides both before each
     * reload, and checkoutActions decides whether each shows again.
     */
    private TextView tvDetailBottom;
    private TextView tvConsignmentAudit;

    /**
     * Tags stored as the action of a DetailedAction when a tap must run local code rather than
     * start an activity; onItemClick compares against them after unboxing.
     */
    private final int ENQUIRY_PRICE = 1;
    private final int CREATE_TEST_REPORT = 2;


    /**
     * Load modes for getAssessOrder: INIT shows the blocking progress dialog, while REFRESH leaves
     * it hidden and stops the swipe spinner when the load finishes.
     */
    private final int LOAD_TYPE_INIT = 2015, LOAD_TYPE_REFRESH = 2016;

    /**
     * Header title; initLayout overwrites it from newStatus each time it runs.
     */
    private String tag = "评估工单明细";

    /**
     * Work order id from the launching intent; 0 when the extra is missing or cannot be parsed,
     * and every request and child screen in this class uses it.
     */
    private int fldId;
    /**
     * A value of "3" switches the screen into pricing mode in initLayout.
     */
    private String newStatus;

    /**
     * Parallel to codes: the same index gives a label and its code, and checkoutActions picks
     * entries by fixed index.
     */
    private String[] actions = {"编辑", "评估派发", "通知估价", "审核", "删除", "帮卖", "检测报告", "估价", "跟进", "转为寄售", "寄售审核", "估价审核"};

    /**
     * Entries passed to PermissionUtils.hasPermission by checkoutActions; index 6 is empty and is
     * used only as the code of the report action, which checks no permission.
     */
    private String[] codes = {"0103_btn02", "0103_btn43", "0104_btn45", "0103_btn05", "0103_btn03", "0103_btn02", "", "0301_btn22", "0104_btn07", "btn130", "btn130", "gujiaxxx",};

    /**
     * Backing list for the bottom action dialog; it is rebuilt on each successful load, and
     * onItemClick indexes it by the tapped position.
     */
    private List<DetailedAction> activitys = new ArrayList<DetailedAction>();

    /**
     * True when newStatus is "3"; chooses which page URL onSuccess loads.
     */
    private boolean isPricing = false;

    /**
     * String form of the order's assess id, passed to the audit screen as "assessId".
     */
    private String assessNewId;

    /**
     * Brand, series, model and catalog ids in that order, taken from the loaded order; empty until
     * the first load, and forwarded to several child screens.
     */
    private String[] carIds = new String[0];

    /**
     * Set back to false when the delayed swipe stop runs.
     */
    private boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_detail);

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra("fldId")) {
                try {
                    // getIntExtra returns the default 0 when the extra was put as a String, so a
                    // zero result falls back to parsing the string form; for example, "1234" gives
                    // 0 here and then 1234 below. A missing or non-numeric string throws, the
                    // exception is caught, and fldId stays 0.
                    fldId = intent.getIntExtra("fldId", 0);
                    if (fldId == 0) {
                        fldId = Integer.parseInt(intent.getStringExtra("fldId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (intent.hasExtra("newStatus")) {
                newStatus = intent.getStringExtra("newStatus");
            }
        }

        // Created before getAssessOrder, whose INIT path calls show() on it straight away.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        service = ServiceUtils.getService(this, AssessWorkListService.class);
        assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);

        account = LoginService.getCurrentUser(this);

        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        tvConsignmentAudit = (TextView) findViewById(R.id.tvConsignmentAudit);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        // Both icons route to this activity's onClick, which tells them apart by view id.
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivLeft.setImageResource(R.mipmap.icon_bangmaichujia);
        ivAdd.setImageResource(R.mipmap.btn_setting);

        // The request goes out before initLayout runs, but its onSuccess reads webView and
        // isPricing, which initLayout assigns.
        getAssessOrder(LOAD_TYPE_INIT);

        initLayout();
    }

    @Override
    public void onRefresh() {
        // Old actions are hidden first so that buttons from the previous order state do not stay
        // visible while the reload is pending.
        clearActions();
        getAssessOrder(LOAD_TYPE_REFRESH);
        initLayout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads with the progress dialog each time the user comes back to this screen, so
        // actions reflect any change made in a child screen.
        clearActions();

        getAssessOrder(LOAD_TYPE_INIT);

        initLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The dialog is a static shared by the DetailBottomActionDialog class; it is dismissed
            // and released here, and when it is null the thrown exception is swallowed by the
            // empty catch.
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog = null;
        } catch (Exception e) {
        }
    }

    private void clearActions() {
        try {
            tvDetailBottom.setVisibility(View.GONE);
            tvConsignmentAudit.setVisibility(View.GONE);
            // Dismissing while the activity is finishing is skipped; the dialog is also cleared so
            // stale actions are not shown when it reopens.
            if (DetailBottomActionDialog.bottomActionDialog != null && !isFinishing()) {
                DetailBottomActionDialog.bottomActionDialog.dismiss();
                DetailBottomActionDialog.bottomActionDialog.clear();
            }

            findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void initLayout() {
        // Assigned on every call, so each reload rebinds and reinitialises the same layout web
        // view.
        webView = (WebView) findViewById(R.id.webviewDetail);

        initWebView();

        // Only the exact string "3" selects pricing mode; null or any other value selects the work
        // order detail mode.
        if ("3".equals(newStatus)) {
            isPricing = true;
            tag = "采购估价明细";
        } else {
            isPricing = false;
            tag = "评估工单明细";
        }

        // The header back button uses the same goBack history walk as the hardware back key and
        // finishes only when goBack returns false.
        new ActivityHeaderHelper(this).initHeader(tag, true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!goBack()) {
                    finish();
                }

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only taps from the bottom action grid are handled; the dialog passes this activity as
        // its item click listener.
        if (parent.getId() == R.id.gridViewBottom) {
            // The action's runtime type chooses the behaviour: a Class starts that screen, an
            // Intent is started as is, an Integer tag runs local code, and null means delete.
            Object obj = activitys.get(position).getAction();

            if (obj != null) {
                if (obj instanceof Class<?>) {
                    Intent intent = new Intent(this, (Class<?>) obj);
                    intent.putExtra("id", fldId);
                    // The "id" extra is put as an int here, whereas createIntent puts it as a
                    // String.
                    intent.putExtra("tag", "评估工单" + actions[position]);
                    startActivityForResult(intent, 101);
                } else if (obj instanceof Intent) {
                    Intent intent = (Intent) obj;
                    startActivityForResult(intent, 101);
                } else {
                    if (ENQUIRY_PRICE == (Integer) obj) {    //帮卖
                        createEnquiryPrice();
                    } else if (CREATE_TEST_REPORT == (Integer) obj) { //检测报告
                        Utils.fullAlert(this, "亲，提交评估检测报告后，该评估工单不能再编辑，请确认是否继续进行提交操作", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                // The report URL is built from the order id with 0 as the second
                                // argument, the same carCheckedType value passed as an extra
                                // below.
                                String url = new CWHtmlModel(AssessDetailActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(fldId), 0);
                                Intent intent = createIntent(AssessReportActivity.class).putExtra("url", url).putExtra("id", fldId).putExtra("carIds", carIds).putExtra("carCheckedType", 0);
                                startActivity(intent);
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });
                    }
                }
            } else if (obj == null) {   //删除
                // A null action is created only by the delete entry in checkoutActions, so null
                // here leads to the delete confirmation.
                Utils.fullAlert(this, "亲，你确定删除此工单吗？", new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        deleteAssessWork(fldId);
                    }

                    @Override
                    public void cancelAlert() {

                    }
                });
            }
        }
    }


    /**
     * 创建intent
     */
    private Intent createIntent(Class<?> clazz) {
        // The id goes in as a String; callers that later put "id" again replace this value under
        // the same key.
        return new Intent(this, clazz).putExtra("id", String.valueOf(fldId));
    }

    /**
     * 删除评估工单
     */
    private void deleteAssessWork(final int fldId) {
        progressDialog.show();

        // Fetched as a local instance, which hides the service field inside this method.
        AssessWorkListService service = ServiceUtils.getService(this, AssessWorkListService.class);
        service.deleteAssessWorkById(new FldIdRequest(fldId), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AssessDetailActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // After a successful delete the user must dismiss the alert, and then the activity
                // closes because the order no longer exists.
                Utils.alert(AssessDetailActivity.this, "删除成功", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }


    /**
     * 根据fldId获取评估工单
     */
    private void getAssessOrder(final int loadType) {
        if (loadType == LOAD_TYPE_INIT) {
            progressDialog.show();
        }

        // A business error shows an alert and then closes the screen, so the detail view never
        // stays open without an order.
        service.getAssessOrderById(new TaskIdRequest(fldId), new BussinessCallBack<AssessWorkOrder>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(AssessDetailActivity.this, errorMessage, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<AssessWorkOrder> responseInfo) {
                assessWorkOrder = responseInfo.result;
                // The assess id is turned into a string here because the audit action passes it as
                // a string extra.
                assessNewId = Utils.toString(responseInfo.result.getAssessNewID());
                String url = "";

                // isPricing was set by initLayout from newStatus; both branches key the page by
                // fldId.
                if (isPricing) {    //采购估价明细
                    url = new CWHtmlModel(AssessDetailActivity.this).getWorkTaskPriceDetailHtmlURLWithFldId(Utils.toString(fldId));
                } else {
                    url = new CWHtmlModel(AssessDetailActivity.this).getWorkTaskWorkOrderDetailHtmlURLWithFldId(Utils.toString(fldId));
                }

                webView.loadUrl(url);
                // The client is set after loadUrl on each successful load so the scheme links and
                // onPageFinished of this class apply to the loaded page.
                webView.setWebViewClient(new DetailWebViewClient(AssessDetailActivity.this));

                // Actions are rebuilt only when the load succeeds; a failed load leaves them
                // hidden by clearActions.
                checkoutActions(assessWorkOrder);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog and swipe spinner stay up one second after the request ends; the
                // dialog is dismissed only if it is still showing, and the spinner is stopped only
                // for REFRESH loads.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (loadType == LOAD_TYPE_REFRESH && swiper != null) {
                            swiper.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });
    }

    private void checkoutActions(AssessWorkOrder work) {
        if (work != null) {
            // The order of these four ids is fixed, and every screen that receives carIds gets the
            // same layout.
            carIds = new String[]{
                    Utils.toString(work.getBrandID()),
                    Utils.toString(work.getSeriesID()),
                    Utils.toString(work.getModelID()),
                    Utils.toString(work.getCatalogID())
            };

            // The same status is read two ways: fldAsseStatus through Utils.toNumeric, and
            // asseStatus below with 0 when the value is null.
            int fldAsseStatus = Utils.toNumeric(work.getAsseStatus());
            String fldAssessmentID = work.getAssessmentID();           //评估师
            Integer taskPriceStatus = Utils.toInteger(work.getTaskPriceStatus());
            int isCreateTestReport = work.getIsCreateTestReport();
            int asseStatus = 0; //评估状态

            if (work.getAsseStatus() != null) {
                asseStatus = work.getAsseStatus();
            }

            Integer taskPriceId = work.getTaskPriceID();
            // Read from the field, which onSuccess set to this same order just before calling this
            // method.
            Float suggestPrice = assessWorkOrder.getUsedPriceS();

            // The list is rebuilt from scratch, and the order of the adds below is the order of
            // the entries in the dialog.
            activitys.clear();
            tvDetailBottom.setVisibility(View.GONE);


            // Edit is offered only when the server sets the edit flag to 1; the form class goes
            // through AppCustomerUtils.check before the intent is built.
            if (work.getIsBtnEdit() == 1) {    //编辑
                activitys.add(new DetailedAction(actions[0], codes[0], createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("carIds", carIds), R.mipmap.icon_bianji));
            }

            //生成报价单
            if (isCreateTestReport == 1 && PermissionUtils.hasPermission(this, "0103_btn219") && (fldAsseStatus == 2 || fldAsseStatus == 0)) {
                // Quotation needs a created test report, the "0103_btn219" permission and status 0
                // or 2; its code is given directly rather than from codes.
                activitys.add(new DetailedAction("报价", "0103_btn219", createIntent(CWQuotationActivity.class).putExtra("taskId", fldId).putExtra("modelId", work.getModelID()), R.mipmap.icon_baojiadan));
            }

            // Dispatch needs status 0 or 2 and permission codes[1]; the store and region of the
            // loaded order go to the dispatch screen.
            if ((fldAsseStatus == 0 || fldAsseStatus == 2) && PermissionUtils.hasPermission(this, codes[1])) { //评估派发
                activitys.add(new DetailedAction(actions[1], codes[1], createIntent(CWAssessDistributedActivity.class).putExtra("subId", assessWorkOrder.getStore()).putExtra("regionId", assessWorkOrder.getRegional()), R.mipmap.icon_jiancepaifa));
            }

            // required is true when requiredDetermine2 returns false for the
            // "EvaluationDetectionIsMust" key, and it can then stand in for a created test report
            // in the notify and pricing checks.
            boolean required = new AllSettingDataUtil(this).requiredDetermine2("EvaluationDetectionIsMust") ? false : true;

            // Notify pricing needs a report or required, a price status that is null or one of 1,
            // 3, 5 or 6, assess status 0 or 2, and permission codes[2]. A null status
            // short-circuits, so the later comparisons never unbox null.
            if (((isCreateTestReport == 1) || required) //检测报告
                    && (((taskPriceStatus == null) ||
                    ((taskPriceStatus == 1) || (taskPriceStatus == 3)) || taskPriceStatus == 5 || taskPriceStatus == 6))
                    && (fldAsseStatus == 0 || fldAsseStatus == 2) && PermissionUtils.hasPermission(this, codes[2])
                    ) { //通知估价
                activitys.add(new DetailedAction(actions[2], codes[2],
                        new Intent(this, AssessNotifyPricingActivity.class)
                                .putExtra("taskId", work.getTaskId())
                                .putExtra("taskPriceStatus", taskPriceStatus)
                                .putExtra("brandName", work.getFldBrandName2())
                                .putExtra("seriesName", work.getFldSeriesName2())
                                .putExtra("carIds", carIds)
                        , R.mipmap.icon_tongzhigujia));
            }

            // Audit shows only at status 6 with permission codes[3]; the type extra is the string
            // form of EnumConst.CheckingType.ASSESS.
            if (fldAsseStatus == 6 && PermissionUtils.hasPermission(this, codes[3])) {   //待审核
                activitys.add(new DetailedAction(actions[3], codes[3],
                        createIntent(CWAssessAuditActivity.class).putExtra("assessId", assessNewId).putExtra("type", EnumConst.CheckingType.ASSESS.toString())
                        , R.mipmap.icon_shenhe));
            }

            // Delete needs no test report, status 0, 2 or 3, and permission codes[4]; its null
            // action is what onItemClick treats as delete.
            if (isCreateTestReport == 0 && (fldAsseStatus == 0 || fldAsseStatus == 2 || fldAsseStatus == 3) && PermissionUtils.hasPermission(this, codes[4])) { //删除
                activitys.add(new DetailedAction(actions[4], codes[4], null, R.mipmap.icon_delete));
            }

            //帮卖
            if (account.getIsEnquiryPrice() == 1
                    && "未发起".equals(work.getEnquiryPriceStatus())
                    && isCreateTestReport == 1
                    && (fldAsseStatus == 0 || fldAsseStatus == 2)
                    && PermissionUtils.hasPermission(this, codes[5])) {
                // Enquiry requires the account's enquiry flag, the exact status text "未发起", a
                // created report, status 0 or 2 and permission codes[5]; the tag ENQUIRY_PRICE
                // makes onItemClick call createEnquiryPrice.
                activitys.add(new DetailedAction("帮卖", codes[5], ENQUIRY_PRICE, R.mipmap.icon_bangmai));
            }

            //检测报告
            if ((isCreateTestReport == 0)
                    && Utils.stringIsValid(work.getAssessInfoStatus())
                    && work.getAssessInfoStatus().contains("1,2,3,4,5,6,7,8,9,10,11")
                    && LoginService.compareToUserId(this, fldAssessmentID)
                    ) { //判断角色是否评估师
                // This check is a substring match, so a status such as
                // "1,2,3,4,5,6,7,8,9,10,11,12" also passes. The current user must match the
                // order's assessment id, and no permission code is checked.
                activitys.add(new DetailedAction(actions[6], codes[6], CREATE_TEST_REPORT, R.mipmap.icon_jiancezhongxnshenhe));
            }


            //估价
            if (((isCreateTestReport == 1) || required) //检测报告
                    && asseStatus != 3 && asseStatus != 6
                    && taskPriceStatus != null
                    && (taskPriceStatus == 0 || taskPriceStatus == 2)
                    && PermissionUtils.hasPermission(this, codes[7])) {
                // Pricing, unlike notify, needs a non-null price status equal to 0 or 2, and it is
                // blocked when the assess status is 3 or 6.
                activitys.add(new DetailedAction(actions[7], codes[7],
                        new Intent(this, AssessPricingActivity.class)
                                .putExtra("taskId", work.getTaskId())
                                .putExtra("taskPriceId", taskPriceId)
                                .putExtra("taskPriceStatus", taskPriceStatus)
                                .putExtra("carIds", carIds)
                                .putExtra("brandName", assessWorkOrder.getFldBrandName2())
                                .putExtra("seriesName", assessWorkOrder.getFldSeriesName2())
                        , R.mipmap.icon_gujia));
            }

            //评估检测
            if (!"1".equals(work.getTaskPriceStatus())
                    && asseStatus != 3 && asseStatus != 6
                    && !"3".equals(work.getTaskPriceStatus())
                    && work.getConsignsalestatus() != 1
                    && PermissionUtils.hasPermission(this, "0103_btn95")

                    ) {
                // The task price status is compared here as text with "1" and "3", while other
                // checks use the numeric form from Utils.toInteger; the consign sale status must
                // not be 1.
                activitys.add(new DetailedAction("评估检测", "0103_btn95",
                        new Intent(this, AssessMoreInfoActivity.class)
                                .putExtra("id", work.getTaskId().intValue())
                                .putExtra("carCheckedType", 0)
                                .putExtra("taskPriceId", taskPriceId)
                                .putExtra("taskPriceStatus", taskPriceStatus)
                                .putExtra("carIds", carIds)
                        , R.mipmap.icon_pinggujianche));
            }

            //转为寄售
            if ("1".equals(work.getIsConsignSaleBtn())) {
                String url = new CWHtmlModel(this).getConsignmentBuyingHtmlURL(account.getUserId(), String.valueOf(work.getTaskId()));
                // The button is driven by a server flag alone, with no permission check; the web
                // page URL is built from the user id and the task id, with type 1008.
                activitys.add(new DetailedAction(actions[9], codes[9], new Intent(this, CommonHasTitleViewX5WebActivity.class).putExtra("type", 1008).putExtra("url", url), R.mipmap.icon_menu_consignment));
            }

            //估价审核
            if ("1".equals(work.getValuationAuditShow()) && PermissionUtils.hasPermission(this, "0301_btn216")) {
                // The audit screen gets the task id as "taskId" besides the String id from
                // createIntent; it is gated by the server flag and the "0301_btn216" permission.
                activitys.add(new DetailedAction("估价审核", "", createIntent(CWAppraisalReviewActivity.class).putExtra("taskId", work.getTaskId()), R.mipmap.icon_menu_appraisal_review));
            }

            //根据操作显示右上角的菜单
            if (activitys.size() > 0 && asseStatus != 4) {
                // Both header icons share one rule: they show when any action exists and
                // asseStatus is not 4, so at status 4 neither the menu nor share can be reached.
                ivAdd.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivAdd.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
            }

            // The follow-up button never enters the action list; it is a separate bottom button
            // gated by permission codes[8].
            if (PermissionUtils.hasPermission(this, codes[8])) {   //跟进
                // It also needs status 0 or 2 and the current user matching the order's assessment
                // id.
                if ((fldAsseStatus == 2 || fldAsseStatus == 0) && LoginService.compareToUserId(this, fldAssessmentID)) {
                    tvDetailBottom.setVisibility(View.VISIBLE);
                    tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures this load's values, so a tap sends the
                            // suggested price, statuses and carIds from when the button was last
                            // set up.
                            startActivity(new Intent(AssessDetailActivity.this, AppCustomerUtils.check(AssessFollowUpActivity.class)).putExtra("id", fldId).
                                    putExtra("suggestPrice", suggestPrice).
                                    putExtra("taskPriceStatus", taskPriceStatus).
                                    putExtra("isCreateTestReport", isCreateTestReport).
                                    putExtra("subId", work.getStore()).
                                    putExtra("carIds", carIds)
                            );

                        }
                    });
                }
            }

            // The consignment audit page gets type 1009 and a URL built from the user id and the
            // task id; the URL is captured when the order loads.
            if ("1".equals(work.getIsConsignSaleAuditingBtn())) {
                String url = new CWHtmlModel(this).getConsignmentAuditHtmlURL(account.getUserId(), String.valueOf(work.getTaskId()));
                tvConsignmentAudit.setVisibility(View.VISIBLE);

                tvConsignmentAudit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(AssessDetailActivity.this,
                                CommonHasTitleViewX5WebActivity.class).
                                putExtra("type", 1009)
                                .putExtra("url", url));
                    }
                });
            } else {
                tvConsignmentAudit.setVisibility(View.GONE);
            }

            // When both bottom buttons show, the audit button switches to dark red text on white
            // so the two differ; otherwise it uses white text on dark red.
            if (tvConsignmentAudit.getVisibility() == View.VISIBLE && tvDetailBottom.getVisibility() == View.VISIBLE) {
                tvConsignmentAudit.setTextColor(getResources().getColor(R.color.dark_red));
                tvConsignmentAudit.setBackgroundColor(Color.WHITE);
            } else {
                tvConsignmentAudit.setTextColor(getResources().getColor(R.color.white));
                tvConsignmentAudit.setBackgroundColor(getResources().getColor(R.color.dark_red));
            }
        }
    }


    private void createEnquiryPrice() {
        // Nothing is sent until the user confirms; the request carries the order id and the
        // current user id.
        Utils.fullAlert(this, "亲，你确定发起帮卖(询价)吗？", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                progressDialog.show();
                service.createEnquiryPrice(new EnquiryPriceRequest(fldId, account.getUserId()),
                        new BussinessCallBack<Integer>() {
                            @Override
                            public void onBussinessException(int errorCode, String errorMessage) {
                                Utils.toast(AssessDetailActivity.this, errorMessage);
                            }

                            @Override
                            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                // Only a positive result counts as success and closes the screen
                                // after the alert; a null or zero result shows the failure toast.
                                if (responseInfo.result != null
                                        && responseInfo.result > 0) {
                                    Utils.alert(AssessDetailActivity.this, "请求成功", new Utils.AlertCallback() {
                                        @Override
                                        public void afterAlert() {
                                            finish();
                                        }
                                    });
                                    return;
                                }

                                Utils.toast(AssessDetailActivity.this, "请求失败");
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivAdd) {
            // The dialog opens only when actions exist, with this activity as its item listener so
            // taps reach onItemClick.
            if (activitys.size() > 0)
                DetailBottomActionDialog.showBottomLayout(this, activitys, this);
        } else if (v.getId() == R.id.ivLeft) {
            // The share icon fetches share data on demand instead of reusing data from the order
            // load.
            setShareCareList();
        }

    }

    private void setShareCareList() {
        // The dialog is created again here if it is missing, because this path can run apart from
        // onCreate.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        service.getShareBuyHelpAssess(new TaskIdRequest(fldId), new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AssessDetailActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    String bangmaiDescribe = "";
                    String models = "", address = "";
                    // This reads the loaded order, so it needs a successful getAssessOrder first;
                    // the share icon is only visible after one.
                    if (Utils.stringIsValid(assessWorkOrder.getModels())) {
                        models = assessWorkOrder.getModels() + "\n";
                    }

                    if (Utils.stringIsValid(assessWorkOrder.getArea_Name())) {
                        // A blank area name drops the whole plate-location line; the province goes
                        // through Utils.isNull before the area is appended.
                        address = "车牌所属地：" + Utils.isNull(assessWorkOrder.getProvince_Name()) + assessWorkOrder.getArea_Name() + "\n";
                    }
                    // For example, models "X" and a province plus area "PA" give "X", then
                    // "车牌所属地：PA", then the mileage line with the "万公里" suffix, each separated by a
                    // newline.
                    bangmaiDescribe = models + address + "表显里程：" + Utils.floatPrice(assessWorkOrder.getRunMiles()) + "万公里";

                    // The result object goes as the "ShareSingleData" extra and the type is
                    // "bangmai"; nothing opens when the result is null.
                    startActivity(new Intent(AssessDetailActivity.this, CommonShareDialog.class)
                            .putExtra("describe", bangmaiDescribe)
                            .putExtra("ShareSingleData", responseInfo.result)
                            .putExtra("ShareType", "bangmai"));
                    // Slide animation for the share dialog, applied right after it is started.
                    overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_to_top);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    private void getCarModelConfigType(final int modelId, final String businessId, final String businessType) {
        // The lookup only enriches the intent, and the configuration screen opens whether or not
        // the lookup succeeds.
        assessWorkService.getCarModelConfigType(new CarModelConfigTypeRequest(modelId), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the screen still opens, with the same three extras and no
                // previous config type.
                Intent intent = new Intent(AssessDetailActivity.this, CWCarConfigurationActivity.class);
                intent.putExtra("taskId", businessId);
                intent.putExtra("businessType", businessType);
                intent.putExtra("modelId", Utils.toString(modelId));
                startActivity(intent);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                Intent intent = new Intent(AssessDetailActivity.this, CWCarConfigurationActivity.class);
                intent.putExtra("taskId", businessId);
                intent.putExtra("businessType", businessType);
                intent.putExtra("modelId", Utils.toString(modelId));

                // The previous config type is added only when the server returned a value.
                if (response.result != null) {
                    intent.putExtra("lastCarModelConfigType", response.result);
                }

                startActivity(intent);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void setRefreshingFinish() {
        // The swipe spinner stops 800 ms after a page load finishes; nothing happens when there is
        // no swiper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (swiper != null) {
                    isRefreshing = false;
                    swiper.setRefreshing(isRefreshing);
                }
            }
        }, 800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack first. True consumes the key, and false leaves it to the
        // base class.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean back = goBack();
        if (!back) {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    private boolean goBack() {
        try {
            if (webView.canGoBack()) {
                // The back/forward list is copied so the walk below reads fixed indices.
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                //判断历史记录下标是否大于0
                if ((mWebBackForwardList.getCurrentIndex() > 0)) {
                    // For example, with history [A, B?x=1, B?x=2] at index 2, entry 1 has the same
                    // path B and is skipped, entry 0 has path A, step becomes 0, and the view
                    // moves by 0 - 2 = -2.
                    int step = -1;
                    //当前页面路径
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    //依次返回历史页面，获取上一页面的路径
                    for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                        Uri backUri = Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl());
                        // Only paths are compared, so entries that differ only in query or
                        // fragment count as the same page and are skipped.
                        if (!Utils.toString(backUri.getPath()).equals(Utils.toString(currentUri.getPath()))) {
                            step = i;
                            break;
                        }
                    }
                    // When a differing path is found, the web view goes back to that entry and true
                    // is returned. When every entry shares the current path, the activity finishes
                    // here.
                    if (step >= 0) {
                        webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
                        return true;
                    } else
                        finish();

                } else {
                    finish();
                }
            } else {
                finish();
            }

            // True means this method already handled the back. Any exception falls through to
            // false.
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    class DetailWebViewClient extends CWX5WebViewClient {
        public DetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every % is escaped before decoding, so existing escapes survive and decode only
            // turns + into spaces; for example, "a%20b+c" becomes "a%2520b+c" and then decodes to
            // "a%20b c".
            String newUrl = url.replaceAll("%", "%25");
            try {
                newUrl = URLDecoder.decode(newUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Only these two scheme prefixes are mapped to native screens; other URLs go to the
            // base client below in decoded form.
            if (newUrl.startsWith("beldetor://gopage?page=") || newUrl.startsWith("beldetor://go?page=")) {
                // Turning # into & makes values after the fragment readable as query parameters;
                // for example, "…page=x#taskId=5" gives taskId "5".
                String html = newUrl.replace("#", "&");
                Uri uri = Uri.parse(html);

                String action = uri.getQueryParameter("page");
                String pid = uri.getQueryParameter("pid");
                String carid = uri.getQueryParameter("carid");
                // The page name is lowercased before matching, but parameter names stay
                // case-sensitive, and branches read "taskId", "taskID" or "taskid" depending on
                // the page.
                action = Utils.toString(action).toLowerCase();

                // Each matched page returns true so the web view does not load the custom-scheme
                // URL itself.
                if ("editpurchaseevaluation".equals(action)) {//编辑评估工单
                    startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                    return true;
                }
                if ("distributpurchaseevaluation".equals(action)) {//派发评估工单
                    startActivity(createIntent(CWAssessDistributedActivity.class).putExtra("subId", Utils.toString(assessWorkOrder.getStore())).putExtra("regionId", Utils.toString(assessWorkOrder.getRegional())));

                    return true;
                }
                if ("precedureinfo".equals(action)) {//手续信息
                    String taskId = uri.getQueryParameter("taskId");
                    Intent i = new Intent(AssessDetailActivity.this, CWProceduresInformationActivity.class).putExtra("taskId", Utils.toString(taskId)).putExtra("parentActivityType", "assessWorkNewFormRequestMoveInfoProceduresInfo");
                    // The procedures screen becomes read-only through isEdit=false unless the
                    // loaded order's edit flag is 1.
                    if (!(assessWorkOrder.getIsBtnEdit() == 1)) {
                        i.putExtra("isEdit", false);
                    }
                    startActivity(i);
                    return true;
                }
                if ("purchasedetect".equals(action)) {//评估/采购检测
                    // When the info status has no "1" anywhere in it (null included), the order
                    // counts as having no vehicle and the user is offered the edit form instead.
                    if (!(assessWorkOrder.getAssessInfoStatus() != null && Utils.toString(assessWorkOrder.getAssessInfoStatus()).contains("1"))) {
                        Utils.fullAlert(AssessDetailActivity.this, "该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                //编辑评估工单
                                startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });
                    } else {
                        // This page reads the id from "taskID", with a capital D, and passes it as
                        // a String.
                        String taskId = uri.getQueryParameter("taskID");
                        Intent i = new Intent(AssessDetailActivity.this, AssessMoreInfoActivity.class).putExtra("taskId", Utils.toString(taskId));
                        startActivity(i);
                    }

                    return true;
                }
                if ("purchasedetectdetails".equals(action)) {//检测、评估报告
                    final String strId = uri.getQueryParameter("taskId");
                    String urls = new CWCarDetectHtmlModel(AssessDetailActivity.this).getPurchaseDetectDetails(strId, 0);
                    Intent intent = new Intent(AssessDetailActivity.this, AssessReportActivity.class);
                    // The follow flag is set unless the report flag is 0 or 2 or the consign sale
                    // status is 2, and also only with the "0103_btn95" permission.
                    if (!(assessWorkOrder.getIsCreateTestReport() == 0 || assessWorkOrder.getIsCreateTestReport() == 2 || assessWorkOrder.getConsignsalestatus() == 2) && PermissionUtils.hasPermission(AssessDetailActivity.this, "0103_btn95"))
                        intent.putExtra("isFollowStatus", true);
                    int id = 0;
                    try {
                        // A missing or non-numeric task id leaves id at 0, because the empty catch
                        // swallows the parse error.
                        id = Integer.parseInt(strId);
                    } catch (Exception e) {
                    }

                    intent.putExtra("url", urls).putExtra("id", id).putExtra("carCheckedType", 0);

                    startActivity(intent);

                    return true;
                }
                if ("purchasecarinfoandconfiginfo".equals(action)) {//车辆信息-配置信息
                    // This page reads the lowercase "taskid" parameter and passes it on without
                    // checking it.
                    String taskId = uri.getQueryParameter("taskid");
                    Intent i = new Intent(AssessDetailActivity.this, CWAssessWorkOrderDetailActivity.class).putExtra("taskId", taskId);
                    startActivity(i);

                    return true;
                }

                if ("carconfig".equals(action)) {//车辆配置
                    int modelIds = 0;
                    String modelId = uri.getQueryParameter("modelId");
                    String businessId = uri.getQueryParameter("businessId");
                    String businessType = uri.getQueryParameter("businessType");
                    if (Utils.stringIsValid(modelId)) {
                        try {
                            modelIds = Integer.parseInt(modelId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A missing, invalid or zero model id is treated as no vehicle and offers the
                    // edit form; otherwise the config type lookup opens the configuration screen.
                    if (modelIds == 0) {
                        Utils.fullAlert(AssessDetailActivity.this, "该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                //编辑评估工单
                                startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", String.valueOf(fldId)));
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });

                    } else {
                        getCarModelConfigType(modelIds, businessId, businessType);
                    }

                    return true;
                }

                if ("customermapmobile".equals(action)) {//客户匹配
                    String type = uri.getQueryParameter("type");
                    String carids = uri.getQueryParameter("carid");
                    // String.valueOf turns a missing "carid" into the text "null", which is then
                    // passed as "taskId".
                    Intent intent = new Intent(AssessDetailActivity.this, CWCustomersMatchingActivity.class)
                            .putExtra("taskId", String.valueOf(carids))
                            .putExtra("type", type);
                    startActivity(intent);
                    return true;
                }

                if ("groupsamevehicle".equals(action)) {//同款车辆
                    String brandName = uri.getQueryParameter("brandName");
                    String seriesName = uri.getQueryParameter("seriesName");
                    String listType = uri.getQueryParameter("listType");
                    // The same-vehicle list URL is built from brand, series and list type exactly
                    // as they appear in the link.
                    String urlSameVehicle = new CWCarDetectHtmlModel(AssessDetailActivity.this).getGroupSameVehicle(brandName, seriesName, listType);

                    Intent intent = new Intent(AssessDetailActivity.this, CommonHasTitleViewX5WebActivity.class).putExtra("url", urlSameVehicle);
                    startActivity(intent);
                    return true;
                }

                if ("quotationdetails".equals(action)) {
                    String taskId = uri.getQueryParameter("taskId");
                    String quotationDetails = new CWQuotationModel(AssessDetailActivity.this).getQuotationDetails(taskId);
                    // The task id is sent as a number through Utils.toNumeric and also used, as
                    // given, to build the quotation details URL.
                    Intent intent = new Intent(AssessDetailActivity.this, CWQuotationWebViewActivity.class)
                            .putExtra("taskId", Utils.toNumeric(taskId))
                            .putExtra("url", quotationDetails);
                    startActivity(intent);
                    return true;
                }
            }
            // Unmatched pages and every other URL are handed to the base client with the decoded
            // URL rather than the original.
            return super.shouldOverrideUrlLoading(view, newUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Automatic image loading is turned on once the page finishes, if it was off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }

            // Each finished page load, including redirects inside the web view, schedules the
            // delayed swipe stop.
            setRefreshingFinish();
        }
    }
}
