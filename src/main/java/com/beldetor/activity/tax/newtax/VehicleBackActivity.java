/*
 * Lists vehicle return records page by page through TaxService.getCarBackData, with keyword
 * search, a filter popup for audit status, return type and region/sub, and a tap-through to
 * VehicleBackDetailActivity. bindView starts the first load, which creates the CarBackQuery,
 * before the popup exists. Confirmed filters and the search keyword are then written into that one
 * reused query, so they carry over to every refresh and page load. Paging state and display are
 * handled by the base class's fillAdapter and fillFinish.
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
import com.beldetor.activity.tax.VehicleBackDetailActivity;
import com.beldetor.adapter.tax.VehicleAdapter;
import com.beldetor.dto.tax.newtax.CarBackQuery;
import com.beldetor.dto.tax.newtax.CarBackQueryRequest;
import com.beldetor.entity.tax.TaxVehicles;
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

public class VehicleBackActivity extends BaseListActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private String keyword = "";
    private ImageView ivAdd;
    private SearchEditText etSeach;
    private LinearLayout llSort;
    private CarBackQueryRequest request;
    private CarBackQuery carBackQuery;
    private Account account;
    private TaxService service;
    private SelectHelper selectHelper;

    @Override
    protected int getContentView() {
        // Reuses the buy/pay list layout, which supplies the ivAdd, etSeach, llSort and btnCommit
        // views this screen looks up.
        return R.layout.activity_buy_pay;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new VehicleAdapter(this, R.layout.item_tax_buy, new ArrayList<TaxVehicles>());
    }

    @Override
    protected void bindView() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        llSort = (LinearLayout) findViewById(R.id.llSort);

        // The current user is needed before the first loadData, which copies its id into the new
        // query.
        account = LoginService.getCurrentUser(VehicleBackActivity.this);
        service = ServiceUtils.getService(VehicleBackActivity.this, TaxService.class);

        loadData(PullToRefreshView.FreshActionType.NONE);

        // Three selectors are shown; with this activity as the listener, the popup's confirm
        // button ends up in onClick.
        selectHelper = new SelectHelper(this, llSort, this)
                .add(SelectHelper.SelectorType.SHENHE_STATUS)
                .add(SelectHelper.SelectorType.TUICHE_STATUS)
                .add(SelectHelper.SelectorType.USER_REGION_SUB)
                .init(llSort);
    }

    @Override
    protected void setTitle() {
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));
        new ActivitySearchHeaderHelper(this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
                    @Override
                    public void onSearchClick(View view) {
                        keyword = etSeach.getText().toString();
                        loadData(PullToRefreshView.FreshActionType.REFRESH);
                    }
                }
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter icon toggles the popup between shown and hidden.
                        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the activity receives always closes the popup first.
        selectHelper.showOrDismiss(false);

        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // With the popup open, back only closes it; the screen is left only when the popup is
        // already hidden.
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
                    case SHENHE_STATUS://审核状态
                        carBackQuery.setAuditStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case TUICHE_STATUS://退车类型
                        carBackQuery.setReturnType(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;

                    case USER_REGION_SUB:
                        // Region and sub arrive as one comma-separated value: "5,7" sets both,
                        // while "5" sets the region and an empty sub. Splitting an empty value
                        // still yields one element, so strings[0] can be read.
                        String[] strings = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        carBackQuery.setRegionID(IsNullString.isNull(strings[0]));
                        if (strings.length > 1) {
                            carBackQuery.setSubID(IsNullString.isNull(strings[1]));
                        } else {
                            carBackQuery.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }

            selectHelper.showOrDismiss(false);

            // The list is emptied before reloading, so the loading box counts zero rows during the
            // filtered refresh.
            adapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaxVehicles tb = (TaxVehicles) adapter.getItem(position);
        if (tb != null) {
            Intent itemIntent = new Intent(this, VehicleBackDetailActivity.class)
                    .putExtra("pid", tb.getFldCarID())
                    .putExtra("finaceId", tb.getFinaceId());
            startActivity(itemIntent);
        }
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // Pages hold 10 rows, the same figure the load-more calculation divides by.
        loadData(action, 10);
    }

    @Override
    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize) {
        if (request == null) {
            request = new CarBackQueryRequest();
        }

        // Created once with the current user's id and, unlike the sale list, no order style; later
        // calls change only the keyword and the filters.
        if (this.carBackQuery == null) {
            this.carBackQuery = new CarBackQuery();
            this.carBackQuery.setCurrentUserID(this.account.getUserId());
        }

        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // Load-more picks the page after the rows already shown: 30 rows gives 30/10+1 = 4.
            // Refresh and initial loads ask for page 1.
            request.setPageNo(adapter.size() / 10 + 1);
        } else {
            request.setPageNo(1);
        }

        this.carBackQuery.setKeyWord(Utils.toString(keyword).trim());

        request.setQuery(this.carBackQuery);
        request.setPageSize(pageSize);
        // Kept per call so the callbacks finish the page this call requested, even if a later load
        // changes the shared request.
        final int pageNo = request.getPageNo();

        noMoreData = false;
        // Shows the loading state for the current row count, with the end-of-data flag cleared
        // first.
        box.show(adapter.size(), true, false);
        service.getCarBackData(request, new BussinessCallBack<List<TaxVehicles>>() {

            @Override
            public void onSuccess(ResponseInfo<List<TaxVehicles>> responseInfo) {
                fillAdapter(action, this, responseInfo, pageNo, pageSize);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error puts the box into its error state and shows the server's
                // message.
                box.show(adapter.size(), false, true);
                Utils.toast(VehicleBackActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Completion handling uses the page captured at request time.
                fillFinish(pageNo);
            }
        });
    }
}
