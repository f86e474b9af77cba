/*
 * Shows a paged list of sale settlement orders with keyword search, drop-down filters for brand,
 * payment status and region/sub-region, and a sort choice. BaseListActivity calls getContentView,
 * initAdapter, bindView and setTitle, and supplies fillAdapter, fillFinish, box and noMoreData.
 * bindView makes the first load and then registers the filter and sort callbacks. Those callbacks
 * write into the shared saleSettleQuery, clear the adapter and reload from page 1, while search
 * only updates keyword. loadData creates request and saleSettleQuery lazily, works out the page
 * number and hands the response to the base class.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.sale.neworder.OrderDataAdapter;
import com.beldetor.dto.sale.neworder.SaleSettleQuery;
import com.beldetor.dto.sale.neworder.SaleSettleQueryRequest;
import com.beldetor.entity.sale.neworder.SaleOrderData;
import com.beldetor.filter.entity.FollowUpTimes;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.filter.view.DropDownMenu;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 销售结算单列表
 *
 */
public class CWSaleOrderListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    private SearchEditText etSeach;
    private DropDownMenu mDropDownMenu;

    /**
     * Starts empty. It is trimmed into the query on every load, so the last searched text also
     * applies to later filter and sort reloads.
     */
    private String keyword = "";
    private Account account;
    /**
     * request and saleSettleQuery are created on the first load and reused, so filter, sort and
     * keyword choices build up across reloads.
     */
    private SaleSettleQueryRequest request;
    private SaleSettleQuery saleSettleQuery;
    private SaleOrderManageService soService;

    /**
     * Passed to the drop-down menu as a list in this order.
     */
    private final SelectHelper.SelectorType[] selectorTypes = {
            SelectHelper.SelectorType.CAR_BRAND,                 //品牌
            SelectHelper.SelectorType.SALEORDER_SHOUKUANG,       //收款状态
            SelectHelper.SelectorType.USER_REGION_SUB            //区域
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_order_data;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new OrderDataAdapter(this, R.layout.item_order_list, new ArrayList<SaleOrderData>());
    }

    @Override
    protected void bindView() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);

        // account must be set before the first load below, because that load reads
        // account.getUserId() when it creates saleSettleQuery.
        account = LoginService.getCurrentUser(this);
        soService = ServiceUtils.getService(this, SaleOrderManageService.class);
        mDropDownMenu.setSaleOrderDropDownMenuByPopupWindows(this, Arrays.asList(selectorTypes));//init

        loadData(FreshActionType.NONE);         //初始化

        // These callbacks are registered after the first load. They write into saleSettleQuery
        // without a null check and rely on that load having created it.
        mDropDownMenu.setOnClickFilter(new DropDownMenu.IFilterCallBack() {
            @Override
            public void onClickFilter(SelectHelper selectHelper) {
                List<Selector> selectors = selectHelper.getSelectors();
                // Each selector's type routes its computed value into the matching query field.
                // Types not listed here are ignored.
                for(int i =0 ; i< selectors.size(); i++){
                    switch (selectors.get(i).getType()) {
                        case CAR_BRAND:
                            saleSettleQuery.setBrandName(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        case SALEORDER_SHOUKUANG:
                            saleSettleQuery.setPayStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;

                        case USER_REGION_SUB:
                            // The region value is comma-joined. "12,34" sets RegionID 12 and SubID
                            // 34, and "12" or "12," sets SubID to "". For "," split returns an
                            // empty array, so both fields keep their previous values.
                            String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                            if(str.length>0){
                                saleSettleQuery.setRegionID(IsNullString.isNull(str[0]));
                                if(str.length>1){
                                    saleSettleQuery.setSubID(IsNullString.isNull(str[1]));
                                }else{
                                    saleSettleQuery.setSubID("");
                                }
                            }

                            break;
                    }
                }
                // Closes the filter popup before the list is cleared and reloaded from page 1.
                selectHelper.showOrDismiss(false);
                adapter.clear();
                loadData(FreshActionType.REFRESH);
            }
        });

        mDropDownMenu.setOnClickFollowUpTimes(new DropDownMenu.IFollowUpTimesCallBack() {
            @Override
            public void onClickFollowUpTimes(FollowUpTimes followUpTimes) {
                // The chosen sort field and direction are kept in the shared query, so they also
                // apply to later filter and search loads.
                saleSettleQuery.setOrderStyle(followUpTimes.getOrderStyle());
                saleSettleQuery.setOrderName(followUpTimes.getOrderName());
                adapter.clear();
                loadData(FreshActionType.REFRESH);
            }
        });
    }

    @Override
    protected void setTitle() {
        //有新增销售结算单权限的，顯示鉛筆；沒有新增權限的，不顯示。
        if(PermissionUtils.hasPermission(this, "0405_btn01")){
            new ActivitySearchHeaderHelper(this).initHeader(true, true,
                    new SearchEditText.OnSearchClickListener() {
                        @Override
                        public void onSearchClick(View view) {
                            // Unlike the filter and sort callbacks, this does not clear the
                            // adapter before the reload.
                            keyword = etSeach.getText().toString();
                            loadData(FreshActionType.REFRESH);
                        }
                    }, new View.OnClickListener() {//新增销售结算单
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(CWSaleOrderListActivity.this,AddSaleOrderActivity.class));
                        }
                    });
        }else{
            new ActivitySearchHeaderHelper(this).initHeader(true, false,
                    new SearchEditText.OnSearchClickListener() {
                        @Override
                        public void onSearchClick(View view) {
                            keyword = etSeach.getText().toString();
                            loadData(FreshActionType.REFRESH);
                        }
                    }, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the drop-down popup.
        mDropDownMenu.closeMenuByPopupWindows();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // When the menu is open, back only closes it. Otherwise back runs the normal handling, and
        // the close call that follows does nothing harmful.
        if (!mDropDownMenu.isShowing()) {
            super.onBackPressed();
        }
        mDropDownMenu.closeMenuByPopupWindows();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOrderData item =  (SaleOrderData) adapter.getItem(position);
        if(item!=null){
            // The detail screen receives the row's car ID under the "carId" extra.
            Intent intent = new Intent(this, SaleOrderDetailActivity.class).putExtra("carId", item.getFldCarID());//传车辆ID
            startActivity(intent);
        }
    }

    //加载销售结算单数据
    @Override
    protected void loadData(final FreshActionType action) {
        // The default page size is 10.
        loadData(action, 10);
    }

    //加载销售结算单数据
    @Override
    protected void loadData(final FreshActionType action, final int pageSize) {
        if (request == null){
            request = new SaleSettleQueryRequest();              //列表请求参数
        }
        if(saleSettleQuery == null){
            saleSettleQuery = new SaleSettleQuery();             //筛选参数
            saleSettleQuery.setCurrentUserID(account.getUserId());
        }

        if (action == FreshActionType.LOAD_MORE){
            // The next page is computed from the rows already loaded. With 25 rows this gives
            // 25/10+1 = 3. The divisor is the fixed 10, not the pageSize argument.
            request.setPageNo(adapter.size() / 10 + 1);
        }else{
            request.setPageNo(1);
        }

        saleSettleQuery.setKeyWord(Utils.toString(keyword).trim());
        request.setSettleQuery(saleSettleQuery);
        request.setPageSize(pageSize);
        // Captured as final so the callbacks report the page this request asked for, even if
        // request is reused by a later load.
        final int pageNo = request.getPageNo();

        // noMoreData is reset before every request, and the status box is updated with the current
        // row count while loading.
        noMoreData = false;
        box.show(adapter.size(), true, false);

        //加载列表数据
        soService.getOrderData(request, new BussinessCallBack<List<SaleOrderData>>() {

            @Override
            public void onSuccess(ResponseInfo<List<SaleOrderData>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Updates the status box for the failure case with the current row count before
                // showing the server message.
                box.show(adapter.size(), false, true);
                Utils.toast(CWSaleOrderListActivity.this,errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // fillFinish runs after both success and failure, with the page number captured
                // above.
                fillFinish(pageNo);
            }
        });
    }
}
