/*
 * Base screen for detail pages that pair an X5 web view with action buttons supplied by a
 * subclass. onCreate runs in a fixed order: bind views and set up the web view, read the intent,
 * load the page, load data, register the refresh broadcast, then set up pull-to-refresh.
 * Subclasses fill activitys and bottomActivitys and call notifyBottomActionsChanged, which shows a
 * title-bar menu and up to two bottom buttons. Every tap, whether on a bottom button or on a menu
 * grid item, ends in onClickDetailAction. A swipe or an "action_refresh" broadcast reloads the
 * page, empties both action lists and hides their views, then calls loadData again.
 */
package com.beldetor.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的详情基类页面，线索模块的其它模块的详情页面通用的基类
 */
public abstract class BaseDetailActivity extends BaseX5WebActivity
        implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    private DetailedAction[] detailedActions = null;
    /**
     * Actions listed in the dialog opened from tvTitleRight; a non-empty list is what makes that
     * title text visible.
     */
    protected List<DetailedAction> activitys = new ArrayList<>();
    /**
     * Actions for the bottom text views: index 0 goes to tvDetailBottom, index 1 to
     * tvDetailBottomSecond, and later entries get no button.
     */
    protected List<DetailedAction> bottomActivitys = new ArrayList<>();
    private TextView tvDetailBottom;
    private TextView tvDetailBottomSecond;
    protected TextView tvTitleRight;

    //下拉刷新
    protected SwipeRefreshLayout swiper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindLayout, which looks up the web view and text views by
        // id.
        setContentView(R.layout.activity_base_detail);

        //绑定控件
        bindLayout();

        //解析传递过来的数据
        parseIntentData();

        //先加载web然后加载数据
        loadUrl();
        loadData();

        //注册刷新的广播
        registerRefreshReceiver();

        //初始化下拉刷新控件
        initRefreshSwiper();
    }

    protected abstract void parseIntentData();

    /**
     * loadUrl calls this with no arguments; a null or invalid result means no page is loaded.
     */
    protected abstract String getWebUrl(Object... params);

    protected abstract void loadData();

    /**
     * Rebuilds the action views from both lists, so subclasses call it after changing them. The
     * listeners read the lists at click time rather than copying them.
     */
    protected void  notifyBottomActionsChanged(){
        if(activitys.size()>0){
            tvTitleRight.setVisibility(View.VISIBLE);

            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // activitys is checked again at click time because clearActions can empty it
                    // after this listener was set.
                    if(activitys.size()>0){
                        DetailBottomActionDialog.showBottomLayout(BaseDetailActivity.this,
                                activitys, BaseDetailActivity.this);
                    }
                }
            });
        }
        else{
            tvDetailBottom.setVisibility(View.GONE);
            tvDetailBottomSecond.setVisibility(View.GONE);

            tvTitleRight.setVisibility(View.GONE);

            // bottomActionDialog is a static shared instance; it is dismissed and cleared so an
            // open dialog does not keep actions that were removed.
            if(DetailBottomActionDialog.bottomActionDialog != null){
                DetailBottomActionDialog.bottomActionDialog.dismiss();
                DetailBottomActionDialog.bottomActionDialog.clear();
            }
        }

        if(Utils.listIsValid(bottomActivitys)){
            // With one action only the first button shows. With two, both show, and the first maps
            // to index 0 and the second to index 1. With three, the size > 1 branch still shows
            // just those two.
            if(bottomActivitys.size() == 1){
                tvDetailBottom.setVisibility(View.VISIBLE);

                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDetailAction(bottomActivitys.get(0));
                    }
                });
            }
            else if(bottomActivitys.size() > 1) {
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottomSecond.setVisibility(View.VISIBLE);

                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDetailAction(bottomActivitys.get(0));
                    }
                });

                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottomSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickDetailAction(bottomActivitys.get(1));
                    }
                });
            }else{
                Utils.toast(this, "底部按钮超过了两个，目前不支持");
            }
        }else{
            tvDetailBottom.setVisibility(View.GONE);
            tvDetailBottomSecond.setVisibility(View.GONE);
        }
    }

    /**
     * If the URL equals the one already shown, the page is reloaded instead of loaded again; the
     * null check covers calls made before bindLayout has set webView.
     */
    protected void loadUrl() {
        String url = getWebUrl();
        if (Utils.stringIsValid(url) && webView != null) {
            if (url.equals(webView.getUrl())) {
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
        }
    }

    protected abstract void onClickDetailAction(DetailedAction detailedAction);

    /**
     * Must run before loadUrl because it assigns webView, and initWebView needs that field already
     * set.
     */
    private void bindLayout() {
        webView = (WebView) findViewById(R.id.webView);

        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        tvDetailBottomSecond = (TextView) findViewById(R.id.tvDetailBottomSecond);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        //公共的webView页面初始化操作
        super.initWebView();
    }

    protected void getDetailBottons(DetailedAction... detailedActions) {
        this.detailedActions = detailedActions;
    }

    /**
     * Clearing comes after loadUrl and before loadData, so data that arrives later fills empty
     * lists. The spinner is turned off after a one-second pause on the calling thread.
     */
    @Override
    public void onRefresh() {
        loadUrl();
        clearActions();
        loadData();

        //下拉刷新完成，取消下拉刷新的progress bar
        if(swiper != null){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            swiper.setRefreshing(false);
        }

    }

    protected abstract void checkBottomActions();

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The header always uses the clues_detail string and ignores the title reported by the
        // page.
        ActivityHeaderHelper activityHeaderHelper0 = new ActivityHeaderHelper(this);
        activityHeaderHelper0.initHeader(getString(R.string.clues_detail), true);
    }

    /**
     * Empties both lists and hides every action view, including the shared dialog, so stale
     * actions cannot be tapped during a reload.
     */
    private void clearActions(){
        activitys.clear();
        bottomActivitys.clear();

        tvDetailBottom.setVisibility(View.GONE);
        tvDetailBottomSecond.setVisibility(View.GONE);

        if(DetailBottomActionDialog.bottomActionDialog != null){
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }

        tvTitleRight.setVisibility(View.GONE);
    }

    /**
     * A broadcast whose action is "action_refresh" triggers the same full reload as a swipe.
     */
    private void registerRefreshReceiver(){
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null){
                    String action = intent.getAction();
                    if("action_refresh".equals(action)){
                        //刷新数据
                        clearActions();
                        onRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void initRefreshSwiper() {
        // The null guard stops repeat calls from looking up the view again. If the layout has no
        // swiper, pull-to-refresh stays off.
        if(swiper == null){
            swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
            if(swiper != null){
                swiper.setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light, android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);

                swiper.setOnRefreshListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the gridViewBottom grid are handled; the dialog maps the grid position
        // back to its action.
        switch (parent.getId()) {
            case R.id.gridViewBottom:
                DetailedAction activity = DetailBottomActionDialog.getDetailActionByPosition(position);
                this.onClickDetailAction(activity);
                break;
        }
    }
}
