/*
 * Lists the people a clue can be assigned to, filtered by region, sub-region and a search term,
 * and lets the user check one of them. On confirm, when "type" is "clue_follow_up" or "follow_up",
 * the chosen FollowUpPeople is returned to the caller with result code 112. Otherwise a
 * CluesDistributedRequest for clue pid is sent, and the screen closes after the success alert.
 * loadData clears the list, asks the server with opt "2" for "follow_up" and "1" otherwise, and
 * re-checks the earlier chosen person by userId. Region picks arrive as a CarRegionSub in
 * tvRegion's tag and trigger a reload, and the search action stores the term that later loads
 * reuse.
 */
package com.beldetor.activity.buy.clue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import com.beldetor.library.util.Utils.AlertCallback;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.library.view.PullToRefreshView.OnHeaderRefreshListener;
import com.beldetor.service.buy.BuyCluesService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 线索分派
 *
 */
public class DistributedActivity extends BaseActivity implements
        OnClickListener, OnHeaderRefreshListener, OnEditorActionListener, OnItemClickListener {

    private PullToRefreshView refreshView;
    private ListView listView;
    private EditText etSeach;
    private TextView tvRegion;

    private DistributedListAdapter adapter;
    private String search;
    private Account account;
    private BuyCluesService cluesDistributedService;
    private CommonService commonService;
    private String regionId;
    private String subId;
    /**
     * Stays -1 when no extra is given; if the extra exists, its value is read with 0 as the
     * fallback.
     */
    private int pid = -1;
    private String type;
    /**
     * Holds the person to pre-check after each load, and then the person picked on confirm.
     */
    private FollowUpPeople followUpPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_distributed);

        tvRegion = ((TextView) findViewById(R.id.tvRegion));
        etSeach = (EditText) findViewById(R.id.etSeach);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        tvRegion.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("pid")){
                pid = getIntent().getIntExtra("pid", 0);
            }
            if (intent.hasExtra("type")){
                type = getIntent().getStringExtra("type");
            }
            // Region and sub-region are taken only when both extras are present, so a lone one is
            // ignored and both stay null.
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")){
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
            if (intent.hasExtra("FollowUpPeople")){
                followUpPeople =  (FollowUpPeople) intent.getSerializableExtra("FollowUpPeople");
            }
        }

        // Supplies the operator id for the assignment request.
        account = LoginService.getCurrentUser(this);
        etSeach.setOnEditorActionListener(this);
        cluesDistributedService = ServiceUtils.getService(this, BuyCluesService.class);
        commonService = ServiceUtils.getService(this, CommonService.class);

        adapter = new DistributedListAdapter(this, R.layout.item_common_distribute,
                new ArrayList<FollowUpPeople>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(this);
        // Footer pull is turned off, so there is no paging and each load replaces the whole list.
        refreshView.setCanPullFooter(false);

        if (type != null && type.equals("follow_up")){
            new ActivityHeaderHelper(this).initHeader("评估派发", true, "确定", true, this);
        } else {
            new ActivityHeaderHelper(this).initHeader(getString(R.string.clues_distributed), true, "确定", true, this);
        }

        SelectorHelper.userRegionChoiceDialog(this, tvRegion, false);

        // The first load runs before any region is picked, using the filters from the intent, if
        // any.
        loadData(FreshActionType.NONE);
        tvRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only a change that comes with a CarRegionSub tag updates the filters and
                // reloads, so setting the text alone does nothing.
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
        Utils.hideSoftKeyboard(etSeach, this);

        // The checked index is bounds-checked against the current rows, because a reload clears
        // the list and can leave an index that no longer fits.
        if (adapter.getCheckedPos() < 0 || adapter.getCheckedPos() > (adapter.getCount() - 1)) {
            Utils.alert(this, "亲，你没有选择派发人");
        } else {
            followUpPeople = adapter.getItem(adapter.getCheckedPos());

            // Both follow-up modes just return the person and leave the assignment to the caller,
            // so no request is sent here.
            if (type != null && (type.equals("clue_follow_up") || type.equals("follow_up"))){

                Intent intent = new Intent();
                intent.putExtra("follow_up_user", followUpPeople);
                setResult(112, intent);
                finish();

            } else {
                CluesDistributedRequest cdRequest = new CluesDistributedRequest();
                cdRequest.setPid(pid);
                cdRequest.setFldReionId(regionId);
                cdRequest.setFldSubId(subId);
                cdRequest.setOperator(account.getUserId());
                cdRequest.setFollowUpPeopleID(followUpPeople.getUserId());
                // progressDialog is non-null here because loadData, which already ran in onCreate,
                // creates it when missing.
                progressDialog.show();
                cluesDistributedService.getCluesDistributed(cdRequest, new BussinessCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The screen closes only after the user dismisses the success alert.
                        Utils.alert(DistributedActivity.this, "派发成功", new AlertCallback() {

                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onBussinessException(
                            int bussinessExceptionErrorNo,
                            String bussinessExceptionErrorMessage) {
                        // On a business error the screen stays open with the same selection, so
                        // confirm can be pressed again.
                        Utils.alert(DistributedActivity.this, bussinessExceptionErrorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }

                });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter keeps the checked row, which onClick reads back when the user confirms.
        adapter.setCheckedPos(position);
    }

    /**
     * 加载数据
     */
    protected void loadData(final FreshActionType action) {
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        // Clearing before the request means the list stays empty while loading, and still empty if
        // the call fails or returns no rows.
        adapter.clear();

        FollowUpPeopleRequest request = new FollowUpPeopleRequest();
        if (type != null && type.equals("follow_up")){
            request.setOpt("2");
        } else {
            request.setOpt("1");
        }
        // search is null until the first search action, and after that its latest value is sent on
        // every load, including pull refresh and region changes.
        request.setFollowupPeople(search);
        request.setRegionId(regionId);
        request.setSubId(subId);

        commonService.getFollowUpPeople(request, new BussinessCallBack<List<FollowUpPeople>>() {

            @Override
            public void onSuccess(ResponseInfo<List<FollowUpPeople>> responseInfo) {

                List<FollowUpPeople> followUpPeoples = responseInfo.result;
                if (Utils.listIsValid(followUpPeoples)) {

                    adapter.addRows(followUpPeoples);
                    if (followUpPeople != null){

                        // Matches by userId and keeps scanning, so if the same id appears twice
                        // the last match is the one checked.
                        for (int i = 0; i < adapter.getData().size(); i++){
                            if (followUpPeople.getUserId().equals(adapter.getData().get(i).getUserId())){
                                adapter.setCheckedPos(i);
                            }
                        }
                    }

                }

                // Runs even when the result is invalid, so the cleared list is redrawn as empty.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onBussinessException(
                    int bussinessExceptionErrorNo,
                    String bussinessExceptionErrorMessage) {
                Utils.toast(DistributedActivity.this, bussinessExceptionErrorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Always resets the refresh header, whichever action started the load, so an
                // initial load and a pull refresh end the same way.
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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The trimmed term is kept in the field so later reloads keep the same filter until
            // another search.
            search = etSeach.getText().toString().trim();

            loadData(FreshActionType.REFRESH);
        }
        // Returning false lets the default editor-action handling go on after the reload starts.
        return false;
    }
}
