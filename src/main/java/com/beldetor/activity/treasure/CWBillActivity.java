/*
 * Shows the logged-in user's bills in a pull-to-refresh list, fetched page by page through
 * PersonalService.getBillData into a BillAdapter. onCreate wires the views and starts the first
 * load; a header pull reloads page 1 and replaces the rows, while a footer pull appends the next
 * page. The canLoadData flag is shared between the request callback and the footer listener, so
 * footer pulls are ignored until the latest request finishes. A DynamicBox wrapped around the list
 * reruns the header refresh when clicked.
 */
package com.beldetor.activity.treasure;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.treasure.BillAdapter;
import com.beldetor.dto.treasure.BillRequest;
import com.beldetor.entity.treasure.BillData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.treasure.PersonalService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:    账单
 */
public class CWBillActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    private ListView lvBill;
    private PersonalService service;
    private PullToRefreshView refreshView;
    private BillAdapter adapter;
    private BillRequest request;
    private DynamicBox box;
    /**
     * Backing list handed to the adapter; rows are added and cleared through the adapter.
     */
    private List<BillData> list = new ArrayList<BillData>();
    /**
     * Stays false until the first request finishes, so an early footer pull does nothing.
     */
    private boolean canLoadData = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);

        // Must run before the adapter is set below, because it assigns lvBill.
        init();

        service = ServiceUtils.getService(this, PersonalService.class);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        adapter = new BillAdapter(this, R.layout.item_bill, list);
        lvBill.setAdapter(adapter);

        // Clicking the box retries by running the same path as a header pull.
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderRefresh(refreshView);
            }
        });

        // Because request is still null, this first call builds the request for page 1.
        loadData(PullToRefreshView.FreshActionType.NONE);

        lvBill.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        new ActivityHeaderHelper(this).initHeader("账单", true);
    }

    private void init() {
        lvBill = (ListView) findViewById(R.id.lvBill);
    }

    /**
     * The paging arithmetic in the overload assumes this page size of 10.
     */
    public void loadData(PullToRefreshView.FreshActionType action) {
        this.loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {

        // The request is built once with the current member ID; later calls only change its page
        // number and size.
        if (request == null) {
            Account userNameInfo = LoginService.getCurrentUser(this);
            request = new BillRequest();
            request.setMemberId(userNameInfo.getPersonMerchantID());
            request.setPageNo(1);

        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // A row count that is not a multiple of 10 means the last page came back short, so
            // nothing more is fetched; for example 25 rows gives 5 and stops here, while 20 rows
            // passes and asks for page 20/10+1 = 3.
            int num = adapter.getCount() % 10;
            if (num != 0) {
                com.beldetor.library.util.Utils.toast(this, "没有更多......");
                // No request is started on this path, so the footer indicator is closed here
                // rather than in onFinish.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            }

            request.setPageNo(adapter.getCount() / 10 + 1);

        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            // Resetting to page 1 pairs with the success handler clearing the old rows before
            // adding the new ones.
            request.setPageNo(1);
        }

        request.setPageSize(pageSize);

        // Blocks footer loads while this request is running.
        canLoadData = false;
        box.show(adapter.getCount(), true, false);
        service.getBillData(request, new BussinessCallBack<List<BillData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<BillData>> responseInfo) {
                // A null result leaves the current rows and box state unchanged.
                if (responseInfo.result != null) {
                    // Only LOAD_MORE appends; NONE and REFRESH replace the whole list.
                    if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.addRows(responseInfo.result);
                    } else {
                        adapter.clear();
                        adapter.addRows(responseInfo.result);
                    }

                    adapter.notifyDataSetChanged();

                    box.show(adapter.getCount(), false, false);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                com.beldetor.library.util.Utils.toast(CWBillActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enables footer loading and closes whichever pull indicator started this
                // request.
                canLoadData = true;
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull that arrives while a request is running only closes its indicator.
        if (!canLoadData) {
            refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            return;
        }
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }
}
