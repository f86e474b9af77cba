/*
 * Shows a list of follow-up people and lets the user pick one, then either hands the pick back to
 * the calling screen or submits a distribution of the sales lead to that person. onCreate reads
 * the id, type, subId and regionId extras. It wires up the list, the pull-down header, the search
 * box and the region selector, and then makes the first load. Every reload goes through loadData,
 * which clears the adapter and queries CommonService with the current search, regionId and subId
 * fields, so changes to those fields take effect on the next load. The header's confirm button
 * reads the adapter's checked position. When type is "follow_up" it returns the person with result
 * code 112. Otherwise it posts a SaleDistributedRequest through SaleManageService and closes after
 * the success alert.
 */
package com.beldetor.activity.sale.clue;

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
import com.beldetor.adapter.sale.SaleDistributedAdapter;
import com.beldetor.dto.sale.SaleDistributedRequest;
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
import com.beldetor.service.sale.SaleManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：销售线索分配(跟进人、派发人)
 *
 */
public class SaleDistributedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshView.OnHeaderRefreshListener{
    private ListView listView;
    private PullToRefreshView refreshView;
    private TextView tvRegion;
    private EditText etSeach;

    private Account account;
    private SaleDistributedAdapter adapter;
    private SaleManageService saleManageService;
    private CommonService commonService;

    /**
     * Comes from the "id" extra and stays 0 when that extra is absent. It is sent as the pid of
     * the distribution request.
     */
    private int pid;
    /**
     * regionId and subId start from the intent and are replaced each time the region text view
     * changes while it carries a CarRegionSub tag. They feed both the list query and the
     * distribution request.
     */
    private String regionId;
    private String subId;
    /**
     * The value "follow_up" selects return-to-caller mode. A null or any other value selects
     * distribution mode.
     */
    private String type;
    /**
     * Stays null until the user submits the search box, so the first load sends a null follow-up
     * people filter.
     */
    private String search;
    private SaleDistributedRequest sdReq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_distributed);
        // One non-cancelable dialog is shared by loadData and the distribution submit, and each
        // one dismisses it in its onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        //res
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        etSeach = (EditText) findViewById(R.id.etSeach);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        tvRegion.setVisibility(View.VISIBLE);//这里需要显示区域

        //intent
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("id"))
                pid = intent.getIntExtra("id", 0);
            if(intent.hasExtra("type"))
                type = intent.getStringExtra("type");
            // Both extras must be present. If only one is given, neither is read, so region and
            // sub-region are never taken from the intent separately.
            if(intent.hasExtra("subId") && intent.hasExtra("regionId")){
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
        }
        //header
        setTitle();
        //data
        account = LoginService.getCurrentUser(this);
        etSeach.setOnEditorActionListener(this);
        saleManageService = ServiceUtils.getService(this, SaleManageService.class);
        commonService = ServiceUtils.getService(this, CommonService.class);
        // init listView
        adapter = new SaleDistributedAdapter(this, R.layout.item_common_distribute, new ArrayList<FollowUpPeople>());
        listView.setAdapter(adapter);
        // deal event
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Footer pulling is off because loadData sets no page on the request and fetches the whole
        // list in one call.
        refreshView.setCanPullFooter(false);
        // The text watcher is registered only after this call and the first load, so any region
        // text set before that point does not trigger a reload.
        SelectorHelper.userRegionChoiceDialog(this, tvRegion, false);
        loadData(FreshActionType.NONE);

        tvRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Reloads only when the view carries a tag, which is cast to CarRegionSub. A text
                // change without a tag leaves regionId, subId and the list as they are.
                if(tvRegion.getTag()!= null){
                    CarRegionSub carRegionSub = (CarRegionSub)tvRegion.getTag();
                    if(carRegionSub!=null){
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

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter keeps a single checked position. The confirm handler treats -1 as nothing
        // picked.
        adapter.setCheckedPos(position);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //搜索
            search = etSeach.getText().toString().trim();
            loadData(FreshActionType.REFRESH);
        }
        // Returning false does not consume the action, so the editor's default handling of the
        // search key still runs.
        return false;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }

    private void setTitle(){
        new ActivityHeaderHelper(this).initHeader("销售线索派发", true, "确定",true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.getCheckedPos()==-1){
                    Utils.alert(SaleDistributedActivity.this, "亲，没有选择派发人");
                    return;
                }

                FollowUpPeople followUpPeople = adapter.getItem(adapter.getCheckedPos());
                // The null check comes before equals, so a missing type extra falls through to
                // distribution mode.
                if(type!=null && type.equals("follow_up")){
                    //跟进人
                    Intent intent = new Intent();
                    intent.putExtra("username",  followUpPeople.getUserName());
                    intent.putExtra("userid",  followUpPeople.getUserId());
                    // The caller tells this result apart by code 112 and reads the "username" and
                    // "userid" extras.
                    setResult(112, intent);
                    finish();
                }else{
                    //派发人
                    sdReq = new SaleDistributedRequest();
                    sdReq.setPid(pid);
                    sdReq.setFldReionId(regionId);
                    sdReq.setFldSubId(subId);
                    // The operator is the logged-in account loaded in onCreate, so account must be
                    // non-null by the time the user confirms.
                    sdReq.setOperator(account.getUserId());
                    sdReq.setFollowUpPeopleID(followUpPeople.getUserId());
                    progressDialog.show();
                    saleManageService.setDistributed(sdReq, new BussinessCallBack<String>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            // On a business error the screen stays open with the same selection,
                            // so the user can confirm again. onFinish still dismisses the dialog.
                            Utils.alert(SaleDistributedActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // The activity finishes only after the user acknowledges the success
                            // alert.
                            Utils.alert(SaleDistributedActivity.this, "派发成功", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    protected void loadData(FreshActionType action) {
        progressDialog.show();
        // Clearing before the request means the list is empty while loading and stays empty if the
        // request fails.
        adapter.clear();

        FollowUpPeopleRequest request = new FollowUpPeopleRequest();
        request.setOpt("4");
        request.setFollowupPeople(search);
        request.setRegionId(regionId);
        request.setSubId(subId);
        commonService.getFollowUpPeople(request, new BussinessCallBack<List<FollowUpPeople>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleDistributedActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<FollowUpPeople>> responseInfo) {
                List<FollowUpPeople> followUpPeoples = responseInfo.result;
                // listIsValid guards against a null or empty result. notifyDataSetChanged runs
                // anyway, so a cleared list is redrawn as empty.
                if(Utils.listIsValid(followUpPeoples))
                    adapter.addRows(followUpPeoples);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Resets the pull-down header for both outcomes, whichever action started the
                // load.
                refreshView.revert(FreshActionType.NONE);
                progressDialog.dismiss();
            }
        });
    }
}
