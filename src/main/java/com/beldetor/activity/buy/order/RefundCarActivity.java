/*
 * Collects and submits a car return request for one car, in either a sale flow or a purchase flow.
 * onCreate reads carId, applyType and opt from the launching intent. When carId is non-zero and
 * opt is "Sale", it loads sale details through SaleOrderManageService into the sale panel.
 * Otherwise it loads purchase details through OrderService into the buy panel. The header's submit
 * listener validates the form, then applies the same test to send either a CarReturnApplyRequest
 * through SalesOrderService or a RefundCarMsgRequest through OrderService. The inherited
 * progressDialog is shown before every request and dismissed in that request's onFinish.
 */
package com.beldetor.activity.buy.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.RefundCarMsgRequest;
import com.beldetor.dto.sale.CarReturnApplyRequest;
import com.beldetor.dto.sale.UpdateSaleOrderRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tvPrice and tvDefaultPrice are EditTexts despite their prefix. They hold the payment amount
     * and the defaulting amount, which are parsed as floats on submit.
     */
    private EditText etDefault, tvPrice, tvDefaultPrice, etDate, etPeople, etProblem, etLog, etRemark;
    /**
     * Built only on the purchase path to ask OrderService for the order of carId.
     */
    private OrderInfoRequest refundRequest;
    private RefundCarMsgRequest refundCarMsgRequest;
    private CarReturnApplyRequest crReq;
    private UpdateSaleOrderRequest udReq;
    private OrderService orderService;
    private SalesOrderService soService;
    private Account account;
    /**
     * Stays 0 when the intent has no carId extra, and 0 always selects the purchase path, both on
     * load and on submit.
     */
    private int carId;
    private SaleOrderManageService somService;
    private SaleOrderCarList saleOrderCarList;
    private OrderInfo orderAll;
    /**
     * applyType is forwarded only on the purchase submit path. opt chooses the path and is itself
     * sent as the apply type on the sale path.
     */
    private String applyType;
    private String opt;
    private LinearLayout llBuyOrder, llSaleOrder;
    private TextView tvBuyMan, tvBuyDate, tvBuyPrice;
    private TextView tvMerchants;
    private TextView tvTel;
    private TextView tvDealPrice;
    private TextView tvChange;
    private TextView tvChangePrice;
    private TextView tvOtherPrice;
    private TextView tvCommission;
    private TextView tvDealNarrative;
    /**
     * Both are recreated on every click of etDate, so the picker always opens on the current date.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;

    /**
     * Must run after setContentView, because the lookups search the inflated layout and would find
     * nothing before it.
     */
    private void bindLayout() {

        etDefault = (EditText) findViewById(R.id.etDefault);
        tvPrice = (EditText) findViewById(R.id.tvPrice);
        tvDefaultPrice = (EditText) findViewById(R.id.tvDefaultPrice);
        etDate = (EditText) findViewById(R.id.etDate);
        etPeople = (EditText) findViewById(R.id.etPeople);
        etProblem = (EditText) findViewById(R.id.etProblem);
        etLog = (EditText) findViewById(R.id.etLog);
        etRemark = (EditText) findViewById(R.id.etRemark);
        llBuyOrder = (LinearLayout) findViewById(R.id.llBuyOrder);
        tvBuyMan = (TextView) findViewById(R.id.tvBuyMan);
        tvBuyDate = (TextView) findViewById(R.id.tvBuyDate);
        tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);

        tvMerchants = (TextView) findViewById(R.id.tvMerchants);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvDealPrice = (TextView) findViewById(R.id.tvDealPrice);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvChangePrice = (TextView) findViewById(R.id.tvChangePrice);
        tvOtherPrice = (TextView) findViewById(R.id.tvOtherPrice);
        tvCommission = (TextView) findViewById(R.id.tvCommission);
        tvDealNarrative = (TextView) findViewById(R.id.tvDealNarrative);
        llSaleOrder = (LinearLayout) findViewById(R.id.llSaleOrder);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_car);
        bindLayout();
        // progressDialog is not declared here, so it comes from BaseActivity. The initial load and
        // both submit requests share this one dialog.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one keeps its default: carId 0,
        // applyType and opt null.
        if (intent != null) {
            if (intent.hasExtra("carId")) {
                carId = intent.getIntExtra("carId", 0);
            }
            if (intent.hasExtra("applyType")) {
                applyType = intent.getStringExtra("applyType");
            }
            if (intent.hasExtra("opt")) {
                opt = intent.getStringExtra("opt");
            }
        }

        // onClick below acts only on etDate, so clicks on etDefault and etProblem do nothing in
        // its switch.
        etDefault.setOnClickListener(this);
        etDate.setOnClickListener(this);
        etProblem.setOnClickListener(this);
        orderService = ServiceUtils.getService(this, OrderService.class);
        soService = ServiceUtils.getService(this, SalesOrderService.class);
        somService = ServiceUtils.getService(this, SaleOrderManageService.class);
        account = LoginService.getCurrentUser(this);
        // Sale orders show the sale details, everything else the purchase details
        if (carId != 0 && opt != null && opt.equals("Sale")) {
            llSaleOrder.setVisibility(View.VISIBLE);
            llBuyOrder.setVisibility(View.GONE);
            progressDialog.show();
            // Only this path fills the sale panel. The buy panel is hidden, so its texts are never
            // set in this branch.
            somService.getUpdateCarList(new CarIDRequest(carId), new BussinessCallBack<SaleOrderCarList>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(RefundCarActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<SaleOrderCarList> responseInfo) {
                    // With a null result the sale texts keep whatever the layout gave them, and no
                    // message is shown.
                    if (responseInfo.result != null) {
                        saleOrderCarList = responseInfo.result;
                        tvMerchants.setText("成交商户：" + IsNullString.isNull(saleOrderCarList.getFldDealerID()));
                        tvTel.setText(IsNullString.isNull(saleOrderCarList.getDealerTel()));
                        if (saleOrderCarList.getSaleMoney() != null) {
                            tvDealPrice.setText("成交金额：" + saleOrderCarList.getSaleMoney());
                        } else {
                            tvDealPrice.setText("成交金额：");
                        }

                        // Only the codes "0" and "1" are mapped. Any other transfer type,
                        // including null, leaves tvChange unchanged.
                        if ("0".equals(saleOrderCarList.getTransferType())) {
                            tvChange.setText("过户方式：我方办理");
                        } else if ("1".equals(saleOrderCarList.getTransferType())) {
                            tvChange.setText("过户方式：商户自办");
                        }


                        tvChangePrice.setText("过户费：" + Utils.isNullFloat(saleOrderCarList.getTransferFee()));
                        if (saleOrderCarList.getOtherFee() != null) {
                            tvOtherPrice.setText("其他代理费：" + saleOrderCarList.getOtherFee());
                        } else {
                            tvOtherPrice.setText("其他代理费：");
                        }

                        if (saleOrderCarList.getCommission() != null) {
                            tvCommission.setText("佣金：" + saleOrderCarList.getCommission());
                        } else {
                            tvCommission.setText("佣金：");
                        }
                        tvDealNarrative.setText("成交说明：" + IsNullString.isNull(saleOrderCarList.getCommitRemark()));

                    }
                }

                @Override
                public void onFinish() {
                    // Dismisses the dialog shown before getUpdateCarList, whatever the outcome.
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else {
            // Reached also when opt is "Sale" but carId is 0, so the request may go out with car
            // id 0.
            refundRequest = new OrderInfoRequest();
            refundRequest.setCarId(carId);
            progressDialog.show();
            orderService.getOrderInfo(refundRequest, new BussinessCallBack<OrderInfo>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(RefundCarActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
                    // A null result returns early, leaving all three buy texts as laid out.
                    if (responseInfo.result == null) {
                        return;
                    }
                    tvBuyMan.setText("收购业务员：" + responseInfo.result.getFldBuyMan());
                    // The price goes through Utils.floatPrice before the unit suffix is appended.
                    tvBuyPrice.setText("采购价格：" + Utils.floatPrice(responseInfo.result.getFldBuyPrice()) + "万");

                    if (responseInfo.result.getFldBuyDate() != null) {
                        tvBuyDate.setText("采购日期：" + IsNullString.dateSplit(responseInfo.result.getFldBuyDate()));
                    } else {
                        tvBuyDate.setText("采购日期：");
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the dialog opened before getOrderInfo.
                    progressDialog.dismiss();
                }
            });
        }

        // Each helper call ties a fixed list of choices to its EditText. The submit listener later
        // reads the chosen text back from etDefault and etProblem.
        final String[] val = {"买方", "卖方"};
        SelectorHelper.singleChoiceDialog(RefundCarActivity.this, val, null, etDefault);
        final String[] name = {"车价号", "发动机号", "法院查封", "其他问题"};
        SelectorHelper.singleChoiceDialog(RefundCarActivity.this, name, null, etProblem);

        // Installs the header with the submit button. All sending happens from that button, not
        // from onCreate.
        setTitle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etDate:
                // Calendar.getInstance gives the current date, which becomes the picker's initial
                // year, month and day.
                calendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker reports months zero-based, hence the +1. Month and day are
                        // not zero-padded, so a January pick gives a middle part of "1" rather
                        // than "01".
                        etDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
        }
    }

    /**
     * The listener passed here is the only place a return request is built and sent.
     */
    private void setTitle() {
        new ActivityHeaderHelper(this).initHeader(
                getString(R.string.order_refund_car)
                , true,
                getString(R.string.submit), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks run in this fixed order and stop at the first empty field,
                        // showing a single toast. etRemark and tvDefaultPrice are never required.
                        if (TextUtils.isEmpty(etDefault.getText())) {
                            Utils.toast(RefundCarActivity.this, "请选择违约方");
                        } else if (TextUtils.isEmpty(tvPrice.getText())) {
                            Utils.toast(RefundCarActivity.this, "请输入付款金额");
                        } else if (TextUtils.isEmpty(etDate.getText())) {
                            Utils.toast(RefundCarActivity.this, "退车日期不能为空");
                        } else if (TextUtils.isEmpty(etPeople.getText())) {
                            Utils.toast(RefundCarActivity.this, "申请人不能为空");
                        } else if (TextUtils.isEmpty(etProblem.getText())) {
                            Utils.toast(RefundCarActivity.this, "请选择车辆问题");
                        } else if (TextUtils.isEmpty(etLog.getText())) {
                            Utils.toast(RefundCarActivity.this, "退车原因不能为空");
                        } else {
                            // Every text value is trimmed before it goes into either request.
                            String retReason = etLog.getText().toString().trim();
                            String retRemark = etRemark.getText().toString().trim();
                            String carProblems = etProblem.getText().toString().trim();
                            String applyer = etPeople.getText().toString().trim();
                            String retDate = etDate.getText().toString().trim();
                            // A non-numeric entry such as "abc" or "." passes the emptiness check
                            // but fails here. It shows the same toast as an empty amount and
                            // nothing is sent; "12.5" parses to 12.5.
                            float payMoney;
                            try {
                                payMoney = Float.parseFloat(tvPrice.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                Utils.toast(RefundCarActivity.this, "请输入付款金额");
                                return;
                            }
                            String defaulting = etDefault.getText().toString().trim();
                            // Falls back to 0 whenever Utils.toFloat returns null for the entered
                            // text. The text is converted twice: once to test, once to assign.
                            float defaultingMoney = 0;
                            if (Utils.toFloat(tvDefaultPrice.getText().toString().trim()) != null) {
                                defaultingMoney = Utils.toFloat(tvDefaultPrice.getText().toString().trim());
                            }


                            // Repeats the test from onCreate, so the request sent always matches
                            // the panel that was loaded.
                            if (carId != 0 && opt != null && opt.equals("Sale")) {
                                crReq = new CarReturnApplyRequest();
                                // The sale request takes strings, so numbers go through
                                // String.valueOf. A payMoney of 12.5 is sent as "12.5", and a
                                // blank defaulting amount as "0.0".
                                crReq.setFldCarID(String.valueOf(carId));
                                crReq.setRetReason(retReason);
                                crReq.setRetRemark(retRemark);
                                crReq.setCarProblems(carProblems);
                                crReq.setApplyer(applyer);
                                crReq.setRetDate(retDate);
                                crReq.setPayMoney(String.valueOf(payMoney));
                                crReq.setDefaulting(defaulting);
                                crReq.setDefaultingMoney(String.valueOf(defaultingMoney));
                                crReq.setFldAuctionID("");
                                // On this path opt, which is "Sale" here, becomes the apply type.
                                // The applyType extra is not used.
                                crReq.setApplyType(opt);
                                // The creator is the user id of the account read from LoginService
                                // in onCreate.
                                crReq.setCreator(account.getUserId());
                                progressDialog.show();
                                soService.applyReturnCar(crReq, new BussinessCallBack<Integer>() {
                                    @Override
                                    public void onBussinessException(int errorCode, String errorMessage) {
                                        Utils.toast(RefundCarActivity.this, errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                        // Only a positive result counts as success. Any other
                                        // value shows no message, and the screen stays open for
                                        // another attempt.
                                        if (responseInfo.result > 0) {
                                            Utils.toast(RefundCarActivity.this, "申请退车成功！");
                                            // Broadcasts a refresh before closing, so other
                                            // screens can reload the car's state.
                                            sendRefreshReceiver();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Dismisses the dialog shown before applyReturnCar, on
                                        // success or failure alike.
                                        progressDialog.dismiss();
                                    }
                                });

                            } else {

                                // Unlike the sale request, this one takes carId, payMoney and
                                // defaultingMoney as numbers.
                                refundCarMsgRequest = new RefundCarMsgRequest();
                                refundCarMsgRequest.setCarId(carId);
                                refundCarMsgRequest.setRetReason(retReason);
                                refundCarMsgRequest.setRetRemark(retRemark);
                                refundCarMsgRequest.setCarProblems(carProblems);
                                refundCarMsgRequest.setApplyer(applyer);
                                refundCarMsgRequest.setRetDate(retDate);
                                refundCarMsgRequest.setPayMoney(payMoney);
                                refundCarMsgRequest.setDefaulting(defaulting);
                                refundCarMsgRequest.setDefaultingMoney(defaultingMoney);
                                // When the intent had no applyType extra, the request keeps
                                // whatever default RefundCarMsgRequest has.
                                if (applyType != null) {
                                    refundCarMsgRequest.setApplyType(applyType);
                                }
                                progressDialog.show();
                                orderService.refundCar(refundCarMsgRequest, new BussinessCallBack<String>() {
                                    @Override
                                    public void onBussinessException(int errorCode, String errorMessage) {
                                        Utils.toast(RefundCarActivity.this, errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        try {
                                            // The reply text is parsed as JSON and its "message"
                                            // value is shown, whatever it says. A bad body or a
                                            // missing "message" key throws JSONException, which
                                            // only prints a stack trace, with no refresh and no
                                            // finish.
                                            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                                            String msg = jsonObject.getString("message");
                                            Utils.toast(RefundCarActivity.this, msg);
                                            sendRefreshReceiver();
                                            finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                        // Closes the dialog opened before refundCar, whether the
                                        // reply parsed or not.
                                        progressDialog.dismiss();
                                    }
                                });
                            }


                        }
                    }
                });
    }
}
