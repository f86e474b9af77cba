/*
 * Shows a car configuration page in an X5 web view and hands what the page saves back to the
 * calling activity. onCreate reads the task, model, business type, extra query text and a config
 * type from the intent, then initLayout picks the page URL and attaches
 * VehicleDetailWebViewClient. When the page navigates to a saveback link, that client copies its
 * config and isCheck query values into the result intent and closes the activity.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CWCarConfigurationActivity extends BaseX5WebActivity {
    private Account account;

    /**
     * Stays 0 when the extra is missing, empty or not a whole number; it is sent to the page as a
     * decimal string.
     */
    private int taskId = 0;
    private String modelId;
    private String businessType;

    private String parameter;
    /**
     * Selects the page: 0 or 2 loads the detect-model car config, 3 loads the manual config, and
     * any other value leaves the web view without a page.
     */
    private int lastCarModelConfigType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_trajectory);
        findViewById(R.id.layoutTitle).setVisibility(View.GONE);

        account = LoginService.getCurrUser(this);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("taskId")) {
                String taskIdString = intent.getStringExtra("taskId");
                if (Utils.stringIsValid(taskIdString)) {
                    try {
                        // Parse failures are swallowed, so an extra such as "12a" leaves taskId at
                        // 0.
                        taskId = Integer.parseInt(taskIdString);
                    } catch (Exception e) {
                    }
                }
            }
            if (intent.hasExtra("modelId")) {
                modelId = intent.getStringExtra("modelId");
            }
            if (intent.hasExtra("businessType")) {
                businessType = intent.getStringExtra("businessType");
            }

            if (intent.hasExtra("parameter")) {
                parameter = intent.getStringExtra("parameter");
            }

            if (intent.hasExtra("lastCarModelConfigType")) {
                // The default 2 applies only when the key exists but holds no int; a missing key
                // leaves the field at 0, which takes the same branch as 2.
                lastCarModelConfigType = intent.getIntExtra("lastCarModelConfigType", 2);
            }
        }

        initLayout();
    }

    @Override
    public void onRefresh() {
        // Refreshing, like returning to this activity in onRestart, rebuilds the client and
        // reloads the page from the values stored in onCreate.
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

    private void initLayout() {
        webView = (WebView) findViewById(R.id.wvDetail);
        initWebView();

        if (lastCarModelConfigType == 2 || lastCarModelConfigType == 0) {
            if (Utils.stringIsValid(parameter)) {
                // parameter is appended unchanged after the generated URL, so any separator it
                // needs has to be part of the string itself.
                webView.loadUrl(new CWCarDetectHtmlModel(this).getCarConfig("" + taskId, modelId, businessType) + parameter);
            } else {
                webView.loadUrl(new CWCarDetectHtmlModel(this).getCarConfig("" + taskId, modelId, businessType));
            }

            webView.setWebViewClient(new VehicleDetailWebViewClient(this));
        } else if (lastCarModelConfigType == 3) {
            if (Utils.stringIsValid(parameter)) {
                // Unlike the detect branch, the manual page also receives the user id of the
                // account read in onCreate.
                webView.loadUrl(new CWHtmlModel(this).getCarManualConfig("" + taskId, account.getUserId(), modelId, businessType) + parameter);
            } else {
                webView.loadUrl(new CWHtmlModel(this).getCarManualConfig("" + taskId, account.getUserId(), modelId, businessType));
            }

            webView.setWebViewClient(new VehicleDetailWebViewClient(this));
        }
    }

    class VehicleDetailWebViewClient extends CWX5WebViewClient {
        public VehicleDetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Escaping every percent sign first keeps existing escapes intact through decode and
            // stops malformed ones from throwing, so the net change is that '+' becomes a space:
            // "a%20b+c" becomes "a%2520b+c", which decodes to "a%20b c".
            String formatURL = url.replaceAll("%", "%25");
            try {
                formatURL = URLDecoder.decode(formatURL, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 以保存成功标识作为执行点
            if (formatURL.startsWith("beldetor://saveback?config")) {
                // Uri.getQueryParameter decodes the escapes still left after the step above, so
                // config arrives as plain text.
                Uri uri = Uri.parse(formatURL);
                String config = uri.getQueryParameter("config");
                String isCheck = uri.getQueryParameter("isCheck");

                Intent intent = new Intent();
                intent.putExtra("config", config);
                intent.putExtra("isCheck", isCheck);
                // The caller receives both values as strings; isCheck is null when the link
                // carries no such parameter.
                CWCarConfigurationActivity.this.setResult(RESULT_OK, intent);
                CWCarConfigurationActivity.this.finish();
            }
            // The modified URL, not the original, is passed on, even after finish has been
            // requested.
            return super.shouldOverrideUrlLoading(view, formatURL);
        }
    }

}
