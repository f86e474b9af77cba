/*
 * Edits one vehicle cost entry and returns it to the caller. An entry is made of a cost type, a
 * cost name whose choices depend on the chosen type, and an amount. init reads the optional
 * existing entry, its list position and the category IDs already in use. It builds three input
 * items bound in order to the LinearLayout children of the body layout, then fills them from the
 * entry. A text watcher on the type field resets the name field and points its lookup at the
 * selected type. The header button runs save, which copies the validated fields into the entry and
 * returns it with RESULT_OK.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用项目编辑
 *
 */
public class CarSingleCostActivity extends BaseActivity implements View.OnClickListener {
	public static final String KEY_CAR_COST = "car_cost";
	private LinearLayout layoutBody;
	/**
	 * Holds only the LinearLayout children of layoutBody, in layout order. Item i is attached to
	 * views.get(i), so the body needs at least as many such children as there are items.
	 */
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * The index of each label is also that item's index in items and its case number in save.
	 */
	private final String[] itemNames = { "费用项目类型", "费用项目名称", "费用金额（元）" };
	private DbUtils dbUtils;
	private Intent intent;
	/**
	 * -1 means a new entry. Any other value turns off the duplicate check in save and is passed
	 * back in the result.
	 */
	private int position = -1;
	private CarCostRecordDetailDataModel carCost = null;
	/**
	 * Category IDs already present in the caller's list, used only to reject adding the same cost
	 * name twice; the list stays empty when the intent lacks the extra.
	 */
	private ArrayList<String> carCostCatagorys = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_single_cost);

		dbUtils = Databases.create(this);
		init();
	}

	private void init() {
		intent = getIntent();
		if(intent!=null){
			if(intent.hasExtra(KEY_CAR_COST)){
				carCost = (CarCostRecordDetailDataModel) intent.getSerializableExtra(KEY_CAR_COST);
			}
			if(intent.hasExtra("position")){
				position = intent.getIntExtra("position", -1);
			}
			if(intent.hasExtra("carCostCatagorys")){
				carCostCatagorys = intent.getStringArrayListExtra("carCostCatagorys");
			}
		}

		initLayout();
		updateViewByData(carCost);
	}

	private void initLayout() {
		new ActivityHeaderHelper(this, true).initHeader("费用项目编辑", true, "确认", true, this);

		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		int count = layoutBody.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		// The type lookup is tied to the FYZC category; the name lookup gets its request
		// parameters later, from the watcher below.
		commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.DATA_TYPE,
				DataType.DataTypeCategory.FYZC);
		items.add(commonItem);

		commonItem = new NetworkInput(itemNames[1], true, NetworkInput.NetworkInputType.DATA_DETAIL_TYPE);
		items.add(commonItem);

		commonItem = new EditInput(itemNames[2], true, 20, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		// Each item takes the layout view at its own index and then builds its controls. The
		// watcher below is added to item 0's control only after this step.
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable == null)
					return;
				String parentKey = Utils.toString(items.get(0).getCtrlView().getTag());
				if (!Utils.stringIsValid(parentKey))
					return;
				PurchaseDetailTypeRequest purchaseDetailTypeRequest = new PurchaseDetailTypeRequest(
						DataType.DataTypeCategory.FYZC.name(), parentKey);
				NetworkInput inputItem = (NetworkInput) items.get(1);
				inputItem.getCtrlView().setText("");
				inputItem.getCtrlView().setTag(null);
				inputItem.setParams(new Object[] { purchaseDetailTypeRequest });
				inputItem.initListener(CarSingleCostActivity.this);
			}
		});
	}

	private void updateViewByData(CarCostRecordDetailDataModel carCost) {
		if(carCost != null){
			// Item 0 is filled before item 1. If filling item 0 changes its control's text, the
			// watcher clears item 1, which is then refilled from the entry.
			commonItem = items.get(0);
			commonItem.setInitTag(carCost.getCostCategoryParent());
			commonItem.setText(carCost.getCostCategoryParentName());
			commonItem.initTextAndTag(this);

			commonItem = items.get(1);
			commonItem.setText(carCost.getCostCategoryIDName());
			commonItem.setInitTag(carCost.getCostCategoryID());
			commonItem.initTextAndTag(this);

			commonItem = items.get(2);
			commonItem.setText(Utils.toString(carCost.getAmount()));
			commonItem.initTextAndTag(this);
		}
	}

	@Override
	public void onClick(View v) {
		save();
	}

	private void save() {
		// A new entry object is made only when none came in through the intent; otherwise the
		// received entry's fields are overwritten.
		if(this.carCost == null){
			this.carCost = new CarCostRecordDetailDataModel();
		}

		InputResult result = null;
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			// ERROR ends the whole save with nothing returned. DEFAULT skips that field, so the
			// entry keeps whatever value it already had for it.
			result = commonItem.getValue(this);
			if (result.getType() == EnumConst.ResultType.ERROR)
				return;
			if (result.getType() == EnumConst.ResultType.DEFAULT)
				continue;

			switch (i) {
				case 0:
					// The type's name and key come from the control's text and tag, and the same
					// tag is also stored as the car cost ID.
					this.carCost.setCostCategoryParentName(Utils.toString(commonItem.getCtrlView().getText().toString()));
					this.carCost.setCostCategoryParent(Utils.toString(commonItem.getCtrlView().getTag()));
					this.carCost.setCarCostID(Utils.toString(commonItem.getCtrlView().getTag()));
					break;
				case 1:
					this.carCost.setCostCategoryIDName(Utils.toString(commonItem.getCtrlView().getText().toString().trim()));
					this.carCost.setCostCategoryID(Utils.toString(commonItem.getCtrlView().getTag()));
					break;
				case 2:
					// Utils.toFloat converts the trimmed text, for example "800.5" to 800.5f.
					this.carCost.setAmount(Utils.toFloat(commonItem.getCtrlView().getText().toString().trim()));
					break;
				default:
					break;
			}
		}

		// Only a new entry (position below 0) is checked against the used categories. If its cost
		// name ID is already listed, a toast appears and the screen stays open; editing an
		// existing entry skips this check.
		if(position < 0 && carCostCatagorys.contains(this.carCost.getCostCategoryID())){
			Utils.toast(this,"亲，你已经添加了"+this.carCost.getCostCategoryIDName());
			return;
		}

		// The entry travels back under KEY_CAR_COST together with the position it arrived with.
		intent = new Intent();
		intent.putExtra(KEY_CAR_COST, this.carCost);
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		finish();
	}
}
