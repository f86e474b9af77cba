/*
 * Shows a paged list of inventory cars, lets the user filter and sort it, tick cars and share the
 * ticked ones. The fields request and selectCarQuery are created lazily by whichever of loadData,
 * sort or the commit button runs first. Every later load reuses them, so filter and sort choices
 * add up until changed. The btnNext button joins the ticked car IDs into one string and asks
 * vdService for share data. It then opens CommonShareDialog for a result, and a RESULT_OK reply
 * closes this screen.
 */
package com.beldetor.activity.car.share;

import android.content.Intent;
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

public class ShareInventoryListActivity extends BaseListActivity implements View.OnClickListener, SortHelper.OnItemSortListener, AdapterView.OnItemClickListener, ShareInventoryAdapter.OnItemCheckedChangedListener {
    private SelectHelper selectHelper;
    private SortHelper sortHelper;
    private LinearLayout llSort;
    private TextView btnNext;
    private Account account;

    private SelectCarRequest request;
    private SelectCarQuery selectCarQuery;
    private SaleOrderManageService soService;

    /**
     * Request code that links the share screen started in getMarketingShareCare to the check in
     * onActivityResult.
     */
    private final int MULTICARSHARE = 100;
    /**
     * Both service fields hold the same service type; this one is used only by the stock-list
     * share, and vdService by the multi-car share.
     */
    private VehicleDetectionService vehicleDetectionService;
    private VehicleDetectionService vdService;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_inventory_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        // The adapter starts empty and is filled page by page by loadData; the activity receives
        // the adapter's check-toggle events.
        adapter = new ShareInventoryAdapter(this, R.layout.item_share_inventory, new ArrayList<SaleWorkSelectCar>());
        ((ShareInventoryAdapter) adapter).setOnItemCheckedChangedListener(this);
        ((ShareInventoryAdapter) adapter).setIsShow(true);
    }

    @Override
    protected void bindView() {
        llSort = (LinearLayout) findViewById(R.id.llSort);

        btnNext = (TextView) findViewById(R.id.btnNext);
        btnNext.setVisibility(View.VISIBLE);

        // The selector order here is the order the commit loop in onClick walks when copying
        // filter values into selectCarQuery.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.CAR_BRAND).add(SelectHelper.SelectorType.CAR_MODEL).add(SelectHelper.SelectorType.CAR_COLOR).add(SelectHelper.SelectorType.CAR_YEAR).add(SelectHelper.SelectorType.LI_CHENG).add(SelectHelper.SelectorType.PAIFANG).add(SelectHelper.SelectorType.SALE_PRICE).add(SelectHelper.SelectorType.PRICE_STATUS).add(SelectHelper.SelectorType.REGION_SUB)
                .init();
        // The codes "0" to "3" are parsed to ints in sort() and become the query's order name; the
        // SELECT entry has no code and sits at position 4, which sort() treats as the filter-panel
        // toggle.
        sortHelper = new SortHelper(this, this)
                .add(Sorter.SorterType.DEFAULT, "0")
                .add(Sorter.SorterType.PRICE, "1")
                .add(Sorter.SorterType.CAR_YEAR, "2")
                .add(Sorter.SorterType.LI_CHENG, "3")
                .add(Sorter.SorterType.SELECT)
                .init();
        llSort.addView(sortHelper.gridView);

        vdService = ServiceUtils.getService(this, VehicleDetectionService.class);

        vehicleDetectionService = ServiceUtils.getService(this, VehicleDetectionService.class);
        soService = ServiceUtils.getService(this, SaleOrderManageService.class);
        account = LoginService.getCurrentUser(this);

        llSort.setVisibility(View.VISIBLE);

        // The first load creates request and selectCarQuery and fetches page 1.
        loadData(PullToRefreshView.FreshActionType.NONE);

        btnNext.setOnClickListener(this);
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader("分享多辆车", true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the filter panel.
        selectHelper.showOrDismiss(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // If the panel is closed, back leaves the screen as usual; if it is open, only the dismiss
        // below runs, so the first back press just closes the panel.
        if (!selectHelper.window.isShowing())
            super.onBackPressed();
        selectHelper.showOrDismiss(false);
    }

    @Override
    public void sort(Sorter sorter, int position) {
        if (request == null)
            request = new SelectCarRequest();

        // Built the same way as in loadData, so the query always carries query type 2 and the
        // current user ID when created here.
        if (selectCarQuery == null) {
            selectCarQuery = new SelectCarQuery();
            selectCarQuery.setQueryType(2);
            selectCarQuery.setCurrentUserID(account.getUserId());
        }

        request.setCarSelectWhereQuery(selectCarQuery);

        // Position 4 only opens or closes the filter panel and returns without reloading.
        if (position == 4) {
            selectHelper.showOrDismiss(!selectHelper.window.isShowing());
            return;
        } else {
            // With no default sort the direction is left empty; otherwise it becomes "asc" or
            // "desc". For example, the PRICE entry sorted ascending gives order name 1 and order
            // style "asc".
            if (sorter.getDefaultSort() == null) {
                selectCarQuery.setOrderStyle("");
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
            } else {
                selectCarQuery.setOrderStyle(sorter.isAsc() ? Sorter.SortStatus.ASC.name().toLowerCase() : Sorter.SortStatus.DESC.name().toLowerCase());
                selectCarQuery.setOrderName(Integer.parseInt(sorter.getCode()));
            }
        }
        // The list is cleared before the refresh so the new order starts from page 1, not after
        // the old rows.
        adapter.clear();
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemCheckedChanged(int position) {
        // The checked flag lives on the data item itself, so ticks are lost whenever the adapter
        // is cleared by a reload.
        SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getmDatas().get(position);
        item.setCheck(!item.isCheck());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCommit) {
            selectHelper.showOrDismiss(false);
            // Because bindView already ran loadData, this branch only runs if request is still
            // null. In that case the new query gets the account's region and sub IDs but no query
            // type or user ID.
            if (request == null) {
                request = new SelectCarRequest();
                selectCarQuery = new SelectCarQuery();
                selectCarQuery.setRegionID(account.getRegionId());
                selectCarQuery.setSubID(account.getSubId());
            }
            // Each selector overwrites its own query fields. Range selectors return a two-element
            // Float array, start and end, each passed through Utils.floatIsNull before being
            // stored.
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
                        floats = selectHelper.computeEditedSelector(selector);
                        selectCarQuery.setPriceStart(Utils.floatIsNull(floats[0]));
                        selectCarQuery.setPriceEnd(Utils.floatIsNull(floats[1]));
                        break;
                    case PRICE_STATUS:
                        selectCarQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selector));
                        break;
                    case REGION_SUB:
                        // The region value is a comma-separated pair. "A,B" sets region A and sub
                        // B, while "A" sets region A and an empty sub. A null value leaves both
                        // fields as they were.
                        if (selectHelper.computeNoEditedSelector(selectors.get(i)) != null) {
                            String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).split(",");
                            selectCarQuery.setRegionID(IsNullString.isNull(str[0]));
                            if (str.length > 1) {
                                selectCarQuery.setSubID(IsNullString.isNull(str[1]));
                            } else {
                                selectCarQuery.setSubID("");
                            }
                        }
                        break;
                }
            }

            // Filters apply from page 1 on a cleared list.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        } else if (v.getId() == R.id.btnNext) {
            //多车分享
            String carIds = "";
            // Only rows already loaded into the adapter are scanned. Each ticked ID is prefixed
            // with a comma, so IDs 5 and 9 give ",5,9".
            for (int i = 0; i < adapter.size(); i++) {
                SaleWorkSelectCar item = (SaleWorkSelectCar) adapter.getmDatas().get(i);
                if (item.isCheck())
                    carIds += ("," + item.getFldCarID());
            }
            // An empty string means nothing was ticked.
            if (Utils.stringIsNullOrEmpty(carIds))
                Utils.toast(this, "请选择需要分享的车！");
            else {
                // Drops the leading comma: ",5,9" becomes "5,9".
                carIds = carIds.substring(1, carIds.length());
                getMarketingShareCare(carIds);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 车辆详情
        Integer carID = ((SaleWorkSelectCar) adapter.getmDatas().get(position)).getFldCarID();
        // The detail screen gets the type 1013, the HTML detail URL built from the car ID, and the
        // ID itself.
        String url = new CarManageModel(this).inventoryManagementDetailHtmlURLWithCarId(Utils.toString(carID));

        Intent intent = new Intent(this, CWSharingVehicleDetailActivity.class);
        intent.putExtra("type", 1013)
                .putExtra("url", url).putExtra("carId", carID);
        startActivity(intent);
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // A plain load uses a page size of 10.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null)
            request = new SelectCarRequest();

        if (selectCarQuery == null) {
            selectCarQuery = new SelectCarQuery();
            selectCarQuery.setQueryType(2);
            selectCarQuery.setCurrentUserID(account.getUserId());
        }

        // Load-more derives the next page from the rows held: 25 rows gives 25/10+1 = 3. Any other
        // action restarts at page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE)
            request.setPageNo(adapter.size() / 10 + 1);
        else
            request.setPageNo(1);
        request.setCarSelectWhereQuery(selectCarQuery);
        // The request always asks for 10 rows; the pageSize argument is only handed on to
        // fillAdapter.
        request.setPageSize(10);
        // The page number is captured before the call, so the callbacks use the page this request
        // asked for even if request is changed by a later load.
        final int pageNo = request.getPageNo();
        noMoreData = false;
        box.show(adapter.size(), true, false);
        soService.getSelectCarData(request, new BussinessCallBack<List<SaleWorkSelectCar>>() {

            @Override
            public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
                // fillAdapter receives the action and page so it can decide between replacing and
                // appending rows.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the empty or error view is updated with the current row
                // count and the server message is shown.
                box.show(adapter.size(), false, true);
                Utils.toast(ShareInventoryListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // fillFinish is given the same captured page number as the success path.
                fillFinish(pageNo);
            }
        });
    }

    /**
     * 分享选中的车辆
     */
    private void getMarketingShareCare(String carIds) {
        // One non-cancelable progress dialog is created on first use and shared by both share
        // methods.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        ShareCareSingleRequest shareCareSingleRequest = new ShareCareSingleRequest();
        // The comma-joined ID string built in onClick is sent as is.
        shareCareSingleRequest.setShareCarIdString(carIds);
        vdService.getMarketingShareCare(shareCareSingleRequest, new BussinessCallBack<ShareSingleData>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(ShareInventoryListActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // A null result opens nothing. Otherwise the share screen gets the returned share
                // data and the "list" share type, and it is started for a result so
                // onActivityResult can close this list.
                if (responseInfo.result != null) {
                    startActivityForResult(new Intent(ShareInventoryListActivity.this,
                            CommonShareDialog.class).putExtra("ShareSingleData", responseInfo.result).putExtra("ShareType", "list"), MULTICARSHARE);
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed here, so it goes away after both success and error
                // replies.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the multi-car share request closes the list; cancelling the
        // share screen returns here with ticks intact.
        if (requestCode == MULTICARSHARE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * //库存列表分享
     */
    private void getCommonStockCarShare() {
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        CommonStockCarShareRequest commonStockCarShareRequest = new CommonStockCarShareRequest();
        // The query sent is the same object the list loads use, so it carries the current filters
        // and sort order.
        commonStockCarShareRequest.setQuery(selectCarQuery);
        vehicleDetectionService.getCommonStockCarShare(commonStockCarShareRequest, new BussinessCallBack<ShareSingleData>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(ShareInventoryListActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    if (responseInfo.result.getIsExistCar() == 1) {
                        startActivity(new Intent(ShareInventoryListActivity.this,
                                CommonShareDialog.class).putExtra("ShareSingleData", responseInfo.result).putExtra("ShareType", "list"));
                        overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                    }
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
}
