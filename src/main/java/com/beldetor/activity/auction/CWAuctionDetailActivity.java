/*
 * Shows an auction car's detail page in a web view, with native action buttons beneath it. The car
 * id from the intent drives a detail request whose button list decides which actions appear. Each
 * action asks for confirmation, sends a status update for that car and, on success, reloads the
 * detail so the buttons match the new state. One non-cancelable progress dialog is shared by both
 * requests.
 */
package com.beldetor.activity.auction;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.auction.CWAllianceAuctionRequest;
import com.beldetor.dto.auction.CWUpdateAllanceAuctionRequest;
import com.beldetor.entity.auction.CWAllianceAuctionData;
import com.beldetor.entity.common.ListButton;
import com.beldetor.library.helper.h5.BaseX5WebActivity;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.auction.AuctionService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 竞拍车辆详情
 */
public class CWAuctionDetailActivity extends BaseX5WebActivity {

	private AuctionService service;
	private TextView tvFirstAction,tvSecondAction,tvBottom;
	private LinearLayout layoutAction;
	private int carId;
	private ProgressDialog progressDialog;
	
	
	@Override
	protected void setDefaultPararm() {
		// The base setup runs first; init then binds views and may start the first detail request.
		super.setDefaultPararm();

		init();
	}
	
	private void init() {
		tvFirstAction = (TextView) findViewById(R.id.tvFirstAction);
		tvSecondAction = (TextView) findViewById(R.id.tvSecondAction);
		tvBottom = (TextView) findViewById(R.id.tvBottom);

		layoutAction = (LinearLayout) findViewById(R.id.layoutAction);
		
		service = ServiceUtils.getService(this, AuctionService.class);

		if (progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		
		if(getIntent() != null && getIntent().hasExtra("carId")) {
			// carId stays 0 when the extra is missing, and the checks on carId > 0 then skip all
			// detail requests.
			carId = getIntent().getIntExtra("carId", 0);
		}
		
		if(carId > 0) {
			getAllianceAuctionMobileCarItemDetail();
		}

		tvFirstAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three buttons send status 7, 2 and 4; their labels come from the server in
				// checkoutActions and are reused in the confirm text.
				updateAllanceAuctionStatus(7, Utils.toString(tvFirstAction.getText().toString()));
			}
		});

		tvSecondAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateAllanceAuctionStatus(2, Utils.toString(tvSecondAction.getText().toString()));
			}
		});

		tvBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateAllanceAuctionStatus(4, Utils.toString(tvBottom.getText().toString()));
			}
		});
	}

	private void updateAllanceAuctionStatus(final int auctionStatus, final String nameStatus){
		Utils.fullAlert(this, "是否进行" + nameStatus + "操作？", new Utils.AlertFullCallback() {
			@Override
			public void okAlert() {
				// Shown only if not already showing, since the dialog is shared with the detail
				// request.
				if(progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}

				CWUpdateAllanceAuctionRequest updateRequest = new CWUpdateAllanceAuctionRequest();
				updateRequest.setCarId(carId);
				updateRequest.setAuctionStatus(auctionStatus);
				service.updateAllanceAuctionStatus(updateRequest, new BussinessCallBack<Integer>() {
					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						Utils.toast(CWAuctionDetailActivity.this, errorMessage);
					}

					@Override
					public void onSuccess(ResponseInfo<Integer> responseInfo) {
						// Any non-null result of 0 or more counts as success; a negative or null
						// result shows the failure alert.
						if (responseInfo.result != null && responseInfo.result >= 0) {
							Utils.alert(CWAuctionDetailActivity.this, nameStatus + "成功！");
							// Reloading the detail refreshes the page and recomputes which action
							// buttons are allowed.
							onRefresh();
						} else {
							Utils.alert(CWAuctionDetailActivity.this, "操作失败");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Dismissed in onFinish so it closes after both success and error.
						if(progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
			}

			@Override
			public void cancelAlert() {

			}
		});
	}
	

	
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		if(carId > 0) {
			getAllianceAuctionMobileCarItemDetail();
		}
	}
	
	private void getAllianceAuctionMobileCarItemDetail() {
		if(progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		service.getAllianceAuctionMobileCarItemDetail(new CWAllianceAuctionRequest(carId), new BussinessCallBack<CWAllianceAuctionData>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWAuctionDetailActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<CWAllianceAuctionData> responseInfo) {
                if(responseInfo.result != null) {
                    checkoutActions(responseInfo.result);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private void checkoutActions(CWAllianceAuctionData alliance){
		if(alliance != null){
			// Everything is hidden first, so a button the server no longer lists disappears after
			// a refresh; tvBottom sits outside layoutAction and shows on its own.
			layoutAction.setVisibility(View.GONE);
			tvFirstAction.setVisibility(View.GONE);
			tvSecondAction.setVisibility(View.GONE);
			tvBottom.setVisibility(View.GONE);

			if (Utils.listIsValid(alliance.getListButton())) {
				List<ListButton> buttonList = alliance.getListButton();

				for (int i = 0; i < buttonList.size(); i++) {
					// Button code _01 fills the first action and _02 the second. Both share
					// layoutAction, so either code alone makes the layout visible, and only the granted button in it.
					if ("0510_btnZB216_01".equals(Utils.toString(buttonList.get(i).getMenuCode_ButtonCode()))) {
						layoutAction.setVisibility(View.VISIBLE);
						tvFirstAction.setVisibility(View.VISIBLE);
						tvFirstAction.setText(Utils.toString(buttonList.get(i).getButtonName()));
					}

					if ("0510_btnZB216_02".equals(Utils.toString(buttonList.get(i).getMenuCode_ButtonCode()))) {
						layoutAction.setVisibility(View.VISIBLE);
						tvSecondAction.setVisibility(View.VISIBLE);
						tvSecondAction.setText(Utils.toString(buttonList.get(i).getButtonName()));
					}

					if ("0510_btnWJ131".equals(Utils.toString(buttonList.get(i).getMenuCode_ButtonCode()))) {
						tvBottom.setVisibility(View.VISIBLE);
						tvBottom.setText(Utils.toString(buttonList.get(i).getButtonName()));
					}
				}
			}
		}
	}

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_auction_detail;
	}
}
