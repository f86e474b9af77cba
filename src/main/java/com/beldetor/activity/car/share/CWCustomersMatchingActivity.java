/*
 * Shows a customer-matching web page for a task in an X5 WebView and opens native screens when the
 * page's in-app links are tapped. The task id and a type come from the launching intent; the id is
 * kept both as text for the page URL and report, and as an int for the screens that take a number.
 * initLayout loads the page and attaches VehicleDetailWebViewClient. That client decodes each
 * link, extracts the page name and query values, and hides the refresh spinner 800 ms after a page
 * finishes.
 */
package com.beldetor.activity.car.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.AssessDetailActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.sale.order.SaleOrderDetailActivity;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 客户匹配
 * 
 *
 */

public class CWCustomersMatchingActivity extends BaseX5WebActivity {

    /**
     * Raw text of the "taskId" extra; null if the extra is absent, and it is what
     * getCustomerMapMobile receives.
     */
    private String taskIds;
    /**
     * Passed to the page URL; stays "1" unless a "type" extra is supplied.
     */
    private String type = "1";
    /**
     * Numeric form of taskIds, sent as "id" to the purchase-detect screen and as "carId" to the
     * sales-order screen.
     */
    private int taskNum;
    private boolean isRefreshing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_trajectory);

        new ActivityHeaderHelper(this).initHeader("客户匹配", true);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("taskId")) {
                taskIds = intent.getStringExtra("taskId");
                // Parsed only when the extra exists, so taskNum stays 0 without it.
                taskNum = Integer.parseInt(taskIds);
            }
            if (intent.hasExtra("type")){
                type = intent.getStringExtra("type");
            }
        }

        // The same load runs again from onRefresh and onRestart, so each pull-to-refresh or return
        // to the activity reloads the page.
        initLayout();

    }

    @Override
    public void onRefresh() {
        initLayout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initLayout();
    }



    /*************************************************加载控件数据*******************************************************/

    private void initLayout(){
        webView = (WebView) findViewById(R.id.wvDetail);
        initWebView();

        // The loaded URL depends on both the task id text and the type string.
        webView.loadUrl(new CWCarDetectHtmlModel(CWCustomersMatchingActivity.this).getCustomerMapMobile(taskIds,type));
        webView.setWebViewClient(new VehicleDetailWebViewClient(this));

    }

    private void setRefreshingFinish() {
        // Hides the swiper's spinner 800 ms after the call, if the layout has one.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (swiper != null) {
                    isRefreshing = false;
                    swiper.setRefreshing(isRefreshing);
                }
            }
        }, 800);
    }


    class VehicleDetailWebViewClient extends CWX5WebViewClient {
        public VehicleDetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Escaping each '%' as "%25" before decoding keeps existing escapes intact, so the
            // only change is '+' becoming a space.
            String newUrl = url.replaceAll("%", "%25");
            try {
                newUrl = URLDecoder.decode(newUrl,"UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (newUrl.startsWith("beldetor://go?page=")) {
                Uri newUri = Uri.parse(newUrl);
                String page = newUrl.indexOf("#") <= 0 ? newUrl.substring("beldetor://go?page=".length()) :newUrl.substring("beldetor://go?page=".length(), newUrl.indexOf("#"));
                // After '#' turns into '&', the fragment keys become query parameters, so
                // "taskIds=7" can be read by name.
                newUri = Uri.parse(newUrl.replace("#","&"));
                // Read before the branch; it is used only by the purchase evaluation detail case
                // and is null when the link has no fldId.
                String fldId = newUri.getQueryParameter("fldId");

                Intent intent;
                //采购评估
                if ("PurchaseDetect".equals(page)) {
                    String taskIDs = newUri.getQueryParameter("taskIds");

                    intent = new Intent(CWCustomersMatchingActivity.this, AssessMoreInfoActivity.class);
                    intent.putExtra("id", taskNum);
                    intent.putExtra("taskIds", taskIDs);
                    // The checked type is fixed at 0 here rather than read from the link.
                    intent.putExtra("carCheckedType", 0);
                    startActivity(intent);
                }
                //查看报告
                else if ("PurchaseDetectDetails".equals(page)) {
                    //拿到taskId
                    String taskIds = newUri.getQueryParameter("taskIds");
                    String reportUrl = "";

                    // Utils.toString is applied to the link's taskIds, and the report type is
                    // fixed at 0.
                    reportUrl = new CWHtmlModel(CWCustomersMatchingActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(taskIds),0);
                    intent = new Intent(CWCustomersMatchingActivity.this, AssessReportActivity.class);
                    // "id" and "carIds" both carry the link's taskIds as a string, not a parsed
                    // number.
                    intent.putExtra("url", reportUrl).putExtra("id", taskIds).putExtra("carIds", taskIds);
                    startActivity(intent);
                }
                //销售订单
                else if ("RetailSalesOrderMingxi".equals(page)) {
                    intent = new Intent(CWCustomersMatchingActivity.this, SaleOrderDetailActivity.class);
                    // The sales order screen receives the numeric task id under the "carId" key.
                    intent.putExtra("carId", taskNum);
                    startActivity(intent);
                }
                //采购评估明细
                else if ("PurchaseEvaluationWorkOrderMingxi".equals(page)) {
                    intent = new Intent(CWCustomersMatchingActivity.this,  AssessDetailActivity.class);
                    intent.putExtra("fldId", fldId);
                    startActivity(intent);
                }
                //销售工单
                else if ("RetailSalesWorkOrderMingxi".equals(page)) {
                    String pid = newUri.getQueryParameter("pid");
                    // Nothing is opened when pid is missing or Utils.stringIsValid rejects it.
                    if (Utils.stringIsValid(pid)) {
                        int id = Integer.parseInt(pid);
                        intent = new Intent(CWCustomersMatchingActivity.this, SaleWorkDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                }
            }
            // Every link, matched or not, is handed to the base client as the decoded URL.
            return super.shouldOverrideUrlLoading(view, newUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Automatic image loading is switched on once the page has finished, if it is off at
            // that point.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            setRefreshingFinish();
        }
    }

}
