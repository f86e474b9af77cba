/*
 * Payment-application review screen for a single car. onCreate reads carId from the intent: if it
 * is positive, it first calls getBuySaleDetail with opt "Pay" and builds the page whether that
 * call succeeds or fails. Otherwise it builds the page straight away. initLayout loads a web page
 * of the car's purchase payment details and shows the reject and approve buttons. Each button asks
 * for a remark, and payApproval sends the decision, then closes the screen after a result alert.
 */
package com.beldetor.activity.buy.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.tax.BuySaleDetailRequest;
import com.beldetor.dto.tax.OrderPaymentReviewRequest;
import com.beldetor.entity.tax.BuySaleDetail;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.FinancialManagementModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

/**
 * 付款申请审核
 */
public class CWOrderPaymentReviewActivity extends BaseX5WebActivity implements View.OnClickListener {

    /**
     * Stays 0 when the intent has no carId, and 0 skips the detail request.
     */
    private int carId;
    private LinearLayout layoutAction;
    private TextView tvFirstAction;
    private TextView tvSecondAction;

    private TaxService taxService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment_review);

        taxService = ServiceUtils.getService(this, TaxService.class);

        init();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }

        if (carId > 0) {
            getBuySaleDetail();
        } else {
            initLayout();
        }
    }

    private void init() {
        webView = (WebView) findViewById(R.id.wvDetail);
        layoutAction = (LinearLayout) findViewById(R.id.layoutAction);
        tvFirstAction = (TextView) findViewById(R.id.tvFirstAction);
        tvSecondAction = (TextView) findViewById(R.id.tvSecondAction);

        // The action bar stays hidden until initLayout runs, so no decision can be sent before the
        // page is built.
        layoutAction.setVisibility(View.GONE);
        tvFirstAction.setText("驳回");
        tvSecondAction.setText("核准");
    }

    private void initLayout() {
        // The base class's initWebView runs before the URL is loaded into the view.
        initWebView();
        String html = new FinancialManagementModel(this).getFinancialManagementPurchasePaymentDetailsHtmlURLWithCarID(Utils.toString(carId));
        webView.loadUrl(html);

        tvFirstAction.setVisibility(View.VISIBLE);
        tvSecondAction.setVisibility(View.VISIBLE);
        layoutAction.setVisibility(View.VISIBLE);
        // Both buttons go to onClick, which tells them apart by view id.
        tvFirstAction.setOnClickListener(CWOrderPaymentReviewActivity.this);
        tvSecondAction.setOnClickListener(CWOrderPaymentReviewActivity.this);

        ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
        helper.initHeader("付款申请审核", true);
    }

    private void getBuySaleDetail() {
        BuySaleDetailRequest buySaleDetailRequest = new BuySaleDetailRequest();
        buySaleDetailRequest.setCarId(Utils.toString(carId));
        buySaleDetailRequest.setOpt("Pay");

        // The progress dialog is created once and reused here and in payApproval.
        if (progressDialog == null)
            progressDialog = Utils.createProgressDialog(CWOrderPaymentReviewActivity.this, "加载中...");
        progressDialog.show();
        // The detail response body is not read; only the call's completion decides when the page
        // is built.
        taxService.getBuySaleDetail(buySaleDetailRequest, new BussinessCallBack<BuySaleDetail>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // The page is still built on error, so the reviewer can act even if the detail
                // call fails.
                initLayout();
            }

            @Override
            public void onSuccess(ResponseInfo<BuySaleDetail> responseInfo) {
                initLayout();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, so the dialog is closed either way.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFirstAction:
                // Cancelling the remark dialog does nothing; only confirming it sends the
                // decision.
                AppUtils.fullRemarkAlert(CWOrderPaymentReviewActivity.this, "审核备注", new AppUtils.AlertRemarkCallback() {
                    @Override
                    public void okAlert(String remark) {
                        payApproval(0, remark);
                    }

                    @Override
                    public void cancelAlert(String remark) {
                    }
                });
                break;
            case R.id.tvSecondAction:
                AppUtils.fullRemarkAlert(CWOrderPaymentReviewActivity.this, "审核备注", new AppUtils.AlertRemarkCallback() {
                    @Override
                    public void okAlert(String remark) {
                        payApproval(1, remark);
                    }

                    @Override
                    public void cancelAlert(String remark) {
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sends the review decision for this car together with the remark entered in the dialog. The
     * first action button, 驳回, passes isPass 0 and the second, 核准, passes 1.
     */
    private void payApproval(int isPass, String remark) {
        if (progressDialog == null)
            progressDialog = Utils.createProgressDialog(CWOrderPaymentReviewActivity.this, "加载中...");
        progressDialog.show();
        OrderPaymentReviewRequest request = new OrderPaymentReviewRequest();
        request.setFldCarID(carId);
        request.setIsPass(isPass);
        request.setRemark(remark);
        taxService.payApproval(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error only a toast is shown and the screen stays open, so the
                // decision can be sent again.
                Utils.toast(CWOrderPaymentReviewActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a non-null result greater than 0 counts as success; null, 0 or a negative
                // value shows the failure message.
                String s = responseInfo.result != null && responseInfo.result > 0 ? "操作成功！" :
                        "操作失败！";
                Utils.alert(CWOrderPaymentReviewActivity.this, s, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        // The screen closes after the alert whether the operation succeeded or
                        // failed.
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

    @Override
    public void onRefresh() {
        // Only defers to the base web activity's refresh.
        super.onRefresh();
    }
}
