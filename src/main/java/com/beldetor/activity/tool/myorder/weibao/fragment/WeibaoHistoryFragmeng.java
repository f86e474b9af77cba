/*
 * Shows one status tab of the current user's history list with paging, and opens
 * CWWeibaoDetailsActivity for a tapped row. Loading waits until the host opens the tab through the
 * isOpen argument or setIsOpen; only a change from closed to open starts the first load.
 * onCreateView builds the views, service, account and adapter before it reads the arguments, so
 * setIsOpen can load at once. loadData reuses one HistoryRequest, derives the page from the row
 * count, and replaces rows except on LOAD_MORE.
 */
package com.beldetor.activity.tool.myorder.weibao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.tool.myorder.weibao.CWWeibaoDetailsActivity;
import com.beldetor.activity.tool.myorder.weibao.adapter.WeibaoHistoryAdapter;
import com.beldetor.activity.tool.myorder.weibao.dto.HistoryRequest;
import com.beldetor.activity.tool.myorder.weibao.entity.HistoryData;
import com.beldetor.activity.tool.myorder.weibao.service.WeibaoService;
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

/**
 * 维保查询记录的一个状态页（参数 newStatus、isOpen）；点开看维保报告
 */
public class WeibaoHistoryFragmeng extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    /**
     * 是否初始化过数据
     */
    private boolean isOpen = false;

    private Account account;
    /**
     * Built on the first loadData and reused. memberShipID is set once from account; the other
     * fields are set on every call.
     */
    private HistoryRequest request;
    private WeibaoService service;

    private ListView lvList;
    private PullToRefreshView refreshView;

    private List<HistoryData> list = new ArrayList<HistoryData>();
    private WeibaoHistoryAdapter adapter;
    private DynamicBox box;

    /**
     * Status filter from the newStatus argument, sent with every page; it stays "" when the
     * argument is absent.
     */
    private String newStatus = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_logistics, container, false);
        lvList = (ListView) v.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) v.findViewById(R.id.refreshView);

        // Set before the arguments are read below, because setIsOpen(true) at that point calls
        // loadData, which uses both.
        service = ServiceUtils.getService(getActivity(), WeibaoService.class);
        account = LoginService.getCurrentUser(getActivity());

        // setIsOpen treats a non-null adapter as the sign that the view is ready, so the adapter
        // must exist before the arguments are read.
        adapter = new WeibaoHistoryAdapter(getActivity(), R.layout.item_weibao_history, list);
        lvList.setAdapter(adapter);

        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        lvList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("newStatus")) {
                newStatus = bundle.getString("newStatus");
            }
            // Bundle.getBoolean returns false for a missing key, so a tab without isOpen waits for
            // a later setIsOpen(true).
            if (bundle.getBoolean("isOpen")) {
                setIsOpen(true);
            }
        }
        return v;
    }

    /**
     * Example: the host calls setIsOpen(true) before the view exists, so the flag goes into the
     * arguments. onCreateView then calls setIsOpen(true) again, now with the adapter set and
     * isOpen false, so loadData(NONE) runs and isOpen becomes true. A further setIsOpen(true)
     * loads nothing; setIsOpen(false) followed by true reloads page 1.
     */
    public void setIsOpen(boolean open) {
        if (getActivity() == null || adapter == null) {
            //页面还未初始化时先记下
            Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
            bundle.putBoolean("isOpen", open);
            setArguments(bundle);
        } else {
            if (!isOpen && open) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }
            isOpen = open;
        }
    }

    /**
     * Example with pageSize 10: after 20 rows, LOAD_MORE asks for page 20 / 10 + 1 = 3. After 23
     * rows the remainder is 3, so it toasts and sends nothing. The first call builds the request
     * at page 1 whatever the action, and later REFRESH or NONE calls reset to page 1.
     */
    public void loadData(final PullToRefreshView.FreshActionType action) {
        int pageSize = 10;
        if (request == null) {
            request = new HistoryRequest();
            request.setMemberShipID(Utils.toString(account.getBeldetorPersonMerchantID()));
            request.setPageNo(1);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
            if (adapter.getCount() % pageSize != 0) {
                Utils.toast(getActivity(), "没有更多......");
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / pageSize + 1);
        } else {
            request.setPageNo(1);
        }
        request.setPageSize(pageSize);
        request.setStatus(newStatus);
        // The keyword is always empty here; only status narrows this list.
        request.setKeyWord("");

        // The second argument is true before the request and false after a reply; the third is
        // true only in the error callback.
        box.show(adapter.getCount(), true, false);
        service.getProductOrderCBSHistoryList(request, new BussinessCallBack<List<HistoryData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<HistoryData>> responseInfo) {
                // A null result leaves the current rows untouched, even on a refresh.
                if (responseInfo.result != null) {
                    if (action != PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.clear();
                    }
                    adapter.addRows(responseInfo.result);
                    adapter.notifyDataSetChanged();
                }
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(getActivity(), errorMsg);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose localOrderNo is null or fails Utils.stringIsValid do nothing on tap. Other
        // rows pass it to the details page under the extra key out_trade_no.
        HistoryData data = adapter.getItem(position);
        if (data != null && Utils.stringIsValid(data.getLocalOrderNo())) {
            startActivity(new Intent(getActivity(), CWWeibaoDetailsActivity.class)
                    .putExtra("out_trade_no", data.getLocalOrderNo()));
        }
    }
}
