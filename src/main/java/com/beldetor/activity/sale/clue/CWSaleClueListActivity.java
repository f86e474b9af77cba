/*
 * Shows a paged list of sale clues that the user narrows by keyword and a drop-down filter menu,
 * and opens a clue's work detail on tap. The base list lifecycle calls initData, which reads
 * optional followStatus and keyword extras, then bindView, which wires the menu and issues the
 * first load. Every filter, sort, ownership and search action edits the one shared saleQueryModel
 * and calls loadData. loadData builds the paged SaleRequest, sends it through SaleManageService
 * and hands the result to the base class's fillAdapter and fillFinish. The query model is created
 * lazily in the first loadData, so the menu callbacks depend on that first call having run.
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
import com.beldetor.adapter.sale.SaleClueAdapter;
import com.beldetor.dto.sale.clue.SaleQueryModel;
import com.beldetor.dto.sale.clue.SaleRequest;
import com.beldetor.entity.sale.SaleClue;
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
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售-线索列表
 */
@Deprecated
public class CWSaleClueListActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
    private SearchEditText etSeach;
    private DropDownMenu mDropDownMenu;
    /**
     * Filter columns offered by the drop-down menu, passed to it in this order; onClickFilter
     * reads back each selector's type to decide which query field its value goes into.
     */
    private final SelectHelper.SelectorType[] selectorTypes = {SelectHelper.SelectorType.FOLLOW_DATES, SelectHelper.SelectorType.PURCHASE_CLASS
            , SelectHelper.SelectorType.SALECLUE_FOLLOW_STATUS, SelectHelper.SelectorType.USER_REGION_SUB};

    /**
     * Shared filter state for every request; it stays null until the first loadData, and each
     * callback below edits it in place rather than building a new one, so earlier choices carry
     * over to later refreshes.
     */
    private SaleQueryModel saleQueryModel;

    private SaleManageService smService;
    private Account account;
    /**
     * Reused for every page; only its page number, page size and query model are rewritten on each
     * call.
     */
    private SaleRequest request;
    private String keyword = "";
    /**
     * Follow status taken from the launching intent, applied only when the query model is first
     * built.
     */
    private String followStatus;

    @Override
    protected int getContentView() {
        return R.layout.activity_sale_clues;
    }

    @Override
    protected void initData() {
        // Both extras are optional; when one is absent, keyword keeps its initial value and
        // followStatus stays null.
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
        adapter = new SaleClueAdapter(this, R.layout.item_sale_clue, new ArrayList<>());
    }

    @Override
    protected void bindView() {
        mDropDownMenu = findViewById(R.id.dropDownMenu);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);

        mDropDownMenu.setDropDownMenuByPopupWindows(this, DropDownMenu.AscriptionType.SALE_CLUE_LIST, Arrays.asList(selectorTypes));

        smService = ServiceUtils.getService(this, SaleManageService.class);
        // The account must be set before the load below, because the first loadData copies its
        // user ID into the new query model.
        account = LoginService.getCurrentUser(this);

        // A keyword passed in is shown in the search box with the cursor at its end, and it is
        // already in the field loadData reads, so the first page is filtered by it.
        if (Utils.stringIsValid(keyword)) {
            etSeach.setText(keyword);
            etSeach.setSelection(keyword.length());
        }

        // This first load creates saleQueryModel; the listeners registered afterwards write into
        // it, so it must run before any menu callback can fire.
        loadData(PullToRefreshView.FreshActionType.NONE);

        mDropDownMenu.setOnClickFilter(new DropDownMenu.IFilterCallBack() {
            @Override
            public void onClickFilter(SelectHelper selectHelper) {
                // Walks all selectors and copies each one's value into the query model; selector
                // types not handled below are ignored.
                List<Selector> selectors = selectHelper.getSelectors();
                for (int i = 0; i < selectors.size(); i++) {
                    switch (selectors.get(i).getType()) {
                        case PURCHASE_CLASS:
                            saleQueryModel.setpClass(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        case SALECLUE_FOLLOW_STATUS:
                            saleQueryModel.setFollowStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        case USER_REGION_SUB:
                            // The combined value is split on commas: "12,34" sets region 12 and
                            // sub 34, while "12" sets region 12 and clears the sub ID. A value
                            // made only of commas splits to an empty array and leaves both IDs
                            // unchanged.
                            String regionSub = selectHelper.computeNoEditedSelector(selectors.get(i)).toString();
                            String[] rSub = regionSub.split(",");
                            if (rSub.length > 0) {
                                saleQueryModel.setRegionID(IsNullString.isNull(rSub[0]));
                                if (rSub.length > 1) {
                                    saleQueryModel.setSubID(IsNullString.isNull(rSub[1]));
                                } else {
                                    saleQueryModel.setSubID("");
                                }
                            }
                            break;
                        case FOLLOW_DATES:
                            Selector selector = selectors.get(i);
                            // A blank or "不限" value clears both date bounds; otherwise the value
                            // holds a start and an end.
                            if (Utils.stringIsValid(selector.getValue()) && (!"不限".equals(selector.getValue()))) {
                                String[] selectedDate = selector.getValue().split(",");
                                // Falls back to the full-width comma when the ASCII split does not
                                // give exactly two parts, e.g. "a，b" yields one part on "," and
                                // two on "，".
                                if (selectedDate.length != 2) {
                                    selectedDate = selector.getValue().split("，");
                                }
                                String[] dates = Utils.breakUpAaray(selectedDate);
                                saleQueryModel.setNextCallDateS(dates[0]);
                                saleQueryModel.setNextCallDateE(dates[1]);
                                // The chosen bounds are also stored back on the selector as its
                                // range.
                                selector.setRanges(new Object[]{dates[0], dates[1]});
                            }
                            else {
                                saleQueryModel.setNextCallDateS("");
                                saleQueryModel.setNextCallDateE("");
                            }
                            break;
                        default:
                            break;
                    }
                }
                // After all selectors are applied, the menu is hidden, the current rows are
                // dropped and page 1 is requested with the new filters.
                selectHelper.showOrDismiss(false);
                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickFollowUpTimes(new DropDownMenu.IFollowUpTimesCallBack() {
            @Override
            public void onClickFollowUpTimes(FollowUpTimes followUpTimes) {
                // A sort change keeps every other filter; only order style and order name are
                // replaced before reloading from page 1.
                saleQueryModel.setOrderStyle(followUpTimes.getOrderStyle());
                saleQueryModel.setOrderName(followUpTimes.getOrderName());

                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickAscription(new DropDownMenu.IAscriptionCallBack() {
            @Override
            public void onClickAscription(int selectIndex, AscriptionDatas.Ascription ascription, String dataType) {
                // Follow user and follow status are reset on every choice, so at most one of them
                // is set afterwards; region and sub IDs are kept unless index 0 clears them.
                saleQueryModel.setFollowUserID("");
                saleQueryModel.setFollowStatus("");
                if (selectIndex == 0) {
                    saleQueryModel.setRegionID("");
                    saleQueryModel.setSubID("");
                } else if (selectIndex == 1) {
                    saleQueryModel.setFollowStatus(ascription.getDataKey());
                } else if (Utils.stringIsValid(dataType)) {
                    if ("1".equals(dataType)) {
                        saleQueryModel.setFollowUserID(ascription.getDataKey());
                    } else if ("2".equals(dataType)) {
                        saleQueryModel.setRegionID(ascription.getDataKey());
                    } else if ("3".equals(dataType)) {
                        saleQueryModel.setSubID(ascription.getDataKey());
                    }
                }

                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
    }

    @Override
    protected void setTitle() {
        // With this permission code the header gets an add button that opens
        // CWAddSaleClueActivity; otherwise the add flag is false and no listener is passed.
        if (PermissionUtils.hasPermission(this, "0401_btn01")) {
            new ActivitySearchHeaderHelper(this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                @Override
                public void onSearchClick(View view) {
                    // Search copies the box text into keyword; loadData trims it and restarts at
                    // page 1.
                    keyword = etSeach.getText().toString();
                    loadData(PullToRefreshView.FreshActionType.REFRESH);

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CWSaleClueListActivity.this, CWAddSaleClueActivity.class));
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
     * Any touch that reaches the activity closes the menu popup before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDropDownMenu.closeMenuByPopupWindows();    //此处执行隐藏PopupWindow
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Closes the popup first, then leaves the screen only if the menu no longer reports that
        // it is showing.
        mDropDownMenu.closeMenuByPopupWindows();    //此处执行隐藏PopupWindow
        if (!mDropDownMenu.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Null items are ignored; the detail screen receives the clue's pid converted by
        // Utils.toNumeric as "id", plus the follow-up person's user ID.
        SaleClue item = (SaleClue) adapter.getItem(position);
        if (item != null) {
            Intent intent = new Intent(CWSaleClueListActivity.this, SaleWorkDetailActivity.class)
                    .putExtra("id", Utils.toNumeric(item.getPid()))
                    .putExtra("followUpPeopleUserID", item.getFollowUpPeopleUserID());
            startActivity(intent);
        }
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // Pages default to 10 rows.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new SaleRequest();
        }

        // The first call builds the query model with sort order 1 descending, the intent's follow
        // status and the current user's ID; later calls keep whatever the callbacks have set.
        if (saleQueryModel == null) {
            saleQueryModel = new SaleQueryModel();
            saleQueryModel.setOrderName(1);
            saleQueryModel.setOrderStyle("desc");
            saleQueryModel.setFollowStatus(followStatus);
            saleQueryModel.setCurrentUserID(account.getUserId());
        }
        // Load-more derives the next page from the rows already shown, using a fixed 10 per page:
        // 20 rows give page 3, and 25 rows also give page 3 because of integer division. Every
        // other action restarts at page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }

        saleQueryModel.setKeyWord(Utils.toString(keyword).trim());
        request.setPageSize(pageSize);
        request.setQueryModel(saleQueryModel);
        // The page number is captured in a final local so this request's callbacks report their
        // own page even if a later loadData rewrites the shared request.
        final int pageNo = request.getPageNo();

        // Clears the end-of-list flag and updates box with the current row count before the
        // request goes out.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        smService.getSaleClueData(request, new BussinessCallBack<List<SaleClue>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SaleClue>> responseInfo) {
                // On success the rows go to the base class's fillAdapter, together with the
                // action, page number and page size of this request.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error box is updated with the flags reversed and the server's
                // message is toasted; rows already shown stay.
                box.show(adapter.size(), false, true);
                Utils.toast(CWSaleClueListActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // fillFinish runs after super.onFinish, with this request's page number.
                fillFinish(pageNo);
            }
        });
    }
}
