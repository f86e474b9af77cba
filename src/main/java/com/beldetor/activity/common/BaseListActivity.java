/*
 * Base screen for paged lists: a RecyclerView inside an XRefreshView, with a DynamicBox for
 * loading and empty states. onCreate sets the subclass layout, finds the views, and builds the box
 * with a retry click that calls loadData(NONE). It then runs the subclass hooks initData,
 * initAdapter and bindView, then initRecylerView, which needs the adapter, then setTitle. Pulling
 * down calls loadData(REFRESH) and pulling up calls LOAD_MORE. The subclass then calls fillAdapter
 * with the response and fillFinish with the page number. noMoreData is set in fillAdapter and read
 * in fillFinish to choose the footer state.
 */
package com.beldetor.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/*
 * * 所有列表页调用该基类，减少代码量
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Chooses what is shown over xRefreshView from the adapter's item count; its retry click
     * reloads with type NONE.
     */
    public DynamicBox box;
    public RecyclerViewCommonAdapter adapter;

    public XRefreshView xRefreshView;
    public RecyclerView recyclerView;

    //判断当前列表所有的求情都已经完成了，没有数据了
    public boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        box = new DynamicBox(this, xRefreshView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(PullToRefreshView.FreshActionType.NONE);
                    }
                });

        initData();
        // initAdapter must assign adapter, since initRecylerView dereferences it.
        initAdapter();
        bindView();
        initRecylerView();
        setTitle();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads the list so changes made elsewhere appear.
        refresh();
    }

    protected void refresh() {
        if (adapter != null && adapter.size() >= 0) {
            // Reloads at least as many rows as are showing so the list keeps its length. With 25
            // items the page size is 25; with 3 items it is 10.
            loadData(PullToRefreshView.FreshActionType.REFRESH, adapter.size() >= 10 ? adapter.size() : 10);

        }
    }

    /**
     * Maps the pull-down gesture to REFRESH and the pull-up gesture to LOAD_MORE.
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

    /**
     * 初始化xRecylerView 上下拉刷新，适配器
     */
    protected void initRecylerView() {
        //设置垂直线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //分割线
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, RecyclerView.HORIZONTAL, DisplayUtil.dip2px(this, 20f), getResources().getColor(R.color.little_gray)));
        //设置静止时间
        xRefreshView.setPinnedTime(1000);
        //设置支持横向拉动
        xRefreshView.setMoveForHorizontal(true);
        //开启上拉加载更多
        xRefreshView.setPullLoadEnable(true);
        //自动加载更多
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        //设置是否可以上拉
        xRefreshView.enableRecyclerViewPullUp(true);
        //加载完成后仍可上拉
        xRefreshView.enablePullUpWhenLoadCompleted(true);


        //刷新监听
        xRefreshView.setXRefreshViewListener(xRefreshListener);
        // The footer must be set on the adapter before it is attached so the load-more view
        // appears at the list end.
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        adapter.setOnItemClick(this);

        recyclerView.setAdapter(adapter);
    }

    /**
     * 填充适配器数据
     *
     * @param callBack
     * @param responseInfo
     */
    protected void fillAdapter(final PullToRefreshView.FreshActionType freshActionType, BussinessCallBack callBack, ResponseInfo responseInfo, int pageNo, int pageSize) {

        // The total only comes from a TotalCountData tag; with any other tag noMoreData keeps its
        // previous value.
        if (callBack.getUserTag() != null && callBack.getUserTag() instanceof TotalCountData) {
            //设置总数量
            int totalCount = ((TotalCountData) callBack.getUserTag()).getTotalCount();
            int totalPage;
            // Rounds the page count up, and pageSize must be non-zero or the division throws. For
            // example, 23 items at 10 per page give 3 pages, and 20 give 2.
            if(totalCount % pageSize > 0){
                totalPage = totalCount / pageSize + 1;
            }
            else{
                totalPage = totalCount / pageSize;
            }

            // On page 3 of 3 the list is complete. A total of 0 gives 0 pages, so page 1 already
            // counts as the last.
            if(pageNo >= totalPage){
                noMoreData = true;
            }else{
                noMoreData = false;
            }
        }

        // NONE and REFRESH replace the rows, while LOAD_MORE appends to them.
        if (freshActionType == PullToRefreshView.FreshActionType.NONE || freshActionType == PullToRefreshView.FreshActionType.REFRESH) {
            adapter.clear();
        }

        //添加返回的数据
        if(responseInfo.result != null){
            // The result is added as a raw List, so it must hold the item type the adapter
            // expects.
            adapter.addAllData((List) responseInfo.result);
        }
        adapter.notifyDataSetChanged();

        box.show(adapter.size(), false /* isDraw */, false /* isProgress */);
    }


    /**
     * 获取相应的资源ID
     */
    protected abstract int getContentView();

    /**
     * 获取数据
     */
    protected abstract void initData();

    /**
     * 初始化适配器，避免略了忘记
     */
    protected abstract void initAdapter();

    /**
     * 获取view，初始化监听
     */
    protected abstract void bindView();

    /**
     * 找好文案
     */
    protected abstract void setTitle();

    /**
     * 加载数据
     */
    protected abstract void loadData(final PullToRefreshView.FreshActionType freshActionType);

    /**
     * fresh，一般在界面重新启动时调用
     */
    protected abstract void loadData(final PullToRefreshView.FreshActionType freshActionType, int pagesize);

    /**
     * recyclerview 点击事件
     */
    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    /**
     * Page 1 is treated as the end of a refresh and any other page as the end of a load-more. Both
     * animations stop after a 500 ms delay.
     */
    public void fillFinish(int pageNo){
        box.show(adapter.size(), false /* isDraw */, false /* isProgress */);

        //刷新数据完成，设置刷新样式
        if(pageNo == 1){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延迟完成动画
                    xRefreshView.stopRefresh();
                    // After the first page, the footer's complete state follows noMoreData in both
                    // directions.
                    xRefreshView.setLoadComplete(noMoreData);
                }
            }, 500L);
        }
        else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(noMoreData){
                        // On later pages the footer is marked complete only when noMoreData is
                        // set; otherwise only the load-more animation stops.
                        xRefreshView.setLoadComplete(true);
                    }else{
                        xRefreshView.stopLoadMore();
                    }
                }
            }, 500L);
        }

    }
}
