/*
 * Base for the backlog list screens: it finds the list and pull views, creates the DynamicBox
 * status view, and turns refresh and load-more gestures into paged requests. Subclasses supply the
 * title, the adapter, the query object and the service call. loadData sets paging on the object
 * from getRequest and passes a callback to request(), and that callback fills or extends the
 * adapter. First load and refresh ask for page 1 and replace the rows; load-more asks for the next
 * page and appends to it.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 待办列表的共同部分：每页10条，下拉刷新、上拉加载更多，空页和出错页
 */
public abstract class BacklogListActivity<T> extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Rows per page. Load-more decides there is no more data when the row count is not a multiple
     * of this.
     */
    private static final int PAGE_SIZE = 10;

    protected AbstractBaseAdapter<T> adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backlog);
        new ActivityHeaderHelper(this).initHeader(getBacklogTitle(), true);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        // createAdapter and getBacklogTitle run inside onCreate, so anything a subclass's versions
        // read must be set before it calls super.onCreate.
        adapter = createAdapter(new ArrayList<T>());
        lvList.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // loadData needs adapter, refreshView and box, so subclasses start the first load only
        // after super.onCreate returns. Tapping the box retries from page 1.
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(FreshActionType.REFRESH);
            }
        });
    }

    protected abstract String getBacklogTitle();

    protected abstract AbstractBaseAdapter<T> createAdapter(List<T> data);

    /**
     * 本页的查询条件（分页由本类设置）
     */
    protected abstract PageRequest getRequest();

    /**
     * 向服务器请求一页数据
     */
    protected abstract void request(BussinessCallBack<List<T>> callBack);

    protected void loadData(final FreshActionType action) {
        PageRequest request = getRequest();
        if (action == FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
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
        request(new BussinessCallBack<List<T>>() {
            @Override
            public void onSuccess(ResponseInfo<List<T>> responseInfo) {
                // Old rows are cleared only when the new page arrives, and only for actions other
                // than load-more. After a refresh with a null result the list is left empty.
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
                Utils.toast(BacklogListActivity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshView.revert(FreshActionType.NONE);
            }

            /**
             * 按子类给出的条目类型转换返回的列表
             */
            @Override
            public Type getGenericType() {
                // The runtime class is passed because T is erased here and is fixed only in a
                // concrete subclass's declaration.
                return listOf(BacklogListActivity.this.getClass(), BacklogListActivity.class);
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
