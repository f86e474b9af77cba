/*
 * Shows the list of cars to sync, with paging, keyword search, a sync-status radio filter, a
 * region/store filter and a count of successful syncs. Every load goes through loadData. It keeps
 * one shared request object, copies the current keyword and status into it, picks the page and
 * then makes two calls: one for the car list, which it hands to the refresh helper, and one for
 * the success count, which it writes into tvSyn. init must run before any loadData call, because
 * loadData uses the adapter, helper and service that init creates. The region/store filter is
 * written straight into the shared request in onClick, so it stays in effect for later loads until
 * it is changed.
 */
package com.beldetor.activity.syncmanager;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.car.vehicle.VehicleDetailActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.vehiclesync.VehicleSynListAdapter;
import com.beldetor.dto.vehiclesync.PublishSuccessCountByGroupIDRequest;
import com.beldetor.dto.vehiclesync.SyncCarModelListRequest;
import com.beldetor.entity.vehiclesync.SyncCarModel;
import com.beldetor.entity.vehiclesync.SyncCarTabCount;
import com.beldetor.filter.util.selector.SelectHelper;
import com.beldetor.filter.util.selector.Selector;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivitySearchHeaderHelper;
import com.beldetor.library.helper.xrefresh.XRefreshRecyclerHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshView;
import com.beldetor.service.vehiclesync.VehicleSyncService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步管理 - 同步车列表
 */
public class SynchronousListActivity extends BaseActivity implements View.OnClickListener{

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private ImageView ivAdd;
    private SearchEditText etSeach;
    private LinearLayout layoutSort;
    private TextView tvSyn;
    private RadioGroup radioGroup;

    private Account account;
    private VehicleSynListAdapter vehicleSynListAdapter;
    private XRefreshRecyclerHelper recyclerHelper;
    private VehicleSyncService vehicleSyncService;

    /**
     * Created on the first loadData call and reused after that, so region and store ids set in
     * onClick stay in place for every later page, refresh and search.
     */
    private SyncCarModelListRequest request;
    //头部筛选
    private SelectHelper selectHelper;
    //关键字
    private String searchName = "";
    //同步状态(全部，待同步，同步失败，已同步)
    private String publishStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_synchronous_list);
        init();

        // Action 3 is the first load, and the empty view's click runs it as well.
        loadData(3);

        setTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // On first start this runs right after onCreate, while the list is still empty, so
        // refreshAll leaves the first load to loadData(3).
        refreshAll();
    }

    private void init() {
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
        tvSyn = (TextView) findViewById(R.id.tvSync);
        radioGroup = (RadioGroup) findViewById(R.id.rg);

        account = LoginService.getCurrentUser(this);
        vehicleSyncService = ServiceUtils.getService(this, VehicleSyncService.class);

        // The adapter starts with an empty list, and rows arrive only through
        // recyclerHelper.onSuccess in loadData.
        vehicleSynListAdapter = new VehicleSynListAdapter(this, R.layout.item_sync_list, new ArrayList<SyncCarModel>(), account);
        recyclerHelper = new XRefreshRecyclerHelper(this, xRefreshView, recyclerView, vehicleSynListAdapter)
                .setOnRefreshListener(new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh(boolean isPullDown) {
                        loadData(1);
                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {
                        loadData(2);
                    }
                })
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The detail screen takes the car id under the "id" extra, as an int.
                        Intent intent = new Intent(SynchronousListActivity.this, VehicleDetailActivity.class).putExtra("id", Integer.parseInt(vehicleSynListAdapter.getItem(position).getCarID()));
                        startActivity(intent);
                    }
                })
                .setEmptyView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(3);
                    }
                })
                .build();

        // This activity is passed as the click listener, and its onClick handles the filter
        // panel's btnCommit button; the panel holds only the region/store selector.
        selectHelper = new SelectHelper(this, layoutSort, this);
        selectHelper.add(SelectHelper.SelectorType.USER_REGION_SUB);
        selectHelper.init(layoutSort);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked button to the status code sent as publishStatus, where an empty
                // string asks for every status, then starts a refresh so the list reloads with the
                // new value.
                if(checkedId==R.id.rbAll){
                    publishStatus="";
                }else if(checkedId==R.id.rbToBeSyn){
                    publishStatus="0";
                }else if(checkedId==R.id.rbSynFailure){
                    publishStatus="3";
                }else if(checkedId==R.id.rbHaveSyn){
                    publishStatus="2";
                }
                SynchronousListActivity.this.xRefreshView.startRefresh();
            }
        });
    }

    private void setTitle() {
        Drawable navImage = getResources().getDrawable(R.mipmap.icon_screen);
        ivAdd.setImageDrawable(navImage);

        new ActivitySearchHeaderHelper(this).initHeader(true, true, new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                // The keyword is read only when a search is fired, so typing alone does not change
                // later page loads.
                searchName = etSeach.getText().toString();
                loadData(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the filter panel, showing it when hidden and hiding it when shown.
                selectHelper.showOrDismiss(!selectHelper.window.isShowing());
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData(final int action) {
        loadData(action, 10);
    }

    /**
     * pageSize is 10 except when refreshAll asks for the whole current list in one request.
     */
    private void loadData(final int action, int pageSize) {
        if (request == null) {
            request = new SyncCarModelListRequest();
            request.setPageNo(1);
        }
        request.setKeywords(Utils.toString(searchName));
        request.setPublishStatus(publishStatus);
        request.setPageSize(pageSize);

        // The next page number comes from the rows already shown, counted in pages of 10. With 25
        // rows it asks for page 3. With 5 rows, 5/10+1 is 1, which is raised to 2 because page 1
        // is already on screen. Every other action restarts at page 1.
        if (action == 2) {
            request.setPageNo(vehicleSynListAdapter.size() / 10 + 1);
            if (request.getPageNo() <= 1)
                request.setPageNo(2);
        } else {
            request.setPageNo(1);
        }

        recyclerHelper.getEmptyBox().show(vehicleSynListAdapter.size(), true, false);
        // Reset before each request, so an earlier end-of-list state does not carry over into this
        // load.
        recyclerHelper.setNoMoreData(false);

        //车列表
        vehicleSyncService.getSyncCarModelList(request, new BussinessCallBack<List<SyncCarModel>>() {
            @Override
            public void onSuccess(ResponseInfo<List<SyncCarModel>> result) {
                // The action and the request are passed on with the rows, and the helper decides
                // how they are placed.
                recyclerHelper.onSuccess(this, result.result, request, action);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                recyclerHelper.onBussinessException(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                recyclerHelper.onFinish();
            }
        });

        //获取同步成功车辆数量
        vehicleSyncService.getPublishSuccessCountByGroupID(new PublishSuccessCountByGroupIDRequest(account.getRegionId(), account.getSubId()), new BussinessCallBack<SyncCarTabCount>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error the message is shown and the count falls back to zero, the
                // same as an empty result.
                Utils.toast(SynchronousListActivity.this, errorMessage);
                tvSyn.setText("成功同步0次");
            }

            @Override
            public void onSuccess(ResponseInfo<SyncCarTabCount> responseInfo) {
                if (responseInfo.result != null) {
                    tvSyn.setText("成功同步" + responseInfo.result.getSuccessCarCount() + "次");
                } else {
                    tvSyn.setText("成功同步" + "0次");
                }
            }
        });
    }

    public void refreshAll() {
        if(vehicleSynListAdapter != null) {
            if (vehicleSynListAdapter.size() <= 0) //没有加载数据时不允许刷新数据
                return;
            // Reloads from page 1 with a page size of at least the current row count, rounded up to
            // whole pages of 10, so the list keeps its length when the screen comes back. With 37
            // rows shown it asks for page 1 with 40 rows, and with 4 rows it asks for 10.
            loadData(1, vehicleSynListAdapter.size() >= 10 ? (vehicleSynListAdapter.size() + 9) / 10 * 10 : 10);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the filter panel's commit button is handled.
        if (v.getId() == R.id.btnCommit) {
            //区域/门店筛选
            List<Selector> selectors = selectHelper.getSelectors();
            for(int i=0; i< selectors.size(); i++){
                switch (selectors.get(i).getType()){
                    case USER_REGION_SUB:
                        // The selector value is a comma-joined region id and store id. "12,34"
                        // sets region 12 and store 34, while "12" sets region 12 and clears the
                        // store id.
                        String regionsub = selectHelper.computeNoEditedSelector(selectors.get(i)).toString();
                        String[] regionParts = regionsub.split(",");

                        // request already exists here, because onCreate's loadData(3) created it
                        // before any click could arrive.
                        request.setRegionId(IsNullString.isNull(regionParts[0]));
                        if(regionParts.length>1)
                            request.setSubId(IsNullString.isNull(regionParts[1]));
                        else
                            request.setSubId("");

                        break;
                }
            }

            selectHelper.showOrDismiss(false);

            // The filter takes effect through a reload from page 1 after the panel closes.
            loadData(1);

        }
    }

}
