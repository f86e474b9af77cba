/*
 * Loads TaxFreeData fee-audit rows page by page from TaxService.getAuditData and shows them in a
 * list. The list is narrowed by a search keyword, an auditing-type selector and a region/sub
 * selector. An auditStatus intent extra supplies the starting auditing type. bindView sets up the
 * service and runs the first load, which creates the shared AuditDataRequest. The search action
 * and the filter popup's commit button both write into that request and reload from page 1, while
 * load-more works out the next page from the adapter size. Tapping a row opens FreeDetailActivity
 * with that row's car and cost ids.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseListActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.tax.FreeDetailActivity;
import com.beldetor.adapter.tax.FreeAdapter;
import com.beldetor.dto.tax.newtax.AuditDataRequest;
import com.beldetor.dto.tax.newtax.CarBackQuery;
import com.beldetor.entity.tax.TaxFreeData;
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
import com.beldetor.service.tax.TaxService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用审核列表
 */
public class FreeActivity extends BaseListActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ImageView ivAdd;
    private SearchEditText etSeach;
    private LinearLayout llSort;

    /**
     * A single request object reused for every load. The filters that onClick writes onto it stay
     * in place, so they persist through refreshes and paging.
     */
    private AuditDataRequest request;
    private SelectHelper selectHelper;
    private CarBackQuery carBackQuery;
    private Account account;

    private TaxService service;
    /**
     * The starting auditing type, empty unless the auditStatus extra is present. It is applied
     * only when the request is first created.
     */
    private String auditStatus = "";
    private String keyword = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_pay;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the empty default, so the first load runs without an
            // auditing-type filter from the intent.
            if (intent.hasExtra("auditStatus")) auditStatus = intent.getStringExtra("auditStatus");
        }
    }

    @Override
    protected void initAdapter() {
        adapter = new FreeAdapter(this, R.layout.item_free, new ArrayList<TaxFreeData>());
    }

    @Override
    protected void bindView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        llSort = (LinearLayout) findViewById(R.id.llSort);

        account = LoginService.getCurrentUser(this);

        // service must be assigned before the loadData call below sends the first request through
        // it.
        service = ServiceUtils.getService(this, TaxService.class);
        loadData(PullToRefreshView.FreshActionType.NONE);

        // This activity is passed as the third argument, and onClick below reacts to
        // R.id.btnCommit by applying the FEIYONG and region selectors added here.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.FEIYONG)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init(llSort);
    }

    @Override
    protected void setTitle() {
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));

        ActivitySearchHeaderHelper activitySearchHeaderHelper = new ActivitySearchHeaderHelper(this);
        activitySearchHeaderHelper.initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                    @Override
                    public void onSearchClick(View view) {
                        // The text is read only when search is submitted, so typing alone does not
                        // change later loads.
                        keyword = etSeach.getText().toString();
                        loadData(PullToRefreshView.FreshActionType.REFRESH);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the filter popup between shown and hidden.
                        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                    }
                }
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the filter popup before normal touch
        // handling.
        selectHelper.showOrDismiss(false);

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter popup. The default back handling, which can leave the
        // screen, runs only when the popup is already hidden.
        if (!selectHelper.window.isShowing())
            super.onBackPressed();
        selectHelper.showOrDismiss(false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // request is not null here, because bindView's first loadData creates it before the popup
        // is built.
        if (i == R.id.btnCommit) {
            List<Selector> selectors = selectHelper.getSelectors();
            for (int j = 0; j < selectors.size(); j++) {
                switch (selectors.get(j).getType()) {
                    case FEIYONG://费用
                        // Overrides the auditing type that came from the auditStatus extra.
                        request.setAuditingType(selectHelper.computeNoEditedSelector(selectors.get(j)));
                        break;
                    case USER_REGION_SUB:
                        // The region selector gives one comma-separated value. For example "5,12"
                        // sets region 5 and sub 12, while "5" sets region 5 and clears the sub id
                        // to "".
                        String[] str = selectHelper.computeNoEditedSelector(selectors.get(j)).toString().split(",");
                        request.setRegionID(IsNullString.isNull(str[0]));
                        if (str.length > 1) {
                            request.setSubID(IsNullString.isNull(str[1]));
                        } else {
                            request.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }

            selectHelper.showOrDismiss(false);
            // Clearing before the reload drops rows loaded under the previous filters.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaxFreeData t = (TaxFreeData) adapter.getItem(position);
        // Positions with no item are ignored.
        if (t != null) {
            Intent intent = new Intent(this, FreeDetailActivity.class)
                    .putExtra("carId", t.getCarID())
                    .putExtra("costid", t.getCarCostID());
            startActivity(intent);
        }
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // Default page size is 10.
        loadData(action, 10);
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new AuditDataRequest();
            // The intent's auditStatus seeds the request only here. After that only the FEIYONG
            // selector changes the auditing type.
            request.setAuditingType(auditStatus);
            request.setPageNo(1);
        }

        // The server counts pages from 1, so with 30 rows already shown load-more asks for page
        // 30/10+1 = 4. Any other action goes back to page 1.
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            //+1因为服务器分页是从1、2、3。。。。开始页码的
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }

        request.setKeyWord(Utils.toString(keyword).trim());
        request.setPageSize(pageSize);

        noMoreData = false;
        box.show(adapter.size(), true, false);
        // Copied into a final local because request is shared, and a later loadData call can
        // change its page number before this response returns.
        final int pageNo = request.getPageNo();
        service.getAuditData(request, new BussinessCallBack<List<TaxFreeData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<TaxFreeData>> responseInfo) {
                // The page number is the one this request was sent with.
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorno, String errormsg) {
                // On a business error the rows already loaded stay in place and the message is
                // shown as a toast.
                box.show(adapter.size(), false, true);
                Utils.toast(FreeActivity.this, errormsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                fillFinish(pageNo);
            }
        });
    }
}
