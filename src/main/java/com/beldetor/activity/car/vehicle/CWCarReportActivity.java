/*
 * Displays a report page in an X5 web view from the url extra, with a title bar filled in from the
 * page title. Its finish button returns RESULT_OK, while the back arrow closes without setting a
 * result.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class CWCarReportActivity extends BaseX5WebActivity {

    /**
     * Stays empty when the extra is absent; onCreate then passes null to initLayout instead of a
     * URL.
     */
    private String url = "";

    private ImageView ivTitleBack;
    private TextView tvTitle;
    private TextView tvTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_report);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
        }

        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        if ("".equals(url)) {
            initLayout(null);
        } else {
            initLayout(url);
        }
    }


    private void initLayout(String url) {
        webView = (WebView) findViewById(R.id.webviewDetail);
        initWebView();
        webView.loadUrl(url);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        tvTitle.setText(title);
        tvTitleRight.setText("完成");

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads from the stored field, so a refresh repeats the address given in the intent.
        initLayout(url);
    }
}
