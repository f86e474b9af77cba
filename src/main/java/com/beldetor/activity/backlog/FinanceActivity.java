/*
 * Reuses AllocationActivity's per-person list and loading for backlog type "6", drawn by
 * SaleAssessAdapter.
 */
package com.beldetor.activity.backlog;

import com.beldetor.R;
import com.beldetor.adapter.backlog.SaleAssessAdapter;
import com.beldetor.entity.backlog.FollowUpBuyCuleData;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 财务待处理（首页待办类型6）：按人员列出待处理的估价，点开看明细
 */
public class FinanceActivity extends AllocationActivity {

    @Override
    protected String getBacklogType() {
        return "6";
    }

    @Override
    protected String getBacklogTitle() {
        return "财务待处理";
    }

    @Override
    protected AbstractBaseAdapter<FollowUpBuyCuleData> createAdapter(List<FollowUpBuyCuleData> data) {
        // This adapter is not given the type code, unlike in AllocationActivity's createAdapter.
        return new SaleAssessAdapter(this, R.layout.item_backlog_follow_up, data);
    }
}
