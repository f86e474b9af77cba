/*
 * Searches the user's maintenance-query history by keyword and status, both taken from the
 * launching Intent, and shows the results in a paged pull-to-refresh list. initLayout reads the
 * extras, fills in the search box, wires the adapter, listeners and empty-state box, then issues
 * the first request. Later searches, header pulls and footer pulls all go through loadData. Each
 * call copies the current newStatus and keyword into one shared request. canLoadData stays false
 * while a request is in flight, so footer pulls are ignored until it finishes.
 */
package com.beldetor.activity.tool.myorder.weibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.weibao.adapter.WeibaoHistoryAdapter;
import com.beldetor.activity.tool.myorder.weibao.dto.HistoryRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.HistoryData;
import com.beldetor.activity.tool.myorder.weibao.service.WeibaoService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保查询二级页面
 */
public class CWWeibaoScreeningActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private com.beldetor.library.util.SearchEditText etSeach;
    private ListView lvList;
    private PullToRefreshView refreshView;
    private WeibaoHistoryAdapter adapter;
    private DynamicBox box;
    private HistoryRequest request;
    private Account userNameInfo;
    private WeibaoService service;
    /**
     * Empty means no keyword; only a non-empty value is written into the search box.
     */
    private String keyword = "";//传过来的查询条件
    /**
     * Starts false, so footer pulls made before the first request ends are dropped.
     */
    private boolean canLoadData = false;
    /**
     * The adapter is built on this same list instance.
     */
    private List<HistoryData> list = new ArrayList<>();
    /**
     * Stays empty when the Intent has no newStatus extra, as when no radio button was checked on
     * the previous screen.
     */
    private String newStatus = "";//状态筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_weibao_screening);

        initLayout();//初始化XML布局

        // 标题栏初始化
        new ActivitySearchHeaderHelper(CWWeibaoScreeningActivity.this).initHeader(true,false, new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The typed text replaces the keyword from the Intent, and loadData copies it into
                // the request.
                keyword = CWWeibaoScreeningActivity.this.etSeach.getText().toString();

                // request is null only before the first loadData, which initLayout calls before
                // the header search can be used.
                if (null != request) {
                    request.setStatus(keyword);
                }
                // REFRESH restarts at page 1, so results for the new keyword replace the old rows.
                loadData(FreshActionType.REFRESH);
            }
        }, null);
    }

    // XML布局
    private void initLayout() {
        etSeach = findViewById(R.id.etSeach);
        lvList = (ListView) findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("keyword")) {
                keyword = intent.getStringExtra("keyword");
            }
            if (intent.hasExtra("newStatus")){
                newStatus = intent.getStringExtra("newStatus");
            }
        }
        if (!"".equals(keyword)){
            etSeach.setText(keyword);
        }

        // The service and user must exist before the loadData call at the end of this method.
        service = ServiceUtils.getService(this,WeibaoService.class);
        userNameInfo = LoginService.getCurrentUser(this);
        adapter = new WeibaoHistoryAdapter(this,R.layout.item_weibao_history,list);
        // 设置ListView的adapter
        lvList.setAdapter(adapter);
        // 设置listview的item的监听
        lvList.setOnItemClickListener(this);
        // 设置刷新view类的监听
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // 数据初始化
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击数据为空界面
                onHeaderRefresh(refreshView);
            }
        });
        // 请求接口
        loadData(FreshActionType.LOAD_MORE);
    }


    /**
     * 加载数据
     *
     * @param action
     */
    protected void loadData(final FreshActionType action) {
        loadData(action, 10);
    }

    protected void loadData(final FreshActionType action, int pageSize) {
        if (request == null) {
            request = new HistoryRequest();
            request.setPageNo(1);
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        } else if (action == FreshActionType.LOAD_MORE) {
            // Same stop rule as the record list: 30 rows asks for page 4, while 35 rows shows the
            // no-more toast without a request.
            if (adapter.getCount() % 10 != 0) {
                Utils.toast(CWWeibaoScreeningActivity.this, "没有更多......");
                refreshView.revert(FreshActionType.NONE);
                return;
            } else {
                request.setPageNo(adapter.getCount() / 10 + 1);// 计算第几页
            }
        } else if (action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        }
        // Written on every call, so a changed keyword or status also applies to the next page
        // load.
        request.setStatus(newStatus);
        request.setKeyWord(keyword);
        request.setPageSize(pageSize);
        // Cleared before sending and set back in onFinish, which blocks overlapping footer loads.
        canLoadData = false;
        box.show(adapter.getCount(), true, false);// 加载圈加载
        service.getProductOrderCBSHistoryList(request,new BussinessCallBack<List<HistoryData>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HistoryData>> responseInfo) {

                if (responseInfo.result != null) {
                    if (action == FreshActionType.LOAD_MORE) {
                        // 加载更多
                        adapter.addRows(responseInfo.result);
                    } else {
                        // 下拉刷新
                        adapter.clear();
                        adapter.addRows(responseInfo.result);
                    }
                    adapter.notifyDataSetChanged();//通知改变可以正常显示出来
                }
                // Unlike the record list, the box is refreshed even when the result is null.
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWWeibaoScreeningActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables footer loading once this request ends.
                canLoadData = true;
                refreshView.revert(FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // While a request is running, the footer is reset and no second page is requested.
        if (!canLoadData) {
            refreshView.revert(FreshActionType.NONE);
            return;
        }
        loadData(FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
