/*
 * Edits one payment or receipt line and hands it back to the caller as an activity result. The
 * "opt" extra selects the labels and the network item type ("pay" for payments, anything else for
 * receipts). An existing OrderPaymentList passed in prefills the three fields. A "position" extra
 * tells whether this is an edit or a new entry. On confirm, save validates the fields, writes them
 * into costInfo, rejects a new entry whose price type is already in the caller's list, and
 * otherwise returns costInfo together with the position.
 */
package com.beldetor.activity.buy.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PayAmountActivity extends BaseActivity {
	/**
	 * Holds the launching intent at first; save replaces it with the result intent.
	 */
	private Intent intent;
	private LinearLayout layoutBody;
	private CommonInputItem commonItem;

	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private OrderPaymentList costInfo;
	/**
	 * Price type ids already present in the caller's list, checked in save to reject duplicates
	 * among new entries.
	 */
	private ArrayList<Integer> priceTypeIds = new ArrayList<Integer>();
	/**
	 * -1 means a new entry; any other value is the index of the edited entry and is echoed back
	 * unchanged.
	 */
	private int position = -1;
	private String[] itemNames;
	private String opt = "pay";// pay:付款,其他:收款
	private String payOrSaleDesc = "付款";

	/**
	 * Stays null without the extra, which disables the full-amount autofill in the text watcher.
	 */
	private Float carSaleAmount;
	
	public static final String KEY_COST_INFO = "cost_info";
	public static final String KEY_PRICE_TYPE_IDS = "price_type_ids";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_amount);

		intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra(KEY_COST_INFO)) {
				costInfo = (OrderPaymentList) intent.getSerializableExtra(KEY_COST_INFO);
			}
			if (intent.hasExtra("position")) {
				position = intent.getIntExtra("position", -1);
			}
			if (intent.hasExtra(KEY_PRICE_TYPE_IDS)) {
				priceTypeIds = intent.getIntegerArrayListExtra(KEY_PRICE_TYPE_IDS);
			}
			if (intent.hasExtra("opt")) {
				opt = intent.getStringExtra("opt");
			}
			if (intent.hasExtra("carSaleAmount")) {
				this.carSaleAmount = intent.getFloatExtra("carSaleAmount",0f);
			}
			// Any opt other than "pay" yields the receipt wording. initLayout reads itemNames,
			// which is only assigned here.
			payOrSaleDesc = "pay".equals(opt) ? "付款" : "收款";
			itemNames = new String[] { payOrSaleDesc + "项目名称", payOrSaleDesc + "金额", payOrSaleDesc + "日期" };
		}
		initLayout();
		updateViewByData(costInfo);
		setTitle();
	}

	private void setTitle() {
		new ActivityHeaderHelper(this, true).initHeader(payOrSaleDesc + "金额", true, "确认", true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save();
					}
				});
	}

	private void initLayout() {
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

		// Same pairing as elsewhere: the i-th LinearLayout child hosts the i-th item, so at least
		// three are needed.
		int i = 0, count = layoutBody.getChildCount();
		for (; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		NetworkInput.NetworkInputType inputType = NetworkInput.NetworkInputType.ORDER_PAYMENT_TYPE;
		if (!"pay".equals(opt)) {
			inputType = NetworkInput.NetworkInputType.SALE_INCOMINGS_TYPE;
		}
		commonItem = new NetworkInput(itemNames[0], true, inputType);
		items.add(commonItem);

		commonItem = new EditInput(itemNames[1], true, 20, InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new DateInput(itemNames[2], true);
		items.add(commonItem);

		i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		// The date defaults to today; updateViewByData later overwrites it when editing an
		// existing entry.
		commonItem = items.get(2);
		commonItem.setText(Utils.currentDate());
		commonItem.initTextAndTag(this);
		
		// Watches the item-type control so that choosing the full-amount type fills the amount
		// field. A later manual edit of the amount is kept until the type text changes again.
		items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// full payment fills in the car's sale amount
				if (s != null && "全款".equals(s.toString()) && carSaleAmount != null && carSaleAmount > 0) {
					items.get(1).getCtrlView().setText(Utils.toString(carSaleAmount));
				}
			}
		});
	}

	private void updateViewByData(OrderPaymentList costInfo) {
		if (costInfo != null) {
			commonItem = items.get(0);
			commonItem.setInitTag(costInfo.getPriceTypeId());
			commonItem.setText(costInfo.getPriceName());
			commonItem.initTextAndTag(this);

			commonItem = items.get(1);
			commonItem.setText(costInfo.getPriceValue());
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(2);
			// Keeps only the text before the first space, dropping any time part of a stored
			// date-time.
			commonItem.setText(Utils.toString(costInfo.getPriceDate()).split(" ")[0]);
			commonItem.initTextAndTag(this);
		}
	}

	private void save() {
		// A new entry object is created only when none was passed in, so edits modify the received
		// instance.
		if (costInfo == null) {
			costInfo = new OrderPaymentList();
		}
		costInfo.setOpt(opt);
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			InputResult value = commonItem.getValue(this);
			if (value.getType() == EnumConst.ResultType.ERROR) {
				return;
			} else if (value.getType() == EnumConst.ResultType.DEFAULT) {
				continue;
			}

			// The index follows the item order: 0 gives the type id and its displayed name, 1 the
			// amount and 2 the date. DEFAULT results skip this step and leave the existing value.
			switch (i) {
			case 0:
				costInfo.setPriceTypeId(Utils.toNumeric(value.getResult()));
				costInfo.setPriceName(commonItem.getCtrlView().getText().toString().trim());
				break;
			case 1:
				costInfo.setPriceValue(Utils.toString(value.getResult()));
				break;
			case 2:
				costInfo.setPriceDate(Utils.toString(value.getResult()));
				break;
			}
		}

		// The duplicate check applies only to new entries, so an edit may keep its own type. For
		// example, with priceTypeIds [5, 7], a new entry of type 7 shows the toast and the screen
		// stays open.
		if (position < 0 && priceTypeIds.contains(costInfo.getPriceTypeId())) {
			Utils.toast(this, "亲，你已经添加了" + costInfo.getPriceName());

		} else {
			intent = new Intent().putExtra(KEY_COST_INFO, costInfo).putExtra("position", position);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
