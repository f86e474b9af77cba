/*
 * Shows a four-field purchase-order form for one car and submits it. The fields are price, payee,
 * account and bank. Each field is an EditInput bound, in order, to one LinearLayout row of
 * layoutBody. A press on the header "保存" button validates every field, fills a CreateOrderRequest
 * keyed by the car id and sends it through CarService.createOrder. After the success alert is
 * dismissed, the screen broadcasts a refresh and closes.
 */
package com.beldetor.activity.car.vehicle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.car.CreateOrderRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 生成采购订单
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout layoutBody;//布局

	private ProgressDialog progressDialog = null;
	private boolean canLoadData = true;

	private final String tag = "生成采购订单";

	private CommonInputItem commonItem;
	private CreateOrderRequest request;
	
	/**
	 * These labels name the inputs, and createOrder matches them to route each value to its
	 * request setter. Their order must match the order of the LinearLayout rows in the layout.
	 */
	private final String itemNames[] = {"采购价格", "收款人", "收款账户", "收款银行"};
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	
    /**
     * Stays 0 if the intent has no "id" extra.
     */
    private int carId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the form first opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_order);
		findViewById();
		if (getIntent().hasExtra("id")) {
			carId = getIntent().getIntExtra("id", 0);
		}

		new ActivityHeaderHelper(this, true).initHeader("生成采购订单", true, "保存", true, this);

		initLayout();
	}
	
	private void findViewById() {
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
	}

	private void initLayout() {
		int childCount = layoutBody.getChildCount();
		// Only direct LinearLayout children are collected. The i-th one becomes the layout of the
		// i-th input below, so the layout needs at least four such rows.
		for (int i = 0; i < childCount; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}
		
		// Purchase price is the only field built with true as its second argument, and it accepts
		// decimal numbers.
		commonItem = new EditInput(itemNames[0], true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[1], false, 10);
		items.add(commonItem);
		
		// The account accepts digits only and is also checked against ValueConst.bankCodePattern.
		commonItem = new EditInput(itemNames[2], false, 50, InputType.TYPE_CLASS_NUMBER, new Pattern[]{ValueConst.bankCodePattern});
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[3], false, 30);
		items.add(commonItem);
		
		int i = 0;
		for(CommonInputItem inputItem : items) {
			inputItem.setLayoutView(views.get(i++));
			inputItem.initCtrlView(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Every click routed here submits. In this file only the header button is registered with
		// this listener.
		createOrder();
	}

	/**
	 * 生成采购订单
	 */
	private void createOrder() {
		if (canLoadData) {
			// A fresh request on each attempt means any field skipped as DEFAULT stays unset
			// rather than keeping an earlier value.
			request = new CreateOrderRequest();
			request.setCarId(carId);

			for(int i = 0; i < items.size(); i++) {
				commonItem = items.get(i);
				InputResult result = commonItem.getValue(this);
				// An ERROR result stops the whole save before canLoadData changes, so the user can
				// correct the field and press again. A DEFAULT result just skips that field.
				if (result.getType() == EnumConst.ResultType.ERROR) {
					return;
				} else if(result.getType() == EnumConst.ResultType.DEFAULT) {
					continue;
				}
				if (itemNames[0].equals(commonItem.getName())) {
					// The price text is parsed to a float, so "12.5" becomes 12.5f.
					request.setBuyPrice(Float.parseFloat(String.valueOf(result.getResult())));
				} else if (itemNames[1].equals(commonItem.getName())) {
					request.setReceiver(String.valueOf(result.getResult()));
				} else if (itemNames[2].equals(commonItem.getName())) {
					request.setReceAccounts(String.valueOf(result.getResult()));
				} else if (itemNames[3].equals(commonItem.getName())) {
					request.setReceBank(String.valueOf(result.getResult()));
				}
			}
			
			// The busy flag is set only after every field has passed validation.
			canLoadData = false;
			commitRequest();
		} else {
			Utils.toast(this, "亲,正在请求中，请稍后...");
		}
	}

	private void commitRequest() {
		if (progressDialog == null) {
			progressDialog = Utils.createProgressDialog(this, "创建中...");
		}
		progressDialog.show();

		CarService service = ServiceUtils.getService(this, CarService.class);
		service.createOrder(request, new BussinessCallBack<Integer>() {
			public void onBussinessException(int code, String message) {
				Utils.alert(CreateOrderActivity.this, message);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The refresh broadcast and finish() run only after the user dismisses the success
				// alert.
				Utils.alert(CreateOrderActivity.this, "创建成功!", new Utils.AlertCallback(){
					@Override
					public void afterAlert() {
						sendRefreshReceiver();//发送订单更新的广播
						finish();
					}
				});
			}

			@Override
			public void onFinish() {
				// Re-enables saving and hides the dialog once the call ends, whatever its outcome.
				super.onFinish();
				canLoadData = true;
				progressDialog.dismiss();
			}
		});
	}
}
