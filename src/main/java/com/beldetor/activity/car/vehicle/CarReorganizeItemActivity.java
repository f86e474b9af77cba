/*
 * Lets the user edit the cost, working hours and worker of one CarReorganizeItem passed in through
 * the intent, then hands the edited item back to the caller. onCreate binds the views and installs
 * a header whose button calls save. It then reads the item and its position from the intent, and
 * fills the read-only text views and three EditInput fields from the item. save reads the inputs
 * in order, writes them into the same item object and returns it with its position under result
 * code 111.
 */
package com.beldetor.activity.car.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.entity.car.CarReorganizeItem;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

public class CarReorganizeItemActivity extends Activity {
	private LinearLayout layoutCost, layoutHours, layoutName;
	private Intent intent;
	/**
	 * Stays 0 when the intent has no position extra; it is returned unchanged in the result next
	 * to the edited item.
	 */
	private int position = 0;
	private TextView tvProName, tvProType, tvDiscript ,tvCost ,tvHours;
	private CarReorganizeItem carReorganizeItem;
	private EditInput costInputItem;
	private EditInput hoursInoutItem;
	private EditInput nameInoutItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_reorganize_item);

		init();
		new ActivityHeaderHelper(this).initHeader("整备审核评估", true, "保存", true,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						save();
					}
				});

		intent = getIntent();
		if (intent.hasExtra("carReorganizeItem")) {
			carReorganizeItem = (CarReorganizeItem) intent.getSerializableExtra("carReorganizeItem");
		}
		if (intent.hasExtra("position")) {
			position = intent.getIntExtra("position", 0);
		}
		// initLayout calls getters on the item straight away, so the intent has to carry a
		// carReorganizeItem extra.
		initLayout(carReorganizeItem);
	}

	private void init() {
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvProType = (TextView) findViewById(R.id.tvProType);
		tvDiscript = (TextView) findViewById(R.id.tvDiscript);
		tvCost = (TextView) findViewById(R.id.tvCost);
		tvHours = (TextView) findViewById(R.id.tvHours);

		layoutCost = (LinearLayout) findViewById(R.id.layoutCost);
		layoutHours = (LinearLayout) findViewById(R.id.layoutHours);
		layoutName = (LinearLayout) findViewById(R.id.layoutName);
	}

	private void initLayout(CarReorganizeItem carReorganize) {

		tvProName.setText("整备项目名称:\t" +IsNullString.isNull(carReorganize.getTermType()));
		tvProType.setText("整备说明:\t" +IsNullString.isNull(carReorganize.getTermName()));
		tvCost.setText("费用(元):" + Utils.toString(carReorganize.getCost()));
		tvHours.setText("工时(h):" + Utils.toString(carReorganize.getWorkingHours()));
		tvDiscript.setText("负责人:" + Utils.toString(carReorganize.getWorker()));

		// The decimal number input type lets a value such as 12.5 be typed; the field starts with
		// the item's current cost as text.
		costInputItem = new EditInput("费用(元)：", true, 20, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		costInputItem.setText(""+Utils.toString(carReorganize.getCost()));
		costInputItem.setLayoutView(layoutCost);
		costInputItem.initCtrlView(this);

		hoursInoutItem = new EditInput("工时(小时)：", true, 10, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		hoursInoutItem.setText(""+Utils.toString(carReorganize.getWorkingHours()));
		hoursInoutItem.setLayoutView(layoutHours);
		hoursInoutItem.initCtrlView(this);

		// The worker field takes plain text, and its initial value goes through
		// IsNullString.isNull like the name labels above.
		nameInoutItem = new EditInput("负责人：", false, 20);
		nameInoutItem.setText(IsNullString.isNull(carReorganize.getWorker()));
		nameInoutItem.setLayoutView(layoutName);
		nameInoutItem.initCtrlView(this);
	}

	private void save() {

		// Cost and hours are checked in that order, and the first result that is not NORMAL ends
		// save without finishing. If hours fails, the cost already written onto the item stays
		// there.
		InputResult result1 = costInputItem.getValue(this);
		if (result1.getType() != EnumConst.ResultType.NORMAL) {
			return;
		}
		// The result is turned into text and parsed as a float, so an entry of "12.5" becomes
		// 12.5f.
		carReorganizeItem.setCost(Float.parseFloat(String.valueOf(result1.getResult())));

		InputResult result2 = hoursInoutItem.getValue(this);
		if (result2.getType() != EnumConst.ResultType.NORMAL) {
			return;
		}
		carReorganizeItem.setWorkingHours(Float.parseFloat(String.valueOf(result2.getResult())));

		// The worker value is stored as String.valueOf of the result, whatever the result type is.
		InputResult result3 = nameInoutItem.getValue(this);
		carReorganizeItem.setWorker(String.valueOf(result3.getResult()));

		// The result code is 111, not RESULT_OK, and the position read in onCreate goes back with
		// the edited item.
		setResult(111,
				new Intent().putExtra("position", position).putExtra("carReorganizeItem", carReorganizeItem));
		finish();
	}
}
