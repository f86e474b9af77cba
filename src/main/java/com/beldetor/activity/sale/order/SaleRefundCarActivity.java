/*
 * Collects and submits a return request for a car on a sales order. onCreate binds the summary
 * labels and two speech-enabled text inputs, one for the return remark and one for the required
 * return reason. It reads carId from the Intent and, when carId is positive, loads the order
 * summary asynchronously into the labels. It also builds six form items bound by index to the rows
 * of layoutBody, with the date defaulting to today and the applicant to the current user's name.
 * Submitting first asks the server whether the car can be returned, and only then builds and sends
 * the request. One progressDialog field is shared by the load, the check and the submit calls.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.sale.CarReturnApplyRequest;
import com.beldetor.dto.sale.IsCanReturnCarRequest;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售订单退车
 */
public class SaleRefundCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays 0 when the Intent has no "carId" extra; in that case no summary is loaded, and 0 is
     * sent as the car ID.
     */
    private int carId;
    private LinearLayout layoutBody;
    private LinearLayout layoutRemark, layoutLog;
    private Account account;
    private TextView tvMerchants, tvTel, tvDealPrice, tvChange,
            tvDealNarrative;
    private SaleOrderCarList saleOrderCarList;
    private SpecchEditTextInput remarkEditTextInput, logEditTextInput;//退车备注与退车原因

    private List<View> views = new ArrayList<>();
    private List<CommonInputItem> items = new ArrayList<>();
    private CommonInputItem commonItem;
    /**
     * These strings must match the names given to the items in initLayout, because applyReturnCar
     * chooses the request field by comparing item names.
     */
    private String[] configNames = {"违约方", "付款金额(元)", "违约金(元)", "退车日期", "申请人", "车辆问题"};

    private SalesOrderService soService;
    private SaleOrderManageService somService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_refund_car);

        // Runs first because it assigns layoutBody and the summary TextViews, which initLayout and
        // the async load callback use.
        bindLayout();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        account = LoginService.getCurrentUser(this);

        soService = ServiceUtils.getService(this, SalesOrderService.class);
        somService = ServiceUtils.getService(this, SaleOrderManageService.class);

        // Starts the summary load before the form is built; the load only touches the labels bound
        // above, so it does not depend on initLayout.
        if (carId > 0) {
            getSaleRefundData(carId);
        }

        initLayout();

        // Passing this wires the header's submit button to onClick.
        new ActivityHeaderHelper(this, true).initHeader(getString(R.string.order_refund_car), true, getString(R.string.submit), true, this);

    }

    private void bindLayout() {
        tvMerchants = (TextView) findViewById(R.id.tvMerchants);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvDealPrice = (TextView) findViewById(R.id.tvDealPrice);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvDealNarrative = (TextView) findViewById(R.id.tvDealNarrative);
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
        layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);

        remarkEditTextInput = new SpecchEditTextInput("退车备注：", false);
        remarkEditTextInput.setLinearLayout(layoutRemark);
        remarkEditTextInput.initView(this);

        logEditTextInput = new SpecchEditTextInput("退车原因：", true);
        logEditTextInput.setLinearLayout(layoutLog);
        logEditTextInput.initView(this);
    }

    private void initLayout() {
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        // Item order matters: indices 3 (date) and 4 (applicant) are prefilled below, and items
        // bind to the LinearLayout rows by position.
        commonItem = new SingleChoiceInput("违约方", true, getResources().getStringArray(R.array.order_default), true);
        items.add(commonItem);

        commonItem = new EditInput("付款金额(元)", false, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        items.add(commonItem);

        commonItem = new EditInput("违约金(元)", false, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        items.add(commonItem);

        commonItem = new DateInput("退车日期", true);
        items.add(commonItem);

        commonItem = new EditInput("申请人", true);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("车辆问题", true, getResources().getStringArray(R.array.order_car_problem), true);
        items.add(commonItem);


        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }

        // The date is set as both text and initial tag to today, so the field starts filled in.
        items.get(3).setText(Utils.currentDate());
        items.get(3).setInitTag(Utils.currentDate());
        items.get(3).initTextAndTag(this);

        // Reads the current user again into a local variable; if there is no logged-in user, the
        // applicant field stays empty.
        Account account = LoginService.getCurrentUser(this);
        if (account != null) {
            items.get(4).setText(account.getUserName());
            items.get(4).setInitTag(account.getUserName());
            items.get(4).initTextAndTag(this);
        }

    }

    /**
     * The dialog created here is stored in the shared progressDialog field, so onClick reuses it
     * instead of creating a non-cancelable one.
     */
    private void getSaleRefundData(int carId) {
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        progressDialog.show();
        somService.getUpdateCarList(new CarIDRequest(carId), new BussinessCallBack<SaleOrderCarList>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleRefundCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<SaleOrderCarList> responseInfo) {
                // A null result leaves the labels as they are in the layout.
                if (responseInfo.result != null) {
                    setTextValue(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void setTextValue(SaleOrderCarList saleOrderCarList) {
        tvMerchants.setText("成交商户：" + IsNullString.isNull(saleOrderCarList.getFldDealerID()));
        tvTel.setText(IsNullString.isNull(saleOrderCarList.getDealerTel()));
        tvDealPrice.setText("成交金额：" + Utils.floatIsNull(saleOrderCarList.getSaleMoney()));
        // Transfer type "0" shows that our side handles the transfer and "1" that the dealer
        // handles it; any other value leaves tvChange unchanged.
        if (saleOrderCarList.getTransferType() != null && "0".equals(saleOrderCarList.getTransferType())) {
            tvChange.setText("过户方式：我方办理");
        } else if ("1".equals(saleOrderCarList.getTransferType())) {
            tvChange.setText("过户方式：商户自办");
        }
        tvDealNarrative.setText("成交说明：" + IsNullString.isNull(saleOrderCarList.getCommitRemark()));
    }

    @Override
    public void onClick(View v) {

        // Creates the dialog only when no earlier call has made one.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();

        IsCanReturnCarRequest returnCarRequest = new IsCanReturnCarRequest();
        returnCarRequest.setCarId(Utils.toString(carId));
        returnCarRequest.setOpt("1");
        // One-element array so the anonymous callback can set the flag; onFinish reads it after
        // dismissing the dialog and only then starts applyReturnCar.
        final boolean[] canReturn = {false};
        soService.selectIsCanReturn(returnCarRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleRefundCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a result of exactly 3 allows the return; a null or any other value shows a
                // toast and nothing is submitted.
                if (responseInfo.result != null && responseInfo.result == 3) {
                    canReturn[0] = true;
                } else {
                    Utils.toast(SaleRefundCarActivity.this, "此车辆不能退车！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                if (canReturn[0]) {
                    applyReturnCar();
                }
            }
        });

    }

    /**
     * Runs after the eligibility check has dismissed the dialog; it shows the dialog again only
     * once the form has passed validation.
     */
    private void applyReturnCar() {
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        CarReturnApplyRequest crReq = new CarReturnApplyRequest();

        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);

            InputResult value;
            // Items whose row is hidden are skipped entirely, so their request fields stay unset.
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
                value = commonItem.getValue(this);
            } else {
                continue;
            }

            // ActivityInput items bypass the ERROR/DEFAULT check, and their result is always
            // copied into the request.
            if (!(commonItem instanceof ActivityInput)) {
                if (value.getType() == EnumConst.ResultType.ERROR) {
                    // Stops the submit when an input fails validation; the dialog is already
                    // hidden, so the user stays on the form.
                    return;
                } else if (value.getType() == EnumConst.ResultType.DEFAULT) {
                    continue;
                }
            }

            // For example, the item named "退车日期" holds today's date by default, and its result
            // goes to setRetDate as a string.
            if (configNames[0].equals(commonItem.getName())) {
                crReq.setDefaulting(String.valueOf(value.getResult()));
            } else if (configNames[1].equals(commonItem.getName())) {
                crReq.setPayMoney(String.valueOf(value.getResult()));
            } else if (configNames[2].equals(commonItem.getName())) {
                crReq.setDefaultingMoney(String.valueOf(value.getResult()));
            } else if (configNames[3].equals(commonItem.getName())) {
                crReq.setRetDate(String.valueOf(value.getResult()));
            } else if (configNames[4].equals(commonItem.getName())) {
                crReq.setApplyer(String.valueOf(value.getResult()));
            } else if (configNames[5].equals(commonItem.getName())) {
                crReq.setCarProblems(String.valueOf(value.getResult()));
            }
        }

        // The return reason is required even when every form item is valid; an empty reason shows
        // a toast and sends nothing.
        if (TextUtils.isEmpty(logEditTextInput.getEtLog().getText())) {
            Utils.toast(this, "退车原因不能为空");
        } else {
            crReq.setFldCarID(String.valueOf(carId));
            crReq.setRetReason(logEditTextInput.getEtLog().getText().toString());
            crReq.setRetRemark(remarkEditTextInput.getEtLog().getText().toString());
            // The auction ID is always sent empty and the apply type is always "Sale" from this
            // screen.
            crReq.setFldAuctionID("");
            crReq.setApplyType("Sale");
            // If no user is logged in, the creator field is left unset.
            if (account != null) {
                crReq.setCreator(account.getUserId());
            }

            progressDialog.show();

            soService.applyReturnCar(crReq, new BussinessCallBack<Integer>() {

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(SaleRefundCarActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Only a positive result counts as success and closes the screen; any other
                    // result leaves the form open with no message.
                    if (responseInfo.result != null && responseInfo.result > 0) {
                        Utils.toast(SaleRefundCarActivity.this, "申请退车成功！");
                        finish();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        }
    }

}
