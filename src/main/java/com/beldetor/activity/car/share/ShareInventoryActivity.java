/*
 * Shows the stock cars shared with the current user as a paged list that can be sorted and
 * filtered, and lets the user share that filtered stock. The sort bar, the filter window and the
 * list all feed one shared `request` and `selectCarQuery` pair, which is created lazily by
 * whichever of `sort`, `loadData` or the commit click runs first. Each sort or filter change
 * writes into `selectCarQuery`, clears the adapter and reloads page 1 through
 * `SaleOrderManageService.getSelectCarData`. The share action sends the same query to
 * `getCommonStockCarShare` and opens `CommonShareDialog` with the result.
 */
package com.beldetor.activity.car.share;

import android.content.Intent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.car.ShareInventoryAdapter;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.car.CommonStockCarShareRequest;
import com.beldetor.dto.car.SelectCarQuery;
import com.beldetor.dto.car.SelectCarRequest;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.html.local.impl.CarManageModel;
import com.beldetor.util.sorter.SortHelper;
import com.beldetor.util.sorter.Sorter;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *共享库存
 */
public class ShareInventoryActivity extends BaseListActivity implements View.OnClickListener, SortHelper.OnItemSortListener, AdapterView.OnItemClickListener,ShareInventoryAdapter.OnItemCheckedChangedListener {


    /**
     * Label above the list that shows the total count returned with the last page, as "共N辆" with N
     * in red.
     */
    private TextView tvShareContent;
    private TextView tvShareMultiCarList;


    private LinearLayout llSort;
    private SortHelper sortHelper;
    private SelectHelper selectHelper;
    private TextView tvShareList;
    /**
     * Paging envelope reused for every list request; only its page number changes between loads,
     * and it always carries `selectCarQuery`.
     */
    private SelectCarRequest request;
    /**
     * Filter and sort state shared by `sort`, the commit click, `loadData` and the share request,
     * so a sort keeps the current filters and the reverse.
     */
    private SelectCarQuery selectCarQuery;
    private Account account;
    /**
     * Last total count as text; it keeps its old value when a response carries no `TotalCountData`
     * tag.
     */
    private String shareCount;
    private SaleOrderManageService soService;
    private VehicleDetectionService vdService;
    private VehicleDetectionService vehicleDetectionService;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_inventory;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initAdapter() {
        // The adapter starts empty; rows arrive only through `fillAdapter` in `loadData`.
        adapter = new ShareInventoryAdapter(ShareInventoryActivity.this, R.layout.item_share_inventory_cars, new ArrayList<SaleWorkSelectCar>());
        ((ShareInventoryAdapter) adapter).setOnItemCheckedChangedListener(this);
        ((ShareInventoryAdapter) adapter).setIsShow(false);
    }


    @Override
    protected void bindView() {
        tvShareContent = (TextView) findViewById(R.id.tvShareContent);
        tvShareMultiCarList = (TextView) findViewById(R.id.tvShareMultiCarList);
        tvShareList = (TextView) findViewById(R.id.tvShareList);

        llSort = (LinearLayout) findViewById(R.id.llSort);

        //车辆查询和排序控制器
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.CAR_BRAND)
                .add(SelectHelper.SelectorType.CAR_MODEL)
                .add(SelectHelper.SelectorType.CAR_COLOR)
                .add(SelectHelper.SelectorType.CAR_YEAR)
                .add(SelectHelper.SelectorType.LI_CHENG)
                .add(SelectHelper.SelectorType.PAIFANG)
                .add(SelectHelper.SelectorType.SALE_PRICE)
                .add(SelectHelper.SelectorType.PRICE_STATUS)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init();
        // Sorter codes "0" to "3" are later parsed with `Integer.parseInt` into the query's order
        // name, so they must stay numeric.
        sortHelper = new SortHelper(this, this)
                .add(Sorter.SorterType.DEFAULT, "0")
                .add(Sorter.SorterType.PRICE, "1")
                .add(Sorter.SorterType.CAR_YEAR, "2")
                .add(Sorter.SorterType.LI_CHENG, "3")
                .add(Sorter.SorterType.SELECT)
                .init();
        // The sort bar is placed inside `llSort`, the same container the filter helper was built
        // with.
        llSort.addView(sortHelper.gridView);

        // `vdService` serves the single-car share request and `vehicleDetectionService` the
        // filtered-stock share; both are fetched for the same service type.
        vdService = ServiceUtils.getService(ShareInventoryActivity.this, VehicleDetectionService.class);
        vehicleDetectionService = ServiceUtils.getService(ShareInventoryActivity.this, VehicleDetectionService.class);
        soService = ServiceUtils.getService(ShareInventoryActivity.this, SaleOrderManageService.class);
        // The logged-in account supplies the user id for new queries; later code calls it without
        // a null check.
        account = LoginService.getCurrentUser(ShareInventoryActivity.this);

        llSort.setVisibility(View.VISIBLE);

        findViewById(R.id.llShareList).setVisibility(View.VISIBLE);
        tvShareMultiCarList.setOnClickListener(this);
        tvShareList.setOnClickListener(this);

        // First load of page 1, which also creates `request` and `selectCarQuery` with query type
        // 2 and the current user id.
        loadData(PullToRefreshView.FreshActionType.NONE);
    }


    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader("共享库存", true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the filter window before normal handling.
        selectHelper.showOrDismiss(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While the filter window is open, back only closes it; otherwise the activity handles
        // back as usual, and the dismiss call below still runs.
        if (!selectHelper.window.isShowing()) {
            super.onBackPressed();
        }


        selectHelper.showOrDismiss(false);
    }

    @Override
    public void sort(Sorter sorter, int position) {
        // The same lazy setup as in `loadData` runs here, so a sort issued before any load still
        // carries query type 2 and the user id.
        if (request == null) {
            request = new SelectCarRequest();
        }
        if (selectCarQuery == null) {
            selectCarQuery = new SelectCarQuery();
            selectCarQuery.setQueryType(2);
            selectCarQuery.setCurrentUserID(account.getUserId());
        }
        request.setCarSelectWhereQuery(selectCarQuery);

        // Position 4 only toggles the filter window; it changes no order fields and sends no
        // request.
        if (position == 4) {
            selectHelper.showOrDismiss(!selectHelper.window.isShowing());
            return;
        } else {
            // With no default sort direction, the order style is sent empty; otherwise it is "asc"
            // or "desc" from the sorter's state. For example, an ascending price sort gives order
            // name 1 and style "asc".
            if (sorter.getDefaultSort() == null) {
                selectCarQuery.setOrderStyle("");
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
            } else {
                selectCarQuery.setOrderStyle(sorter.isAsc() ? Sorter.SortStatus.ASC.name().toLowerCase() : Sorter.SortStatus.DESC.name().toLowerCase());
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
            }
        }

        // Every sort change drops the loaded rows and reloads from page 1.
        adapter.clear();
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemCheckedChanged(int position) {
        // Flips the check flag on the row's own data object, then redraws every row so the box
        // shows the new state.
        SaleWorkSelectCar saleWorkSelectCar = (SaleWorkSelectCar) adapter.getmDatas().get(position);
        saleWorkSelectCar.setCheck(!saleWorkSelectCar.isCheck());


        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCommit) {
            selectHelper.showOrDismiss(false);

            // If no request exists yet, a new query is seeded with the account's region and sub
            // ids. Selectors handled below can then overwrite those ids.
            if (request == null) {
                request = new SelectCarRequest();
                selectCarQuery = new SelectCarQuery();
                selectCarQuery.setRegionID(account.getRegionId());
                selectCarQuery.setSubID(account.getSubId());
            }
            // Each selector writes its current value into the matching query field. Range
            // selectors return a two-element `Float` array that holds the start and end values.
            List<Selector> selectors = selectHelper.getSelectors();

            for (int i = 0; i < selectors.size(); i++) {
                Selector selector = selectors.get(i);
                switch (selector.getType()) {
                    case CAR_BRAND:
                        selectCarQuery.setBrandName(selectHelper.computeNoEditedSelector(selector));
                        break;
                    case CAR_MODEL:
                        selectCarQuery.setModelName(selectHelper.computeNoEditedSelector(selector, getResources().getStringArray(R.array.car_model)));

                        break;
                    case CAR_COLOR:
                        selectCarQuery.setColorID(selectHelper.computeNoEditedSelector(selector));
                        break;
                    case CAR_YEAR:
                        Float[] floats = selectHelper.computeEditedSelector(selector);
                        selectCarQuery.setCarAgeStart(Utils.floatIsNull(floats[0]));
                        selectCarQuery.setCarAgeEnd(Utils.floatIsNull(floats[1]));
                        break;
                    case LI_CHENG:
                        Float[] licheng = selectHelper.computeEditedSelector(selector);
                        selectCarQuery.setKmStart(Utils.floatIsNull(licheng[0]));
                        selectCarQuery.setKmEnd(Utils.floatIsNull(licheng[1]));
                        break;
                    case PAIFANG:
                        selectCarQuery.setEmissionStdID(selectHelper.computeNoEditedSelector(selector));
                        break;
                    case SALE_PRICE:
                        Float[] floats2 = selectHelper.computeEditedSelector(selector);
                        selectCarQuery.setPriceStart(Utils.floatIsNull(floats2[0]));
                        selectCarQuery.setPriceEnd(Utils.floatIsNull(floats2[1]));
                        break;
                    case PRICE_STATUS:
                        selectCarQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selector));
                        break;
                    case USER_REGION_SUB:
                        // The region selector value is "region,sub". For example, "12,34" sets
                        // region "12" and sub "34", and "12" alone sets region "12" and an empty
                        // sub. A null value leaves both ids as they were.
                        if (selectHelper.computeNoEditedSelector(selectors.get(i)) != null) {
                            String[] regionSub = selectHelper.computeNoEditedSelector(selectors.get(i)).split(",");
                            selectCarQuery.setRegionID(IsNullString.isNull(regionSub[0]));
                            if (regionSub.length > 1) {
                                selectCarQuery.setSubID(IsNullString.isNull(regionSub[1]));
                            } else {
                                selectCarQuery.setSubID("");
                            }
                        }
                        break;
                }

            }
            // As in `sort`, the old rows are dropped so the filtered results start again from page
            // 1.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        } else if (v.getId() == R.id.tvShareList) {

            // Shares the stock that matches the current filters by sending the whole
            // `selectCarQuery`.
            getCommonStockCarShare();
        } else if (v.getId() == R.id.tvShareMultiCarList) {
            startActivity(new Intent(ShareInventoryActivity.this, ShareInventoryListActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's car id builds the detail page URL. The id is also passed on by itself
        // in the `carId` extra.
        Integer carID = ((SaleWorkSelectCar) adapter.getmDatas().get(position)).getFldCarID();

        String url = new CarManageModel(this).inventoryManagementDetailHtmlURLWithCarId(Utils.toString(carID));

        startActivity(new Intent(ShareInventoryActivity.this, CWSharingVehicleDetailActivity.class)
                .putExtra("type", 1013)
                .putExtra("url", url)
                .putExtra("carId", carID));
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // Every load uses 10 rows per page, the size that the page arithmetic below assumes.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new SelectCarRequest();
        }
        if (selectCarQuery == null) {
            selectCarQuery = new SelectCarQuery();
            selectCarQuery.setQueryType(2);
            selectCarQuery.setCurrentUserID(account.getUserId());
        }
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // The next page number is derived from the rows already loaded. For example, 20 loaded
            // rows give 20 / 10 + 1 = page 3. Any other action restarts at page 1.
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }
        request.setCarSelectWhereQuery(selectCarQuery);
        // The request size is fixed at 10, while `pageSize` is only forwarded to `fillAdapter`.
        request.setPageSize(10);
        // The page number is captured so the callbacks report the page that was asked for, even if
        // `request` changes before the reply.
        final int pageNo = request.getPageNo();

        // The no-more-data flag is cleared before each request so `fillAdapter` can set it again
        // from this page's result.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        soService.getSelectCarData(request, new BussinessCallBack<List<SaleWorkSelectCar>>() {

            @Override
            public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
                // The callback itself is passed so `fillAdapter` can read its user tag. The count
                // label is updated only when the result is not null.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
                if (responseInfo.result != null) {
                    // The total count comes from the callback's user tag when that tag is a
                    // `TotalCountData`.
                    if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
                        shareCount = Utils.toString(((TotalCountData) getUserTag()).getTotalCount());
                    }
                    tvShareContent.setText(Html.fromHtml("共<font color='red'>" + Utils.toNumeric(shareCount) + "</font>辆"));
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the status box is refreshed with the current row count and
                // the error flag set, and the server message is shown as a toast.
                box.show(adapter.size(), false, true);
                Utils.toast(ShareInventoryActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // `fillFinish` runs after both success and error, with the page that was
                // requested.
                fillFinish(pageNo);
            }

        });
    }

    //共享关怀单辆车
    private void getMarketingShareCare(String carIds) {
        // The progress dialog is created once and reused. It is shown before the request and
        // dismissed in `onFinish` whether the call succeeds or fails.
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(ShareInventoryActivity.this, "加载中...");
        progressDialog.show();

        ShareCareSingleRequest singleRequest = new ShareCareSingleRequest();
        // `carIds` is sent unchanged as the share car id string.
        singleRequest.setShareCarIdString(carIds);

        vdService.getMarketingShareCare(singleRequest, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(ShareInventoryActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    // The share data goes to `CommonShareDialog` with share type "list" and opens
                    // with a slide-from-bottom animation. A null result shows nothing.
                    startActivity(new Intent(ShareInventoryActivity.this, CommonShareDialog.class).putExtra("ShareSingleData", responseInfo.result)
                            .putExtra("ShareType", "list"));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }





    //共享库存筛选
    private void getCommonStockCarShare(){
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(ShareInventoryActivity.this, "加载中...");
        progressDialog.show();

        CommonStockCarShareRequest commonStockCarShareRequest = new CommonStockCarShareRequest();
        // The share request carries the same query object that drives the list, so it matches the
        // filters and sort shown.
        commonStockCarShareRequest.setQuery(selectCarQuery);

        vehicleDetectionService.getCommonStockCarShare(commonStockCarShareRequest, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(ShareInventoryActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // The share dialog opens only when the server reports matching cars
                // (`getIsExistCar()` equals 1). Any other value, or a null result, just closes the
                // progress dialog.
                if (responseInfo.result != null&&responseInfo.result.getIsExistCar()==1) {
                    startActivity(new Intent(ShareInventoryActivity.this, CommonShareDialog.class).putExtra("ShareSingleData", responseInfo.result)
                            .putExtra("ShareType", "list"));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dismiss runs on every outcome, so an error leaves only the toast on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
