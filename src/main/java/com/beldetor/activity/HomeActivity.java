/*
 * Runs the home tab: a header holds a banner carousel and a date-range line, and below it a grid
 * of metric tiles and to-do tiles is rebuilt from two chained service calls. The text of
 * tvFristDay is the single source of the range: every setText on it fires the TextWatcher, which
 * requests chart data for the "start至end" pair it reads. The chart result clears and refills the
 * shared list by permission-gated sections and then requests the backlog. The backlog result
 * appends to-do tiles, hands the list to the adapter and reports the badge flag to the parent
 * MainActivity. init must run before initListener and getMonthFirstAndLast, because they use the
 * views it looks up.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.backlog.AllocationActivity;
import com.beldetor.activity.backlog.AllocationFollowUpActivity;
import com.beldetor.activity.backlog.BuyAllocationActivity;
import com.beldetor.activity.backlog.FinanceActivity;
import com.beldetor.activity.backlog.InventoryActivity;
import com.beldetor.activity.backlog.MarketActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.CWSaleRankActivity;
import com.beldetor.adapter.home.HomeAdapter;
import com.beldetor.dto.common.HomeToolDTO;
import com.beldetor.filter.dto.common.HomeBacklog;
import com.beldetor.filter.dto.common.HomeBacklogRequest;
import com.beldetor.filter.dto.common.HomeChartRequest;
import com.beldetor.filter.dto.common.IndexPicRequest;
import com.beldetor.filter.entity.common.HomeChart;
import com.beldetor.filter.entity.common.HomeChartBacklog;
import com.beldetor.filter.entity.common.IndexPicList;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.calendarselector.CalendarSelectorDialog;
import com.beldetor.library.view.calendarselector.SimpleMonthAdapter;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lives inside a parent activity: getParent() is read both for the current tab check and for the
 * badge update.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "activity life:";
    private HomeChartRequest homeChartRequest;
    private TextView tvToday;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvFristDay;
    private List<String> bannerImageUrls;
    private List<Integer> bannerLocalImageUrls;
    private RecyclerView recyclerView;
    private ConvenientBanner convenientBanners;
    private HomeAdapter homeAdapter;
    /**
     * Tile list shared by the two result handlers: updateChartByData clears and refills it,
     * updateBacklogByData appends to it and then passes it to the adapter. The adapter itself
     * starts on a separate empty list.
     */
    private List<HomeToolDTO> list = new ArrayList<HomeToolDTO>();
    /**
     * Bounds of the current range, passed to the calendar dialog as its preselection; every path
     * that rewrites tvFristDay also resets these two.
     */
    private SimpleMonthAdapter.CalendarDay firstCalendar;
    private SimpleMonthAdapter.CalendarDay lastCalendar;
    private Account account;
    private IndexPicRequest request;
    private CommonService service;
    private String[] bannerUrls;
    private View bannerView;
    private boolean hasGetParams = false;

    private AllSettingDataUtil allSetting;

    /**
     * True when at least one backlog entry has a count above zero; it drives the home badge in
     * MainActivity.
     */
    private boolean isShow = false;

    /**
     * Stays false through the first onResume, because the month range set in onCreate already
     * fires the first chart load through the TextWatcher; later resumes refresh.
     */
    private boolean hasUpdatedView = false;

    /**
     * Read once in init; when set, the sales section gets an average sales stock-age tile plus a
     * blank tile.
     */
    private boolean reportKPISalesAgeAvg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setSwipeBackEnable(false);

        initUpdatePermissionsBroadcast();
        init();
        initListener();

        getBanner();
        getMonthFirstAndLast();

        // Receives push messages broadcast to the tab host, but hands them to processJPush only
        // while this activity is the one the parent TabActivity is showing, so other tabs' pushes
        // are ignored here.
        registerNewReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION".equals(action)) {
                        Activity activity = getParent();
                        Activity current = ((TabActivity) activity).getCurrentActivity();
                        String name = current.getComponentName().getClassName();
                        if (HomeActivity.class.getName().equals(name)) {
                            processJPush(intent);
                        }
                    }
                }
            }
        }, "com.example.jpushdemo.Tab_MESSAGE_RECEIVED_ACTION");
    }

    /**
     * Permissions gate every section in updateChartByData, so after an update the chart is
     * requested again for the range currently shown, and the tile list is rebuilt. toString on the
     * styled text drops the font markup, leaving "start至end".
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新权限后重新加载查询
            String[] s = tvFristDay.getText().toString().split("至");
            getChartData(s[0], s[1], "");
        }
    };

    /**
     * 更新权限
     */
    private void initUpdatePermissionsBroadcast() {
        // Paired with the unregister in onDestroy.
        Utils.registerNewReceiver(this, permissionReceiver, "action_update_permission");
    }

    private void init() {
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, CommonService.class);

        allSetting = new AllSettingDataUtil(this);

        // The key "ReportKPISalesAgeAvg" is the setting that decides whether the extra sales tile
        // appears.
        reportKPISalesAgeAvg = allSetting.requiredDetermine2(this, "ReportKPISalesAgeAvg");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Inflated against the RecyclerView's parent for layout params only (attach is false); it
        // becomes the adapter header below, and the range controls live inside it.
        bannerView = getLayoutInflater().inflate(R.layout.include_common_banner, (ViewGroup) recyclerView.getParent(), false);
        convenientBanners = (ConvenientBanner) bannerView.findViewById(R.id.convenientBanners);

        tvFristDay = (TextView) bannerView.findViewById(R.id.tvFristDay);
        tvToday = (TextView) bannerView.findViewById(R.id.tvToday);
        tvWeek = (TextView) bannerView.findViewById(R.id.tvWeek);
        tvMonth = (TextView) bannerView.findViewById(R.id.tvMonth);

        // Added as the adapter footer below.
        View bottomView = getLayoutInflater().inflate(R.layout.include_bottom_view, (ViewGroup) recyclerView.getParent(), false);

        homeAdapter = new HomeAdapter(this, new ArrayList<HomeToolDTO>());
        // Six columns, so a tile's span picks how many share a row: span 6 fills the row, span 3
        // gives two per row and span 2 gives three per row.
        final GridLayoutManager manager = new GridLayoutManager(this, 6);

        homeAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Each tile decides its own width through getSpanSize.
                return homeAdapter.getData().get(position).getSpanSize();
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeAdapter);

        // Header and footer are added after setAdapter and stay in place when replaceData swaps
        // the tile list.
        homeAdapter.addHeaderView(bannerView);
        homeAdapter.addFooterView(bottomView);

        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (homeAdapter != null) {
                    if (position <= homeAdapter.getData().size()) {

                        HomeToolDTO homeToolDTO = homeAdapter.getData().get(position);

                        if (homeToolDTO != null) {
                            // Tiles without a target class, which includes most metric tiles,
                            // ignore clicks. The two ranking targets go through intentActivity so
                            // they receive the date range and the rank; any other target is
                            // started with no extras.
                            Class aClass = homeToolDTO.getaClass();
                            if (aClass != null) {
                                if (aClass.equals(CWAppraiseRankActivity.class))
                                    intentActivity(CWAppraiseRankActivity.class, homeToolDTO);
                                    //跳转到车王评估 || 销售排名
                                else if (aClass.equals(CWSaleRankActivity.class))
                                    intentActivity(CWSaleRankActivity.class, homeToolDTO);
                                else {
                                    Intent intent = new Intent(HomeActivity.this, homeToolDTO.getaClass());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }

        });

    }

    private void initListener() {
        // Matches the month range that onCreate writes next through getMonthFirstAndLast.
        tvMonth.setSelected(true);

        tvToday.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        // This watcher is the one place that turns a range change into a chart request: the today,
        // week and month buttons and the calendar dialog only rewrite the text.
        tvFristDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //当输入框内的内容改变时触发
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text has the form "yyyy-MM-dd至yyyy-MM-dd", so index 0 is the start and index
                // 1 the end.
                String[] strDate = s.toString().split("至");
                String str = Utils.currentDate();
                // An end date later than today is refused: the range is reset to today至today, the
                // chart is requested for today, and both calendar bounds move to now.
                if (Utils.getTime(strDate[1].toString()) > Utils.getTime(str)) {
                    Utils.toast(HomeActivity.this, "选择日期不能大于当前日期");

                    tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + Utils.currentDate() + "</font>至" +
                            "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));

                    getChartData(Utils.currentDate(), Utils.currentDate(), "");

                    firstCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                    lastCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                } else {
                    getChartData(strDate[0], strDate[1], "");

                    // When the view's tag holds a SelectedDays, the calendar bounds follow it, so
                    // the dialog reopens on the range just picked; with any other tag they keep
                    // their previous values.
                    Object object = tvFristDay.getTag();
                    if (object != null && object instanceof SimpleMonthAdapter.SelectedDays) {
                        SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = (SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>) object;
                        firstCalendar = days.getFirst();
                        lastCalendar = days.getLast();
                    }
                }
            }
        });

        tvFristDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Given tvFristDay and the current bounds, so the picked range reaches the
                // TextWatcher through the view's text.
                CalendarSelectorDialog dialog = new CalendarSelectorDialog(HomeActivity.this, tvFristDay, firstCalendar, lastCalendar);
                dialog.show();
            }
        });

    }

    /**
     * The banner list is asked for by the account's group ID and business category, with carousel
     * type "app".
     */
    private void getBanner() {
        request = new IndexPicRequest();
        request.setGroupID(account.getGroupID());
        request.setBusinessCategory(account.getBusinessCategory());
        request.setCarouselFigureType("app");
        service.getIndexPicList(request, new BussinessCallBack<List<IndexPicList>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(HomeActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<IndexPicList>> responseInfo) {
                // Builds two lists: bannerImageUrls holds the image of each non-null entry, and
                // bannerUrls holds each link at the entry's own index. A null result leaves both
                // unset, so onFinish falls back to the bundled images.
                if (responseInfo.result != null) {
                    bannerImageUrls = new ArrayList<String>();
                    bannerUrls = new String[responseInfo.result.size()];
                    for (int i = 0; i < responseInfo.result.size(); i++) {
                        IndexPicList pic = responseInfo.result.get(i);
                        if (pic != null) {
                            bannerImageUrls.add(pic.getImageUrl());
                            bannerUrls[i] = pic.getHrefUrl();
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The network pages are used only when Utils.listIsValid accepts the fetched image
                // list; otherwise the carousel shows the three bundled images, which have no click
                // handler.
                if (Utils.listIsValid(bannerImageUrls)) {
                    convenientBanners.setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, bannerImageUrls)
                            //设置轮播的页面指示器
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The clicked page index reads the matching link; an entry
                                    // whose link fails Utils.stringIsValid does nothing, otherwise
                                    // the link opens in CommonX5WebActivity under the extra "url".
                                    String url = Utils.toString(bannerUrls[position]);
                                    if (Utils.stringIsValid(url)) {
                                        Intent intent = new Intent(HomeActivity.this, CommonX5WebActivity.class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                }
                            });
                } else {
                    // Three bundled drawables in a fixed order: banner1, banner2, banner3.
                    bannerLocalImageUrls = new ArrayList<Integer>();
                    bannerLocalImageUrls.add(R.mipmap.banner1);
                    bannerLocalImageUrls.add(R.mipmap.banner2);
                    bannerLocalImageUrls.add(R.mipmap.banner3);

                    convenientBanners.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, bannerLocalImageUrls)
                            //设置轮播的页面指示器
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                }
                // Turning starts here whichever source was chosen; onResume starts it again and
                // onPause, onStop and onDestroy stop it.
                convenientBanners.startTurning(5000);
            }
        });
    }

    /**
     * One request object is reused: each call overwrites user ID, cycle and both times, so both
     * branches leave it in the same state. Every caller shown passes an empty cycle.
     */
    private void getChartData(String first, String last, String cyCle) {
        if (homeChartRequest == null) {
            homeChartRequest = new HomeChartRequest();
            homeChartRequest.setUserID(account.getUserId());
            homeChartRequest.setTime_F(first);
            homeChartRequest.setTime_T(last);
            homeChartRequest.setCycle(cyCle);
        } else {
            homeChartRequest.setUserID(account.getUserId());
            homeChartRequest.setCycle(cyCle);
            homeChartRequest.setTime_F(first);
            homeChartRequest.setTime_T(last);
        }

        // A failure only shows a toast and leaves the tiles as they were; a non-null result goes
        // to updateChartByData, which also starts the backlog request.
        service.getHomeChartData(homeChartRequest, new BussinessCallBack<HomeChart>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(HomeActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<HomeChart> responseInfo) {
                if (responseInfo.result != null) {
                    updateChartByData(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void updateChartByData(HomeChart homeChart) {
        // Clearing here and appending in updateBacklogByData means the list holds this result's
        // sections plus the latest backlog. Nothing is redrawn until the backlog result arrives.
        list.clear();
        //采购
        if (PermissionUtils.hasPermission(this, "10001_btn112")) {
            list.add(new HomeToolDTO(1, 6, "采购"));
            list.add(new HomeToolDTO(3, 3, "评估数", R.mipmap.icon_home_assess, null, IsNullString.isNull(homeChart.getEvaluationNum()) + "台"));
            list.add(new HomeToolDTO(3, 3, "收购数", R.mipmap.icon_home_buy, null, IsNullString.isNull(homeChart.getPurchaseNum()) + "台"));
            String tempRankStr;
            // A rank containing "-" shows as a dash placeholder; otherwise it shows as "第N名", with
            // an empty rank shown as 0. For example "3" becomes "第3名" and "" becomes "第0名".
            // intentActivity strips 第 and 名 again to send "3".
            if (Utils.isNull(IsNullString.isNull(homeChart.getAssessmenterRank())).contains("-"))
                tempRankStr = "     -   ";
            else
                tempRankStr = "第" + ("".equals(IsNullString.isNull(homeChart.getAssessmenterRank())) ? "0" : IsNullString.isNull(homeChart.getAssessmenterRank())) + "名";
            list.add(new HomeToolDTO(3, 3, "评估师排名", R.mipmap.icon_home_ranking, CWAppraiseRankActivity.class, tempRankStr));
            list.add(new HomeToolDTO(3, 3, "评估转化率", R.mipmap.icon_home_rate, null, IsNullString.isNull(homeChart.getEvaluationConversionRate()), "评估转化率 = 采购成交量 /   评估工单量"));
        }

        //库存
        if (PermissionUtils.hasPermission(this, "10001_btn113")) {
            list.add(new HomeToolDTO(1, 6, "库存"));
            list.add(new HomeToolDTO(3, 3, "当前库存台次", R.mipmap.icon_home_inventory, null, IsNullString.isNull(homeChart.getTotalInventory()) + "台"));
            list.add(new HomeToolDTO(3, 3, "库存周转率", R.mipmap.icon_home_turnover, null, IsNullString.isNull(homeChart.getStockTurnoverRate()), "库存周转率 =  销售成交数 /  采购成交量"));
            list.add(new HomeToolDTO(3, 3, "平均库龄", R.mipmap.icon_home_age, null, IsNullString.isNull(homeChart.getStockNum()) + "天", "当前平均库龄 = 在库车辆总库龄 / 在库车辆数"));
            list.add(new HomeToolDTO(3, 3, "当前库存应付资金", R.mipmap.icon_home_money, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getStockFunds())) + "万元"));
        }

        //销售
        if (PermissionUtils.hasPermission(this, "10001_btn114")) {
            list.add(new HomeToolDTO(1, 6, "销售"));
            list.add(new HomeToolDTO(3, 3, "到店客户数", R.mipmap.icon_home_client, null, IsNullString.isNull(homeChart.getArrivalSubNum()) + "人"));
            list.add(new HomeToolDTO(3, 3, "销售台次", R.mipmap.icon_home_market, null, IsNullString.isNull(homeChart.getDealNum()) + "台"));
            String tempRank;
            if (Utils.isNull(IsNullString.isNull(homeChart.getSalesRanking())).contains("-"))
                tempRank = "   -";
            else
                tempRank = "第" + ("".equals(IsNullString.isNull(homeChart.getSalesRanking())) ? "0" : IsNullString.isNull(homeChart.getSalesRanking())) + "名";
            list.add(new HomeToolDTO(3, 3, "排行榜", R.mipmap.icon_home_ranking, CWSaleRankActivity.class, tempRank));
            list.add(new HomeToolDTO(3, 3, "销售转化率", R.mipmap.icon_home_rate, null, Utils.toString(homeChart.getRetailConversionRate()), "销售转化率 = 销售工单成交客户数 / 销售工单到店客户数"));

            //ReportKPISalesAgeAvg
            if (reportKPISalesAgeAvg) {
                list.add(new HomeToolDTO(3, 3, "平均销售库龄", R.mipmap.icon_home_age, null, Utils.toString(homeChart.getSaleAgeAvg()) + "天", "平均销售库龄=最近三个月内销售且已完成收款的车辆平均库存天数"));
                // A tile with no title, icon, target or value; it brings the sales section from
                // five tiles to six.
                list.add(new HomeToolDTO(3, 3, "", 0, null, ""));
            }
        }

        //财务
        if (PermissionUtils.hasPermission(this, "10001_btn111")) {
            list.add(new HomeToolDTO(1, 6, "财务"));
            list.add(new HomeToolDTO(3, 3, "总毛利", R.mipmap.icon_home_gross, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getGrossProfit())) + "万元", "总毛利 = 销售总成交价 + 衍生收款总合计 - 采购总成交价 - 费用总合计 - 衍生成本总合计"));
            list.add(new HomeToolDTO(3, 3, "经营平均单车毛利", R.mipmap.icon_home_average, null, Utils.floatPrice(Utils.isNullFloat(homeChart.getAverageGrossProfit())) + "万元", "经营平均单车毛利=（经营总收入-经营总成本）/销售车辆数"));
            list.add(new HomeToolDTO(3, 3, "经营毛利率", R.mipmap.icon_home_gross_rate, null, IsNullString.isNull(homeChart.getAverageGrossProfitRate()), "经营毛利率 = 经营总毛利 /经营总成本"));
            // Same blank tile, bringing the finance section from three metric tiles to four.
            list.add(new HomeToolDTO(3, 3, "", 0, null, ""));
        }

        // The backlog request is chained after each chart rebuild, so the two results always reach
        // the adapter together.
        getBacklogData();
    }

    /**
     * The backlog is asked for by user ID alone; it does not depend on the selected range.
     */
    private void getBacklogData() {
        HomeBacklogRequest homeBacklogRequest = new HomeBacklogRequest();
        HomeBacklog homeBacklog = new HomeBacklog();
        homeBacklog.setUserID(account.getUserId());
        homeBacklogRequest.setModel(homeBacklog);

        // Both an error and a null result route to updateBacklogByData(null), so the chart tiles
        // are shown even when the backlog fails.
        service.getIndexChartData(homeBacklogRequest, new BussinessCallBack<List<HomeChartBacklog>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                updateBacklogByData(null);
            }

            @Override
            public void onSuccess(ResponseInfo<List<HomeChartBacklog>> responseInfo) {
                if (responseInfo.result != null)
                    updateBacklogByData(responseInfo.result);
                else
                    updateBacklogByData(null);
            }
        });
    }

    private void updateBacklogByData(List<HomeChartBacklog> backlogList) {
        isShow = false;
        if (Utils.listIsValid(backlogList)) {
            // The to-do section is added once per list, with duplicates judged by
            // HomeToolDTO.equals; a null or invalid backlog adds no section.
            if (!list.contains(new HomeToolDTO(1, 6, "待办事项"))) {
                list.add(new HomeToolDTO(1, 6, "待办事项"));
                for (int i = 0; i < backlogList.size(); i++) {
                    // Each count must be a decimal integer string, because Integer.parseInt throws
                    // on anything else. One count above zero, for example "0" then "5", is enough
                    // to set isShow.
                    if (Integer.parseInt(backlogList.get(i).getWillHandleNum()) > 0) {
                        isShow = true;
                    }
                    // Types "1" to "6" each map to a to-do tile and its target screen; any other
                    // type adds no tile but can still set isShow.
                    switch (backlogList.get(i).getUpcomingType()) {
                        case "1":
                            list.add(new HomeToolDTO(6, 2, "新商机待分配", R.mipmap.icon_home_allocation, AllocationActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;

                        case "2":
                            list.add(new HomeToolDTO(6, 2, "商机待跟进", R.mipmap.icon_home_followup, AllocationFollowUpActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;

                        case "3":
                            list.add(new HomeToolDTO(6, 2, "采购待处理", R.mipmap.icon_home_procurement, BuyAllocationActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;

                        case "4":
                            list.add(new HomeToolDTO(6, 2, "库存待处理", R.mipmap.icon_home_inventory_process, InventoryActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;

                        case "5":
                            list.add(new HomeToolDTO(6, 2, "销售待处理", R.mipmap.icon_home_sale_process, MarketActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;

                        case "6":
                            list.add(new HomeToolDTO(6, 2, "财务待处理", R.mipmap.icon_home_finance_process, FinanceActivity.class, backlogList.get(i).getWillHandleNum()));
                            break;
                    }
                }
            }
        }
        // The rebuilt list reaches the adapter only here, on every backlog result, including
        // errors and empty lists. updateChartByData changes list without redrawing.
        homeAdapter.replaceData(list);

        // The badge state goes to MainActivity on every backlog result, including errors and empty
        // lists. isShow is reset at the start of each backlog result.
        Activity activity = getParent();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setHomePoint(isShow);
        }
    }

    /**
     * Sets a Monday-to-today range; the new text fires the TextWatcher, which loads the chart.
     */
    private void getWeekFirstAndLastDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so after subtracting one Monday is 1
        // and Sunday is moved from 0 to 7. Adding 1 - day_of_week days then lands on Monday: a
        // Wednesday (4 → 3) moves back 2 days and a Sunday (1 → 7) moves back 6.
        int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) day_of_week = 7;
        cal.add(Calendar.DATE, -day_of_week + 1);

        tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + dateFormat.format(cal.getTime()) + "</font>至" +
                "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));

        firstCalendar = new SimpleMonthAdapter.CalendarDay(cal.getTime().getTime());
        lastCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
    }

    /**
     * Sets a range from the first day of the current month to today; on the 1st both ends are the
     * same day. The text change fires the chart load, which is how onCreate gets its first data.
     */
    private void getMonthFirstAndLast() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);

        tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + dateFormat.format(cal.getTime()) + "</font>至" +
                "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));

        firstCalendar = new SimpleMonthAdapter.CalendarDay(cal.getTime().getTime());
        lastCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
    }

    /**
     * Opens a ranking screen with the range shown and the tile's rank number; the range must split
     * into exactly two parts or only a toast appears.
     */
    private void intentActivity(Class activity, HomeToolDTO homeToolDTO) {
        // getText().toString() already drops the font markup, so parsing it again gives the same
        // plain "start至end".
        String[] time = Html.fromHtml(tvFristDay.getText().toString()).toString().split("至");
        if (time.length != 2) {
            Utils.toast(this, "日期不正确！");
            return;
        }

        // Extras: FIRST_TIME and LAST_TIME are the range ends, and rank is the tile text with 第
        // and 名 removed.
        Intent intent = new Intent(this, activity)
                .putExtra("FIRST_TIME", time[0])
                .putExtra("LAST_TIME", time[1])
                .putExtra("rank", homeToolDTO.getNumber().replace("第", "").replace("名", ""));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each button selects itself, clears the other two and rewrites the range text; the chart
        // reload comes from the TextWatcher and not from here.
        switch (v.getId()) {
            case R.id.tvToday:
                tvToday.setSelected(true);
                tvMonth.setSelected(false);
                tvWeek.setSelected(false);

                tvFristDay.setText(Html.fromHtml("<font color='#d32f2f'>" + Utils.currentDate() + "</font>至" +
                        "<font color='#d32f2f'>" + Utils.currentDate() + "</font>"));

                firstCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                lastCalendar = new SimpleMonthAdapter.CalendarDay(System.currentTimeMillis());
                break;

            case R.id.tvWeek:
                tvWeek.setSelected(true);
                tvToday.setSelected(false);
                tvMonth.setSelected(false);
                getWeekFirstAndLastDay();
                break;

            case R.id.tvMonth:
                tvMonth.setSelected(true);
                tvWeek.setSelected(false);
                tvToday.setSelected(false);
                getMonthFirstAndLast();
                break;
        }
    }

    /**
     * Carousel page for a fetched image URL; the carousel gets a new holder for each page from
     * createHolder.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private SimpleDraweeView imageView;

        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            // A new view is inflated on every call and kept in imageView, so UpdateUI always draws
            // into the view this holder created last.
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The fetched image URL string is loaded straight into the drawee view.
            imageView.setImageURI(data);
        }
    }

    /**
     * 本地图片列表
     */
    public class LocalImageHolderView implements Holder<Integer> {
        private SimpleDraweeView imageView;

        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // The drawable ID becomes a URI with scheme "res" and the numeric ID as its path, the
            // form the drawee view loads app resources from.
            imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(data)).build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (convenientBanners != null)
            convenientBanners.startTurning(5000);
        // Skipped on the first resume; on later ones the chart is reloaded for the range currently
        // shown, which also refreshes the backlog.
        if (hasUpdatedView) {
            String[] s = tvFristDay.getText().toString().split("至");
            getChartData(s[0], s[1], "");
        }
        // Set after the check so that only resumes after the first one refresh.
        hasUpdatedView = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turning is stopped on pause, stop and destroy, and restarted in onResume.
        if (convenientBanners != null)
            convenientBanners.stopTurning();
        Log.i("activity life:", "onPause called.");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (convenientBanners != null)
            convenientBanners.stopTurning();

        Log.i("activity life:", "onStop called.");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (convenientBanners != null)
            convenientBanners.stopTurning();
        // Unregisters the receiver registered by initUpdatePermissionsBroadcast.
        if (permissionReceiver != null) {
            Utils.unregisterReceiver(this, permissionReceiver);
        }
        Log.i("activity life:", "onDestory called.");
    }
}
