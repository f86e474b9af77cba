/*
 * Lists the sale clues that one follower has in progress whose next call date lies in the range
 * given by status, ten at a time, and opens the sale work detail for a tapped row. Loading mirrors
 * FollowUpDetailActivity. initData reads the extras into fields, the SaleRequest is built once on
 * the first load, and each call sets only the page. Results go through the base class's
 * fillAdapter and fillFinish, and the date range comes from FollowUpDetailActivity.nextCallRange.
 */
package com.beldetor.activity.backlog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.adapter.sale.SaleClueAdapter;
import com.beldetor.dto.sale.clue.SaleQueryModel;
import com.beldetor.dto.sale.clue.SaleRequest;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售待办明细：某人某状态的销售线索（extras: status, tag 人员名称, userId），点开看详情
 */
public class MarketDetailActivity extends BaseListActivity {
    private String status = "";
    private String tag = "";
    private String userId = "";
    /**
     * Built on the first load and reused, so the filter is fixed from then on.
     */
    private SaleRequest request;

    @Override
    protected int getContentView() {
        return R.layout.activity_backlog_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        status = Utils.toString(intent.getStringExtra("status"));
        tag = Utils.toString(intent.getStringExtra("tag"));
        userId = Utils.toString(intent.getStringExtra("userId"));
    }

    @Override
    protected void initAdapter() {
        adapter = new SaleClueAdapter(this, R.layout.item_sale_clue, new ArrayList<SaleClue>());
    }

    @Override
    protected void bindView() {
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader(tag, true);
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new SaleRequest();
            SaleQueryModel model = new SaleQueryModel();
            model.setCurrentUserID(LoginService.getCurrentUser(this).getUserId());
            model.setFollowUserID(userId);
            model.setFollowStatus("2"); // 跟进中的线索，待办状态按下次回访日
            // status is passed as it was read, so it must be non-null for the switch in
            // nextCallRange.
            String[] range = FollowUpDetailActivity.nextCallRange(status);
            model.setNextCallDateS(range[0]);
            model.setNextCallDateE(range[1]);
            model.setOrderName(1);
            model.setOrderStyle("desc");
            request.setQueryModel(model);
        }
        // Load-more asks for row count / 10 + 1, so 30 rows give page 4; other actions start at
        // page 1.
        request.setPageNo(action == PullToRefreshView.FreshActionType.LOAD_MORE ? adapter.size() / 10 + 1 : 1);
        request.setPageSize(pageSize);
        // Kept final so the callbacks see the page this call requested, even if the shared request
        // changes before they run.
        final int pageNo = request.getPageNo();
        noMoreData = false;
        box.show(adapter.size(), true, false);
        ServiceUtils.getService(this, SaleManageService.class).getSaleClueData(request, new BussinessCallBack<List<SaleClue>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SaleClue>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                box.show(adapter.size(), false, true);
                Utils.toast(MarketDetailActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fillFinish(pageNo);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is skipped, so such a tap opens nothing.
        SaleClue item = (SaleClue) adapter.getItem(position);
        if (item != null) {
            startActivity(new Intent(this, SaleWorkDetailActivity.class)
                    .putExtra("id", item.getPid())
                    .putExtra("followUpPeopleUserID", item.getFollowUpPeopleUserID()));
        }
    }
}
