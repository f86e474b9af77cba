/*
 * Shows a searchable list of regional store entries and returns the one the user picks to the
 * calling screen. Typing a keyword and pressing the keyboard's search action, pulling down the
 * list, or choosing a region in the dialog on tvRegion all call loadData, which fetches entries
 * for the current keyword through CarService and refills the adapter. Tapping a row only marks it
 * as checked; the header's right button then returns that row under the key
 * "SubsidiaryRegionByKeyword" with result code 1010. The region dialog's own callback returns its
 * choice the same way. The canLoadData flag stops a second request from starting while one is
 * still running.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.car.SubsidiaryRegionByKeywordRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.SubsidiaryRegionByKeyword;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWSearchRegionalStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,PullToRefreshView.OnHeaderRefreshListener{
    private TextView tvRegion;
    private EditText etSeach;
    private ListView listView;
    private PullToRefreshView refreshView;
    private SearchRegionalStoreAdapter adapter;

    private String search;
    /**
     * Set to false when a request starts and back to true only in the service callback's onFinish,
     * so at most one search runs at a time.
     */
    private boolean canLoadData = true;

    private EnumConst.DistributeType type ;

    private Account account;
    private CarService service;
    /**
     * Stays an empty string unless the launching intent carries an "id" extra.
     */
    private String id_2 = "";

    private String subId;
    private String regionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_regional_store);
        bindLayout();
        initLayout();
    }

    private void bindLayout(){
        if(progressDialog==null){
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        etSeach = (EditText) findViewById(R.id.etSeach);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        tvRegion.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                id_2 = getIntent().getStringExtra("id");
            }
            // Both extras must be present; if only one is supplied, neither is read and both
            // fields stay null until a region is chosen.
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
        }

        // A choice made in this dialog finishes the screen right away with the same key and result
        // code as the confirm button, without going through the list.
        SelectorHelper.regionChoiceDialog(this, tvRegion, false, new SelectorHelper.CallbackSub() {
            @Override
            public void callbackSub(SubsidiaryRegionByKeyword subsidiaryRegionByKeyword) {
                Intent intent = new Intent();
                intent.putExtra("SubsidiaryRegionByKeyword", subsidiaryRegionByKeyword);
                setResult(1010, intent);
                CWSearchRegionalStoreActivity.this.finish();
            }
        });
    }

    private void initLayout(){
        // The header is given this activity as its click listener, so the right button's click
        // reaches onClick.
        new ActivityHeaderHelper(this).initHeader("大区专卖店", true, "确定", true, this);

        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, CarService.class);

        etSeach.setOnEditorActionListener(this);

        adapter = new SearchRegionalStoreAdapter(this, R.layout.item_search_regional_store, new ArrayList<SubsidiaryRegionByKeyword>());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setCanPullFooter(false);

        // On the first load search is still null, because it is only set by the keyboard search
        // action, so the request goes out with a null keyword.
        loadData(PullToRefreshView.FreshActionType.NONE);

        adapter.setType(type);

        tvRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The data is reloaded only when the selector has stored a CarRegionSub in the
                // tag; a text change without a tag does nothing.
                if(tvRegion.getTag() != null){
                    CarRegionSub carRegionSub = (CarRegionSub) tvRegion.getTag();
                    if (carRegionSub != null) {
                        regionId = Utils.toString(carRegionSub.getRegionId());
                        subId = Utils.toString(carRegionSub.getSubId());
                    }
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTitleRight) {
            // A negative position means no row was tapped. With 3 rows only positions 0 to 2 pass,
            // so a position left over from before a reload that returned fewer rows is rejected
            // here.
            if (adapter.getCheckedPos() < 0 || adapter.getCheckedPos() > adapter.getCount() - 1) {
                Utils.alert(this, "亲，你没有选择大区专卖店");
            } else {
                SubsidiaryRegionByKeyword subsidiaryRegionByKeyword = adapter.getItem(adapter.getCheckedPos());
                Intent intent = new Intent();
                intent.putExtra("SubsidiaryRegionByKeyword", subsidiaryRegionByKeyword);
                setResult(1010, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search = etSeach.getText().toString().trim();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
        // Returning false leaves the keyboard action unconsumed, so the default handling still
        // runs after the search starts.
        return false;
    }

    protected void loadData(final PullToRefreshView.FreshActionType freshType) {
        // A call made while a request is still running only shows a toast and returns, so that
        // pull or search is dropped rather than queued.
        if (!canLoadData) {
            Utils.toast(this, "加载中，请稍后...");
            return;
        }
        canLoadData = false;
        progressDialog.show();

        // The list is cleared before the request is sent, so it stays empty while loading and also
        // stays empty if the call fails.
        adapter.clear();

        SubsidiaryRegionByKeywordRequest request = new SubsidiaryRegionByKeywordRequest();
        request.setKeyword(search);

        service.getSubsidiaryRegionByKeyword(request, new BussinessCallBack<List<SubsidiaryRegionByKeyword>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SubsidiaryRegionByKeyword>> info) {
                List<SubsidiaryRegionByKeyword> SubsidiaryRegionByKeyword = info.result;
                // A null or empty result adds no rows, but the adapter is still notified so the
                // cleared list is redrawn.
                if (Utils.listIsValid(SubsidiaryRegionByKeyword)) {
                    adapter.addRows(SubsidiaryRegionByKeyword);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errCode, String error) {
                Utils.toast(CWSearchRegionalStoreActivity.this, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish reopens loading, resets the pull header and hides the dialog, whether
                // the request succeeded or failed.
                canLoadData = true;
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping only records the position; nothing is returned until the header's right button
        // is pressed.
        adapter.setCheckedPos(position);
    }
}
