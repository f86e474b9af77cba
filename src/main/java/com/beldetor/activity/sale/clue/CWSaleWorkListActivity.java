/*
 * Lists sale work orders page by page, lets the user filter them through a drop-down menu and
 * keyword search, and opens one in the work detail screen. initData takes optional followStatus
 * and keyword extras, and bindView wires the menu and makes the first request. Each menu or search
 * action then updates the shared saleWorkQuery and calls loadData again. loadData fills the reused
 * SaleWorkQueryRequest, asks SaleOrderManageService for the page and passes the outcome to the
 * base class's fillAdapter and fillFinish. The query is built lazily on that first request, which
 * is why bindView loads before it registers the menu listeners.
 */
package com.beldetor.activity.sale.clue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.workorder.SaleWorkDetailActivity;
import com.beldetor.adapter.sale.SaleOrderAdapter;
import com.beldetor.dto.sale.newwork.SaleWorkQuery;
import com.beldetor.dto.sale.newwork.SaleWorkQueryRequest;
import com.beldetor.entity.sale.SaleOrder;
import com.beldetor.filter.entity.AscriptionDatas;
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
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售-工单列表
 */
public class CWSaleWorkListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    private SearchEditText etSeach;
    private DropDownMenu mDropDownMenu;
    /**
     * Filter columns handed to the menu; SALEWORK_FOLLOW_STATUS is the status selector this list
     * reads back in onClickFilter.
     */
    private final SelectHelper.SelectorType[] selectorTypes = {SelectHelper.SelectorType.FOLLOW_DATES, SelectHelper.SelectorType.PURCHASE_CLASS
            , SelectHelper.SelectorType.SALEWORK_FOLLOW_STATUS, SelectHelper.SelectorType.USER_REGION_SUB};

    /**
     * One query object is kept for the whole screen: the first loadData creates it and later code
     * edits it in place, so each refresh carries every filter chosen so far.
     */
    private SaleWorkQuery saleWorkQuery;

    private SaleOrderManageService somService;
    private Account account;
    private SaleWorkQueryRequest saleWorkQueryRequest;
    /**
     * Starts as the empty string and is replaced by the intent extra when present; it is copied
     * into the query only when the query is first built.
     */
    private String followStatus = "";
    private String keyword = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_sale_work;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("followStatus")) {
                this.followStatus = intent.getStringExtra("followStatus");
            }

            if (intent.hasExtra("keyword")) {
                this.keyword = intent.getStringExtra("keyword");
            }
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new SaleOrderAdapter(this, R.layout.item_sale_order, new ArrayList<>());
    }

    @Override
    protected void bindView() {
        mDropDownMenu = findViewById(R.id.dropDownMenu);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);

        mDropDownMenu.setDropDownMenuByPopupWindows(this, DropDownMenu.AscriptionType.SALE_WORKORDER_LIST, Arrays.asList(selectorTypes));

        // The account is needed before the first load, which copies its user ID into the new
        // query.
        account = LoginService.getCurrentUser(this);
        somService = ServiceUtils.getService(this, SaleOrderManageService.class);

        // Shows a passed-in keyword in the search box with the cursor at its end; the first
        // request already filters by it through the keyword field.
        if (Utils.stringIsValid(keyword)) {
            etSeach.setText(keyword);
            etSeach.setSelection(keyword.length());
        }

        // Must come before the listener registrations, because it creates saleWorkQuery and every
        // callback below writes to it.
        loadData(PullToRefreshView.FreshActionType.NONE);


        mDropDownMenu.setOnClickFilter(new DropDownMenu.IFilterCallBack() {
            @Override
            public void onClickFilter(SelectHelper selectHelper) {
                List<Selector> selectors = selectHelper.getSelectors();
                for (int i = 0; i < selectors.size(); i++) {
                    switch (selectors.get(i).getType()) {
                        case PURCHASE_CLASS:
                            saleWorkQuery.setpClass(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        case SALEWORK_FOLLOW_STATUS:
                            saleWorkQuery.setFollowStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        case USER_REGION_SUB:
                            // Region and sub come from one comma-joined value: "5,9" gives region
                            // 5 and sub 9, and "5" gives region 5 with an empty sub. A value made
                            // only of commas splits to nothing and changes neither.
                            String regionSub = selectHelper.computeNoEditedSelector(selectors.get(i)).toString();
                            String[] rSub = regionSub.split(",");
                            if (rSub.length > 0) {
                                saleWorkQuery.setRegionID(IsNullString.isNull(rSub[0]));
                                if (rSub.length > 1) {
                                    saleWorkQuery.setSubID(IsNullString.isNull(rSub[1]));
                                } else {
                                    saleWorkQuery.setSubID("");
                                }
                            }
                            break;
                        case FOLLOW_DATES:
                            Selector selector = selectors.get(i);
                            // Only the ASCII comma separates the two dates here; a blank or "不限"
                            // value clears both bounds.
                            if (Utils.stringIsValid(selector.getValue()) && (!"不限".equals(selector.getValue()))) {
                                String[] selectedDate = selector.getValue().split(",");
                                String[] dates = Utils.breakUpAaray(selectedDate);
                                saleWorkQuery.setNextCallDateS(dates[0]);
                                saleWorkQuery.setNextCallDateE(dates[1]);
                                // Also stores the bounds back on the selector as its range.
                                selector.setRanges(new Object[]{dates[0], dates[1]});
                            }
                            else {
                                saleWorkQuery.setNextCallDateS("");
                                saleWorkQuery.setNextCallDateE("");
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Once every selector is applied, hides the menu, empties the list and reloads
                // from page 1.
                selectHelper.showOrDismiss(false);
                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickFollowUpTimes(new DropDownMenu.IFollowUpTimesCallBack() {
            @Override
            public void onClickFollowUpTimes(FollowUpTimes followUpTimes) {
                // Changes only the sort fields; all filters stay as they are for the reload.
                saleWorkQuery.setOrderStyle(followUpTimes.getOrderStyle());
                saleWorkQuery.setOrderName(followUpTimes.getOrderName());

                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickAscription(new DropDownMenu.IAscriptionCallBack() {
            @Override
            public void onClickAscription(int selectIndex, AscriptionDatas.Ascription ascription, String dataType) {

                // Follow status and follow user are both cleared on each selection, so at most one
                // of them is set afterwards; index 0 also clears region and sub.
                saleWorkQuery.setFollowStatus("");
                saleWorkQuery.setFollowUserID("");
                if (selectIndex == 0) {
                    saleWorkQuery.setRegionID("");
                    saleWorkQuery.setSubID("");
                } else if (selectIndex == 1) {
                    saleWorkQuery.setFollowStatus(ascription.getDataKey());
                } else if (Utils.stringIsValid(dataType)) {
                    if ("1".equals(dataType)) {
                        saleWorkQuery.setFollowUserID(ascription.getDataKey());
                    } else if ("2".equals(dataType)) {
                        saleWorkQuery.setRegionID(ascription.getDataKey());
                    } else if ("3".equals(dataType)) {
                        saleWorkQuery.setSubID(ascription.getDataKey());
                    }
                }

                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
    }

    @Override
    protected void setTitle() {
        // Holders of this permission code get an add button that opens CWAddSaleClueActivity;
        // others get a search-only header with a null add listener.
        if (PermissionUtils.hasPermission(this, "0403_btn01")) {
            new ActivitySearchHeaderHelper(this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                @Override
                public void onSearchClick(View view) {
                    // Takes the search text as the new keyword and reloads page 1; loadData trims
                    // it.
                    keyword = etSeach.getText().toString();
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CWSaleWorkListActivity.this, CWAddSaleClueActivity.class));
                }
            });
        } else {
            new ActivitySearchHeaderHelper(this).initHeader(true, false, new SearchEditText.OnSearchClickListener() {
                @Override
                public void onSearchClick(View view) {
                    keyword = etSeach.getText().toString();
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }, null);
        }
    }

    /**
     * Closes the menu popup on any touch the activity receives, then passes the event to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDropDownMenu.closeMenuByPopupWindows();    //此处执行隐藏PopupWindow
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Checks the menu before closing it: with the popup open, a back press only closes it;
        // with it already closed, the screen is left.
        if (!mDropDownMenu.isShowing()) {
            super.onBackPressed();
        }
        mDropDownMenu.closeMenuByPopupWindows();    //此处执行隐藏PopupWindow
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with only the order's pid as "id" (an int, as the detail reads it).
        SaleOrder item = (SaleOrder) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(CWSaleWorkListActivity.this, SaleWorkDetailActivity.class)
                    .putExtra("id", Utils.toNumeric(item.getPid()));
            startActivity(intent);
        }
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // Default page size is 10.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (saleWorkQueryRequest == null) {
            saleWorkQueryRequest = new SaleWorkQueryRequest();
        }

        // Built once with sort order 1 descending, the intent's follow status and the user ID;
        // later calls keep whatever the callbacks have set.
        if (saleWorkQuery == null) {

            saleWorkQuery = new SaleWorkQuery();
            saleWorkQuery.setOrderName(1);
            saleWorkQuery.setOrderStyle("desc");
            saleWorkQuery.setFollowStatus(followStatus);
            saleWorkQuery.setCurrentUserID(account.getUserId());
        }
        // Load-more computes the page from the rows shown, with a fixed divisor of 10: 30 rows
        // give page 4. Any other action asks for page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            saleWorkQueryRequest.setPageNo(adapter.size() / 10 + 1);
        } else {
            saleWorkQueryRequest.setPageNo(1);
        }

        // Every request re-applies the trimmed keyword last taken from the search box or the
        // intent.
        saleWorkQuery.setKeyWord(Utils.toString(keyword).trim());
        saleWorkQueryRequest.setQuery(saleWorkQuery);
        saleWorkQueryRequest.setPageSize(pageSize);

        // Resets the end-of-list flag and updates box with the current row count before sending.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        // Captured after the page is set, so each callback refers to this request's page and not
        // to a later one.
        final int pageNo = saleWorkQueryRequest.getPageNo();
        somService.getSaleWorkData(saleWorkQueryRequest, new BussinessCallBack<List<SaleOrder>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SaleOrder>> responseInfo) {
                // Passes the rows, action, page number and page size to the base class's
                // fillAdapter.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error updates box with the flags swapped and toasts the message; rows
                // already shown stay in place.
                box.show(adapter.size(), false, true);
                Utils.toast(CWSaleWorkListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Completes the load through fillFinish with this request's page number, after
                // super.onFinish.
                fillFinish(pageNo);
            }
        });
    }
}
