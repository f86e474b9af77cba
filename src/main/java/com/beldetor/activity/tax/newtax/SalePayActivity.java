/*
 * Shows a paged, searchable list of sale payment records from TaxService.getSalePayData, with a
 * filter popup and a tap-through to BuyPayDetailActivity. bindView starts the first load, which
 * creates the BuyPayQuery, before it builds the popup. Search text and confirmed filters are
 * written into that one reused query, so they carry over to every refresh and page load. Responses
 * go to the base class's fillAdapter and fillFinish.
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
import com.beldetor.activity.tax.BuyPayDetailActivity;
import com.beldetor.adapter.tax.BuyAdapter;
import com.beldetor.dto.tax.newtax.BuyPayQuery;
import com.beldetor.dto.tax.newtax.BuyPayQueryRequest;
import com.beldetor.entity.tax.TaxBuy;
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

public class SalePayActivity extends BaseListActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Search text as of the last search click; loadData trims it into the query on every load, so
     * refreshes and paging keep the same keyword.
     */
    private String keyword = "";
    private ImageView ivAdd;
    private SearchEditText etSeach;
    private LinearLayout llSort;
    /**
     * Request and query are created lazily by loadData and then reused; onClick writes filter
     * fields into buyPayQuery, which exists because bindView loads once before the popup can be
     * opened.
     */
    private BuyPayQueryRequest request;
    private BuyPayQuery buyPayQuery;
    private Account account;
    private TaxService service;
    private SelectHelper selectHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_pay;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new BuyAdapter(this, R.layout.item_tax_buy_pay, new ArrayList<TaxBuy>());
        ((BuyAdapter) adapter).setLabel("Sale");
    }

    @Override
    protected void bindView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        llSort = (LinearLayout) findViewById(R.id.llSort);

        // account must be set before the loadData call below, because the first load copies its
        // user id into the new query.
        account = LoginService.getCurrentUser(SalePayActivity.this);
        service = ServiceUtils.getService(SalePayActivity.this, TaxService.class);

        loadData(PullToRefreshView.FreshActionType.NONE);

        // The popup holds a payment-status selector and a region/sub selector; this activity is
        // the click listener, so the popup's confirm button reaches onClick.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.SHOUKUANG)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init(llSort);
    }

    @Override
    protected void setTitle() {
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));
        new ActivitySearchHeaderHelper(this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                    @Override
                    public void onSearchClick(View view) {
                        // The keyword changes only on a search click; typing alone leaves the
                        // query as it was.
                        keyword = etSeach.getText().toString();
                        loadData(PullToRefreshView.FreshActionType.REFRESH);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        selectHelper.showOrDismiss(false);

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // With the popup open, back only closes it and the screen stays; the screen is left only
        // when the popup is already hidden.
        if (!selectHelper.window.isShowing()) {
            super.onBackPressed();
        }
        selectHelper.showOrDismiss(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCommit) {//确定
            List<Selector> selectors = selectHelper.getSelectors();
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case SHOUKUANG://收款状态
                        buyPayQuery.setIsReturn(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;

                    case USER_REGION_SUB:
                        // The region selector yields one comma-separated value: "5,7" sets region
                        // 5 and sub 7, while "5" sets region 5 and an empty sub. Splitting an
                        // empty value still yields one empty element, so strings[0] is always
                        // present.
                        String[] strings = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        buyPayQuery.setRegionID(IsNullString.isNull(strings[0]));
                        if (strings.length > 1) {
                            buyPayQuery.setSubID(IsNullString.isNull(strings[1]));
                        } else {
                            buyPayQuery.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }

            selectHelper.showOrDismiss(false);

            // The list is emptied before reloading, so the loading box counts zero rows instead of
            // the rows from the previous filter.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaxBuy tb = (TaxBuy) adapter.getItem(position);
        if (tb != null) {
            // The detail screen receives the record's car id under "id" and the literal "Sale"
            // under "opt".
            Intent itemIntent = new Intent(this, BuyPayDetailActivity.class)
                    .putExtra("id", tb.getFldCarID())
                    .putExtra("opt", "Sale");
            startActivity(itemIntent);
        }
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new BuyPayQueryRequest();
        }

        // Created once with descending order and the current user's id; later loads overwrite only
        // the keyword, and onClick only the filter fields, so both persist.
        if (this.buyPayQuery == null) {
            this.buyPayQuery = new BuyPayQuery();
            buyPayQuery.setOrderStyle("desc");
            this.buyPayQuery.setCurrentUserID(this.account.getUserId());
        }

        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // Load-more asks for the page after the rows already shown, assuming 10 per page: with
            // 20 rows it requests 20/10+1 = 3. Any other action restarts at page 1.
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }

        this.buyPayQuery.setKeyWord(Utils.toString(keyword).trim());

        request.setQuery(this.buyPayQuery);
        request.setPageSize(pageSize);
        // Captured per call so the callbacks report the page this call asked for, even if a later
        // load changes the shared request first.
        final int pageNo = request.getPageNo();

        // Clears the end-of-data flag and shows the loading state for the current row count before
        // the request goes out.
        noMoreData = false;
        box.show(adapter.size(), true, false);
        service.getSalePayData(request, new BussinessCallBack<List<TaxBuy>>() {

            @Override
            public void onSuccess(ResponseInfo<List<TaxBuy>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error puts the box into its error state for the rows shown and toasts
                // the server's message.
                box.show(adapter.size(), false, true);
                Utils.toast(SalePayActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                fillFinish(pageNo);
            }
        });
    }
}
