/*
 * Shows an HTML page of sale collection details for one car in an X5 WebView and lets a reviewer
 * reject or approve the collection request with a remark. onCreate reads carId. When carId is
 * positive it first calls getBuySaleDetail, and that call's callback runs initLayout on both
 * success and error without using the result. Otherwise initLayout runs directly. The bottom
 * buttons are hidden in init and shown only in initLayout. Each button opens a remark dialog, and
 * saleApproval sends carId, the pass flag and the remark to TaxService, then finishes the activity
 * once the user acknowledges the alert.
 */
package com.beldetor.activity.sale.order;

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

public class CWSaleOrderPaymentReviewActivity extends BaseX5WebActivity implements View.OnClickListener {
    private TaxService taxService;
    /**
     * Stays 0 when the "carId" extra is absent, and 0 is then used both in the page URL and in the
     * review request.
     */
    private int carId;

    private LinearLayout layoutAction;
    private TextView tvFirstAction;
    private TextView tvSecondAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order_payment_review);
        taxService = ServiceUtils.getService(this, TaxService.class);

        // Must run after setContentView and before initLayout, because it binds webView and the
        // buttons that initLayout uses.
        init();

        Intent intent = getIntent();
        if(intent!=null && intent.hasExtra("carId")){
            carId = intent.getIntExtra("carId", 0);
        }

        // Zero or a negative carId skips the detail request and builds the page immediately.
        if(carId>0){
            getBuySaleDetail();
        }else{
            initLayout();
        }
    }

    private void init(){
        webView = (WebView)findViewById(R.id.wvDetail);
        layoutAction = (LinearLayout)findViewById(R.id.layoutAction);
        tvFirstAction = (TextView)findViewById(R.id.tvFirstAction);
        tvSecondAction = (TextView)findViewById(R.id.tvSecondAction);

        // The action bar stays hidden until initLayout has loaded the page.
        layoutAction.setVisibility(View.GONE);
        tvFirstAction.setText("驳回");
        tvSecondAction.setText("核准");
    }

    private void initLayout(){
        // The WebView is initialized through the base class before any URL is loaded into it.
        initWebView();

        FinancialManagementModel modal = new FinancialManagementModel(this);
        String url = modal.getFinancialManagementSalesCollectionDetailsHtmlURLWithCarID(Utils.toString(carId));
        webView.loadUrl(url);

        //显示底部按钮,驳回以及核准
        tvFirstAction.setVisibility(View.VISIBLE);
        tvSecondAction.setVisibility(View.VISIBLE);
        layoutAction.setVisibility(View.VISIBLE);
        tvFirstAction.setOnClickListener(this);
        tvSecondAction.setOnClickListener(this);

        new ActivityHeaderHelper(CWSaleOrderPaymentReviewActivity.this).initHeader("收款申请审核",true);
    }

    private void getBuySaleDetail(){
        BuySaleDetailRequest buySaleDetailRequest = new BuySaleDetailRequest();
        buySaleDetailRequest.setCarId(Utils.toString(carId));
        buySaleDetailRequest.setOpt("Sale");
        // The dialog is created lazily and shared with saleApproval, so whichever runs first
        // creates it.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        taxService.getBuySaleDetail(buySaleDetailRequest, new BussinessCallBack<BuySaleDetail>(){
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // An error still builds the page, and no message is shown to the user.
                initLayout();
            }

            @Override
            public void onSuccess(ResponseInfo<BuySaleDetail> responseInfo) {
                // The response body is not read. Only completion of the call matters here.
                initLayout();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The first button, labeled reject, sends isPass 0. The second, labeled approve, sends 1.
        if(vId == R.id.tvFirstAction){

            AppUtils.fullRemarkAlert(this, "审核备注", new AppUtils.AlertRemarkCallback() {
                @Override
                public void okAlert(String remark) {
                    saleApproval(0, remark);
                }

                // Cancelling discards the remark, and no review request is sent.
                @Override
                public void cancelAlert(String remark) {

                }
            });

        }else if(vId == R.id.tvSecondAction){

            AppUtils.fullRemarkAlert(this, "审核备注", new AppUtils.AlertRemarkCallback() {
                @Override
                public void okAlert(String remark) {
                    saleApproval(1, remark);
                }

                @Override
                public void cancelAlert(String remark) {

                }
            });
        }
    }

    /**
     * isPass is 0 for reject and 1 for approve. The remark is sent exactly as the dialog returned
     * it.
     */
    private void saleApproval(int isPass, String remark){
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        OrderPaymentReviewRequest request = new OrderPaymentReviewRequest();
        request.setFldCarID(carId);
        request.setIsPass(isPass);
        request.setRemark(remark);
        taxService.saleApproval(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the activity stays open, so the reviewer can try again.
                Utils.toast(CWSaleOrderPaymentReviewActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Success means the server returned a positive integer. A null, 0 or negative
                // value shows the failure text, but the activity still finishes after the alert.
                String s = (responseInfo.result!=null && responseInfo.result>0)? "操作成功！" : "操作失败！";
                Utils.alert(CWSaleOrderPaymentReviewActivity.this, s, new Utils.AlertCallback() {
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

    @Override
    public void onRefresh() {
        // Adds nothing beyond the base class refresh behavior.
        super.onRefresh();
    }
}
