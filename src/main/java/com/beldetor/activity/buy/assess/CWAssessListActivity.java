/*
 * Shows a paged, searchable list of assessment work items loaded through AssessWorkListService,
 * with a drop-down menu for filters, sorting and ascription. initData reads an optional follow
 * status and keyword from the launching intent. bindView sets up the menu, account and service,
 * issues the first load, and then registers the filter callbacks. Every load reuses one
 * TaskQueryRequest and one AssessQuery, so filter choices, sort order and the keyword carry over
 * across refreshes and page loads. Tapping a row opens its detail screen, and the header's add
 * button opens the assessment form.
 */
package com.beldetor.activity.buy.assess;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.AssessListAdapter;
import com.beldetor.dto.buy.newassess.AssessQuery;
import com.beldetor.dto.buy.newassess.TaskQueryRequest;
import com.beldetor.entity.AssessWork;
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
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 看车列表界面
 */
public class CWAssessListActivity extends BaseListActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private DropDownMenu mDropDownMenu;

    /**
     * Set in bindView before the first load, because creating the query reads its user id.
     */
    private Account account;
    private SearchEditText etSeach;
    private AssessWorkListService assessWorkListService;
    /**
     * request and assessQuery are created lazily on the first load and then kept, so every later
     * load only changes individual fields.
     */
    private TaskQueryRequest request;
    /**
     * Starts empty and is replaced by the "keyword" intent extra or by the search box text when a
     * search is submitted.
     */
    private String keyword = "";
    private AssessQuery assessQuery;
    /**
     * Copied into the query only when the query is first created, so it sets the initial
     * follow-status filter and nothing later.
     */
    private String followStatusVal;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_assess_list;
    }

    @Override
    protected void initData() {
        // When an extra is absent, the field keeps its default: an empty keyword or a null follow
        // status.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("followStatusVal"))
                followStatusVal = intent.getStringExtra("followStatusVal");
            if (intent.hasExtra("keyword"))
                keyword = intent.getStringExtra("keyword");
        }

    }

    @Override
    protected void initAdapter() {
        adapter = new AssessListAdapter(this, R.layout.item_assess_data, new ArrayList<AssessWork>());
    }

    @Override
    protected void bindView() {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);

        /** 设置筛选条件*/
        List<SelectHelper.SelectorType> selectorTypeList = new ArrayList<>();
        // filterData's callback has a case for each of these five selector types.
        selectorTypeList.add(SelectHelper.SelectorType.FOLLOW_DATES);
        selectorTypeList.add(SelectHelper.SelectorType.PURCHASE_CLASS);
        selectorTypeList.add(SelectHelper.SelectorType.CUSTOMER_FOLLOW_STATUS);
        selectorTypeList.add(SelectHelper.SelectorType.PRING_STATUS);
        selectorTypeList.add(SelectHelper.SelectorType.USER_REGION_SUB);
        mDropDownMenu.setDropDownMenuByPopupWindows(this, DropDownMenu.AscriptionType.BUY_ASSESS_LIST, selectorTypeList);

        // This must run before loadData below, since the first query creation calls
        // account.getUserId().
        account = LoginService.getCurrentUser(this);
        assessWorkListService = ServiceUtils.getService(this, AssessWorkListService.class);

        // Pre-fills the search box with the keyword passed in, and puts the cursor at its end.
        if (Utils.stringIsValid(keyword)) {
            etSeach.setText(keyword);
            etSeach.setSelection(keyword.length());
        }

        // The first load creates assessQuery synchronously, and the filter callbacks registered
        // next write into it.
        loadData(PullToRefreshView.FreshActionType.NONE);
        filterData();
    }

    @Override
    protected void setTitle() {

        //有新增权限才会显示新增按钮
        if (PermissionUtils.hasPermission(this, "0103_btn01")) {
            // Passing this as the listener routes add-button taps to onClick.
            new ActivitySearchHeaderHelper(CWAssessListActivity.this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                @Override
                public void onSearchClick(View v) {
                    // Saving the text in keyword makes later refreshes and page loads keep using
                    // this search.
                    keyword = etSeach.getText().toString();
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }, this);
        } else {
            new ActivitySearchHeaderHelper(CWAssessListActivity.this).initHeader(true, false, new SearchEditText.OnSearchClickListener() {
                @Override
                public void onSearchClick(View v) {
                    keyword = etSeach.getText().toString();
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click delivered here opens the form, whichever view sent it.
        Intent intent = new Intent(CWAssessListActivity.this, AppCustomerUtils.check(AssessFormActivity.class));
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position indexes the adapter's data list, and that item's fldID is sent as the
        // "fldId" extra.
        Intent intent = new Intent(CWAssessListActivity.this, AssessDetailActivity.class)
                .putExtra("fldId", ((AssessWork) adapter.getmDatas().get(position)).getFldID());
        startActivity(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the menu's popups.
        mDropDownMenu.closeMenuByPopupWindows();
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, Back only closes it; otherwise the activity handles Back as
        // usual, and the close call runs in both cases.
        if (!mDropDownMenu.isShowing()) {
            super.onBackPressed();
        }
        mDropDownMenu.closeMenuByPopupWindows();
    }

    /**
     * 显示筛选结果
     */
    private void filterData() {
        mDropDownMenu.setOnClickFilter(new DropDownMenu.IFilterCallBack() {
            @Override
            public void onClickFilter(
                    SelectHelper selectHelper) {
                // Each selector writes its own query field, so types that are not listed here are
                // ignored.
                List<Selector> selectors = selectHelper.getSelectors();
                for (int i = 0; i < selectors.size(); i++) {
                    switch (selectors.get(i).getType()) {
                        case PURCHASE_CLASS: {
                            //购买类型
                            assessQuery.setpClass(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        }
                        case CUSTOMER_FOLLOW_STATUS: {
                            //客户跟进
                            assessQuery.setFollowStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                            break;
                        }
                        case PRING_STATUS: {
                            //评估状态
                            assessQuery.setEvaluateStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));

                            break;
                        }
                        case USER_REGION_SUB: {
                            //区域
                            String[] str = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                            if (str.length > 0) {
                                assessQuery.setRegionID(IsNullString.isNull(str[0]));
                                if (str.length > 1) {
                                    assessQuery.setSubID(IsNullString.isNull(str[1]));
                                } else {
                                    assessQuery.setSubID("");
                                }
                            }
                            break;
                        }
                        case FOLLOW_DATES: {
                            //跟进时间
                            Selector selector = selectors.get(i);
                            // An empty value or "不限" clears both appointment dates. Otherwise the
                            // comma-separated value goes through Utils.breakUpAaray, its first two
                            // entries become the start and end dates, and they are stored back on
                            // the selector as its range.
                            if (Utils.stringIsValid(selector.getValue()) && !"不限".equals(selector.getValue())) {
                                String[] fromAndTo = selector.getValue().split(",");
                                String[] data = Utils.breakUpAaray(fromAndTo);
                                assessQuery.setAppointDateS(data[0]);
                                assessQuery.setAppointDateE(data[1]);
                                selector.setRanges(new Object[]{data[0], data[1]});
                            } else {
                                assessQuery.setAppointDateS("");
                                assessQuery.setAppointDateE("");
                            }
                            break;
                        }
                        default:
                            break;

                    }
                }
                // Closes the panel and empties the list, so the refreshed page 1 does not mix with
                // the old results.
                selectHelper.showOrDismiss(false);
                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickFollowUpTimes(new DropDownMenu.IFollowUpTimesCallBack() {
            @Override
            public void onClickFollowUpTimes(FollowUpTimes followUpTimes) {
                // Sort choices are only stored on the query. This callback does not clear the
                // adapter before reloading, unlike the other two.
                assessQuery.setOrderStyle(followUpTimes.getOrderStyle());
                assessQuery.setOrderName(followUpTimes.getOrderName());
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
        mDropDownMenu.setOnClickAscription(new DropDownMenu.IAscriptionCallBack() {
            @Override
            public void onClickAscription(int selectType, AscriptionDatas.Ascription ascription, String dataType) {
                // Follow status and follow user are reset first, so an ascription choice replaces
                // any follow status set through the filter panel.
                assessQuery.setFollowStatus("");
                assessQuery.setFollowUserID("");
                // selectType 0 also clears region and sub, and 1 sets the follow status from the
                // data key. For other types, dataType "1", "2" or "3" sends the key to the follow
                // user, region or sub id; any other dataType leaves only the resets.
                if (selectType == 0) {
                    assessQuery.setRegionID("");
                    assessQuery.setSubID("");
                } else if (selectType == 1) {
                    assessQuery.setFollowStatus(ascription.getDataKey());
                } else {
                    if (Utils.stringIsValid(dataType)) {
                        if ("1".equals(dataType)) {
                            assessQuery.setFollowUserID(ascription.getDataKey());
                        } else if ("2".equals(dataType)) {
                            assessQuery.setRegionID(ascription.getDataKey());
                        } else if ("3".equals(dataType)) {
                            assessQuery.setSubID(ascription.getDataKey());
                        }
                    }
                }
                adapter.clear();
                loadData(PullToRefreshView.FreshActionType.REFRESH);
            }
        });
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // The default page size is 10.
        loadData(action, 10);
    }


    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
        if (request == null) {
            request = new TaskQueryRequest();
        }

        // Defaults are set only here, on first creation: the current user, orderName 1, descending
        // order and the intent's follow status. Later loads never reset them.
        if (assessQuery == null) {
            assessQuery = new AssessQuery();

            assessQuery.setCurrentUserID(account.getUserId());
            assessQuery.setOrderName(1);
            assessQuery.setOrderStyle("desc");
            assessQuery.setFollowStatus(followStatusVal);
        }

        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // The page number comes from the number of loaded items, with a fixed divisor of 10;
            // for example, 20 items give 20/10+1 = page 3, and 25 items give 2+1 = page 3. Every
            // other action restarts at page 1.
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }
        request.setPageSize(pageSize);
        // The page number is captured now because request is shared and may be changed by another
        // load before this response arrives.
        final int pageNo = request.getPageNo();
        // The current keyword is trimmed and written into the query on every load.
        assessQuery.setKeyWord(Utils.toString(keyword).trim());
        request.setTaskWhereQuery(assessQuery);
        noMoreData = false;

        //控制显示文字
        box.show(adapter.size(), true, false);
        assessWorkListService.getTaskData(request, new BussinessCallBack<List<AssessWork>>() {
            @Override
            public void onSuccess(ResponseInfo<List<AssessWork>> t) {
                // Passes the action, the captured page and the size on to the base class, which
                // places the result in the list.
                fillAdapter(action, this, t, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // On a business error, the box is shown in its error state and the server's
                // message is shown as a toast.
                box.show(adapter.size(), false, true);
                Utils.toast(CWAssessListActivity.this, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and error, with the page number this request asked for.
                fillFinish(pageNo);
            }
        });
    }

}
