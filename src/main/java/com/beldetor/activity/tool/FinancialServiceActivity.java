/*
 * Hosts a web view whose right-hand title button changes with each page that loads.
 * setDefaultPararm sets the title from the optional "tag" extra and keeps the right text view.
 * onReceivedTitle then matches the current URL against known page paths and wires the button to a
 * JavaScript function on that page. A picker screen that returns result code 100 supplies a car
 * brand and series, which are passed back to the page through fncarbrand.
 */
package com.beldetor.activity.tool;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarSeries;
import com.tencent.smtt.sdk.WebView;

public class FinancialServiceActivity extends CommonX5WebViewActivity {
    /**
     * Stays empty when the launching intent has no "tag" extra, so the default title is then an
     * empty string.
     */
    private String tag = "";
    private TextView tvTitleRight;
    /**
     * Brand and series live in fields, so a result that carries only one of them is paired with
     * the other from an earlier result.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;
    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();

        Intent intent = getIntent();
        if (intent.hasExtra("tag")){
            this.tag = intent.getStringExtra("tag");
        }

        setDefaultTitle(tag);

        // Kept for onReceivedTitle; that is the only place this field is assigned.
        tvTitleRight = getRightTextView();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Each branch tests a URL substring. "CarInsuranceSearch.html" does not occur inside
        // "CarInsuranceSearchLog.html", because "Log" comes before ".html", so those two pages
        // never match each other's branch.
        String url = view.getUrl();
        // On a URL that matches no branch, the button keeps the text and listener from the
        // previous matching page, because nothing here resets them.
        if (url.contains("CJD/Html/VehicleIndex.html")){  //估价
            tvTitleRight.setText("历史");
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:historyLocation();");
                }
            });
        }else if (url.contains("CarInsuranceManage/CarInsuranceSearch.html")){   //车险查询
            tvTitleRight.setText("历史");
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:historyLocation();");
                }
            });

        }else if (url.contains("CarInsuranceManage/CarInsuranceSearchLog.html")){   //车险查询
            tvTitleRight.setText("查询");
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:searchLocation();");
                }
            });
        }else if(url.contains("Html/RetailManage/RetailInfoManage.html")){
            tvTitleRight.setText("保存");
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:save();");
                }
            });
        }else if(url.contains("ajwl/2.3/index.html?userid=")){
            // On this page the native title bar is hidden rather than given a button.
            setGoneTitle(true);
            setLayoutTitleShowHide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回参数
        if (resultCode == 100) {
            if (data == null)
                return;
            if (data.hasExtra("carBrand")) {
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            }

            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }
            // Ids are joined with a comma and names with a tab. For example, brand id 5 and series
            // id 12 give "5,12", and the call becomes fncarbrand('5,12','BrandName\tSeriesName').
            String demandSelectValue = carBrand.getId() + "," + carSeries.getId();
            String  demandSelectValueName = carBrand.getName() + "\t" + carSeries.getName();
            webView.loadUrl("javascript:fncarbrand('"+demandSelectValue+"','"+demandSelectValueName+"')");
        }
    }
}
