/*
 * Lists pending car move records for the logged-in user, using the shared backlog paging. The
 * request carries only the user ID; it is built once before super.onCreate, and loadData sets its
 * page fields on each call. Instead of reloading in onRestart, the list reloads when the refresh
 * broadcast registered through initRefreshReceiver arrives.
 */
package com.beldetor.activity.backlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.adapter.backlog.MovementAdapter;
import com.beldetor.dto.backlog.HandleTransferRequest;
import com.beldetor.entity.backlog.WillHandleCarMoveData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.backlog.BacklogService;

import java.util.List;

/**
 * 库存待处理（首页待办类型4）：待处理的移库；已出库的可确认接受或驳回，处理后刷新
 */
public class InventoryActivity extends BacklogListActivity<WillHandleCarMoveData> {
    private HandleTransferRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so getRequest has a value before the list and its pull
        // listeners exist.
        request = new HandleTransferRequest();
        request.setUserID(LoginService.getCurrentUser(this).getUserId());
        super.onCreate(savedInstanceState);
        // 移库确认或驳回后（刷新广播）重新加载
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData(FreshActionType.REFRESH);
            }
        });
        // First load, run after super.onCreate has created the views that loadData uses.
        loadData(FreshActionType.NONE);
    }

    @Override
    protected String getBacklogTitle() {
        return "库存待处理";
    }

    @Override
    protected AbstractBaseAdapter<WillHandleCarMoveData> createAdapter(List<WillHandleCarMoveData> data) {
        return new MovementAdapter(this, R.layout.item_backlog_movement, data);
    }

    @Override
    protected PageRequest getRequest() {
        return request;
    }

    @Override
    protected void request(BussinessCallBack<List<WillHandleCarMoveData>> callBack) {
        ServiceUtils.getService(this, BacklogService.class).getWillHandleCarMoveList(request, callBack);
    }
}
