/*
 * Drives the finance approval screen for returning a car, where a cashier either submits the
 * return or rejects it. The pid, applyType and finaceId extras identify the request. initLayout
 * binds three form inputs (pay method, pay number, pay date) to the LinearLayout children of
 * layoutBody in order. commit reads each visible input, maps its value onto a CarBackRequest by
 * the input's name, and posts it. reject posts a FinceRejectRequest and requires a remark.
 * applyType decides the opt value for both calls: "BuyReturn" for the purchase-return type,
 * otherwise "SellerReturn".
 */
package com.beldetor.activity.tax;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.tax.CarBackRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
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
import com.beldetor.service.tax.TaxService;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 财务审批：退车处理
 */
public class TaxCarBackActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCreator;
    private TextView tvConfirm;
    private TextView tvRejected;
    private SpecchEditTextInput specchEditTextInput;
    private LinearLayout layoutLog;

    private LinearLayout layoutBody;

    /**
     * The LinearLayout children of layoutBody, in layout order; the input at index i binds to
     * views[i].
     */
    private List<View> views = new ArrayList<View>();
    //定义元素集合
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * Scratch reference, reassigned while building and while reading the inputs.
     */
    private CommonInputItem commonItem;

    /**
     * Must match, character for character, the names given to the inputs in initLayout; commit
     * uses these names to route each value to a request field.
     */
    private String[] configNames = {"收款/付款方式", "收款/付款单号", "收款/付款日期"};

    private Account account;
    /**
     * Held as strings and parsed with Integer.parseInt only when submitting, so a missing or
     * non-numeric value throws at that point.
     */
    private String pid;
    private String applyType;
    private String finaceId;

    private TaxService taxService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_car_back);

        // Views are looked up first because tvCreator is written below and initLayout needs
        // layoutBody.
        init();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("pid")) {
                this.pid = intent.getStringExtra("pid");
            }
            if (intent.hasExtra("applyType")) {
                this.applyType = intent.getStringExtra("applyType");
            }
            if (intent.hasExtra("finaceId")) {
                this.finaceId = intent.getStringExtra("finaceId");
            }
        }
        account = LoginService.getCurrentUser(this);
        taxService = ServiceUtils.getService(this, TaxService.class);

        tvCreator.setText(account.getUserName());

        initLayout();


        ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
        helper.initHeader("退车处理", true);

        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        specchEditTextInput = new SpecchEditTextInput("备注：", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
    }

    private void init() {
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvCreator = (TextView) findViewById(R.id.tvCreator);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
    }

    private void initLayout() {

        View view = null;
        // Collects only direct LinearLayout children, in order. The layout must supply at least
        // three, or the binding loop below goes out of range.
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        // Required single choice from ValueConst.PAY_TYPE, with the option codes "0", "1" and "2".
        commonItem = new SingleChoiceInput("收款/付款方式", true, ValueConst.PAY_TYPE, new String[]{"0", "1", "2"});
        items.add(commonItem);

        commonItem = new EditInput("收款/付款单号", true, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Prefilled with a generated number so the cashier can keep it or edit it; numeric input,
        // up to 30 characters.
        commonItem.setText(getSystemTime());
        items.add(commonItem);

        commonItem = new DateInput("收款/付款日期", true);
        items.add(commonItem);

        // Binding is positional: item i takes views[i], so the order of items.add calls fixes
        // which row each input fills.
        for (int i = 0, length = items.size(); i < length; i++) {
            items.get(i).setLayoutView(views.get(i));
            items.get(i).initCtrlView(this);
        }

        //赋值收款/付款日期
        items.get(2).setText(Utils.currentDate());
        items.get(2).setInitTag(Utils.currentDate());
        items.get(2).initTextAndTag(this);
    }


    @Override
    public void onClick(View v) {
        // The dialog is created on the first click, because onCreate does not create one.
        if (progressDialog == null) progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        if (v.getId() == R.id.tvConfirm) {
            commit();
        } else if (v.getId() == R.id.tvRejected) {
            reject();
        }
    }


    private void commit() {
        // A fresh request is built on every submit, so values from an earlier attempt do not carry
        // over.
        CarBackRequest carBackRequest = new CarBackRequest();
        for (int i = 0, length = items.size(); i < length; i++) {
            commonItem = items.get(i);
            // Inputs whose row is not visible are left out of the request.
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
                InputResult result = commonItem.getValue(this);
                // ActivityInput results skip the error and default checks and are always mapped.
                if (commonItem instanceof ActivityInput) {

                } else {
                    // An ERROR result aborts the whole submit before the dialog is shown or
                    // anything is sent. A DEFAULT result skips only that field.
                    if (result.getType() == EnumConst.ResultType.ERROR) {
                        return;
                    } else if (result.getType() == EnumConst.ResultType.DEFAULT) {
                        continue;
                    }
                }
                if (configNames[0].equals(commonItem.getName())) {
                    carBackRequest.setPayType(String.valueOf(result.getResult()));
                } else if (configNames[1].equals(commonItem.getName())) {
                    carBackRequest.setPayNo(String.valueOf(result.getResult()));
                } else if (configNames[2].equals(commonItem.getName())) {
                    carBackRequest.setPayDate(String.valueOf(result.getResult()));
                }
            }

        }

        // The remark is optional here, unlike in reject, and is trimmed before sending.
        carBackRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());

        // Only the exact purchase-return string selects "BuyReturn"; null or any other value
        // selects "SellerReturn".
        if (applyType != null && "采购退车".equals(applyType)) {
            carBackRequest.setOpt("BuyReturn");
        } else {
            carBackRequest.setOpt("SellerReturn");
        }

        carBackRequest.setCashier(account.getUserId());
        // Both ids must be numeric strings, or parseInt throws before the request is sent.
        carBackRequest.setFldCarID(Integer.parseInt(pid));
        carBackRequest.setFinaceId(Integer.parseInt(finaceId));

        progressDialog.show();
        taxService.setCarBack(carBackRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(TaxCarBackActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Success requires a non-null result of 0 or more; a result of -1 shows the
                // failure toast and keeps the screen open.
                if (responseInfo.result != null && responseInfo.result >= 0) {
                    Utils.toast(TaxCarBackActivity.this, "退车成功");
                    finish();
                } else {
                    Utils.toast(TaxCarBackActivity.this, "退车失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }


    private void reject() {

        // A remark is required to reject. Only an empty box is refused here, and the text is
        // trimmed when sent.
        if (TextUtils.isEmpty(specchEditTextInput.getEtLog().getText().toString())) {
            Utils.toast(this, "备注不能为空");
        } else {
            FinceRejectRequest finceRejectRequest = new FinceRejectRequest();
            finceRejectRequest.setCarId(Integer.parseInt(pid));
            finceRejectRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
            if (applyType != null && applyType.equals("采购退车")) {
                finceRejectRequest.setOpt("BuyReturn");
            } else {
                finceRejectRequest.setOpt("SellerReturn");
            }
            finceRejectRequest.setUserID(account.getUserId());

            progressDialog.show();
            taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(TaxCarBackActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    if (responseInfo.result != null && responseInfo.result >= 0) {
                        Utils.toast(TaxCarBackActivity.this, "已驳回");
                        finish();
                    } else {
                        Utils.toast(TaxCarBackActivity.this, "驳回失败");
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


    /**
     * 由系统时间加三位随机数生成单号
     */
    private String getSystemTime() {
        // Builds year, month, day, hour and minute, then "SSS", which SimpleDateFormat reads as
        // milliseconds. That gives 15 digits, and the random suffix brings the number to 18.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmSSS");
        Date curDate = new Date(System.currentTimeMillis());

        Random random = new Random();
        // nextInt(900) returns 0 to 899, so the suffix is always three digits from 100 to 999.
        int num = random.nextInt(900) + 100;

        String str = "";
        // If formatting throws, the trace is printed and an empty string is returned.
        try {
            str = formatter.format(curDate) + String.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
