/*
 * Lets a user pick a worker and dispatch an assessment order to them. The worker list is filtered
 * by search text and by region/sub ids that come from the intent or from the region selector.
 * bindLayout reads the intent and sets up the region picker. initLayout gets the services,
 * attaches the adapter and listeners, and starts the first load. A list tap marks one row, and the
 * header's right button sends the order id, the chosen worker's user id and the current user's id.
 * One canLoadData flag is shared by loading and dispatching, so only one request of either kind
 * runs at a time. Each request's onFinish resets the flag.
 */
package com.beldetor.activity.buy.assess;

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
import com.beldetor.adapter.DistributedWorkerAdapter;
import com.beldetor.dto.AssessDistributeRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.dto.common.FollowUpPeopleRequest;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.buy.AssessWorkListService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAssessDistributedActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
        PullToRefreshView.OnHeaderRefreshListener {

    private EditText etSeach;
    private TextView tvRegion;

    private ListView listView;
    private PullToRefreshView refreshView;

    private Account account;
    private AssessWorkListService service;

    private DistributedWorkerAdapter adapter;
    private CommonService commonService;
    /**
     * Order id from the "id" extra. It stays an empty string when absent and is converted with
     * Utils.toNumeric only at dispatch time.
     */
    private String id_2 = "";

    private EnumConst.DistributeType type;
    private String search;
    /**
     * Starts from the intent and is replaced whenever the region selector changes tvRegion.
     */
    private String regionId;
    private String subId;
    // 是否能加载数据
    private boolean canLoadData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_assess_distributed);

        bindLayout();
        initLayout();
    }

    private void bindLayout() {
        // The dialog is created only if none exists yet.
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        etSeach = (EditText) findViewById(R.id.etSeach);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        tvRegion.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id"))
                id_2 = getIntent().getStringExtra("id");
            // The ids are taken only as a pair. If either extra is missing, both stay null and the
            // list is not filtered by region.
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
        }
        SelectorHelper.userRegionChoiceDialog(this, tvRegion, false);
    }

    private void initLayout() {
        new ActivityHeaderHelper(this).initHeader("评估派发", true, "确定", true, this);
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, AssessWorkListService.class);
        commonService = ServiceUtils.getService(this, CommonService.class);

        etSeach.setOnEditorActionListener(this);
        adapter = new DistributedWorkerAdapter(this, R.layout.item_common_distribute, new ArrayList<FollowUpPeople>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setCanPullFooter(false);
        // The first load runs with null search text and whatever region the intent supplied.
        loadData(FreshActionType.NONE);

        adapter.setType(type);

        tvRegion.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher reloads only when the text change comes with a CarRegionSub stored
                // as the view's tag. Plain text changes with no tag do not trigger a fetch.
                if (tvRegion.getTag() != null) {
                    CarRegionSub carRegionSub = (CarRegionSub) tvRegion.getTag();
                    if (carRegionSub != null) {
                        regionId = Utils.toString(carRegionSub.getRegionId());
                        subId = Utils.toString(carRegionSub.getSubId());
                    }
                    loadData(FreshActionType.REFRESH);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTitleRight) {
            // Valid indexes run from 0 to count - 1. For example, with 3 rows a stored position of
            // 3 fails because 3 > 2, and a negative position means no row was chosen.
            if (adapter.getCheckedPos() < 0 || adapter.getCheckedPos() > adapter.getCount() - 1) {
                Utils.alert(this, "亲，你没有选择派发人");
                return;
            } else {
                FollowUpPeople worker = adapter.getItem(adapter.getCheckedPos());
                assessDistribute(worker);
            }
        }
    }


    private void assessDistribute(FollowUpPeople followUpPeople) {
        // Refuses a second dispatch, or a dispatch during a list load, until the running request's
        // onFinish resets the flag.
        if (!canLoadData) {
            Utils.toast(this, "正在派发中，请稍后...");
            return;
        }
        progressDialog.show();
        canLoadData = false;
        AssessDistributeRequest request = new AssessDistributeRequest(Utils.toNumeric(id_2),
                followUpPeople.getUserId(), account.getUserId());


        service.assessDistribute(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CWAssessDistributedActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The screen closes only after the user dismisses the success alert.
                Utils.alert(CWAssessDistributedActivity.this, "派发成功", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search runs only for the keyboard's search action. Returning false leaves the event
        // unconsumed, so default editor handling still happens.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search = etSeach.getText().toString().trim();
            loadData(FreshActionType.REFRESH);
        }
        return false;
    }

    /**
     * 加载派发人员数据
     *
     * @param action 刷新类型
     */
    protected void loadData(FreshActionType action) {
        if (!canLoadData) {
            Utils.toast(this, "加载中，请稍后...");
            return;
        }
        canLoadData = false;
        progressDialog.show();
        // Rows are cleared before the request, so an error or an empty result leaves an empty
        // list.
        adapter.clear();
        FollowUpPeopleRequest request = new FollowUpPeopleRequest();
        // The search text, region id and sub id are sent as they stand, including null when none
        // has been set.
        request.setOpt("2");
        request.setFollowupPeople(search);
        request.setRegionId(regionId);
        request.setSubId(subId);
        commonService.getFollowUpPeople(request, new BussinessCallBack<List<com.beldetor.filter.entity.common.FollowUpPeople>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAssessDistributedActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<com.beldetor.filter.entity.common.FollowUpPeople>> responseInfo) {
                List<com.beldetor.filter.entity.common.FollowUpPeople> followUpPeoples = responseInfo.result;
                if (Utils.listIsValid(followUpPeoples)) {
                    adapter.addRows(followUpPeoples);
                }
                // The list is told to change even when nothing was added, so the cleared rows
                // disappear from the screen.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
                // The pull-to-refresh header is always returned to its resting state, whatever
                // action started the load.
                refreshView.revert(FreshActionType.NONE);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index is stored. The position is checked against the adapter's row count only
        // when the header button is tapped, and a reload does not reset it.
        adapter.setCheckedPos(position);
    }

}
