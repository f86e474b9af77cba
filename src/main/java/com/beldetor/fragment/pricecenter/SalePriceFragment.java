/*
 * Sale-price list in the price center. It pages SalePriceData records from VehicleDetectionService
 * into a SalePriceAdapter, ten per page by default, and opens VehicleDetailActivity for a tapped
 * car. The host activity toggles the filter window through showOrDismiss. The commit button copies
 * the chosen brand, pricing status and region/sub-region into the shared SalePriceQuery and
 * reloads from page one. Loading waits until setIsOpen marks the page open, either directly or
 * through the isOpen argument replayed in bindView. The query and request objects are created on
 * the first load and reused afterwards, so filters persist across refreshes and paging.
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
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.adapter.pricecenter.SalePriceAdapter;
import com.beldetor.dto.pricecenter.SalePriceQuery;
import com.beldetor.dto.pricecenter.SalePriceQueryRequest;
import com.beldetor.entity.pricecenter.SalePriceData;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.fragment.common.BaseListFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SalePriceFragment extends BaseListFragment implements PriceCenterListActivity.SelectorWindowListener, View.OnClickListener {

    private LinearLayout llSort;
    private SelectHelper selectHelper;
    private Account account;

    /**
     * Read from the type argument in initData; stays 0 when that argument is absent.
     */
    private int type;

    private SalePriceQueryRequest salePriceQueryRequest;
    private SalePriceQuery salePriceQuery;
    private VehicleDetectionService vehicleDetectionService;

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
        // Without an activity the views, box and service are not ready, so the value is only kept
        // in the arguments for bindView.
        if (getActivity() == null) {
            Bundle bundle = getArguments();
            if (!bundle.containsKey("isOpen")) {
                bundle.putBoolean("isOpen", open);
                setArguments(bundle);
            }
        } else {
            // Only a closed-to-open change loads; repeated opens or closing fetch nothing.
            if (!isOpen && open) {
                loadData(PullToRefreshView.FreshActionType.NONE);

            }
            this.isOpen = open;
        }

    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_sale_clue, container, false);
    }

    @Override
    protected void initData() {
        // Runs inside onCreateView before the adapter and views are prepared; a missing bundle
        // leaves type at its default.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty and is filled only through fillAdapter.
        adapter = new SalePriceAdapter(getActivity(), R.layout.item_pricecenter_saleprice, new ArrayList<SalePriceData>());
    }

    @Override
    protected void bindView() {
        llSort = (LinearLayout) getDocView().findViewById(R.id.llSort);
        // account must be set before the first load, because loadData reads its user ID into the
        // query.
        account = LoginService.getCurrentUser(getActivity());
        vehicleDetectionService = ServiceUtils.getService(getActivity(), VehicleDetectionService.class);

        // This fragment is the click listener for the selector row, so the btnCommit click reaches
        // onClick.
        selectHelper = new SelectHelper(getActivity(), llSort, this) //
                .add(SelectHelper.SelectorType.CAR_BRAND) //
                .add(SelectHelper.SelectorType.DINGJIA_STATUS) //
                .add(SelectHelper.SelectorType.USER_REGION_SUB) //
                .init(llSort);
        // Replaying here is possible because initAdapter and box creation already ran, and the
        // service was fetched just above.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("isOpen")) {
            boolean open = bundle.getBoolean("isOpen");
            setIsOpen(open);
        }
    }

    @Override
    public void onClick(View v) {
        // The selectors write into salePriceQuery, which exists only after a first load has run.
        if (v.getId() == R.id.btnCommit) {

            List<Selector> selectors = selectHelper.getSelectors();
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case CAR_BRAND:
                        salePriceQuery.setBrandName(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case DINGJIA_STATUS:
                        salePriceQuery.setSaleEvaluateStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case USER_REGION_SUB:
                        // The region value is split on commas, e.g. "12,34" sets region "12" and
                        // sub "34", while "12" sets sub to "".
                        String[] regionTitlies = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        salePriceQuery.setRegionID(IsNullString.isNull(regionTitlies[0]));
                        if (regionTitlies.length > 1) {
                            salePriceQuery.setSubID(IsNullString.isNull(regionTitlies[1]));
                        } else {
                            salePriceQuery.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }
            selectHelper.showOrDismiss(false);
            // Clearing first empties the visible list at once, before the REFRESH result arrives.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the vehicle detail by the row's car ID, passing the fixed type value 4.
        SalePriceData item = (SalePriceData) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), VehicleDetailActivity.class)
                    .putExtra("id", item.getFldCarID())
                    .putExtra("type", 4);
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
        // Created once; each load overwrites its page number, page size and query.
        if (salePriceQueryRequest == null) {
            salePriceQueryRequest = new SalePriceQueryRequest();
        }
        // Default query: current user, descending order on sort key 0; filter commits later change
        // this same object.
        if (salePriceQuery == null) {
            salePriceQuery = new SalePriceQuery();
            salePriceQuery.setCurrentUserID(account.getUserId());
            salePriceQuery.setOrderStyle("desc");
            salePriceQuery.setOrderName(0);
        }

        // The next page comes from loaded rows, e.g. 30 items give 30 / 10 + 1 = page 4; refresh
        // and initial loads use page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            salePriceQueryRequest.setPageNo(adapter.size() / 10 + 1);
        } else {
            salePriceQueryRequest.setPageNo(1);
        }
        salePriceQueryRequest.setQuery(salePriceQuery);
        salePriceQueryRequest.setPageSize(pageSize);
        // Captured as a final local so both callbacks use this request's page even if a newer load
        // changes salePriceQueryRequest.
        final int pageNo = salePriceQueryRequest.getPageNo();


        // Reset before each request so an earlier last-page result cannot hold when the new result
        // lacks a total.
        noMoreData = false;
        // Passing the current item count lets the box show its loading state.
        box.show(adapter.size(), true, false);
        vehicleDetectionService.getSalePriceData(salePriceQueryRequest,
                new BussinessCallBack<List<SalePriceData>>() {
                    @Override
                    public void onSuccess(ResponseInfo<List<SalePriceData>> responseInfo) {
                        // Uses the page number captured when this request was sent.
                        fillAdapter(action, this, responseInfo, pageNo, pageSize);
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        // A server error switches the box to its error display and toasts the
                        // message; onFinish still follows.
                        box.show(adapter.size(), false, true);
                        Utils.toast(getActivity(), errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // fillFinish ends the refresh or load-more animation according to the page
                        // this request fetched.
                        fillFinish(pageNo);
                    }
                });// 获取销售价格数据
    }
    @Override
    public void refreshAll(){
        // Reloads only when the adapter already holds data that Utils.listIsValid accepts.
        if (adapter != null && Utils.listIsValid(adapter.getmDatas())) {
            // Refetches everything as page 1 with pageSize equal to the current count, e.g. 17
            // rows refresh as one page of 17, replacing the list.
            loadData(PullToRefreshView.FreshActionType.REFRESH, adapter.size());
        }
    }
}
