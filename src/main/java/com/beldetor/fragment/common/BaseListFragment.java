/*
 * Abstract list screen that inflates a subclass layout and wires an XRefreshView around a
 * RecyclerView, plus a DynamicBox status view. It turns pull-down, pull-up and retry clicks into
 * loadData calls with REFRESH, LOAD_MORE or NONE. onCreateView fixes the setup order: layout,
 * views and box first, then initData, initAdapter, bindView, and last initRecylerView, which needs
 * the adapter already built. Subclasses answer each request with fillAdapter on success and
 * fillFinish when it ends. The shared noMoreData flag carries the last-page result from the first
 * call to the second.
 */
package com.beldetor.fragment.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.xrefresh.RecyclerViewDivider;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshViewFooter;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public RecyclerView recyclerView;
    public XRefreshView xRefreshView;
    public RecyclerViewCommonAdapter adapter;
    private View docView;

    public DynamicBox box;
    /**
     * Set by fillAdapter from the server total and read by fillFinish to choose the footer state;
     * subclasses reset it to false before each request.
     */
    public boolean noMoreData = false;

    /**
     * Pull-down maps to REFRESH and pull-up to LOAD_MORE; the boolean arguments are not used.
     */
    XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        }
    };

    public View getDocView() {
        return docView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        docView = getContentView(inflater, container, savedInstanceState);
        xRefreshView = (XRefreshView) docView.findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) docView.findViewById(R.id.recyclerView);
        // The retry click reloads with NONE, which fillAdapter handles like a refresh, so the list
        // is cleared first.
        box = new DynamicBox(getActivity(), xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }
        });
        // box already exists when these hooks run, so a subclass may start a load from bindView.
        initData();

        initAdapter();

        bindView();

        initRecylerView();

        return docView;
    }

    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initAdapter();

    protected abstract void bindView();

    protected abstract void loadData(PullToRefreshView.FreshActionType action);

    /**
     * Runs last in onCreateView and dereferences adapter, so initAdapter must have assigned it.
     */
    protected void initRecylerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, DisplayUtil.dip2px(getActivity(), 20.0F), getResources().getColor(R.color.little_gray)));
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more fires only when the user releases a pull-up, not automatically at the list
        // end.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(xRefreshListener);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()));
        adapter.setOnItemClick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Updates noMoreData only when the callback's user tag is a TotalCountData; otherwise the flag
     * keeps its previous value.
     */
    protected void fillAdapter(PullToRefreshView.FreshActionType action, BussinessCallBack callBack, ResponseInfo responseInfo, int pageNo, int pageSize) {
        if (callBack.getUserTag() != null && callBack.getUserTag() instanceof TotalCountData) {
            int totalCount = ((TotalCountData) callBack.getUserTag()).getTotalCount();
            // Ceiling division, e.g. totalCount 25 and pageSize 10 give 2 + 1 = 3 pages, so pageNo
            // 3 marks the last page; totalCount 0 gives 0 pages, so page 1 is already past the
            // end.
            int totalPage = totalCount % pageSize > 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
            noMoreData = pageNo >= totalPage;
        }
        // NONE and REFRESH replace the list contents; LOAD_MORE appends to them.
        if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
            adapter.clear();
        }
        if (responseInfo.result != null) {
            adapter.addAllData((List) responseInfo.result);
        }
        adapter.notifyDataSetChanged();
        // Hides the loading state, using the new item count to pick between content and empty
        // display.
        box.show(adapter.size(), false, false);
    }

    /**
     * pageNo 1 ends a pull-down refresh and sets the footer from noMoreData; later pages either
     * mark loading complete or just stop the load-more spinner.
     */
    public void fillFinish(int pageNo) {
        box.show(adapter.size(), false, false);
        if (pageNo == 1) {
            // Both branches wait 500 ms before touching xRefreshView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(noMoreData);
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreData) {
                        xRefreshView.setLoadComplete(true);
                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
            }, 500);
        }
    }
}
