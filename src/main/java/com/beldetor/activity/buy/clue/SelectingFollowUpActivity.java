/*
 * Lists follow-up people for a region, lets the user check one, and then either returns that
 * person to the caller or sends a dispatch request for the record in the pid extra. onCreate reads
 * pid, type, subId and regionId from the intent, wires the adapter, pull-to-refresh, search box
 * and region picker, and loads the list once. A region change, a header pull and a search key
 * press all call loadData, which clears the list and queries with the current search, regionId and
 * subId. The header confirm button reaches onClick, which branches on type.
 */
package com.beldetor.activity.buy.clue;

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
import com.beldetor.adapter.DistributedListAdapter;
import com.beldetor.dto.CluesDistributedRequest;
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
import com.beldetor.service.buy.BuyCluesService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 跟进人</br>
 * 派发跟进人</br>
 */
public class SelectingFollowUpActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    /**
     * Null or any value other than "follow_up" means dispatch mode; the same test picks the opt
     * value sent in loadData.
     */
    private String type;//类型：跟进(follow_up)，其他为评估派发
    private DistributedListAdapter adapter;
    private PullToRefreshView refreshView;
    private ListView listView;
    /**
     * Stays null until the first search action; it is sent as the name filter on every later load,
     * including region reloads.
     */
    private String search;
    private EditText etSeach;
    /**
     * Set from the intent only when both extras are present, and replaced from the region tag
     * whenever the region text changes.
     */
    private String subId, regionId;
    private TextView tvRegion;
    // 当前操作者
    private Account account;
    /**
     * Stays -1 when the intent carries no pid; because hasExtra is checked first, the default of 0
     * in getIntExtra is never used.
     */
    private int pid = -1;
    private BuyCluesService cluesDistributedService;
    private CommonService commonService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_distributed);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        etSeach = (EditText) findViewById(R.id.etSeach);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        // 显示选择地区
        tvRegion.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("pid"))
                pid = getIntent().getIntExtra("pid", 0);
            if (intent.hasExtra("type"))
                type = getIntent().getStringExtra("type");
            // Both ids are required, so a region id is never kept without its sub-area id.
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
        }

        account = LoginService.getCurrentUser(this);
        etSeach.setOnEditorActionListener(this);

        cluesDistributedService = ServiceUtils.getService(this, BuyCluesService.class);
        commonService = ServiceUtils.getService(this, CommonService.class);

        adapter = new DistributedListAdapter(this, R.layout.item_common_distribute, new ArrayList<FollowUpPeople>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Footer pulling is turned off, so only the header pull reloads the list.
        refreshView.setCanPullFooter(false);

        // header
        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
        // The activity is passed as the header's click listener, so pressing "确定" runs onClick.
        headerHelper.initHeader("评估派发", true, "确定", true, this);

        // 地区选择
        SelectorHelper.userRegionChoiceDialog(this, tvRegion, false);
        // The first load uses whatever region ids came from the intent, or nulls if none came.
        loadData(PullToRefreshView.FreshActionType.NONE);

        // 地区改变，加载数据
        tvRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null tag means no region object is attached, and then nothing reloads;
                // otherwise both ids are refreshed from the tag before loading.
                if (tvRegion.getTag() != null) {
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
        Utils.hideSoftKeyboard(etSeach, this);
        // The checked position must be within 0..count-1. For example, with 5 rows only 0 to 4
        // pass, and a position left over from a longer earlier list fails and shows the alert.
        if (adapter.getCheckedPos() >= 0 && adapter.getCheckedPos() <= adapter.getCount() - 1) {
            FollowUpPeople followUpPeople = adapter.getItem(adapter.getCheckedPos());
            // 跟进人
            if (type != null && type.equals("follow_up")) {
                Intent intent = new Intent();
                intent.putExtra("follow_up_user", followUpPeople);
                // The caller gets result code 112 with the chosen person under "follow_up_user".
                setResult(112, intent);
                finish();
            } else {
                // 评估派发
                CluesDistributedRequest cdRequest = new CluesDistributedRequest();
                cdRequest.setPid(pid);// 主键ID
                cdRequest.setFldReionId(regionId);// 地区ID
                cdRequest.setFldSubId(subId);// 城市区域ID
                cdRequest.setOperator(account.getUserId());// 操作者的用户ID
                cdRequest.setFollowUpPeopleID(followUpPeople.getUserId());// 跟进人用户ID
                // loadData already created progressDialog during onCreate, so it exists by the
                // time confirm can be clicked.
                progressDialog.show();
                cluesDistributedService.getCluesDistributed(cdRequest, new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.alert(SelectingFollowUpActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The activity closes only after the success alert is dismissed; on error
                        // it stays open so another person can be picked.
                        Utils.alert(SelectingFollowUpActivity.this, "派发成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish hides the dialog after both success and error.
                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            Utils.alert(this, "亲，你没有选择派发人");
        }
    }

    /**
     * ListView Item 选择监听器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the choice; nothing is sent until confirm is pressed.
        adapter.setCheckedPos(position);
    }

    /**
     * 加载列表
     */
    protected void loadData(PullToRefreshView.FreshActionType action) {
        // The dialog is created once and reused; it cannot be cancelled by the user, so it stays
        // until onFinish dismisses it.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        // Clearing before the request means a failed request leaves an empty list rather than
        // stale rows.
        adapter.clear();// 清除原来的数据

        FollowUpPeopleRequest request = new FollowUpPeopleRequest();
        // "2" asks for follow-up people and "1" for dispatch people, matching the same type test
        // used in onClick.
        if (type != null && type.equals("follow_up")) {
            request.setOpt("2");
        } else {
            request.setOpt("1");
        }
        request.setFollowupPeople(search);
        request.setRegionId(regionId);
        request.setSubId(subId);
        commonService.getFollowUpPeople(request, new BussinessCallBack<List<FollowUpPeople>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SelectingFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<FollowUpPeople>> responseInfo) {
                List<FollowUpPeople> followUpPeoples = responseInfo.result;
                // A null or empty result adds nothing, but the adapter is still notified so the
                // cleared list is redrawn.
                if (Utils.listIsValid(followUpPeoples)) {
                    adapter.addRows(followUpPeoples);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The pull header is reset on every outcome, whichever action started the load.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    /**
     * @功能：关键字检索监听<br>
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so input of only spaces is sent as an empty filter.
            search = etSeach.getText().toString().trim();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
        // Returning false leaves the key event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
