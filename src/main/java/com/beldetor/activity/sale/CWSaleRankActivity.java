/*
 * Shows a paged, pull-to-refresh ranking of sales consultants for a time range taken from the
 * launching Intent, with an optional header row for the current user's own rank. onCreate wires
 * the views, the SaleRankService, the adapter and a DynamicBox status view, then starts the first
 * load. Refresh, load-more, the status view's click and onRestart all go through loadData.
 * loadData reuses one SaleRankRequest, changes only its page number, and in its callbacks fills
 * pgspmList through the adapter, updates the header and resets the refresh view's pull states.
 */
package com.beldetor.activity.sale;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.sale.CWSaleRankAdapter;
import com.beldetor.dto.sale.SaleRankRequest;
import com.beldetor.entity.sale.SaleRankData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleTextImageView;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshViewFooter;
import com.beldetor.service.sale.SaleRankService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWSaleRankActivity extends BaseActivity implements
        XRefreshView.XRefreshViewListener, AdapterView.OnItemClickListener {
    private RecyclerView recyclerView;
    private XRefreshView xRefreshView;
    private LinearLayoutManager layoutManager;
    private CWSaleRankAdapter adapter;
    private DynamicBox box;
    /**
     * This is the adapter's backing list. The error path reads its size, while the other paths ask
     * adapter.size().
     */
    private List<SaleRankData.PgspmListBean> pgspmList = new ArrayList<>();
    private View headView;
    /**
     * Built lazily on the first loadData and then reused, so the user id, time range and page size
     * are fixed at that first call. Later calls only change the page number.
     */
    private SaleRankRequest request;
    private SaleRankService service;
    private Account userNameInfo;

    private void bindView() {
        // findViewById needs the layout, so bindView must run after setContentView.
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        xRefreshView.setXRefreshViewListener(this);
    }

    @Override
    public void onRefresh() {
        loadData(PullToRefreshView.FreshActionType.REFRESH);

    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_ranking);
        bindView();

        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
        headerHelper.initHeader("销售顾问排名", true);

        this.userNameInfo = LoginService.getCurrUser(this);

        service = ServiceUtils.getService(CWSaleRankActivity.this, SaleRankService.class);

        // The adapter receives pgspmList directly, so clear and addAllData on the adapter are what
        // change the rows shown.
        adapter = new CWSaleRankAdapter(this, R.layout.item_sale_rank, pgspmList);

        layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        xRefreshView.setPinnedTime(1000);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));

        xRefreshView.enableReleaseToLoadMore(true);

        xRefreshView.enableRecyclerViewPullUp(true);

        xRefreshView.enablePullUpWhenLoadCompleted(true);

        // 空数据/错误状态视图，点击后重新刷新
        box = new DynamicBox(CWSaleRankActivity.this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // 首次加载
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    /**
     * The default page size of 10 is the step the LOAD_MORE branch assumes when it computes page
     * numbers from the row count.
     */
    public void loadData(PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action,
                            final int pageSize) {
        // On this branch the action is not checked, so the first call always asks for page 1. A
        // pageSize passed on later calls is ignored.
        if (request == null) {
            request = new SaleRankRequest();
            request.setUserID(LoginService.getUserId(this));
            String fristTime = getIntent().getStringExtra("FIRST_TIME");
            String lastTime = getIntent().getStringExtra("LAST_TIME");
            request.setTime_F(fristTime);
            request.setTime_T(lastTime);

            request.setPageNo(1);
            request.setPageSize(pageSize);

        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // Paging is worked out from the row count in fixed steps of 10, which matches the
            // default size loadData(action) passes. A count that is not a multiple of 10 means the
            // last page came back short, so nothing more is requested. For example, 20 items load
            // page 3, while 25 items stop here.
            int num = adapter.size() % 10;
            if (num != 0) {
                Utils.toast(this, "没有更多......");
                xRefreshView.setLoadComplete(true);
                return;
            }

            // Each full page adds one to the page number. For example, 30 rows request page 4.
            request.setPageNo(adapter.size() / 10 + 1);
        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }

        // Runs with the current row count before every request. Each callback calls it again with
        // different flags once the request ends.
        box.show(adapter.size(), true, false);

        service.getSaleManPMDetailData(request, new BussinessCallBack<SaleRankData>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWSaleRankActivity.this, errorMessage);

                // The rows are left as they were, so a failed refresh or load-more still shows the
                // earlier data.
                box.show(pgspmList.size(), false, true);

            }

            @Override
            public void onSuccess(ResponseInfo<SaleRankData> responseInfo) {

                // A null result changes neither the rows nor the status view. Only onFinish then
                // runs.
                if (responseInfo.result != null) {

                    // NONE and REFRESH replace the whole list, while LOAD_MORE appends the new
                    // page after the existing rows.
                    if (action != PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.clear();
                    }

                    // The header is set before the rows are added, so it is in place when the
                    // adapter is filled.
                    addHeadView(responseInfo.result);

                    adapter.addAllData(responseInfo.result.getPgspmList());

                    box.show(adapter.size(), false, false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                xRefreshView.stopRefresh(true);
                // A later refresh calls setLoadComplete(false), which lets load-more work again
                // after the end of the list was reached.
                if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                    xRefreshView.stopLoadMore();
                } else {
                    xRefreshView.setLoadComplete(false);
                }
            }
        });
    }

    private void addHeadView(SaleRankData row) {
        // The header is skipped if the Intent's rank extra is "-1" or the user's rank is missing
        // or "-1". A header already attached then keeps its earlier values.
        String rank = getIntent().getStringExtra("rank");
        if ("-1".equals(rank) || row.getUserPM() == null || "-1".equals(Utils.isNull(row.getUserPM()))) {
            return;
        }
        // The header is inflated and attached only once. Later loads only rewrite its text and
        // image.
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.item_head_sale_rank, null);
            adapter.setHeaderView(headView, recyclerView);
        }
        TextView tvName = (TextView) headView.findViewById(R.id.tvName);
        TextView tvCollectionNumber = (TextView) headView.findViewById(R.id.tvCollectionNumber);
        TextView tvSort = (TextView) headView.findViewById(R.id.tvSort);
        tvSort.setText(Utils.isNull(row.getUserPM()));
        // Region and branch are each followed by four spaces and left out when empty. For example,
        // a region and a name with no branch give "region    name".
        String tvStr = "";
        if (!TextUtils.isEmpty(row.getUserRegionName())) {
            tvStr = tvStr + Utils.isNull(row.getUserRegionName()) + "    ";
        }
        if (!TextUtils.isEmpty(row.getUserSubName())) {
            tvStr = tvStr + Utils.isNull(row.getUserSubName()) + "    ";
        }

        tvStr = tvStr + Utils.isNull(row.getUserName());
        tvName.setText(tvStr);
        // The deal count comes from the response. The portrait and label below come from the
        // logged-in account instead.
        tvCollectionNumber.setText("台数：" + Utils.isNullNumber(row.getDealNum()));

        Account account = LoginService.getCurrentUser(this);
        AsyncImageLoader imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        CircleTextImageView ivPic = (CircleTextImageView) headView.findViewById(R.id.ivHeadPic);
        // The image URL is a string resource prefix joined with the account's portrait value.
        String imageUrl = headView.getResources().getString(R.string.image_mobile_path) + account.getPortrait();
        // The tag records which URL this view expects, so the callback can tell a stale image from
        // the current one. The user name stays as text until an image arrives.
        ivPic.setTag(imageUrl);
        ivPic.setText(account.getUserName());
        imageLoader.loadDrawable(imageUrl, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                // If the load fails or the tag no longer matches, the drawable is cleared and the
                // name text is kept.
                if (imageDrawable == null || !imageUrl.equals(ivPic.getTag())) {
                    ivPic.setImageDrawable(null);
                } else {
                    ivPic.setImageDrawable(imageDrawable);
                    // The text is cleared only when the image is shown, so the picture is not
                    // drawn over.
                    ivPic.setText("");
                }
            }
        }, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen reloads page 1 with the stored request, using the same time
        // range.
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }
}
