/*
 * Lets the user apply to return a purchased car. The car id comes from the launching intent, and
 * when it is positive the order's buyer, price and purchase date are loaded into three labels. Six
 * form items are bound to the LinearLayout children of layoutBody, and two speech-input boxes hold
 * the return reason and remark. The header's submit button calls onClick, which first asks the
 * sales service whether the car may be returned; only then does refundCar collect every field and
 * post the request. All three server calls share one lazily created progressDialog.
 */
package com.beldetor.activity.buy.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.RefundCarMsgRequest;
import com.beldetor.dto.sale.IsCanReturnCarRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.sale.SalesOrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener because the activity itself is passed to initHeader as the header
 * button's listener, so onClick is the submit action.
 */
public class OrderRefundCarActivity extends BaseActivity implements View.OnClickListener {
	private OrderService orderService;
	private SalesOrderService salesOrderService;

	private TextView tvBuyMan;
	private TextView tvBuyDate;
	private TextView tvBuyPrice;
	private LinearLayout layoutBody;
	private LinearLayout layoutLog;
	private LinearLayout layoutRemark;
	private SpecchEditTextInput logEditTextInput, remarkEditTextInput;
	/**
	 * Scratch reference reassigned while items are built and again while they are read in
	 * refundCar.
	 */
	private CommonInputItem commonItem;
	/**
	 * views and items are parallel lists: the i-th LinearLayout child hosts the i-th form item.
	 */
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();

	/**
	 * Order matches the item creation order in initLayout, and refundCar routes each value by
	 * matching an item's name against these entries.
	 */
	private String[] configNames = { "违约方", "付款金额", "违约金", "退车日期", "申请人", "车辆问题" };

	/**
	 * Stays 0 when the intent has no "carId" extra, in which case no order data is requested.
	 */
	private int carId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_refund_car);
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("carId")) {
				carId = intent.getIntExtra("carId", 0);
			}
		}
		// Must run before getOrderData, whose callback writes into the TextViews that init looks
		// up.
		init();

		// Services are fetched before getOrderData, which uses orderService immediately.
		orderService = ServiceUtils.getService(this, OrderService.class);
		salesOrderService = ServiceUtils.getService(this, SalesOrderService.class);
		if (carId > 0) {
			getOrderData(carId);
		}
		initLayout();

		new ActivityHeaderHelper(this, true).initHeader(getString(R.string.order_refund_car), true,
				getString(R.string.submit), true, this);
	}

	private void init() {
		tvBuyMan = (TextView) findViewById(R.id.tvBuyMan);
		tvBuyDate = (TextView) findViewById(R.id.tvBuyDate);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
		logEditTextInput = new SpecchEditTextInput("退车原因：", true);
		logEditTextInput.setLinearLayout(layoutLog);
		logEditTextInput.initView(this);
		remarkEditTextInput = new SpecchEditTextInput("退车备注：", false);
		remarkEditTextInput.setLinearLayout(layoutRemark);
		remarkEditTextInput.initView(this);
	}

	private void initLayout() {
		// Only LinearLayout children are collected, so other views in layoutBody do not shift the
		// index pairing with items.
		int i = 0, count = layoutBody.getChildCount();
		for (; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		commonItem = new SingleChoiceInput(configNames[0], true, getResources().getStringArray(R.array.order_default),
				true);
		items.add(commonItem);

		commonItem = new EditInput(configNames[1], true, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new EditInput(configNames[2], false, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new DateInput(configNames[3], true);
		items.add(commonItem);

		commonItem = new EditInput(configNames[4], true);
		items.add(commonItem);

		commonItem = new SingleChoiceInput(configNames[5], true, getResources().getStringArray(
				R.array.order_car_problem), true);
		items.add(commonItem);

		// views.get(i) needs at least six LinearLayout children, one per item, or it throws
		// IndexOutOfBoundsException.
		i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		// Index 3 is the return-date item and defaults to today, used both as the shown text and
		// as the initial tag.
		items.get(3).setText(Utils.currentDate());
		items.get(3).setInitTag(Utils.currentDate());
		items.get(3).initTextAndTag(this);

		// With no logged-in account the applicant item (index 4) is left empty for the user to
		// fill in.
		Account account = LoginService.getCurrentUser(this);
		if (account != null) {
			items.get(4).setText(account.getUserName());
			items.get(4).setInitTag(account.getUserName());
			items.get(4).initTextAndTag(this);
		}
	}

	private void getOrderData(int carId) {
		// The dialog is created once and reused by every request in this activity.
		if (progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();
		OrderInfoRequest refundRequest = new OrderInfoRequest();
		refundRequest.setCarId(carId);
		orderService.getOrderInfo(refundRequest, new BussinessCallBack<OrderInfo>() {

			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				Utils.toast(OrderRefundCarActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
				// A null result leaves the three labels at their layout defaults.
				if (responseInfo.result != null) {
					setTextVal(responseInfo.result);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	private void setTextVal(OrderInfo orderAll) {
		tvBuyMan.setText("收购业务员：" + Utils.toString(orderAll.getFldBuyMan()));
		tvBuyPrice.setText("采购价格：" + Utils.floatPrice(orderAll.getFldBuyPrice()) + "万");
		tvBuyDate.setText("采购日期：" + IsNullString.dateSplit(Utils.toString(orderAll.getFldBuyDate())));
	}

	@Override
	public void onClick(View v) {
		if (progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();
		IsCanReturnCarRequest returnCarRequest = new IsCanReturnCarRequest();
		// The car id is sent as a string, and the opt flag is fixed at "0" for this check.
		returnCarRequest.setCarId(Utils.toString(carId));
		returnCarRequest.setOpt("0");
		salesOrderService.selectIsCanReturn(returnCarRequest, new BussinessCallBack<Integer>() {
			// Set when the refund has been started, so that onFinish does not dismiss the dialog
			// that refundCar may show again for the second request.
			private boolean refundStarted;

			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				Utils.toast(OrderRefundCarActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// only a result of 3 allows the refund request
				if (responseInfo.result != null && responseInfo.result == 3) {
					progressDialog.dismiss();
					refundStarted = true;
					refundCar();
				}else{
					Utils.toast(OrderRefundCarActivity.this, "此车辆不能退车！");	
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (!refundStarted) {
					progressDialog.dismiss();
				}
			}
		});

	}

	private void refundCar() {
		if (progressDialog == null) {
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		RefundCarMsgRequest refundCarMsgRequest = new RefundCarMsgRequest();
		InputResult value;
		// Items whose layout is hidden are skipped. For non-ActivityInput items an ERROR result
		// aborts the whole submission with nothing sent, and a DEFAULT result leaves that request
		// field unset. ActivityInput items bypass both checks.
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				value = commonItem.getValue(this);
				if (!(commonItem instanceof ActivityInput)) {
					if (value.getType() == EnumConst.ResultType.ERROR) {
						return;
					} else if (value.getType() == EnumConst.ResultType.DEFAULT) {
						continue;
					}
				}

				// The value goes to the field chosen by the item's name. For example, the item
				// named configNames[1] fills payMoney via Utils.toFloat, and configNames[2] fills
				// defaultingMoney.
				if (configNames[0].equals(commonItem.getName())) {
					refundCarMsgRequest.setDefaulting(String.valueOf(value.getResult()));
				} else if (configNames[1].equals(commonItem.getName())) {
					refundCarMsgRequest.setPayMoney(Utils.toFloat(value.getResult()));
				} else if (configNames[2].equals(commonItem.getName())) {
					refundCarMsgRequest.setDefaultingMoney(Utils.toFloat(value.getResult()));
				} else if (configNames[3].equals(commonItem.getName())) {
					refundCarMsgRequest.setRetDate(String.valueOf(value.getResult()));
				} else if (configNames[4].equals(commonItem.getName())) {
					refundCarMsgRequest.setApplyer(String.valueOf(value.getResult()));
				} else if (configNames[5].equals(commonItem.getName())) {
					refundCarMsgRequest.setCarProblems(String.valueOf(value.getResult()));
				}
			}
		}

		String reasonLog = Utils.toString(logEditTextInput.getEtLog().getText()).trim();
		String remark = Utils.toString(remarkEditTextInput.getEtLog().getText()).trim();
		// Only the reason is required; the remark may be an empty string after trimming.
		if (TextUtils.isEmpty(reasonLog)) {
			Utils.toast(this, "退车原因不能为空");
		} else {
			refundCarMsgRequest.setCarId(carId);
			refundCarMsgRequest.setRetReason(reasonLog);
			refundCarMsgRequest.setRetRemark(remark);
			refundCarMsgRequest.setApplyType("Pay");
			refundCarMsgRequest.setCreator(LoginService.getCurrUser(this).getUserId());

			// The dialog is shown only after validation passes, so an empty reason or field error
			// leaves it dismissed.
			progressDialog.show();
			orderService.refundCar(refundCarMsgRequest, new BussinessCallBack<Integer>() {

				@Override
				public void onBussinessException(int errorCode, String errorMsg) {
					Utils.toast(OrderRefundCarActivity.this, errorMsg);
				}

				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					Utils.toast(OrderRefundCarActivity.this, "申请退车成功！");
					// Any successful response closes the activity, whatever Integer the server
					// returned.
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					progressDialog.dismiss();
				}
			});
		}
	}
}
