/*
 * Web form for vehicle configuration. It reads the url, tag and type extras and loads the url into
 * the web view. Once the page reports its title, the header is rebuilt; for "optionsconfig" and
 * "manualconfig" it adds a save button that calls the page's save() script.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 车辆配置-表单界面
 */
public class CarConfigWebFormActivity extends BaseX5WebActivity {
    private View layoutHeader;
    /**
     * The extras default to empty strings, so missing extras never leave these fields null.
     */
    private String url = "";
    private String tag = "";
    private ImageView ivTitleBack;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_config_web_from);

        layoutHeader = findViewById(R.id.layoutHeader);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);

        //接收传递过来的数据
        Intent intent = getIntent();
        if (intent.hasExtra("url"))
            url = intent.getStringExtra("url");
        if (intent.hasExtra("tag"))
            tag = intent.getStringExtra("tag");
        if (intent.hasExtra("type"))
            type = intent.getStringExtra("type");

        // With no url, the header shows the tag passed in until a page title arrives.
        if ("".equals(url)) {
            initLayout(null);
            //初始化页眉
            ActivityHeaderHelper activityHeaderHelper0 = new ActivityHeaderHelper(this);
            activityHeaderHelper0.initHeader(tag, true);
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
    public void onRefresh() {
        // The base handling runs first, then the current page is reloaded.
        super.onRefresh();
        webView.reload();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title replaces the passed tag as header text.
        tag = title;

        if ("optionsconfig".equals(Utils.toString(type)) || "manualconfig".equals(Utils.toString(type))) {
            //初始化页眉
            ActivityHeaderHelper activityHeaderHelper0 = new ActivityHeaderHelper(this);
            activityHeaderHelper0.initHeader(tag, true, "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving is done by the page: the button calls its global save() function.
                    webView.loadUrl("javascript:save()");
                }
            });
        } else if ("standarconfig".equals(Utils.toString(type))) {
            //初始化页眉
            ActivityHeaderHelper activityHeaderHelper0 = new ActivityHeaderHelper(this);
            activityHeaderHelper0.initHeader(tag, true);
        }
    }
}
