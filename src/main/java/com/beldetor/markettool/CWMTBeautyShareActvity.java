/*
 * Loads the shareable cars page by page into a pull-to-refresh list and lets the user check up to
 * MAX_SHARE_CARS of them. The header's share button asks the server for a combined share of the
 * checked cars, then opens the share dialog. Pulling down reloads from page 1 and replaces the
 * rows, pulling up appends the next page, and the DynamicBox's retry click also reloads from page
 * 1. Subclasses override initHeader and onItemCheckedChanged to reuse the loaded list for a
 * different single-car action.
 */
package com.beldetor.markettool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.car.ShareCareSingleRequest;
import com.beldetor.library.entity.PageRequest;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.markettool.adapter.CWMTBeautyShareAdapter;
import com.beldetor.markettool.base.CWMTCommonActivity;
import com.beldetor.markettool.entity.CWMTMarketingShareCare;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享在库车（extra ShareInfo 为 ShareInfo.CAR_LIST）：从可分享的车里勾选至多8辆，一起分享。
 * 子类改为点选一辆车做别的事（美图、海报）。
 */
public class CWMTBeautyShareActvity extends CWMTCommonActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, CWMTBeautyShareAdapter.OnItemCheckedChangedListener {
    /**
     * This limit is also handed to the adapter through setMaxSize.
     */
    public static final int MAX_SHARE_CARS = 8;
    private static final int PAGE_SIZE = 10;

    protected CWMTBeautyShareAdapter adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private MarketingToolService service;
    /**
     * One request object is reused for every load, and only its page number changes.
     */
    private PageRequest request = new PageRequest(1, PAGE_SIZE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_mt_activity_beauty_share);

        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        adapter = new CWMTBeautyShareAdapter(this, R.layout.cw_mt_item_beauty_share, new ArrayList<CWMTMarketingShareCare>());
        adapter.setMaxSize(MAX_SHARE_CARS);
        adapter.setOnItemCheckedChangedListener(this);
        lvList.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(FreshActionType.REFRESH);
            }
        });
        service = ServiceUtils.getService(this, MarketingToolService.class);
        initHeader();
        loadData(FreshActionType.NONE);
    }

    protected void initHeader() {
        new ActivityHeaderHelper(this).initHeader("分享在库车", true, "分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCheckedCars();
            }
        });
    }

    protected void loadData(final FreshActionType action) {
        if (action == FreshActionType.LOAD_MORE) {
            // 不满一页说明已无更多数据
            if (adapter.getCount() % PAGE_SIZE != 0) {
                Utils.toast(this, "没有更多......");
                refreshView.revert(FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / PAGE_SIZE + 1);
        } else {
            request.setPageNo(1);
        }
        box.show(adapter.getCount(), true, false);
        service.getMarketingShareCareList(request, new BussinessCallBack<List<CWMTMarketingShareCare>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWMTMarketingShareCare>> responseInfo) {
                // Only a load-more keeps the old rows; a first load or a refresh clears them, so
                // page 1 replaces the list.
                if (action != FreshActionType.LOAD_MORE) {
                    adapter.clear();
                }
                // A null result still refreshes the list and the box, so a refresh that returns
                // nothing leaves the list empty.
                if (responseInfo.result != null) {
                    adapter.addRows(responseInfo.result);
                }
                adapter.notifyDataSetChanged();
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMTBeautyShareActvity.this, errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshView.revert(FreshActionType.NONE);
            }
        });
    }

    /**
     * 点一辆车：勾选或取消，至多 MAX_SHARE_CARS 辆
     */
    @Override
    public void onItemCheckedChanged(int position) {
        CWMTMarketingShareCare car = adapter.getItem(position);
        // Unchecking is always allowed; checking is refused once MAX_SHARE_CARS cars are checked.
        // Example: with 8 checked, tapping a ninth only shows the toast, while tapping a checked
        // one unchecks it.
        if (!car.getIsCheck() && getCheckedCars().size() >= MAX_SHARE_CARS) {
            Utils.toast(this, "最多选择" + MAX_SHARE_CARS + "辆车");
            return;
        }
        car.setIsCheck(!car.getIsCheck());
        adapter.notifyDataSetChanged();
    }

    /**
     * Scans every loaded row on each call, so the result follows the rows currently in the
     * adapter.
     */
    protected List<CWMTMarketingShareCare> getCheckedCars() {
        List<CWMTMarketingShareCare> checked = new ArrayList<CWMTMarketingShareCare>();
        for (CWMTMarketingShareCare car : adapter.getItems()) {
            if (car.getIsCheck()) {
                checked.add(car);
            }
        }
        return checked;
    }

    /**
     * 一辆车的分享文字
     */
    protected static String carText(CWMTMarketingShareCare car) {
        // Builds four labelled lines (model, plate date, mileage and price), each ending in a
        // newline; a null price gives the unpriced label.
        return "【车辆型号】" + Utils.toString(car.getFldCarName())
                + "\n【上牌时间】" + Utils.toString(car.getFldPlateFirstDate())
                + "\n【行驶里程】" + Utils.floatPrice(Utils.toString(car.getFldKM())) + "万公里"
                + "\n【车辆价格】" + (car.getFldSalesPrice() == null ? "未定价" : Utils.floatPrice(car.getFldSalesPrice()) + "万") + "\n";
    }

    /**
     * 选中的车交服务端生成分享（MarketingShareCare），再打开分享面板
     */
    private void shareCheckedCars() {
        StringBuilder carIds = new StringBuilder();
        for (CWMTMarketingShareCare car : getCheckedCars()) {
            // Joins the ids with commas and puts none before the first, so ids 5 and 9 give "5,9".
            carIds.append(carIds.length() > 0 ? "," : "").append(car.getFldCarID());
        }
        // Nothing checked means no request is sent.
        if (carIds.length() == 0) {
            Utils.toast(this, "亲，请选择要分享的车辆");
            return;
        }
        // This local request shadows the page request field, so the paging state is untouched.
        ShareCareSingleRequest request = new ShareCareSingleRequest();
        request.setShareCarIdString(carIds.toString());
        ServiceUtils.getService(this, VehicleDetectionService.class).getMarketingShareCare(request, new BussinessCallBack<ShareSingleData>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWMTBeautyShareActvity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
                // A success without a result opens nothing.
                if (responseInfo.result != null) {
                    startActivity(new Intent(CWMTBeautyShareActvity.this, CommonShareDialog.class)
                            .putExtra("ShareSingleData", responseInfo.result).putExtra("ShareType", "list"));
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up appends and pull-down restarts at page 1; both go through loadData.
        loadData(FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(FreshActionType.REFRESH);
    }
}
