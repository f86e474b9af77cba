/*
 * Shows either a purchase-payment detail page or a sales-collection detail page in a web view,
 * chosen by the "opt" extra and tied to the car in the "id" extra. With a positive id it first
 * fetches the detail record, and its return flag, together with a permission code, decides whether
 * a bottom button opens the payment or collection screen. initLayout then loads the page URL and
 * builds the header. Back navigation from both the key and the header walks the web history and
 * skips entries with the same path. Each restart hides the button and fetches the detail again.
 */
package com.beldetor.activity.tax;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.tax.BuySaleDetailRequest;
import com.beldetor.entity.tax.BuySaleDetail;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.FinancialManagementModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

/**
 * 收购付款/销售收款明细
 */
public class BuyPayDetailActivity extends BaseX5WebActivity {

    protected TextView tvDetailBottom;
    /**
     * Read from the "id" extra. It stays 0 when the extra is missing, and then the detail request
     * is skipped.
     */
    private int carId;
    /**
     * Expected to be "Pay" or "Sale". Any other value loads no page and leaves tag unset for the
     * header.
     */
    private String opt;

    private TaxService taxService;

    private String tag;

    private String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pay_detail);

        // Created before any request, because getBuySaleDetail shows this dialog and its onFinish
        // dismisses it.
        progressDialog = Utils.createProgressDialog(this, "加载中...");

        init();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                carId = intent.getIntExtra("id", 0);
            }
            if (intent.hasExtra("opt")) {
                opt = intent.getStringExtra("opt");
            }
        }

        taxService = ServiceUtils.getService(this, TaxService.class);

        // Without a positive id no detail is fetched, and the page is laid out with an empty
        // return flag, so no action button is offered.
        if (carId > 0) {
            getBuySaleDetail(carId);
        } else {
            initLayout("");
        }
    }

    private void init() {
        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        webView = (WebView) findViewById(R.id.wvDetail);
    }

    private void clearActions() {
        tvDetailBottom.setVisibility(View.GONE);
    }

    /**
     * isReturn comes from the fetched detail, and the bottom button is shown only when it is "1"
     * or "3" and the user holds the matching permission code. Each call reloads the page and
     * rebuilds the header.
     */
    private void initLayout(String isReturn) {
        initWebView();

        if (opt != null && "Pay".equals(opt)) {//收购付款明细
            tag = "收购付款明细";
            String url = new FinancialManagementModel(this).getFinancialManagementPurchasePaymentDetailsHtmlURLWithCarID(String.valueOf(carId));
            webView.loadUrl(url);

            //是否有权限
            if (PermissionUtils.hasPermission(this, "0601_btn32") && ("1".equals(isReturn) || "3".equals(isReturn))) {//（是否可操作）
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setText("付款处理");
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到付款管理
                        currentDate = Utils.currentDate();
                        BuyPayDetailActivity.this.startActivity(new Intent(BuyPayDetailActivity.this, PayManageActivity.class)
                                .putExtra("id", carId)
                                .putExtra("currentDate", currentDate));
                    }
                });
            }
        } else if ("Sale".equals(opt)) { //销售收款明细
            tag = "销售收款明细";
            String url = new FinancialManagementModel(this).getFinancialManagementSalesCollectionDetailsHtmlURLWithCarID(String.valueOf(carId));
            webView.loadUrl(url);

            //是否有权限
            if (PermissionUtils.hasPermission(this, "0602_btn32") && ("1".equals(isReturn) || "3".equals(isReturn))) {//是否可操作
                tvDetailBottom.setText("收款处理");
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到收款处理
                        BuyPayDetailActivity.this.startActivity(new Intent(BuyPayDetailActivity.this, SaleManageActivity.class)
                                .putExtra("id", carId));
                    }
                });
            }
        }

        new ActivityHeaderHelper(this).initHeader(tag, true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button uses the same history walk. finish runs here only when
                // goBack fails with an exception.
                if (!goBack()) {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack returns true when it has already gone back or finished the activity. Otherwise the
        // default key handling runs.
        boolean ret = keyCode == KeyEvent.KEYCODE_BACK && goBack();
        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Looks for a history entry whose path differs from the current page. If one is found, the web
     * view goes back to it. If none is found, or there is no history to go back to, the activity
     * is finished. Either way true is returned.
     */
    private boolean goBack() {
        try {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    //查找与当前页路径不同的历史页
                    int step = -1;
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());

                    int length = mWebBackForwardList.getCurrentIndex() - 1;
                    for (int i = length; i >= 0; i--) {
                        Uri itemUri = Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl());
                        if (!Utils.toString(itemUri.getPath()).equals(Utils.toString(currentUri.getPath()))) {
                            step = i;
                            break;
                        }
                    }

                    if (step >= 0)
                        webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
                    else
                        finish();
                    return true;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    private void getBuySaleDetail(int id) {
        BuySaleDetailRequest buySaleDetailRequest = new BuySaleDetailRequest();
        buySaleDetailRequest.setCarId(String.valueOf(id));
        buySaleDetailRequest.setOpt(opt); // Pay付款 or Sale收款

        progressDialog.show();

        taxService.getBuySaleDetail(buySaleDetailRequest, new BussinessCallBack<BuySaleDetail>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // An error still lays out the page, with an empty flag, so no action button is
                // offered.
                initLayout("");
            }

            @Override
            public void onSuccess(ResponseInfo<BuySaleDetail> responseInfo) {
                if (responseInfo.result != null) {
                    initLayout(IsNullString.isNull(responseInfo.result.getIsReturn()));

                } else
                    initLayout("");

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
        // initLayout only ever makes the button visible, so it is hidden first. Otherwise a button
        // from an earlier load would stay after the status or permission changes.
        clearActions();
        getBuySaleDetail(carId);

        super.onRefresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from PayManageActivity or SaleManageActivity,
        // fetches the detail again so the button matches the new state.
        onRefresh();
    }

}
