/*
 * Records an overdue-stock note for a car: a required expected sale date and a required reason,
 * sent through CarService.addStockOverDueRecord. onCreate loads the current account, init reads
 * "carId" and sets up the header with a save action, and initLayout creates the dialog, the
 * service and the date input. onClick validates the form and builds the request, then
 * commitRequest sends it, and on success the activity sends a refresh and closes.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.car.AddStockOverRecordRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 超期备注
 */
public class StockOverRecordActivity extends BaseActivity implements View.OnClickListener{
	private AddStockOverRecordRequest request; 
	private CarService service;
	
	/**
	 * Stays 0 when the "carId" extra is missing.
	 */
	private int carId;
	private CommonInputItem commonItem;
	private Account account;
	
	private LinearLayout layoutDate;
	private EditText etReason;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_over_record);
		// Read once at creation; its user id goes into every request as the operating user.
		account = LoginService.getCurrentUser(this);
		init();
		initLayout();
	}
	
	private void initLayout() {
		progressDialog = Utils
				.createNotCanceledDialog(this, "加载中...");
		service = ServiceUtils.getService(this, CarService.class);
		
		layoutDate = (LinearLayout) findViewById(R.id.layoutDate);
		etReason = (EditText) findViewById(R.id.etReason);
		
		commonItem = new DateInput("预计销售日期", true);
		commonItem.setLayoutView(layoutDate);
		commonItem.initCtrlView(this);
	}

	private void init(){
		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("carId")){
			this.carId = intent.getIntExtra("carId", 0);
		
		}
		new ActivityHeaderHelper(this, true).initHeader("超期备注", true, "保存", true, this);
	}

	@Override
	public void onClick(View v) {
		InputResult result = commonItem.getValue(this);
		// Only an ERROR result aborts; any other result type is accepted and its value is sent as
		// the date.
		if(result.getType() == EnumConst.ResultType.ERROR){
			return;
		}
		
		String reason = etReason.getText().toString().trim();
		// The reason is trimmed first, so a whitespace-only entry is rejected when
		// Utils.stringIsValid rejects an empty string.
		if(!Utils.stringIsValid(reason)){
			Utils.toast(this, "亲，超期原因不能为空");
			return;
		}
		
		this.request = new AddStockOverRecordRequest();
		request.setCarId(carId);
		request.setExpectedSellDate(String.valueOf(result.getResult()));
		request.setOverDueReason(reason);
		request.setOperationUserId(account.getUserId());
		
		commitRequest();
	}
	
	private void commitRequest() {
		progressDialog.show();
		service.addStockOverDueRecord(request, new BussinessCallBack<Integer>() {
			
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(StockOverRecordActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// A result of zero or more counts as saved; a negative result shows 保存失败 and keeps
				// the screen open.
				if (responseInfo.result >= 0) {
					Utils.alert(StockOverRecordActivity.this, "保存成功", new Utils.AlertCallback() {
						
						@Override
						public void afterAlert() {
							// The refresh is sent before finish so that other screens can reload
							// after the new record.
							sendRefreshReceiver();
							finish();
						}
					});
				}else {
					Utils.toast(StockOverRecordActivity.this, "保存失败");
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the dialog when the request ends.
				progressDialog.dismiss();
			}
		});
	}
}
