/*
 * Runs AllocationActivity's per-person backlog list for type "3" under its own title.
 */
package com.beldetor.activity.backlog;

/**
 * 采购待处理（首页待办类型3）：按人员列出待处理的采购线索，点开看明细
 */
public class BuyAllocationActivity extends AllocationActivity {

    @Override
    protected String getBacklogType() {
        return "3";
    }

    @Override
    protected String getBacklogTitle() {
        return "采购待处理";
    }
}
