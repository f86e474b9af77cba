/*
 * Shows the publish result for one car whose id arrives in the intent extra "carId". It asks
 * VehicleSyncService for that car's publish state and fills two lists through SyncDetailAdapter:
 * one with successful items and one with failed items. initView runs before the request is sent,
 * so both list fields are already set when the callback fills them.
 */
package com.beldetor.activity.syncmanager;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.vehiclesync.SyncDetailAdapter;
import com.beldetor.dto.vehiclesync.CarModelRequest;
import com.beldetor.entity.vehiclesync.PublishCarStateInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.vehiclesync.VehicleSyncService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 同步详情
 */
public class SyncDetailActivity extends BaseActivity {
	private VehicleSyncService vehicleSyncService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sync_detail);

		new ActivityHeaderHelper(this).initHeader("同步结果", true);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		// A missing extra gives 0, and the request is still sent with that id.
		carId = getIntent().getIntExtra("carId", 0);
		vehicleSyncService = ServiceUtils.getService(this, VehicleSyncService.class);
		initView();
		// The dialog stays up until onFinish; neither onSuccess nor onBussinessException dismisses
		// it.
		progressDialog.show();
		vehicleSyncService.getPublishStatusInfoByCarID(new CarModelRequest(carId), new BussinessCallBack<PublishCarStateInfo>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SyncDetailActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<PublishCarStateInfo> info) {
				// A null result leaves both lists without adapters. Each list is filled on its own
				// only when its state info is non-null and its item list passes Utils.listIsValid,
				// so the success list can be filled while the fail list stays empty.
				if (info.result != null) {
					if (info.result.getSuccessStateInfo() != null && Utils.listIsValid(info.result.getSuccessStateInfo().getListItemStateModel())) {
						lvSelectCarList.setAdapter(new SyncDetailAdapter(SyncDetailActivity.this, R.layout.item_sync_detail, info.result.getSuccessStateInfo().getListItemStateModel()));
					}
					if (info.result.getFailStateInfo() != null && Utils.listIsValid(info.result.getFailStateInfo().getListItemStateModel())) {
						lvSelectCarListFail.setAdapter(new SyncDetailAdapter(SyncDetailActivity.this, R.layout.item_sync_detail, info.result.getFailStateInfo().getListItemStateModel()));

					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	private void initView() {
		lvSelectCarListFail = (NoScrollListView) findViewById(R.id.lvSelectCarListFail);
		lvSelectCarList = (NoScrollListView) findViewById(R.id.lvSelectCarList);
	}

	/**
	 * Holds the successful items, while lvSelectCarListFail holds the failed ones.
	 */
	private NoScrollListView lvSelectCarList;
	private NoScrollListView lvSelectCarListFail;
	private int carId;
}
