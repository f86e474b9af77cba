/*
 * Lists pending car moves between warehouses. For a move whose status is "已出库", when the user
 * holds permission "0202_btn19", the detail label is swapped for accept and reject buttons. A tap
 * runs a chain: a confirmation dialog, then a lookup of the move by its id, then an
 * enter-warehouse request flagged as accepted or rejected, then an alert, and then a refresh
 * broadcast through the hosting BaseActivity. One progress dialog, borrowed from the activity or
 * created here, is shown and dismissed around both requests.
 */
package com.beldetor.adapter.backlog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.IdRequest;
import com.beldetor.dto.car.CarInWarehouseRequest;
import com.beldetor.entity.backlog.WillHandleCarMoveData;
import com.beldetor.entity.car.MoveCarMsg;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 移库待处理适配器
 */
public class MovementAdapter extends AbstractBaseAdapter<WillHandleCarMoveData> {

	/**
	 * Field initializers run right after the superclass constructor returns, so these getContext()
	 * calls depend on the superclass having stored the context by then.
	 */
	private CarService carService = ServiceUtils.getService(getContext(),
			CarService.class);
	private VehicleDetectionService vehicleDetectionService = ServiceUtils
			.getService(getContext(), VehicleDetectionService.class);
	private Account account = LoginService.getCurrentUser(getContext());

	
	/**
	 * Stays null when the context is not a BaseActivity, which is why every show and dismiss below
	 * is null-checked.
	 */
	private ProgressDialog progressDialog;
	private BaseActivity activity;

	public MovementAdapter(Context context, int viewResourceId, List<WillHandleCarMoveData> data) {
		super(context, viewResourceId, data);
	// With any other context, activity stays null and no refresh is sent after a successful
	// request.
	if(context instanceof BaseActivity){
			progressDialog = ((BaseActivity)getContext()).progressDialog;
			//获取当前Activity对象
			activity = (BaseActivity)context;
			// If the activity has no dialog of its own, the adapter creates one with the text
			// "加载中...".
			if(progressDialog == null)progressDialog = Utils.createNotCanceledDialog(getContext(), "加载中...");
		}

	}

	@Override
	protected void fillInView(int position, View convertView,final WillHandleCarMoveData row) {
		TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		TextView tvBrand = (TextView) convertView.findViewById(R.id.tvBrand);
		TextView tvRemark = (TextView) convertView
				.findViewById(R.id.tvRemark);
		TextView tvState = (TextView) convertView
				.findViewById(R.id.tvState);
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
		TextView tvConfirm = (TextView) convertView.findViewById(R.id.tvConfirm);
		TextView tvReject = (TextView) convertView.findViewById(R.id.tvReject);


		//默认显示详情，隐藏确认、驳回
		tvDetail.setVisibility(View.VISIBLE);
		// Views are reused, so the default state of detail shown and buttons hidden is restored on
		// every bind; otherwise buttons from an earlier "已出库" row would appear on other rows.
		tvDate.setVisibility(View.VISIBLE);
		tvConfirm.setVisibility(View.GONE);
		tvReject.setVisibility(View.GONE);

		//已出库且有确认接受、驳回的权限
		if(row.getMoveCarStatus()!=null && !"等待移库".equals(row.getMoveCarStatus())
				&& PermissionUtils.hasPermission(getContext(), "0202_btn19") && "已出库".equals(row.getMoveCarStatus())){
			//显示确认接受和驳回
			tvConfirm.setVisibility(View.VISIBLE);
			// Taken together, the status checks reduce to: the status equals "已出库" and the user
			// holds "0202_btn19".
			tvReject.setVisibility(View.VISIBLE);
			//隐藏详情
			tvDetail.setVisibility(View.GONE);

			//确认接受
			tvConfirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// true means accept into the warehouse; the reject button passes false.
					getMoveingCarInfo(row, true);
				}
			});

			//驳回
			tvReject.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getMoveingCarInfo(row, false);
				}
			});
		}


		// tvDate shows the apply time formatted by dateSplitHome, while tvTime shows the raw value
		// with every "/" replaced by "-", so "12/05" becomes "12-05".
		tvDate.setText("申请时间：" + IsNullString.dateSplitHome(row.getApplyForTime()));

		tvTime.setText(IsNullString.isNull(row.getApplyForTime())
				.replace("/", "-"));
		tvBrand.setText(IsNullString.isNull(row.getCarModel()));
		tvRemark.setText(IsNullString.isNull(row.getPlate()) + "  |  "
				+ IsNullString.isNull(row.getCarColorName()));

		tvState.setText(IsNullString.isNull(row.getMoveCarStatus()));
	}

	/**
	 * Permission is checked again here. The request carries the id of the looked-up move record,
	 * an empty description, the current user as operator, and isSuccess 1 for accept or 0 for
	 * reject.
	 */
	private  void enterWarehouse(final MoveCarMsg moveCarMsg, final WillHandleCarMoveData row, final boolean isConfirm){
		if(PermissionUtils.hasPermission(getContext(),"0202_btn19")){
			CarInWarehouseRequest request = new CarInWarehouseRequest();
			request.setId(moveCarMsg.getId());
			request.setDescript("");
			request.setOperatorId(account.getUserId());
			request.setIsSuccess(isConfirm ? 1 : 0);

			if(progressDialog!=null) progressDialog.show();
			carService.enterWarehouse(request, new BussinessCallBack<Integer>() {
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					Utils.toast(getContext(), errorMessage);
				}

				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					// The alert text follows the same flag, and the refresh broadcast waits until
					// the user closes the alert.
					Utils.alert(getContext(), isConfirm ? "已接受入库!" : "已驳回!", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							if(activity!=null) activity.sendRefreshReceiver();

						}
					});
				}
				@Override
				public void onFinish() {
					// The dialog is dismissed here, whichever way the request ends.
					super.onFinish();
					if(progressDialog!=null) progressDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Shows a confirmation whose wording depends on isConfirm. Only on OK does it look up the move
	 * by the row's move id, and it calls enterWarehouse only when that lookup succeeds.
	 */
	private void getMoveingCarInfo(final WillHandleCarMoveData row, final boolean isConfirm){
		Utils.fullAlert(getContext(),"亲，你确定去进行" + (isConfirm ? "接受入库" : "驳回")  + "操作吗？",new Utils.AlertFullCallback() {
			@Override
			public void okAlert() {
				if(progressDialog!=null) progressDialog.show();
				vehicleDetectionService.getMoveCarInfo(new IdRequest(row.getMoveCarID()), new BussinessCallBack<MoveCarMsg>() {
					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
						Utils.toast(getContext(), errorMessage);
					}
					@Override
					public void onSuccess(ResponseInfo<MoveCarMsg> responseInfo) {
						// A null result or an id of 0 or less ends the chain with no request and
						// no message.
						if(responseInfo.result != null && responseInfo.result.getId() > 0) {
							enterWarehouse(responseInfo.result, row, isConfirm);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if(progressDialog!=null) progressDialog.dismiss();

					}
				});
			}

			// Cancelling changes nothing; the row keeps its buttons and can be tapped again.
			@Override
			public void cancelAlert() {

			}
		});
	}


}
