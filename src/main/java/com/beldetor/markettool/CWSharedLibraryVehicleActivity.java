/*
 * Lists the user's in-stock cars, lets the user check up to MAX_SHARE_CARS of them, mirrors the
 * checked cars in a second list and shares them together. loadData fetches the first page into
 * adapter. onItemCheckedChanged toggles positions in checkedPositions, and showChecked rebuilds
 * the cart from those positions. share joins the checked car ids, asks the vehicle service for one
 * share record and opens CommonShareDialog with it. checkedPositions indexes adapter's rows, so it
 * is cleared whenever those rows are replaced.
 */
package com.beldetor.markettool;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.dto.marketingtool.MarketingShareCareQuery;
import com.beldetor.dto.marketingtool.MarketingShareCareRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.markettool.adapter.CWMTSpecialCartAdapter;
import com.beldetor.markettool.adapter.CWMTVehicleListAdapter;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.beldetor.markettool.entity.CWMTVehicleData;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 分享在库车（共享库）：在库车里勾选至多8辆（下方列出已选的车），一起分享
 */
public class CWSharedLibraryVehicleActivity extends CWMTCommonActivity implements CWMTVehicleListAdapter.OnItemCheckedChangedListener {
    public static final int MAX_SHARE_CARS = 8;
    /**
     * Only page 1 is requested, so at most 50 cars are listed.
     */
    private static final int PAGE_SIZE = 50;

    private CWMTVehicleListAdapter adapter;
    private CWMTSpecialCartAdapter cartAdapter;
    /**
     * Positions into adapter's rows. The TreeSet keeps them unique and ascending, so the cart and
     * the shared id string follow list order rather than tap order.
     */
    private TreeSet<Integer> checkedPositions = new TreeSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_shared_library_vehicle);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CWMTVehicleListAdapter(this, R.layout.cw_mt_item_vehicle_list, new ArrayList<CWMTVehicleData>());
        adapter.setOnItemCheckedChangedListener(this);
        recyclerView.setAdapter(adapter);
        RecyclerView rvChecked = (RecyclerView) findViewById(R.id.rvChecked);
        rvChecked.setLayoutManager(new LinearLayoutManager(this));
        cartAdapter = new CWMTSpecialCartAdapter(this, R.layout.cw_mt_item_special_cart, new ArrayList<CWMTMarketingShareCare>());
        cartAdapter.setType(1);
        rvChecked.setAdapter(cartAdapter);
        new ActivityHeaderHelper(this).initHeader("分享在库车", true, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        loadData();
    }

    private void loadData() {
        // 在库车（commonStatus 1），本人可见的范围
        MarketingShareCareQuery query = new MarketingShareCareQuery();
        // Status "1" and the current user's id narrow the query.
        query.setCommonStatus("1");
        query.setCurrentUserID(LoginService.getCurrentUser(this).getUserId());
        MarketingShareCareRequest request = new MarketingShareCareRequest();
        request.setQuery(query);
        request.setPageNo(1);
        request.setPageSize(PAGE_SIZE);
        ServiceUtils.getService(this, MarketingToolService.class).getShareLibraryVehicleList(request,
                new BussinessCallBack<List<CWMTVehicleData>>() {
                    @Override
                    public void onSuccess(ResponseInfo<List<CWMTVehicleData>> responseInfo) {
                        // Old positions point into the previous rows, so they are dropped and the
                        // cart is emptied before the new rows are added.
                        adapter.clear();
                        checkedPositions.clear();
                        showChecked();
                        if (responseInfo.result != null) {
                            adapter.addAllData(responseInfo.result);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWSharedLibraryVehicleActivity.this, errorMessage);
                    }
                });
    }

    @Override
    public void onItemCheckedChanged(int position) {
        // Toggles the tapped position. An unchecked car is added only while fewer than 8 are
        // checked, so with 8 checked a ninth tap shows the limit toast and returns before the
        // count toast.
        if (checkedPositions.contains(position)) {
            checkedPositions.remove(position);
        } else if (checkedPositions.size() >= MAX_SHARE_CARS) {
            Utils.toast(this, "最多选择" + MAX_SHARE_CARS + "辆车");
            return;
        } else {
            checkedPositions.add(position);
        }
        showChecked();
        Utils.toast(this, "已选择" + checkedPositions.size() + "辆车");
    }

    /**
     * 已选的车列在下方
     */
    private void showChecked() {
        // Rebuilt from scratch on every change, copying only the fields a cart row needs. Note
        // that picture is copied into fldPic1.
        cartAdapter.clear();
        for (CWMTVehicleData car : checkedCars()) {
            CWMTMarketingShareCare item = new CWMTMarketingShareCare();
            item.setFldCarID(car.getFldCarID());
            item.setFldCarName(car.getFldCarName());
            item.setFldSalesPrice(car.getFldSalesPrice());
            item.setFldPic1(car.getPicture());
            item.setFldPlateFirstDate(car.getFldPlateFirstDate());
            item.setFldKM(car.getFldKM());
            item.setCarCity(car.getCarCity());
            item.setFld_PL(car.getFld_PL());
            cartAdapter.addData(item);
        }
        cartAdapter.notifyDataSetChanged();
    }

    private List<CWMTVehicleData> checkedCars() {
        List<CWMTVehicleData> cars = new ArrayList<CWMTVehicleData>();
        // Walks the positions in ascending order.
        for (int position : checkedPositions) {
            cars.add(adapter.getItem(position));
        }
        return cars;
    }

    /**
     * 选中的车交服务端生成分享（MarketingShareCare），再打开分享面板
     */
    private void share() {
        StringBuilder carIds = new StringBuilder();
        for (CWMTVehicleData car : checkedCars()) {
            // The comma goes only between ids, so checked cars 101 and 205 give "101,205".
            carIds.append(carIds.length() > 0 ? "," : "").append(car.getFldCarID());
        }
        // An empty string means no car is checked.
        if (carIds.length() == 0) {
            Utils.toast(this, "亲，请选择要分享的车辆");
            return;
        }
        ShareCareSingleRequest request = new ShareCareSingleRequest();
        request.setShareCarIdString(carIds.toString());
        ServiceUtils.getService(this, VehicleDetectionService.class).getMarketingShareCare(request, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWSharedLibraryVehicleActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                if (responseInfo.result != null) {
                    // The dialog gets the record together with ShareType "list". A null result
                    // opens nothing.
                    startActivity(new Intent(CWSharedLibraryVehicleActivity.this, CommonShareDialog.class)
                            .putExtra("ShareSingleData", responseInfo.result).putExtra("ShareType", "list"));
                }
            }
        });
    }
}
