/*
 * Lists pending sale valuations for one person, using the shared backlog paging. onCreate turns
 * the status and userId extras into a FinanceRequest before super.onCreate, then starts the first
 * load. The title is the tag extra.
 */
package com.beldetor.activity.backlog;

import android.content.Intent;
import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.adapter.backlog.SaleValuationAdapter;
import com.beldetor.dto.backlog.FinanceRequest;
import com.beldetor.entity.backlog.SaleValuation;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.backlog.BacklogService;

import java.util.List;

/**
 * 财务待办明细：某人某状态的估价（extras: status 空为全部, tag 人员名称, userId）
 */
public class SaleAssessDetailActivity extends BacklogListActivity<SaleValuation> {
    private FinanceRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String status = Utils.toString(intent.getStringExtra("status"));
        request = new FinanceRequest();
        // A status that Utils.isNumeric accepts becomes its int, so "2" gives 2; any other status
        // becomes null. A numeric string too large for an int would throw NumberFormatException.
        request.setSelectType(Utils.isNumeric(status) ? Integer.valueOf(status) : null);
        request.setUserID(Utils.toString(intent.getStringExtra("userId")));
        // super.onCreate comes after the request is built and before loadData, which needs the
        // views it creates.
        super.onCreate(savedInstanceState);
        loadData(FreshActionType.NONE);
    }

    @Override
    protected String getBacklogTitle() {
        return Utils.toString(getIntent().getStringExtra("tag"));
    }

    @Override
    protected AbstractBaseAdapter<SaleValuation> createAdapter(List<SaleValuation> data) {
        return new SaleValuationAdapter(this, R.layout.item_backlog_sale_valuation, data);
    }

    @Override
    protected PageRequest getRequest() {
        return request;
    }

    @Override
    protected void request(BussinessCallBack<List<SaleValuation>> callBack) {
        ServiceUtils.getService(this, BacklogService.class).getWillHandleSaleValuationList(request, callBack);
    }
}
