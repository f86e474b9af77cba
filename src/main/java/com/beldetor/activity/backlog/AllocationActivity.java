package com.beldetor.activity.backlog;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.backlog.BuyClueFollowUpAdapter;
import com.beldetor.dto.backlog.BuyClueModel;
import com.beldetor.dto.backlog.BuyClueRequest;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.backlog.BacklogService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新商机待分配（首页待办类型1）：按人员列出待处理数，点开看明细。
 * 其它按人员统计的待办（类型2、3、5、6）沿用本页，只换类型、标题和适配器。
 */
public class AllocationActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private static final int PAGE_SIZE = 10;

    protected AbstractBaseAdapter<FollowUpBuyCuleData> adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private BacklogService service;
    private BuyClueRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlog);
        new ActivityHeaderHelper(this).initHeader(getBacklogTitle(), true);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        adapter = createAdapter(new ArrayList<FollowUpBuyCuleData>());
        lvList.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(FreshActionType.REFRESH);
            }
        });
        service = ServiceUtils.getService(this, BacklogService.class);
        loadData(FreshActionType.NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(FreshActionType.REFRESH);
    }

    /**
     * 待办类型，与首页待办的 upcomingType 相同
     */
    protected String getBacklogType() {
        return "1";
    }

    protected String getBacklogTitle() {
        return "新商机待分配";
    }

    protected AbstractBaseAdapter<FollowUpBuyCuleData> createAdapter(List<FollowUpBuyCuleData> data) {
        BuyClueFollowUpAdapter followUpAdapter = new BuyClueFollowUpAdapter(this, R.layout.item_backlog_follow_up, data);
        followUpAdapter.setType(getBacklogType());
        return followUpAdapter;
    }

    protected void loadData(final FreshActionType action) {
        if (request == null) {
            request = new BuyClueRequest();
            BuyClueModel model = new BuyClueModel();
            model.setType(getBacklogType());
            request.setModel(model);
        }
        if (action == FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
            if (adapter.getCount() % PAGE_SIZE != 0) {
                Utils.toast(this, "没有更多......");
                refreshView.revert(FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / PAGE_SIZE + 1);
        } else {
            request.setPageNo(1);
        }
        request.setPageSize(PAGE_SIZE);
        box.show(adapter.getCount(), true, false);
        service.getWillHandleUserList(request, new BussinessCallBack<List<FollowUpBuyCuleData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<FollowUpBuyCuleData>> responseInfo) {
                if (action != FreshActionType.LOAD_MORE) {
                    adapter.clear();
                }
                if (responseInfo.result != null) {
                    adapter.addRows(responseInfo.result);
                }
                adapter.notifyDataSetChanged();
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AllocationActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
}
