/*
 * The set methods chain and must come before build, which reads the item and empty listeners once;
 * the refresh listener is read at each event. The inner XRefreshView listener records in
 * loadingMore whether a refresh or a load-more fired. onFinish combines that flag with noMoreData,
 * which onSuccess derives from each page, to end the matching animation.
 */
package com.beldetor.library.helper.xrefresh;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshViewFooter;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * Wires an XRefreshView, its RecyclerView and a RecyclerViewCommonAdapter into a paged list:
 * build sets them up, onSuccess fills a page in, onFinish ends the refresh or load.
 * Action 2 is a load-more; any other action replaces the rows.
 */
public class XRefreshRecyclerHelper {

    private static final int ACTION_LOAD_MORE = 2;

    private final Activity activity;
    private final XRefreshView xRefreshView;
    private final RecyclerView recyclerView;
    private final RecyclerViewCommonAdapter adapter;
    private XRefreshView.XRefreshViewListener refreshListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener emptyClickListener;
    private DynamicBox emptyBox;
    private boolean noMoreData = false;
    private boolean loadingMore = false;

    public XRefreshRecyclerHelper(Activity activity, XRefreshView xRefreshView, RecyclerView recyclerView,
                                  RecyclerViewCommonAdapter adapter) {
        this.activity = activity;
        this.xRefreshView = xRefreshView;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public XRefreshRecyclerHelper setOnRefreshListener(XRefreshView.XRefreshViewListener listener) {
        refreshListener = listener;
        return this;
    }

    public XRefreshRecyclerHelper setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /**
     * Tapping the empty or error box calls this listener.
     */
    public XRefreshRecyclerHelper setEmptyView(View.OnClickListener listener) {
        emptyClickListener = listener;
        return this;
    }

    public XRefreshRecyclerHelper build() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                loadingMore = false;
                if (refreshListener != null) {
                    refreshListener.onRefresh(isPullDown);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadingMore = true;
                if (refreshListener != null) {
                    refreshListener.onLoadMore(isSilence);
                }
            }
        });
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(activity));
        if (itemClickListener != null) {
            adapter.setOnItemClick(itemClickListener);
        }
        recyclerView.setAdapter(adapter);
        // The empty box is created here, so getEmptyBox, onSuccess and onBussinessException need
        // build to have run first.
        emptyBox = new DynamicBox(activity, xRefreshView, emptyClickListener);
        return this;
    }

    public DynamicBox getEmptyBox() {
        return emptyBox;
    }

    /**
     * Any value set here is replaced by the next onSuccess, which recomputes it.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Puts a page into the adapter. All is loaded when the server's total count is reached, or
     * when the page came back shorter than asked.
     */
    @SuppressWarnings("unchecked")
    public void onSuccess(BussinessCallBack<?> callBack, List<?> result, PageRequest request, int action) {
        if (action != ACTION_LOAD_MORE) {
            adapter.clear();
        }
        int size = result == null ? 0 : result.size();
        if (result != null) {
            // Rows are appended in result order; the raw cast hands any element type to the
            // adapter.
            adapter.addAllData((List) result);
        }
        // Short-page rule: with page size 20, a page of 13 rows means nothing follows. A null
        // result counts as 0 rows.
        noMoreData = size < request.getPageSize();
        Object tag = callBack.getUserTag();
        // A server total of 0 or more overrides the short-page rule. Example: page size 10, total
        // 20: after a full second page the adapter holds 20 rows, so noMoreData is true although
        // that page was not short.
        if (tag instanceof TotalCountData && ((TotalCountData) tag).getTotalCount() >= 0) {
            noMoreData = adapter.size() >= ((TotalCountData) tag).getTotalCount();
        }
        adapter.notifyDataSetChanged();
        // onBussinessException makes the same call with the third argument true.
        emptyBox.show(adapter.size(), false, false);
    }

    public void onBussinessException(String errorMessage) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        emptyBox.show(adapter.size(), false, true);
    }

    public void onFinish() {
        if (loadingMore) {
            loadingMore = false;
            // After a load-more, a last page marks loading complete; otherwise only the footer
            // animation stops.
            if (noMoreData) {
                xRefreshView.setLoadComplete(true);
            } else {
                xRefreshView.stopLoadMore();
            }
        } else {
            xRefreshView.stopRefresh();
            // A refresh passes false as well as true, so a complete state left by an earlier
            // load-more is replaced by the refreshed page's result.
            xRefreshView.setLoadComplete(noMoreData);
        }
    }
}
