/*
 * Web page activity that, once a page title arrives, sets up the title bar's right-hand button for
 * certain pages so that it runs a named JavaScript function in the page, and hides the title for
 * one page. It takes an optional "tag" extra as the default title. It also passes a brand and
 * series chosen in another activity back to the page through fncarbrand.
 */
package com.beldetor.util.html.common.tencent;

import android.content.Intent;
import android.view.View;

import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView
 */
public class CommonX5WebActivity extends CommonX5WebViewActivity {
    /**
     * Hold the last brand and series received; each keeps its value across results that omit it.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;
    /**
     * Stays empty when no tag extra is given, so the default title is then empty.
     */
    private String tag = "";

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();

        Intent intent = getIntent();
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }
        setDefaultTitle(tag);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Pages are matched by substring of the current URL and checked in order, so the first
        // matching path wins; unmatched pages leave the right button unchanged.
        String url = view.getUrl();

        if (url.contains("CJD/Html/VehicleIndex.html")) {
            getRightTextView().setText("历史");
            getRightTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    webView.loadUrl("javascript:historyLocation();");
                }
            });
        } else if (url.contains("CarInsuranceManage/CarInsuranceSearch.html")) {
            getRightTextView().setText("历史");
            getRightTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    webView.loadUrl("javascript:historyLocation();");
                }
            });
        } else if (url.contains("CarInsuranceManage/CarInsuranceSearchLog.html")) {
            getRightTextView().setText("查询");
            getRightTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    webView.loadUrl("javascript:searchLocation();");
                }
            });
        } else if (url.contains("Html/RetailManage/RetailInfoManage.html")) {
            getRightTextView().setText("保存");
            getRightTextView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    webView.loadUrl("javascript:save();");
                }
            });
        } else if (url.contains("ajwl/2.3/index.html?userid=")) {
            setGoneTitle(true);
            setLayoutTitleShowHide();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 品牌车系选择结果
        if (resultCode == 100 && data != null) {

            if (data.hasExtra("carBrand")) {
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            }

            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }

            String demandSelectValue = carBrand.getId() + "," + carSeries.getId();
            String demandSelectValueName = carBrand.getName() + "\t" + carSeries.getName();
            webView.loadUrl("javascript:fncarbrand('" + demandSelectValue + "','" + demandSelectValueName + "')");
        }
    }
}
