/*
 * Shows a web page in an X5 WebView, with the page address and a header label read from the
 * launching Intent. onCreate makes the status bar translucent, measures the main layout's natural
 * height for KeyBoardListener, then loads the given url. When no url was passed, it shows the
 * title bar with the tag instead. onRefresh reloads the page.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class AssessWebFormActivity extends BaseX5WebActivity {

    private String url = "";
    private String tag = "";
    private LinearLayout layoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 透明状态栏
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_assess_web_form);

        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);

        // The layout has not been laid out yet, so UNSPECIFIED specs measure it at its wanted
        // height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        layoutMain.measure(w, h);
        int height = layoutMain.getMeasuredHeight();
        KeyBoardListener.assistActivity(this, height);


        Intent intent = getIntent();

        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }

        // url stays "" when the Intent carries no url extra.
        if ("".equals(url)) {
            initLayout(null);

            //设置标题
            findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
            ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
            helper.initHeader(tag, true);
        } else {
            initLayout(url);
        }
    }

    private void initLayout(String url) {
        webView = (WebView) findViewById(R.id.webviewDetail);

        initWebView();

        //加载需要显示的网页
        webView.loadUrl(url);

        // Only on API 19 and below, where the translucent flag was not set, the WebView is shifted
        // up by 20dp; at density 2.0 that is a -40 px top margin.
        if (Build.VERSION.SDK_INT <= 19) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
            float scale = this.getResources().getDisplayMetrics().density;
            params.setMargins(0, Math.round(-20 * scale), 0, 0);
        }
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
        webView.reload();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
