/*
 * Shows a car's trajectory as a web page in an X5 WebView and turns taps on in-app links into
 * native screens. The car id comes from the launching intent and is used both to build the page
 * URL and as an extra for the screens opened from the page. initLayout loads the page and attaches
 * VehicleDetailWebViewClient. That client decodes each link, picks the target screen from the
 * "page" value, and hides the pull-to-refresh spinner shortly after a page finishes loading.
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
 * 车辆轨迹
 *
 */

public class CWCarTrajectoryActivity extends BaseX5WebActivity {

    /**
     * Read from the "carId" extra and stays 0 when the extra is absent; it goes into the page URL
     * and into the extras of the report, order and evaluation screens.
     */
    private int carId;
    /**
     * Cleared together with the swiper's spinner in setRefreshingFinish; nothing in this class
     * sets it to true.
     */
    private boolean isRefreshing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_trajectory);

        new ActivityHeaderHelper(this).initHeader("车辆轨迹", true);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carId"))
                carId = intent.getIntExtra("carId", 0);
        }

        // onRefresh and onRestart call the same method, so the page is fetched again on
        // pull-to-refresh and each time the activity returns from the stopped state.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*************************************************加载控件数据*******************************************************/
    private void initLayout(){
        // The view is looked up and the base-class setup runs again on each call, before any URL
        // is loaded.
        webView = (WebView) findViewById(R.id.wvDetail);
        initWebView();

        // carId + "" gives the decimal string of the id, for example 42 becomes "42".
        webView.loadUrl(new CWCarDetectHtmlModel(CWCarTrajectoryActivity.this).getVehicleCurves(carId + ""));
        // With this client, link taps and onPageFinished from the loaded page reach the handler
        // below.
        webView.setWebViewClient(new VehicleDetailWebViewClient(CWCarTrajectoryActivity.this));
    }

    private void setRefreshingFinish() {
        // Posts to the Looper of the calling thread; the spinner is hidden 800 ms later, and the
        // null check covers a layout without a swipe view.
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
            // Every '%' becomes "%25" first, so decoding restores the existing escapes and only
            // turns '+' into a space; for example "a%20b+c" becomes "a%20b c".
            String newUrl = url.replaceAll("%", "%25");
            try {
                newUrl = URLDecoder.decode(newUrl,"UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (newUrl.startsWith("beldetor://go?page=")) {
                Uri newUri = Uri.parse(newUrl);
                String page = newUrl.indexOf("#") <= 0 ? newUrl.substring("beldetor://go?page=".length()) :newUrl.substring("beldetor://go?page=".length(), newUrl.indexOf("#"));

                // Replacing '#' with '&' moves the fragment into the query, so
                // "...page=PurchaseDetect&taskId=5&type=1" lets getQueryParameter read taskId and
                // type.
                newUri = Uri.parse(newUrl.replace("#","&"));
                Intent intent;
                if ("PurchaseDetect".equals(page)) {
                    String taskID = newUri.getQueryParameter("taskId");
                    String type = newUri.getQueryParameter("type");

                    intent = new Intent(CWCarTrajectoryActivity.this, AssessMoreInfoActivity.class);
                    intent.putExtra("id", carId);
                    intent.putExtra("carCheckedType", Integer.parseInt(type));
                    intent.putExtra("taskId", taskID);
                    startActivity(intent);

                }                //查看报告
                else if ("PurchaseDetectDetails".equals(page)) {
                    //拿到taskId
                    String taskId = newUri.getQueryParameter("taskId");
                    String type = newUri.getQueryParameter("type");
                    String reportUrl = "";
                    int id = 0;


                    // id stays 0 when Utils.stringIsValid rejects taskId; otherwise surrounding
                    // spaces are trimmed before parsing.
                    if (Utils.stringIsValid(taskId))
                        id = Integer.parseInt(taskId.trim());

                    // The report URL is built from the untrimmed taskId string and the numeric
                    // type.
                    reportUrl = new CWHtmlModel(CWCarTrajectoryActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(taskId,Integer.parseInt(type));
                    intent = new Intent(CWCarTrajectoryActivity.this, AssessReportActivity.class);
                    intent.putExtra("url", reportUrl).putExtra("id", id).putExtra("carIds", carId).putExtra("carCheckedType", Integer.parseInt(type));
                    startActivity(intent);
                }
                //销售订单
                else if ("RetailSalesOrderMingxi".equals(page)) {
                    intent = new Intent(CWCarTrajectoryActivity.this, SaleOrderDetailActivity.class);
                    intent.putExtra("carId",carId);
                    startActivity(intent);
                }
                //采购评估明细
                else if ("PurchaseEvaluationWorkOrderMingxi".equals(page)) {
                    intent = new Intent(CWCarTrajectoryActivity.this, AssessDetailActivity.class);
                    String fldId = newUri.getQueryParameter("fldId");
                    intent.putExtra("fldId", fldId);
                    startActivity(intent);
                }
            }
            // Matched and unmatched links alike are passed to the base client as the decoded URL,
            // and its result is returned to the WebView.
            return super.shouldOverrideUrlLoading(view, newUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns automatic image loading back on if it is off when the page finishes.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            setRefreshingFinish();
        }
    }
}
