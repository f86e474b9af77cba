/*
 * Shows a paged, pull-to-refresh list of logistics orders for the logged-in user, filtered by a
 * status passed in the arguments. onCreateView wires the list, adapter, DynamicBox and refresh
 * listeners, then reads newStatus and isOpen from the arguments. loadData builds or updates one
 * shared LogisticsRequest, calls AnJiWuLiuService, and on success either appends rows to the
 * adapter or replaces them. Header pulls and the DynamicBox click reload page 1, footer pulls ask
 * for the next page, and onResume clears everything and reloads.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.anjiwuliu.adapter.LogisticsAdapter;
import com.beldetor.activity.tool.myorder.anjiwuliu.dto.LogisticsRequest;
import com.beldetor.activity.tool.myorder.anjiwuliu.entity.LogisticsData;
import com.beldetor.activity.tool.myorder.anjiwuliu.service.AnJiWuLiuService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    /**
     * 是否初始化过数据
     */
    private boolean isOpen = false;

    private Account account;
    /**
     * Created on the first loadData call and reused afterwards, so the page number, size and
     * status carry over between calls.
     */
    private LogisticsRequest request;
    private AnJiWuLiuService service;

    //view
    private ListView lvList;
    private PullToRefreshView refreshView;

    //response
    private List<LogisticsData> list = new ArrayList<LogisticsData>();
    private LogisticsAdapter adapter;
    private DynamicBox box;   //加载控件

    /**
     * Status filter copied from the "newStatus" argument and set on the request on every load; it
     * stays null when the argument is absent.
     */
    private String newStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_logistics, container, false);
        lvList = (ListView) v.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) v.findViewById(R.id.refreshView);

        service = ServiceUtils.getService(getActivity(), AnJiWuLiuService.class);
        account = LoginService.getCurrentUser(getActivity());

        adapter = new LogisticsAdapter(getActivity(), R.layout.item_logistics, list);
        lvList.setAdapter(adapter);

        // The click listener given to DynamicBox routes to onHeaderRefresh, so it reloads from
        // page 1.
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);


        // Arguments are read after the adapter, service, account and box exist, because
        // setIsOpen(true) here can start a load at once.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("newStatus")) {
                newStatus = bundle.getString("newStatus");
            }
            if (bundle.containsKey("isOpen")) {
                boolean flag = bundle.getBoolean("isOpen");
                setIsOpen(flag);
            }
        }
        return v;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean open) {
        // Before the fragment is attached, the flag is stored in the arguments, and onCreateView
        // applies it later.
        if (getActivity() == null) {
            //当页面还未初始化时，将数据保存起来...
            Bundle bundle = getArguments();
            bundle.putBoolean("isOpen", open);
            setArguments(bundle);
        } else {
            //当页面已经完成初始化后，调用函数进行数据加载
            if (!isOpen && open) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }

            isOpen = open;
        }
    }

    public void loadData(PullToRefreshView.FreshActionType action) {
        // The public entry uses a page size of 10, the same divisor the paging math below uses.
        loadData(action, 10);
    }

    protected void loadData(PullToRefreshView.FreshActionType action, int pageSize) {
        // The first call creates the request at page 1 whatever the action, so a first LOAD_MORE
        // acts like a load of page 1.
        if (request == null) {
            //初始化
            request = new LogisticsRequest();
            request.setMemberShipID(String.valueOf(account.getBeldetorPersonMerchantID()));
            request.setPageNo(1);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
            int num = adapter.getCount() % 10;
            if (num != 0) {
                Utils.toast(getActivity(), "没有更多......");
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / 10 + 1);
        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }
        // With action NONE the page number is left as it was; only size and status are updated.
        request.setPageSize(pageSize);
        request.setStatus(newStatus);

        // DynamicBox gets the current row count before the request; the success and error
        // callbacks call it again with other flags.
        box.show(adapter.getCount(), true, false);

        service.getProductOrderAJWLHistoryList(request, new BussinessCallBack<List<LogisticsData>>() {

            @Override
            public void onSuccess(ResponseInfo<List<LogisticsData>> responseInfo) {
                // A null result leaves the list unchanged.
                if (responseInfo.result != null) {
                    // LOAD_MORE appends the new page, while REFRESH and NONE clear the adapter
                    // first and so replace the rows.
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
            public void onBussinessException(int errorCode, String errorMsg) {
                // On error the server message appears as a toast and the existing rows stay.
                Utils.toast(getActivity(), errorMsg);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // onFinish resets the pull header or footer after either outcome.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume clears both the backing list and the adapter and reloads page 1, so
        // returning to the fragment shows fresh data.
        list.clear();
        adapter.clear();
        loadData(PullToRefreshView.FreshActionType.REFRESH);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
