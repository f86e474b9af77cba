/*
 * Lists the current user's logistics orders ten per page, filtered by a status and a keyword that
 * come from intent extras or from the search header. onCreate runs initLayout, which reads the
 * extras, builds the service, account and adapter and starts the first load; onCreate then sets up
 * the header. loadData is the one path to the server for the first load, searches, pull-down
 * refresh, pull-up paging and DynamicBox retries. It reuses one LogisticsRequest and replaces the
 * rows, except on LOAD_MORE, where it appends them.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.tool.myorder.anjiwuliu.adapter.LogisticsAdapter;
import com.beldetor.activity.tool.myorder.anjiwuliu.dto.LogisticsRequest;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.LogisticsData;
import com.beldetor.activity.tool.myorder.anjiwuliu.service.AnJiWuLiuService;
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
 * 汽车物流查询二级页面（extras: keyword, newStatus）
 */
public class CWScreeningActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private SearchEditText etSeach;
    private ListView lvList;
    private PullToRefreshView refreshView;
    private LogisticsAdapter adapter;
    private DynamicBox box;
    /**
     * Created by the first loadData and reused after that. memberShipID is set only then, while
     * page, status, keyword and size are rewritten on every call.
     */
    private LogisticsRequest request;
    /**
     * Read once in initLayout and dereferenced when the request is first built, so a logged-in
     * user is needed before the first load.
     */
    private Account account;
    private AnJiWuLiuService service;
    private String keyword = "";//传过来的查询条件
    private String newStatus = "";//状态筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_weibao_screening);

        initLayout();

        // A search copies the box text into keyword and reloads. The first load has already built
        // the request, so REFRESH lands in the page-1 branch.
        new ActivitySearchHeaderHelper(this).initHeader(true, false, "输入单号/发布城市/收车城市查询", new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                keyword = etSeach.getText().toString();
                loadData(FreshActionType.REFRESH);
            }
        }, null);
    }

    private void initLayout() {
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        lvList = (ListView) findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("keyword")) {
                keyword = intent.getStringExtra("keyword");
            }
            if (intent.hasExtra("newStatus")) {
                newStatus = intent.getStringExtra("newStatus");
            }
        }
        // Putting the extra into the box keeps the visible text in step with the keyword that is
        // sent, and a later search starts from it.
        if (Utils.stringIsValid(keyword)) {
            etSeach.setText(keyword);
        }

        service = ServiceUtils.getService(this, AnJiWuLiuService.class);
        account = LoginService.getCurrentUser(this);
        adapter = new LogisticsAdapter(this, R.layout.item_logistics, new ArrayList<LogisticsData>());
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The DynamicBox click listener retries as a pull-down refresh, starting from page 1.
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        // NONE with no request yet takes the first branch, so the request is built with page 1.
        loadData(FreshActionType.NONE);
    }

    /**
     * Example with pageSize 10: after 20 rows, LOAD_MORE sees 20 % 10 == 0 and asks for page 20 /
     * 10 + 1 = 3. After 23 rows the remainder is 3, so it toasts, resets the pull view and sends
     * nothing. With 0 rows the remainder is 0, so page 1 is requested and appended.
     */
    protected void loadData(final FreshActionType action) {
        int pageSize = 10;
        if (request == null) {
            request = new LogisticsRequest();
            request.setMemberShipID(Utils.toString(account.getBeldetorPersonMerchantID()));
            request.setPageNo(1);
        } else if (action == FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
            if (adapter.getCount() % pageSize != 0) {
                Utils.toast(this, "没有更多......");
                refreshView.revert(FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / pageSize + 1);
        } else {
            request.setPageNo(1);
        }
        // Status and keyword are written on every call, so a changed keyword applies from the next
        // request on.
        request.setStatus(newStatus);
        request.setKeyWord(keyword);
        request.setPageSize(pageSize);
        // The second argument is true before the request and false after a reply; the third is
        // true only in the error callback.
        box.show(adapter.getCount(), true, false);
        service.getProductOrderAJWLHistoryList(request, new BussinessCallBack<List<LogisticsData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<LogisticsData>> responseInfo) {
                // A null result leaves the rows as they were, even on a refresh.
                if (responseInfo.result != null) {
                    if (action != FreshActionType.LOAD_MORE) {
                        adapter.clear();
                    }
                    adapter.addRows(responseInfo.result);
                    adapter.notifyDataSetChanged();
                }
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWScreeningActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The pull view is reset here, not in onSuccess or onBussinessException.
                refreshView.revert(FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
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
