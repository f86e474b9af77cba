/*
 * Reuses AllocationActivity's per-person list and loading for backlog type "5", drawn by
 * MarketAdapter.
 */
package com.beldetor.activity.backlog;

import com.beldetor.R;
import com.beldetor.adapter.backlog.MarketAdapter;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 销售待处理（首页待办类型5）：按人员列出待处理的销售线索，点开看明细
 */
public class MarketActivity extends AllocationActivity {

    @Override
    protected String getBacklogType() {
        return "5";
    }

    @Override
    protected String getBacklogTitle() {
        return "销售待处理";
    }

    @Override
    protected AbstractBaseAdapter<FollowUpBuyCuleData> createAdapter(List<FollowUpBuyCuleData> data) {
        // This adapter is not given the type code, unlike in AllocationActivity's createAdapter.
        return new MarketAdapter(this, R.layout.item_backlog_follow_up, data);
    }
}
