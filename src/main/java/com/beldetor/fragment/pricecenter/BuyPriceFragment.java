/*
 * Purchase-valuation list in the price center. It pages AssessWork records from
 * AssessWorkListService into an AssessValuationAdapter, ten per page by default, and opens
 * PriceCenterDetailActivity for a tapped row. The host activity toggles the filter window through
 * showOrDismiss. The commit button copies the chosen status and region/sub-region into the shared
 * PriceQuery and reloads from page one. Loading starts only once the page is marked open through
 * setIsOpen, either directly or from the isOpen argument replayed in bindView. priceQuery and
 * priceQueryRequest are built on the first load and reused by every later request, so filters
 * persist across refreshes and paging.
 */
package com.beldetor.fragment.pricecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.price.PriceCenterDetailActivity;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.adapter.AssessValuationAdapter;
import com.beldetor.dto.pricecenter.PriceQuery;
import com.beldetor.dto.pricecenter.PriceQueryRequest;
import com.beldetor.entity.AssessWork;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.fragment.common.BaseListFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.buy.AssessWorkListService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class BuyPriceFragment extends BaseListFragment implements PriceCenterListActivity.SelectorWindowListener, View.OnClickListener {

    private AssessWorkListService assessWorkListService;
    private LinearLayout llSort;
    private SelectHelper selectHelper;
    private Account account;

    private PriceQueryRequest priceQueryRequest;
    private PriceQuery priceQuery;

    /**
     * Starts false, so the first setIsOpen(true) after attachment triggers the initial load.
     */
    private boolean isOpen = false;

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Before attachment this only stores open as isOpen in the arguments, and only if the key is
     * absent. getArguments must be non-null then. After attachment, the first data
     * load happens only on a closed-to-open change.
     */
    public void setIsOpen(boolean open) {
        // No activity yet means the views and box do not exist, so the value is only remembered
        // for bindView to replay.
        if (getActivity() == null) {
            Bundle bundle = getArguments();
            if (!bundle.containsKey("isOpen")) {
                bundle.putBoolean("isOpen", open);
                setArguments(bundle);
            }
        } else {
            // Only a false-to-true change loads; reopening an open page or closing it fetches
            // nothing.
            if (!isOpen && open) {
                loadData(PullToRefreshView.FreshActionType.NONE);

            }
            this.isOpen = open;
        }

    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assess_work, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty; rows arrive through fillAdapter.
        adapter = new AssessValuationAdapter(getActivity(),
                R.layout.item_assess_valuation, new ArrayList<AssessWork>());
        ((AssessValuationAdapter) adapter).setType("3");
    }

    @Override
    protected void bindView() {
        llSort = (LinearLayout) getDocView().findViewById(R.id.llSort);
        // account must be set before any load, since loadData reads its user ID when building the
        // query.
        account = LoginService.getCurrentUser(getActivity());
        assessWorkListService = ServiceUtils.getService(getActivity(), AssessWorkListService.class);

        // The selector row uses this fragment as its click listener, which is how the btnCommit
        // click reaches onClick.
        selectHelper = new SelectHelper(getActivity(), llSort, this) //
                .add(SelectHelper.SelectorType.PRING_CENTER) //
                .add(SelectHelper.SelectorType.USER_REGION_SUB) //
                .init(llSort);
        // bindView runs after initAdapter and box creation, so replaying setIsOpen here can safely
        // start the first load.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("isOpen")) {
            boolean open = bundle.getBoolean("isOpen");
            setIsOpen(open);
        }
    }

    @Override
    public void onClick(View v) {
        // Each selector writes into priceQuery, which must already exist, so a load has to have
        // happened before a commit.
        if (v.getId() == R.id.btnCommit) {

            List<Selector> selectors = selectHelper.getSelectors();
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case PRING_CENTER:
                        priceQuery.setBuyEvaluateStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case USER_REGION_SUB:
                        // The region selector value is split on commas, e.g. "12,34" sets region
                        // "12" and sub "34", while "12" alone sets sub to "".
                        String[] regionTitlies = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        priceQuery.setRegionID(IsNullString.isNull(regionTitlies[0]));
                        if (regionTitlies.length > 1) {
                            priceQuery.setSubID(IsNullString.isNull(regionTitlies[1]));
                        } else {
                            priceQuery.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }
            selectHelper.showOrDismiss(false);
            // Clearing here empties the visible list at once, before the REFRESH result replaces
            // it.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is opened by its fldID together with a fixed tag string.
        AssessWork item = (AssessWork) adapter.getItem(position);
        if (item != null) {
            Intent intent =new Intent(getActivity(),
                            PriceCenterDetailActivity.class)
                            .putExtra("fldId",
                                    item.getFldID()).putExtra(
                            "tag", "采购估价明细");
            startActivity(intent);
        }
    }

    @Override
    public void showOrDismiss() {
        // Flips the filter window: it shows when hidden and hides when showing.
        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // Regular loads use pages of 10 items.
        loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        // Created once and reused, so the page number and query set below overwrite the previous
        // request's values.
        if (priceQueryRequest == null) {
            priceQueryRequest = new PriceQueryRequest();
        }
        // Default query: current user, ordered descending by sort key 0; later filter commits
        // modify this same object.
        if (priceQuery == null) {
            priceQuery = new PriceQuery();
            priceQuery.setCurrentUserID(account.getUserId());
            priceQuery.setOrderStyle("desc");
            priceQuery.setOrderName(0);
        }

        // The next page follows from loaded rows, e.g. 20 items give 20 / 10 + 1 = page 3; other
        // actions restart at page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            priceQueryRequest.setPageNo(adapter.size() / 10 + 1);
        } else {
            priceQueryRequest.setPageNo(1);
        }
        priceQueryRequest.setQuery(priceQuery);
        priceQueryRequest.setPageSize(pageSize);
        // Captured as a final local so both callbacks see this request's page even if another load
        // changes priceQueryRequest.
        final int pageNo = priceQueryRequest.getPageNo();

        // Reset before each request so a stale last-page flag cannot carry over when the result
        // lacks a total.
        noMoreData = false;
        // Passing the current item count lets the box show its loading state.
        box.show(adapter.size(), true, false);
        assessWorkListService.getEvaluateData(priceQueryRequest,
                new BussinessCallBack<List<AssessWork>>() {
                    @Override
                    public void onSuccess(ResponseInfo<List<AssessWork>> responseInfo) {
                        // Uses the page number captured when this request was sent.
                        fillAdapter(action, this, responseInfo, pageNo, pageSize);
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        // On a server error the box switches to its error display and the message
                        // is toasted; onFinish still runs afterwards.
                        box.show(adapter.size(), false, true);
                        Utils.toast(getActivity(), errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // fillFinish stops the refresh or load-more animation for whichever page
                        // this request fetched.
                        fillFinish(pageNo);
                    }
                });// 获取评估数据
    }
    @Override
    public void refreshAll(){
        // Reloads only when the adapter already holds data that Utils.listIsValid accepts.
        if (adapter != null && Utils.listIsValid(adapter.getmDatas())) {
            // One page-1 request sized to the current row count, e.g. 23 rows refresh as a single
            // page of 23, which also replaces the list.
            loadData(PullToRefreshView.FreshActionType.REFRESH, adapter.size());
        }
    }
}
