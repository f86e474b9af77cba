/*
 * Screen where a user sends a pricing notification for a task: it reads the task, car and name
 * extras from the launching intent and, for a positive taskId, loads the car's base info in the
 * background. The car info, the located province and city, the names and the account's user id
 * feed the price-query page; the header's save action posts the typed price and the voice-capable
 * remark. A positive id returned by that post leads to showGuiderByResult, which decides where the
 * user goes next. One progress dialog is shared by the lookup and the save request.
 */
package com.beldetor.activity.buy.assess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.buy.AssessPricingRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * @ClassName: AssessNotifyPricingActivity
 * @Description: 通知估价
 */
public class AssessNotifyPricingActivity extends BaseActivity {
    /**
     * Both services come from ServiceUtils in onCreate, so they are only usable after it runs.
     */
    private AssessWorkListService service;
    private CarService carService;
    private WorkbenchHtmlModel workbenchHtmlModel;
    private Account account;

    private String tag = "通知估价";

    /**
     * Stays 0 if the intent has no "taskId" extra; a value of 0 or less skips the car info lookup.
     */
    private int taskId;
    /**
     * Only forwarded to AssessPricingActivity; stays null when the extra is absent.
     */
    private String[] carIds = null;
    private int taskPriceStatus;

    private SpecchEditTextInput specchEditTextInput;
    private LinearLayout layoutRemark;
    private LinearLayout layoutPriceQuery;
    private EditText etPrice;
    private TextView tv_suggested_purchase_price;

    /**
     * Set only by a successful getCarBaseInfo reply; until then, or if the lookup fails or never
     * runs, it is null when the price-query click uses it.
     */
    private CarBaseInfo carBaseInfo;
    private String brandName;
    private String seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_assess_notify_pricing);

        // Each extra is read only if present, so a missing one keeps its field default (0 or
        // null).
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("taskId")) {
                taskId = intent.getIntExtra("taskId", 0);
            }
            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("taskPriceStatus")) {
                taskPriceStatus = intent.getIntExtra("taskPriceStatus", 0);
            }
            if (intent.hasExtra("brandName")) {
                brandName = intent.getStringExtra("brandName");
            }
            if (intent.hasExtra("seriesName")) {
                seriesName = intent.getStringExtra("seriesName");
            }
        }

        // Built once here and reused by both network calls and their onFinish handlers.
        this.progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        service = ServiceUtils.getService(this, AssessWorkListService.class);
        carService = ServiceUtils.getService(this, CarService.class);
        account = LoginService.getCurrentUser(this);

        workbenchHtmlModel = new WorkbenchHtmlModel(this);

        etPrice = (EditText) findViewById(R.id.etPrice);
        tv_suggested_purchase_price = (TextView) findViewById(R.id.tv_suggested_purchase_price);
        //如果不需要必填 建议购车价
        if(!getResources().getBoolean(R.bool.necessary_suggested_purchase_price)){//不必填
            // The hint is shown only when the resource says the price is not required.
            tv_suggested_purchase_price.setVisibility(View.VISIBLE);
        }else{//必填
            tv_suggested_purchase_price.setVisibility(View.GONE);
        }

        //输入备注
        layoutRemark = findViewById(R.id.layoutRemark);
        layoutPriceQuery = findViewById(R.id.layoutPriceQuery);

        //输入备注
        specchEditTextInput = new SpecchEditTextInput("估价备注：", false);
        specchEditTextInput.setLinearLayout(layoutRemark);
        specchEditTextInput.initView(this);

        // Fires the lookup before the listeners below are set; the reply arrives later on its
        // callback.
        if (taskId > 0) {
            getCarBaseInfo();
        }

        layoutPriceQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Province and city are read at click time, so the URL uses the latest known
                // location.
                String locationProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
                String locationCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());
                String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, locationProvince, locationCity);

                Intent intent = new Intent(AssessNotifyPricingActivity.this, CWCarPriceWebActivity.class);
                intent.putExtra("url", url)
                        .putExtra("brandName", brandName)
                        .putExtra("seriesName", seriesName);
                // These extras are added on each click, with carBaseInfo as it stands at that
                // moment.
                intent.putExtra("taskId", taskId);
                intent.putExtra("userId", account.getUserId());
                intent.putExtra("isAssessNotifyPricing", true);
                startActivity(intent);
            }
        });

        //标题
        new ActivityHeaderHelper(this).initHeader("通知估价", true, "保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is only reachable from the header button; nothing is sent automatically.
                assessPricing();
            }
        });
    }

    private void assessPricing() {
        // Both inputs are trimmed, so whitespace-only input counts as empty.
        String remark = Utils.toString(specchEditTextInput.getEtLog().getText()).trim();
        String price = etPrice.getText().toString().trim();
        // The request goes out when the required flag is true or a price was typed; only the case
        // of a non-required flag with an empty price stops here with the empty-price toast.
        if(getResources().getBoolean(R.bool.necessary_suggested_purchase_price) || !Utils.stringIsNullOrEmpty(price)){
            if (Utils.stringIsValid(price)) {
                try {
                    // The parse only checks the format and its result is discarded; the price is
                    // sent as the trimmed string. For example, "12.5" passes and "12,5" fails with
                    // the format toast.
                    Float.parseFloat(price);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.toast(this, "价格格式不对!");
                    return;
                }
            }
            // Shown without an isShowing check, unlike getCarBaseInfo; onFinish below dismisses
            // it.
            this.progressDialog.show();
            service.assessPricing(new AssessPricingRequest(taskId, price, remark, account.getUserId(), account.getSubId()), new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(AssessNotifyPricingActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> resultInfo) {
                    // Only a positive integer counts as success and is passed on as the new
                    // taskPriceId; null, zero or negative results show the failure alert.
                    if (resultInfo.result != null && resultInfo.result instanceof Integer && resultInfo.result > 0) {
                        showGuiderByResult(resultInfo.result);
                    } else {
                        Utils.alert(AssessNotifyPricingActivity.this, "通知失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after either outcome, so the dialog closes on errors as well.
                    progressDialog.dismiss();
                }
            });
        }else{
            Utils.toast(this, "价格不能为空!");
        }
    }

    /**
     * 显示新手导航结果
     */
    private void showGuiderByResult(final int taskPriceId) {
        // Three outcomes: with the guide on and the listed permission, a two-button dialog; in
        // either other case, a plain success alert that closes this screen once dismissed.
        boolean hasOpenGuider = UserInfoUtils.hasOpenGuider(this);
        if (hasOpenGuider) {
            if (PermissionUtils.hasPermission(this, "0301_btn22")) {
                String msg1 = "通知估价成功";
                String msg2 = "是否现在立即进行采购估价操作？";
                Utils.alertDialogCancel(this, msg1, msg2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进行采购估价按钮
                        Intent intent = new Intent(AssessNotifyPricingActivity.this, AssessPricingActivity.class);
                        // Forwards the returned taskPriceId together with the extras this screen
                        // received, so the next screen works on the same task and car.
                        intent.putExtra("taskPriceId", taskPriceId)
                                .putExtra("brandName", brandName)
                                .putExtra("seriesName", seriesName);
                        intent.putExtra("taskId", taskId);
                        intent.putExtra("carIds", carIds);
                        intent.putExtra("taskPriceStatus", taskPriceStatus);
                        startActivity(intent);
                        // Finishing after the start keeps this screen off the back stack.
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //稍后估价按钮
                        Intent intent = new Intent(AssessNotifyPricingActivity.this, MainActivity.class);
                        // CLEAR_TOP drops activities above an existing MainActivity, and tabIndex
                        // 1 picks the tab it opens on.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("tabIndex", 1);
                        startActivity(intent);
                        finish();
                    }
                });

            } else {
                // Same outcome as the guide-off branch below: alert first, then finish in its
                // callback.
                Utils.alert(this, "通知成功", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }
        } else {//关闭
            Utils.alert(this, "通知成功", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });
        }
    }

    /**
     * 根据任务ID获取车辆基本信息
     */
    private void getCarBaseInfo() {
        // The guard avoids showing the shared dialog twice when it is already visible.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Looks up by the current taskId; the first constructor argument is passed as given.
        CarBaseInfoRequest carBaseInfoRequest = new CarBaseInfoRequest(1, taskId);
        carService.getCarBaseInfo(carBaseInfoRequest, new BussinessCallBack<CarBaseInfo>() {
            // Errors are ignored here, leaving carBaseInfo as it was (null on the first load).
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> resultInfo) {
                // A null response or result leaves the previous value untouched.
                if (resultInfo != null && resultInfo.result != null) {
                    carBaseInfo = resultInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses only if still showing, since the save request may already have closed
                // it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
