package com.beldetor.activity.backlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.backlog.SaleValuationAdapter;
import com.beldetor.dto.backlog.FinanceRequest;
import com.beldetor.entity.backlog.SaleValuation;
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
 * 财务待办明细：某人某状态的估价（extras: status 空为全部, tag 人员名称, userId）
 */
public class SaleAssessDetailActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private static final int PAGE_SIZE = 10;

    private SaleValuationAdapter adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private FinanceRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlog);
        Intent intent = getIntent();
        String status = Utils.toString(intent.getStringExtra("status"));
        request = new FinanceRequest();
        request.setSelectType(Utils.isNumeric(status) ? Integer.valueOf(status) : null);
        request.setUserID(Utils.toString(intent.getStringExtra("userId")));
        new ActivityHeaderHelper(this).initHeader(Utils.toString(intent.getStringExtra("tag")), true);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        adapter = new SaleValuationAdapter(this, R.layout.item_backlog_sale_valuation, new ArrayList<SaleValuation>());
        lvList.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ServiceUtils.getService(this, BacklogService.class).getWillHandleSaleValuationList(request, new BussinessCallBack<List<SaleValuation>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SaleValuation>> responseInfo) {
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
                Utils.toast(SaleAssessDetailActivity.this, errorMessage);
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
