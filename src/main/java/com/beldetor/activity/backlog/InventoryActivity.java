package com.beldetor.activity.backlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.backlog.MovementAdapter;
import com.beldetor.dto.backlog.HandleTransferRequest;
import com.beldetor.entity.backlog.WillHandleCarMoveData;
import com.beldetor.library.db.LoginService;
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
 * 库存待处理（首页待办类型4）：待处理的移库；已出库的可确认接受或驳回，处理后刷新
 */
public class InventoryActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private static final int PAGE_SIZE = 10;

    private MovementAdapter adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private HandleTransferRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlog);
        new ActivityHeaderHelper(this).initHeader("库存待处理", true);
        request = new HandleTransferRequest();
        request.setUserID(LoginService.getCurrentUser(this).getUserId());

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        adapter = new MovementAdapter(this, R.layout.item_backlog_movement, new ArrayList<WillHandleCarMoveData>());
        lvList.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(FreshActionType.REFRESH);
            }
        });
        // 移库确认或驳回后（刷新广播）重新加载
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData(FreshActionType.REFRESH);
            }
        });
        loadData(FreshActionType.NONE);
    }

    private void loadData(final FreshActionType action) {
        if (action == FreshActionType.LOAD_MORE) {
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
        ServiceUtils.getService(this, BacklogService.class).getWillHandleCarMoveList(request, new BussinessCallBack<List<WillHandleCarMoveData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<WillHandleCarMoveData>> responseInfo) {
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
                Utils.toast(InventoryActivity.this, errorMessage);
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
