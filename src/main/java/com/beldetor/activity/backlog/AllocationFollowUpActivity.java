/*
 * Runs AllocationActivity's per-person backlog list for type "2" under its own title.
 */
package com.beldetor.activity.backlog;

/**
 * 商机待跟进（首页待办类型2）：按人员列出待跟进数，点开看明细
 */
public class AllocationFollowUpActivity extends AllocationActivity {

    @Override
    protected String getBacklogType() {
        return "2";
    }

    @Override
    protected String getBacklogTitle() {
        return "商机待跟进";
    }
}
