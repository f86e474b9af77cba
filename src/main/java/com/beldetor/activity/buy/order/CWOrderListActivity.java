/*
 * Shows the current user's orders as a paged list that can be searched and filtered. bindView gets
 * the order service and the logged-in account, starts the first load, and then builds a filter
 * panel with car brand, pay status and region/sub selectors. The search header and the filter
 * panel's commit button both write into one shared OrderQuery, which loadData creates on first use
 * and then reuses. Because of that, filter values carry over across refreshes and pages. loadData
 * works out the page number, sends the request, and passes the response to the base class's
 * fillAdapter and fillFinish. Tapping a row opens OrderDetailActivity with that row's car id and
 * application status.
 */
package com.beldetor.activity.buy.order;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.OrderAllAdapter;
import com.beldetor.dto.buy.neworder.OrderDataRequest;
import com.beldetor.dto.buy.neworder.OrderQuery;
import com.beldetor.entity.OrderInfo;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.buy.OrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWOrderListActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivAdd;
    private SearchEditText etSeach;
    private LinearLayout layoutSort;
    private SelectHelper selectHelper;
    /**
     * Starts empty and is replaced by the optional intent extra. It seeds the query only when
     * loadData first creates it, and later filter commits overwrite it.
     */
    private String payStatus = "";
    /**
     * Set from the search box when search is clicked, then trimmed and written into the query on
     * every load.
     */
    private String keyword = "";

    /**
     * Created lazily by loadData and reused for every later page and refresh.
     */
    private OrderDataRequest request;
    /**
     * Created once in loadData; the filter commit mutates this same object, so it must already
     * exist before onClick runs.
     */
    private OrderQuery orderQuery;
    private OrderService orderService;

    private Account account;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_order_list;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("payStatus")) {
            payStatus = intent.getStringExtra("payStatus");
        }
    }

    @Override
    protected void initAdapter() {
        // Starts with an empty list; rows come only from loadData through fillAdapter.
        adapter = new OrderAllAdapter(CWOrderListActivity.this, R.layout.item_all_order_list, new ArrayList<OrderInfo>());
    }

    @Override
    protected void bindView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
        orderService = ServiceUtils.getService(this, OrderService.class);
        // Must be set before the loadData call below, because the first load reads the account's
        // user id when it builds the query.
        account = LoginService.getCurrentUser(this);

        //load list data here
        loadData(PullToRefreshView.FreshActionType.NONE);

        // The selectors are added in this order, and onClick matches each one by its type rather
        // than its position.
        selectHelper = new SelectHelper(CWOrderListActivity.this, layoutSort, CWOrderListActivity.this)
                .add(SelectHelper.SelectorType.CAR_BRAND)
                .add(SelectHelper.SelectorType.PAY_STATUS)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init(layoutSort);
    }

    @Override
    protected void setTitle() {
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));
        ActivitySearchHeaderHelper helper = new ActivitySearchHeaderHelper(this);
        helper.initHeader(true, true,
                new SearchEditText.OnSearchClickListener() {
                    @Override
                    public void onSearchClick(View view) {
                        // The keyword is read only when search is clicked, so text typed without
                        // searching is not sent by later page loads.
                        keyword = etSeach.getText().toString();
                        loadData(PullToRefreshView.FreshActionType.REFRESH);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the filter window: it opens it if hidden and closes it if shown.
                        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // SelectHelper also reports clicks here, but only the commit button is acted on.
        if (view.getId() == R.id.btnCommit) {
            List<Selector> selectors = selectHelper.getSelectors();
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case CAR_BRAND:
                        orderQuery.setBrandName(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case PAY_STATUS:
                        orderQuery.setPayStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case USER_REGION_SUB:
                        // The region selector's value is split on commas, the first part being the
                        // region and the second the sub id. For example "5,7" sets region "5" and
                        // sub "7", while "5" alone leaves the sub as "".
                        String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        orderQuery.setRegionID(IsNullString.isNull(str[0]));
                        if (str.length > 1)
                            orderQuery.setSubID(IsNullString.isNull(str[1]));
                        else
                            orderQuery.setSubID("");
                        break;
                    default:
                        break;
                }
            }
            selectHelper.showOrDismiss(false);
            // Clears the old rows so the refreshed first page replaces them instead of being
            // appended.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data list directly to pick the tapped order.
        Intent intent = new Intent(CWOrderListActivity.this, OrderDetailActivity.class)
                .putExtra("carId", ((OrderInfo) adapter.getmDatas().get(position)).getFldCarID())
                .putExtra("state", ((OrderInfo) adapter.getmDatas().get(position)).getApplicationStatus());
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the filter window.
        selectHelper.showOrDismiss(false);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While the filter window is showing, back only closes it; the activity is left only when
        // the window is already hidden.
        if (!selectHelper.window.isShowing())
            super.onBackPressed();
        selectHelper.showOrDismiss(false);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // Uses a default page size of 10.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null)
            request = new OrderDataRequest();

        if (orderQuery == null) {
            orderQuery = new OrderQuery();
            orderQuery.setCurrentUserID(account.getUserId());
            orderQuery.setOrderStyle("desc");
            orderQuery.setPayStatus(payStatus);
            // orderStyle "desc" and orderName 1 are fixed sort settings that are set once and
            // never changed by filters.
            orderQuery.setOrderName(1);
        }

        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // The next page comes from the rows already loaded, divided by a fixed 10: with 20
            // rows this asks for page 20/10+1 = 3. Refresh and first load always ask for page 1.
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }
        orderQuery.setKeyWord(Utils.toString(keyword).trim());

        request.setQuery(orderQuery);
        request.setPageSize(pageSize);

        // Resets the base class's noMoreData flag and updates box with the current row count
        // before the request goes out.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        // Captured as a final local so the callbacks report the page this request asked for, even
        // if a later load changes the shared request.
        final int pageNo = request.getPageNo();
        orderService.getOrderData(request, new BussinessCallBack<List<OrderInfo>>() {
            @Override
            public void onSuccess(ResponseInfo<List<OrderInfo>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error, box is updated with the opposite flags and the server
                // message is shown as a toast.
                box.show(adapter.size(), false, true);
                Utils.toast(CWOrderListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the base class can end the refresh state
                // for this page.
                fillFinish(pageNo);
            }
        });
    }
}
