/*
 * Opens the cost item edit screen, whose header has a back button and a confirm button. It
 * collects every child of layoutNum into views. Unlike the transfer screens, it keeps children of
 * any type.
 */
package com.beldetor.activity.car.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.helper.title.ActivityHeaderHelper;

import java.util.ArrayList;
import java.util.List;

public class CWCostSelectedActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout layoutNum;
	private List<View> views = new ArrayList<View>();
	private CommonInputItem commonInputItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw_activity_cost_selected);
		initUI();
		new ActivityHeaderHelper(this, true).initHeader(
				"费用项目编辑",// 标题
				true, // 返回按钮
				getResources().getString(R.string.dialog_btn_confim), // 提交
				true, // 提交按钮
				this);
	}

	/**
	 * Every child is kept in layout order, whatever its type, so the indexes in views match the
	 * child indexes of layoutNum.
	 */
	private void initUI() {
		layoutNum = (LinearLayout) findViewById(R.id.layoutNum);
		int count = this.layoutNum.getChildCount();
		for (int i = 0; i < count; ++i) {
			View view = this.layoutNum.getChildAt(i);
			this.views.add(view);

		}
	}

	@Override
	public void onClick(View v) {

	}
}
