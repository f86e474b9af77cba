/*
 * Shows per-person backlog counts for one type code, a page at a time, using BacklogListActivity
 * for paging, pull-to-refresh and the empty and error views. The type code from getBacklogType
 * goes into both the query model and the adapter. A subclass can change the backlog kind by
 * overriding that method and the title.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.adapter.backlog.BuyClueFollowUpAdapter;
import com.beldetor.dto.backlog.BuyClueModel;
import com.beldetor.dto.backlog.BuyClueRequest;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.backlog.BacklogService;

import java.util.List;

/**
 * 新商机待分配（首页待办类型1）：按人员列出待处理数，点开看明细。
 * 其它按人员统计的待办（类型2、3、5、6）沿用本页，只换类型、标题和适配器。
 */
public class AllocationActivity extends BacklogListActivity<FollowUpBuyCuleData> {
    /**
     * Built lazily by getRequest and then reused. request() reads this field directly, which works
     * because loadData always calls getRequest first.
     */
    private BuyClueRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(FreshActionType.NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 each time the screen comes back after being stopped, so the counts
        // are fetched again.
        loadData(FreshActionType.REFRESH);
    }

    /**
     * 待办类型，与首页待办的 upcomingType 相同
     */
    protected String getBacklogType() {
        return "1";
    }

    @Override
    protected String getBacklogTitle() {
        return "新商机待分配";
    }

    @Override
    protected AbstractBaseAdapter<FollowUpBuyCuleData> createAdapter(List<FollowUpBuyCuleData> data) {
        BuyClueFollowUpAdapter followUpAdapter = new BuyClueFollowUpAdapter(this, R.layout.item_backlog_follow_up, data);
        followUpAdapter.setType(getBacklogType());
        return followUpAdapter;
    }

    @Override
    protected PageRequest getRequest() {
        if (request == null) {
            request = new BuyClueRequest();
            BuyClueModel model = new BuyClueModel();
            model.setType(getBacklogType());
            request.setModel(model);
        }
        return request;
    }

    @Override
    protected void request(BussinessCallBack<List<FollowUpBuyCuleData>> callBack) {
        ServiceUtils.getService(this, BacklogService.class).getWillHandleUserList(request, callBack);
    }
}
