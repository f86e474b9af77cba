package com.beldetor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebChromeClient;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.ReportFormModel;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends BaseX5WebActivity implements View.OnClickListener {
    private boolean isReportAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        setSwipeBackEnable(false);

        // webView must be set before initLayout, which configures it and loads the first URL.
        webView = (WebView) findViewById(R.id.webviewDetail);
        new ActivityHeaderHelper(this).initHeader("报表", false, "刷新", this);
        initLayout();

        // 接收推送消息广播，当前标签页为本页时处理
        registerNewReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION".equals(action)) {
                        // The parent is cast to TabActivity. The push is processed only when the
                        // tab showing now is this activity.
                        if (ChartActivity.class.getName().equals(((TabActivity) getParent()).getCurrentActivity().getComponentName().getClassName())) {
                            processJPush(intent);
                        }
                    }
                }
            }
        }, "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION");
    }

    private void initLayout() {
        initWebView(webView, new ReportWebViewClient(this), new CWX5WebChromeClient(this));

        Account account = LoginService.getCurrUser(this);

        List<String> rightList = new ArrayList<>();
        StringBuffer rightsBuffer = new StringBuffer();
        // Each of these seven codes is sent only if PermissionUtils grants it.
        String[] allRights = new String[]{
                "10001_btn111",
                "10001_btn112",
                "10001_btn113",
                "10001_btn114",
                "10001_btn115",
                "10001_btn116",
                "10001_btn117"
        };
        for (String rightCode : allRights) {
            if (PermissionUtils.hasPermission(this, rightCode)) {
                rightList.add(rightCode);
            }
        }
        int rightLength = rightList.size();

        // Codes are joined with commas and no trailing comma. Holding btn111 and btn114 gives
        // "10001_btn111,10001_btn114". Holding none gives an empty string.
        if (rightLength > 0) {
            for (int i = 0; i < rightLength; i++) {
                if (i == rightLength - 1) {
                    rightsBuffer.append(rightList.get(i));
                } else {
                    rightsBuffer.append(rightList.get(i) + ",");
                }
            }
        }

        String historyHomeURL = new ReportFormModel(this).getReportFormHomeHtmlURLWithRegionId(account.getRegionId(), account.getRegionName(), account.getSubId(), rightsBuffer.toString());
        webView.loadUrl(historyHomeURL);
        rightsBuffer.setLength(0);
    }

    @Override
    public void onClick(View v) {
        // The only listener set on this activity is the header's refresh button, so a click
        // reloads the current page.
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, Back does not navigate. It tells the page to run callback() and puts the
        // refresh header back. Otherwise Back walks the web history, and closes the screen when
        // there is no history left.
        if (isReportAction) {
            isReportAction = false;
            webView.loadUrl("javascript:callback()");
            new ActivityHeaderHelper(ChartActivity.this).initHeader("报表", false, "刷新", this);
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                isReportAction = false;
                super.onBackPressed();
            }
        }
    }

    class ReportWebViewClient extends CWX5WebViewClient {
        public ReportWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isOverride = false;
            // Turning each % into %25 means decoding brings percent sequences back unchanged. For
            // example, "x=50%" becomes "x=50%25" and decodes to "x=50%" instead of making decode
            // throw. A "+" still decodes to a space.
            url = url.replaceAll("%", "%25"); //防止数据中带%解析出错
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Only the prefix is matched. The header gets a visible back button and a Done button,
            // and returning true stops the WebView from loading the link.
            if (url.startsWith("beldetor://report")) {
                isReportAction = true;
                new ActivityHeaderHelper(ChartActivity.this).initHeader("报表", true, "完成", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl("javascript:saveall()");
                        isReportAction = false;
                        new ActivityHeaderHelper(ChartActivity.this).initHeader("报表", false, "刷新", ChartActivity.this);
                    }
                });
                isOverride = true;
            }
            // Any other URL is passed to the base client in its decoded form.
            return isOverride || super.shouldOverrideUrlLoading(view, url);
        }
    }
}
