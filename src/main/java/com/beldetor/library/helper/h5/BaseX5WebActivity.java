package com.beldetor.library.helper.h5;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.business.common.BaseActivity;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * X5 web screen template: the layout from getContentView() (0 = the common one) with
 * R.id.webviewDetail, R.id.swiper and the title bar; loads the "url" extra and hands each
 * beldetor:// link to actionCallback(). Subclasses set up their views in setDefaultPararm().
 */
public abstract class BaseX5WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /** 文件选择：多选相册 */
    public static final int FILE_CHOOSER_ALBUM = 11;
    /** 文件选择：拍照 */
    public static final int FILE_CHOOSER_CAMERA = 12;

    /**
     * The activity itself, kept for subclasses and the inner clients.
     */
    protected Context context;
    protected WebView webView;
    protected SwipeRefreshLayout swiper;
    protected H5WebChromeClient webChromeClient;
    protected H5WebViewClient webViewClient;
    /**
     * Taken from the url extra; a subclass may change it in setDefaultPararm, before it is loaded.
     */
    protected String url;

    private View layoutTitle;
    private TextView tvTitle;
    private TextView tvTitleRight;
    /**
     * Empty means the page's own title is shown.
     */
    private String defaultTitle = "";
    private boolean goneTitle = false;

    /**
     * 页面布局，0为通用布局
     */
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // getContentView is called twice, so it must return the same value each time.
        setContentView(getContentView() != 0 ? getContentView() : R.layout.activity_common_x5web);

        // Extras are read before setLayoutTitleShowHide runs, so isGoneTitle applies from the
        // first display.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            goneTitle = getIntent().getBooleanExtra("isGoneTitle", false);
        }
        layoutTitle = findViewById(R.id.layoutTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        // Each view lookup is null-checked because a custom layout may leave out any of these ids.
        View back = findViewById(R.id.ivTitleBack);
        if (back != null) {
            back.setOnClickListener(this);
        }
        if (tvTitleRight != null) {
            tvTitleRight.setOnClickListener(this);
        }
        setLayoutTitleShowHide();

        swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
        if (swiper != null) {
            swiper.setOnRefreshListener(this);
        }
        webView = (WebView) findViewById(R.id.webviewDetail);
        // The clients are created even without a web view, so subclasses can refer to them without
        // null checks.
        webChromeClient = new H5WebChromeClient();
        webViewClient = new H5WebViewClient();
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        }

        // Runs after the views and clients are set up and before loading; a change to goneTitle
        // made here needs another setLayoutTitleShowHide call, since the first one has already
        // run.
        setDefaultPararm();

        // Nothing loads when url is missing or Utils.stringIsValid rejects it.
        if (webView != null && Utils.stringIsValid(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 页面参数的初始化，视图已建好、页面未加载
     */
    protected void setDefaultPararm() {
    }

    /**
     * 固定标题；为空时用网页标题
     */
    public void setDefaultTitle(String title) {
        defaultTitle = title == null ? "" : title;
        // Clearing the default title later does not remove text that is already shown.
        if (tvTitle != null && Utils.stringIsValid(defaultTitle)) {
            tvTitle.setText(defaultTitle);
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * 标题栏右边的文字按钮，点击走 onRightOnClick
     */
    public void setRightText(String text) {
        if (tvTitleRight != null) {
            tvTitleRight.setText(text);
            // The click reaches onRightOnClick because onCreate already registered this activity
            // as the button's listener.
            tvTitleRight.setVisibility(View.VISIBLE);
        }
    }

    protected void onRightOnClick(View v) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivTitleBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvTitleRight) {
            onRightOnClick(v);
        }
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public TextView getRightTextView() {
        return tvTitleRight;
    }

    public void setGoneTitle(boolean goneTitle) {
        // Only stores the flag; the bar changes when setLayoutTitleShowHide runs.
        this.goneTitle = goneTitle;
    }

    public boolean gettGoneTitle() {
        return goneTitle;
    }

    /**
     * 按goneTitle显示或隐藏标题栏
     */
    public void setLayoutTitleShowHide() {
        if (layoutTitle != null) {
            layoutTitle.setVisibility(goneTitle ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 收到网页标题
     */
    public void onReceivedTitle(WebView view, String title) {
        // Example: with defaultTitle empty and a page title of Home, Home is shown; once
        // setDefaultTitle has given a non-empty title, page titles are ignored.
        if (tvTitle != null && !Utils.stringIsValid(defaultTitle) && Utils.stringIsValid(title)) {
            tvTitle.setText(title);
        }
    }

    /**
     * 网页里 beldetor:// 链接的动作，如 go=back、go=url、photobrowser、cameralbum
     */
    public void actionCallback(WebView wv, String action, Uri uri) {
    }

    /**
     * 网页要选择文件：FILE_CHOOSER_ALBUM 或 FILE_CHOOSER_CAMERA，结果交给 webChromeClient
     */
    public void fileChooserCallback(int type) {
    }

    @Override
    public void onRefresh() {
        // Reloads and stops the spinner at once; onPageFinished stops it again when the page is
        // done.
        if (webView != null) {
            webView.reload();
        }
        if (swiper != null) {
            swiper.setRefreshing(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first and closes the screen only when no history is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 把 beldetor://go?... 和 beldetor://component?... 链接翻成动作
     */
    protected boolean processBeldetorUrl(WebView view, String link) {
        // The whole link is decoded before matching; if decoding fails, for example on a malformed
        // percent escape, the raw link is matched instead.
        String decoded = link;
        try {
            decoded = URLDecoder.decode(link, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // A prefix test only, so anything after back is ignored, and the callback gets the whole
        // decoded link.
        if (decoded.startsWith("beldetor://go?back")) {
            actionCallback(view, "go=back", Uri.parse(decoded));
        } else if (decoded.startsWith("beldetor://go?url=")) {
            actionCallback(view, "go=url", Uri.parse(decoded.substring("beldetor://go?url=".length())));
        } else if (decoded.startsWith("beldetor://go?page=")) {
            String rest = decoded.substring("beldetor://go?page=".length());
            // The action ends at the first #, or at the first & when there is no #; a # wins even
            // if an & comes earlier.
            int position = rest.indexOf('#');
            if (position < 0) {
                position = rest.indexOf('&');
            }
            String action = position < 0 ? rest : rest.substring(0, position);
            String query = position < 0 ? "" : rest.substring(position + 1);
            if ("photobrowser".equals(action)) {
                // the images value keeps its "&selectedIndex=N", which the screens split off
                query = query.replace("&selectedIndex=", "%26selectedIndex=");
            }
            // With no separator the query is empty, and the rebuilt Uri ends with &.
            actionCallback(view, action, Uri.parse("beldetor://go?page=" + action + "&" + query));
        } else if (decoded.startsWith("beldetor://component?") || decoded.startsWith("beldetor://operation?")) {
            Uri uri = Uri.parse(decoded);
            // The action is the component query parameter, for operation links too, and the Uri is
            // the whole decoded link.
            actionCallback(view, Utils.toString(uri.getQueryParameter("component")), uri);
        } else {
            return false;
        }
        return true;
    }

    public class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            if (link != null && link.toLowerCase().startsWith("beldetor://")) {
                processBeldetorUrl(view, "beldetor://" + link.substring("beldetor://".length()));
                return true;
            }
            // Any other link gets the default client behavior.
            return super.shouldOverrideUrlLoading(view, link);
        }

        @Override
        public void onPageFinished(WebView view, String link) {
            super.onPageFinished(view, link);
            // Stops the refresh spinner once a page finishes.
            if (swiper != null) {
                swiper.setRefreshing(false);
            }
        }
    }

    public class H5WebChromeClient extends WebChromeClient {
        /**
         * Holds at most one pending chooser request, and is null when none is waiting.
         */
        private ValueCallback<Uri[]> filePathCallback;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            BaseX5WebActivity.this.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Any earlier pending request is answered with null first, so it is not left waiting
            // when the new one replaces it.
            cancel();
            filePathCallback = callback;
            // Uses the camera when the page asks for capture, and the album otherwise or when
            // params is null; returning true keeps the request open until multiUploadImage answers
            // it.
            fileChooserCallback(params != null && params.isCaptureEnabled() ? FILE_CHOOSER_CAMERA : FILE_CHOOSER_ALBUM);
            return true;
        }

        /**
         * 把选好的图片交给网页；null为没有选
         */
        public void multiUploadImage(Uri[] uris) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(uris);
                // Cleared after one answer, so later calls do nothing until the next chooser
                // request.
                filePathCallback = null;
            }
        }

        public void cancel() {
            multiUploadImage(null);
        }
    }
}
