package com.beldetor.activity.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.activity.tool.myorder.chepu.CWChepuPaymentConfirmationActivity;
import com.beldetor.activity.tool.myorder.weibao.CWPaymentConfirmationActivity;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebChromeClient;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.WorkHtmlModel;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommonNoTitleViewX5WebActivity extends BaseX5WebActivity {

    /**
     * Read from the "type" extra, defaulting to 0; the value 1007 makes the activity set result
     * code 1007 both on create and on destroy.
     */
    private int type;
    private String url = "";

    /**
     * Bar value captured at each progress callback, used as the start point of the next increment
     * animation.
     */
    private int currentProgress;
    protected ProgressBar progressBar;
    /**
     * Set when progress reaches 100 and cleared only in the dismiss animation's end listener, so
     * repeated 100 callbacks during the 1.5 s fade do not start a second fade.
     */
    private boolean isAnimStart = false;// 消失动画是否已开始

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_no_title_x5web);

        // webView is inherited from BaseX5WebActivity and must be assigned here, before initLayout
        // passes it to initWebView and loadUrl.
        webView = (com.tencent.smtt.sdk.WebView) this.findViewById(R.id.webviewDetail);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");

        // Setting the result here puts code 1007 in place before any finish() call this activity
        // makes, such as for the back links.
        if(type == 1007){
            setBackData();
        }

        initLayout(url);
    }

    private void initLayout(String url) {
        // The anonymous chrome client drives the progress bar: below 100 it re-shows the bar if
        // needed and animates it upward, and at 100 it runs the fade-out once.
        initWebView(webView, new CommonWebViewClient(this), new CWX5WebChromeClient(this){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (progressBar != null) {
                    // Read before animating so the increment starts from where the bar visibly is,
                    // e.g. a bar at 40 receiving 70 animates 40 to 70 over 300 ms.
                    currentProgress = progressBar.getProgress();
                    if (newProgress >= 100 && !isAnimStart) {
                        // 防止调用多次动画
                        isAnimStart = true;
                        progressBar.setProgress(newProgress);
                        // 开启属性动画让进度条平滑消失
                        startDismissAnimation(progressBar.getProgress());
                    } else {
                        // After a finished fade the bar is GONE with alpha 0, so a new page load
                        // must make it visible and opaque again or the progress would not show.
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setAlpha(1.0f);
                        }
                        // 开启属性动画让进度平滑递增
                        startProgressAnimation(newProgress);
                    }

                }
            }
        });

        webView.loadUrl(url);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful returns trigger a page refresh through JavaScript, and only for the two
        // payment request codes started in shouldOverrideUrlLoading; other codes such as 1053 get
        // no action here.
        if (resultCode == RESULT_OK) {
            if(requestCode == 1050){
                webView.loadUrl("javascript:gotoqueryrecord()");
            }
            else if(requestCode == 1051){
                webView.loadUrl("javascript:gotowbqueryrecord()");
            }
        }
    }

    /**
     * Sets result code 1007 with an empty Intent for the calling activity.
     */
    private void setBackData(){
        Intent data=new Intent();
        setResult(1007, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(type == 1007){
            setBackData();
        }

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        // Reloads the current page after the base class's refresh handling.
        webView.reload();
    }

    // 监听 返回 键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to goWebBack from the base class, whose return value decides whether the
        // key event is consumed; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goWebBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * progressBar递增动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from the value captured in onProgressChanged to the
        // new value, decelerating toward the end.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progressBar消失动画
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar from opaque to transparent over 1500 ms while the update listener fills
        // the progress toward 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // The remaining distance to 100 is spread over the fade, e.g. progress 60 at
                // fraction 0.5 sets 60 + 40 * 0.5 = 80, reaching 100 at the end; a starting value
                // of 100 gives offset 0 and the bar stays full.
                int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and hiding the bar makes the next load start from an empty bar,
                // and clearing the flag lets a later 100 fade again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    class CommonWebViewClient extends CWX5WebViewClient implements DialogInterface.OnClickListener {

        public CommonWebViewClient(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;

            // Escaping percent and plus first makes URLDecoder.decode keep existing escapes and
            // plus signs, e.g. a%20b+c becomes a%2520b%2Bc and decodes back to a%20b+c rather than
            // to a b c.
            url = url.replaceAll("%", "%25").replace("+", "%2B");
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (url.startsWith("beldetor://go?page=")) {
                // Replacing # with & turns anything after a fragment marker into extra query
                // parameters, so getQueryParameter can still read those values.
                Uri uri = Uri.parse(url.replace("#", "&"));
                String page = uri.getQueryParameter("page");
                // The page name is compared in lower case, so the link's casing does not affect
                // which branch runs.
                page = Utils.toString(page).toLowerCase();
                if ("spectrumreportpayment".equals(page)) {

                    String orderno = uri.getQueryParameter("orderno");
                    String brandId = uri.getQueryParameter("brandId");
                    String brandImg = uri.getQueryParameter("brandImg");
                    String brandName = uri.getQueryParameter("brandName");
                    String servicePrice = uri.getQueryParameter("servicePrice");
                    String servicePriceNO = uri.getQueryParameter("servicePriceNO");
                    String vin = uri.getQueryParameter("vin");


                    Intent intent = new Intent(CommonNoTitleViewX5WebActivity.this, CWChepuPaymentConfirmationActivity.class);
                    intent.putExtra("orderNo", orderno);
                    intent.putExtra("brandId", brandId);
                    intent.putExtra("brandImg", brandImg);
                    intent.putExtra("brandName", brandName);
                    intent.putExtra("vin", vin);
                    intent.putExtra("servicePrice", servicePrice);
                    intent.putExtra("servicePriceNO", servicePriceNO);

                    // Request code 1050 makes onActivityResult call gotoqueryrecord() in the page
                    // when payment returns RESULT_OK.
                    startActivityForResult(intent, 1050);

                    return true;
                } else if ("wborderpayment".equals(page)) {

                    String orderno = uri.getQueryParameter("orderno");
                    String brandId = uri.getQueryParameter("brandId");
                    String brandName = uri.getQueryParameter("brandName");
                    String vin = uri.getQueryParameter("vin");
                    String servicePrice = uri.getQueryParameter("servicePrice");

                    Intent intent = new Intent(CommonNoTitleViewX5WebActivity.this, CWPaymentConfirmationActivity.class);
                    intent.putExtra("brandId", brandId);
                    intent.putExtra("vin", vin);
                    intent.putExtra("orderNo", orderno);
                    intent.putExtra("isVinForm", false);
                    intent.putExtra("isFromWBQuery", false);
                    intent.putExtra("servicePrice", servicePrice);
                    // Request code 1051 makes onActivityResult call gotowbqueryrecord() in the
                    // page when payment returns RESULT_OK.
                    startActivityForResult(intent, 1051);

                    return true;
                } else if ("wltyorderpayment".equals(page)) {

                    String orderno = uri.getQueryParameter("orderno");
                    String amount = uri.getQueryParameter("amount");

                    // The payment page URL is built from the amount and order number, then opened
                    // in the logistics activity under request code 1053.
                    String paymentUrl = new WorkHtmlModel(CommonNoTitleViewX5WebActivity.this).getPaymentinfo(amount, orderno);
                    startActivityForResult(new Intent(CommonNoTitleViewX5WebActivity.this, CWOrderLogisticsActivity.class)
                            .putExtra("url", paymentUrl), 1053);

                    return true;
                } else if ("spectrumreportrecharge".equals(page) || "recharge".equals(page)) {
                    String servicePrice = uri.getQueryParameter("servicePrice");
                    // A missing or non-numeric servicePrice leaves amount at 0, because the parse
                    // exception is caught with no other action.
                    float amount = 0;
                    try {
                        amount = Float.valueOf(servicePrice);
                    } catch (Exception ex) {
                    }
                    Intent intent = new Intent(CommonNoTitleViewX5WebActivity.this, CWMyIntegralActivity.class);
                    intent.putExtra("amount", amount);
                    startActivity(intent);

                    return true;
                }else if("back".equals(page)){

                    finish();

                    return true;
                }
                else if("shrepage".equals(page)){//分享页面

                    String imageurl = uri.getQueryParameter("imageurl");
                    String shareurl = uri.getQueryParameter("shareurl");
                    String title = uri.getQueryParameter("title");
                    String desc = uri.getQueryParameter("desc");

                    share(imageurl, shareurl, title, desc);

                    return true;
                }else if("anjilogisticslist".equals(page)){//安吉物流订单

                    Intent intent = new Intent(CommonNoTitleViewX5WebActivity.this, CWLogisticsActivity.class);
                    intent.putExtra("flags", false);
                    startActivity(intent);

                    return true;
                }
            } else if (url.startsWith("beldetor://go?back") || url.startsWith("beldetor://goback")) {
                finish();
                return true;
            }

            // Reached by beldetor links whose page value matches no branch above and by all
            // non-custom URLs.
            if(url.startsWith("tel:")){
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                result = true;
            }else if(url.startsWith("sms:")){
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(intent);
                result = true;
            }
            else {
                // Anything that is not a dial or SMS link keeps the base client's loading
                // behaviour and return value.
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    /**
     * 分享数据
     */
    public void share(String s,String shareurl,String title,String desc){
        // Builds a web link card with thumbnail, title and description, then opens the share panel
        // limited to the four listed platforms.
        final String imageurl = s;
        UMImage image = new UMImage(CommonNoTitleViewX5WebActivity.this,imageurl);
        UMWeb web = new UMWeb(shareurl);
        web.setThumb(image);
        web.setTitle(title);
        web.setDescription(desc);//描述

        new ShareAction(CommonNoTitleViewX5WebActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE
                ,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                       // Success, failure and cancel each show a toast naming the platform;
                       // onStart does nothing.
                       Utils.toast(CommonNoTitleViewX5WebActivity.this, share_media + " 分享成功啦");

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                       Utils.toast(CommonNoTitleViewX5WebActivity.this, share_media + " 分享失败啦");
                        if(throwable!=null){
                            // The error message is logged under the tag "throw" only when a
                            // throwable is supplied.
                            Log.d("throw","throw:"+throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                       Utils.toast(CommonNoTitleViewX5WebActivity.this, share_media + " 分享取消了");

                    }


                }).open();
    }
}
