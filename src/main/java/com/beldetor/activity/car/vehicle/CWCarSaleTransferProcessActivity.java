/*
 * Shows a sales transfer form for one car and submits it. onCreate binds the views and reads the
 * car id from the "id" extra. When that id is positive, it fetches the sale order detail to fill
 * the price, date and adviser labels. initLayout pairs four form inputs with the LinearLayout rows
 * of layoutBody, in order. onClick reads those inputs, the two checkboxes and the remark, sends a
 * transfer request through SalesOrderService, and closes the screen on success.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.sale.SalesOrderDetailRequest;
import com.beldetor.dto.sale.TransferHandleRequest;
import com.beldetor.entity.sale.SaleOrderDetail;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 销售过户
 */
public class CWCarSaleTransferProcessActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvSalePrice;
	private TextView tvSaleDate;
	private TextView tvSaleName;
	private CheckBox cbCheckName, cbCheckCar;
	private LinearLayout layoutBody;
	private LinearLayout layoutRemark;
	private SpecchEditTextInput remarkEditTextInput;
	/**
	 * Row containers collected from layoutBody. Index i is bound to items[i], so the order of the
	 * rows in the layout must match configNames.
	 */
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * These labels also serve as item names. onClick routes each input's value to a request field
	 * by comparing getName() with these entries, so editing one string changes both the label and
	 * the routing.
	 */
	private String[] configNames = { "过户员", "过户时间", "过户费用(元)", "过户代办费(元)" };
	/**
	 * Stays 0 when the "id" extra is absent. That skips the detail fetch, and the 0 is sent as-is
	 * in the submit request.
	 */
	private int carId;
	private SalesOrderService soService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_sale_transfer_process);
		// The service is obtained before init() because init may call getSaleMsg, which uses it.
		soService = ServiceUtils.getService(this, SalesOrderService.class);

		init();
		initLayout();

		new ActivityHeaderHelper(this, true).initHeader(
				"销售过户处理",// 标题
				true, // 返回按钮
				"提交", // 提交
				true, // 提交按钮
				this);
	}

	private void init() {
		tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
		tvSaleDate = (TextView) findViewById(R.id.tvSaleDate);
		tvSaleName = (TextView) findViewById(R.id.tvSaleName);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);

		cbCheckCar = (CheckBox) findViewById(R.id.cbCheckCar);
		cbCheckName = (CheckBox) findViewById(R.id.cbCheckName);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("id")) {
			carId = intent.getIntExtra("id", 0);
		}

		// Ids of zero or below are treated as no car, and no detail is requested.
		if (carId>0){
			getSaleMsg(carId);
		}

		remarkEditTextInput = new SpecchEditTextInput("备注：", false);
		remarkEditTextInput.setLinearLayout(layoutRemark);
		remarkEditTextInput.initView(this);
	}

	private void initLayout() {
		// Only LinearLayout children are kept, so other child views do not shift the pairing of
		// rows to inputs.
		int count = this.layoutBody.getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = this.layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				this.views.add(view);
			}
		}

		commonItem = new EditInput(this.configNames[0], true, 15);// 过户员
		items.add(commonItem);

		commonItem = new DateInput(this.configNames[1], true);// 过户时间
		items.add(commonItem);

		commonItem = new EditInput(this.configNames[2], true, 30,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 过户费用
		items.add(commonItem);

		commonItem = new EditInput(this.configNames[3], true, 30,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 过户代办费
		items.add(commonItem);

		// Requires at least four LinearLayout rows in layoutBody. With fewer, views.get(i) throws
		// IndexOutOfBoundsException.
		int i = 0;
		for (CommonInputItem commonInputItem : this.items) {
			commonInputItem.setLayoutView(this.views.get(i));
			commonInputItem.initCtrlView(this);
			++i;
		}

	}

	public void onClick(View v) {
		TransferHandleRequest thReq = new TransferHandleRequest();
		for (int i = 0; i < this.items.size(); ++i) {
			commonItem = this.items.get(i);
			// Inputs whose row is hidden are not read, and their request field stays unset.
			if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				InputResult value = commonItem.getValue(this);
				// ActivityInput items skip validation and are always mapped. For any other item,
				// an ERROR result ends the whole submit with nothing sent, and DEFAULT leaves just
				// that field unset.
				if (!(commonItem instanceof ActivityInput)) {
					if (value.getType() == EnumConst.ResultType.ERROR) {
						return;
					}
					if (value.getType() == EnumConst.ResultType.DEFAULT) {
						continue;
					}
				}
				if (configNames[0].equals(commonItem.getName())) {// 过户员
					thReq.setTransferMember(String.valueOf(value.getResult()));
				} else if (configNames[1].equals(commonItem.getName())) {// 过户时间
					thReq.setTransferTime(String.valueOf(value.getResult()));
				} else if (configNames[2].equals(commonItem.getName())) {// 过户费用
					// Fees are sent as floats here, parsed by Utils.toFloat from the string form
					// of the input's result.
					thReq.setTransferCosts(Utils.toFloat(String.valueOf(value.getResult())));
				} else if (configNames[3].equals(commonItem.getName())) {// 过户代办费
					thReq.setAgencyFees(Utils.toFloat(String.valueOf(value.getResult())));
				}
			}
		}

		// Checked maps to 1 and unchecked maps to 2, not 0.
		if (cbCheckName.isChecked()) {
			thReq.setSignatureConfirmation(1);
		} else {
			thReq.setSignatureConfirmation(2);
		}

		if (cbCheckCar.isChecked()) {
			thReq.setVehicleConfirmed(1);
		} else {
			thReq.setVehicleConfirmed(2);
		}

		thReq.setFldCarId(carId);
		thReq.setResultCreator("");
		thReq.setRemark(remarkEditTextInput.getEtLog().getText().toString());

		// The dialog is dismissed in onFinish, which runs after either the success or the error
		// callback.
		progressDialog.show();
		soService.saleTransferHandle(thReq, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWCarSaleTransferProcessActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				Utils.toast(CWCarSaleTransferProcessActivity.this, "销售过户处理成功！");
				// The screen closes only on success. After a business error the form stays open
				// with its values, so the user can submit again.
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	private void getSaleMsg(int id){

		// The dialog is created here on first use and reused afterwards.
		if (progressDialog == null) {
			progressDialog = Utils.createProgressDialog(this, "加载中...");
		}

		SalesOrderDetailRequest request=new SalesOrderDetailRequest();
		request.setCarID(id);
		progressDialog.show();
		soService.getSalesOrderDetail(request, new BussinessCallBack<SaleOrderDetail>() {

			@Override
			public void onBussinessException(int errCode, String errMessage) {
				Utils.toast(CWCarSaleTransferProcessActivity.this, errMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<SaleOrderDetail> responseInfo) {

				// A null result leaves the labels as they are laid out.
				if (responseInfo.result != null) {

					setTextViewValue(responseInfo.result);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * The sale amount is formatted by Utils.floatPrice and followed by the 万 unit label. The date
	 * goes through IsNullString.dateSplit, and the adviser name goes through Utils.toString.
	 */
	private void setTextViewValue(SaleOrderDetail saleOrderDetail){
		//销售价格
		tvSalePrice.setText("销售价格：" + Utils.floatPrice(saleOrderDetail.getCarSaleAmount())
				+ "万");
		//销售日期
		tvSaleDate.setText("销售日期："+IsNullString.dateSplit(saleOrderDetail.getSaleDate()));
		//销售顾问
		tvSaleName.setText("销售顾问："+Utils.toString(saleOrderDetail.getCreaterName()));
	}

}
