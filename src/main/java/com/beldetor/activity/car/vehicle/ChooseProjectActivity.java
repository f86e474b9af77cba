/*
 * Lets the user fill in one reorganize project and returns it to the caller as a ReorganizeProject
 * under the extra "project", with result code 110. initLayout binds four inputs, in itemNames
 * order, to the LinearLayout children of layoutBody other than layoutRemark. It also attaches a
 * speech-enabled remark input. Changing the first input looks the selected type up in the local
 * database and fills in cost, hours and responsible person. onClick validates every visible input
 * and the remark before returning the project.
 */
package com.beldetor.activity.car.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.entity.car.ReorganizeProject;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.entity.common.CarReorganizeType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择或输入整备项目
 *
 */
public class ChooseProjectActivity extends Activity implements View.OnClickListener {

	private LinearLayout layoutBody, layoutRemark;
	private List<View> views = new ArrayList<View>();
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * Serves both as the input labels and as the names onClick matches with getName, so renaming
	 * one changes both.
	 */
	private String[] itemNames = {"整备项目名称", "整备费用（元）", "整备工时", "负责人"};
	private SpecchEditTextInput specchEditTextInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_project);
		
		ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
		helper.initHeader(tag, true, "保存", true, this);
		
		initLayout();
	}
	
	/**
	 * Field initializers run before onCreate, so tag is already set when the header uses it.
	 */
	private String tag = "整备项目";

	private void initLayout() {
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		
		items.clear();
		views.clear();
		int count = layoutBody.getChildCount();
		// Only direct LinearLayout children count, and their order decides which input binds to
		// which row; the loop at the binding step needs at least four of them.
		for(int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if(view instanceof LinearLayout) {
				if(view.getId() != R.id.layoutRemark) {
					views.add(view);
				}
			}
		}
		
		commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.CARREORGANIZETYPE);
		items.add(commonItem);
		commonItem = new EditInput(itemNames[1], false, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
		items.add(commonItem); 	
		commonItem = new EditInput(itemNames[2], true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);
		commonItem = new EditInput(itemNames[3], false, 50);
		items.add(commonItem);
		
		int index = 0;
		for(final CommonInputItem item : items) {
			item.setLayoutView(views.get(index));
			item.initCtrlView(this);
			index ++;
		}
		
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
		specchEditTextInput = new SpecchEditTextInput("整备说明", true);
		specchEditTextInput.setLinearLayout(layoutRemark);
		specchEditTextInput.initView(this);
		
		//设置整备项目名称监听  填充费用及工时
		items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s != null) {
					DbUtils db = Databases.create(ChooseProjectActivity.this);
					try {
						// If no row matches, nothing changes; a DbException is swallowed, leaving
						// the fields as they were.
						CarReorganizeType reorganizeType = db.findById(CarReorganizeType.class, items.get(0).getCtrlView().getTag());
						if(reorganizeType != null) {
							commonItem = items.get(1);
							commonItem.setText(Utils.toString(reorganizeType.getCost()));
							// Called after each setText so the input refreshes its control from
							// the new text.
							commonItem.initTextAndTag(ChooseProjectActivity.this);
							commonItem = items.get(2);
							commonItem.setText(Utils.toString(reorganizeType.getWorkingHours()));
							commonItem.initTextAndTag(ChooseProjectActivity.this);
							commonItem = items.get(3);
							commonItem.setText(Utils.toString(reorganizeType.getPic()));
							commonItem.initTextAndTag(ChooseProjectActivity.this);
						}
					} catch (DbException e) {}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Not filtered by view id, so every click routed here triggers a save.
		ReorganizeProject project = new ReorganizeProject();
		
		for(int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			if(commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				InputResult result = commonItem.getValue(this);
				if(commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
					// ERROR from a non-ActivityInput aborts the save and DEFAULT skips that input;
					// ActivityInput results are always used.
					if(!(commonItem instanceof ActivityInput)) {
						if(result.getType() == EnumConst.ResultType.ERROR) {
							return;
						}else if(result.getType() == EnumConst.ResultType.DEFAULT) {
							continue;
						}
					}
					
					if(itemNames[0].equals(commonItem.getName())) {
						// The type comes from the control's displayed text and the value from its
						// tag; the other fields come from the input's result.
						project.setType(Utils.toString(commonItem.getCtrlView().getText()));
						project.setValue(Utils.toString(commonItem.getCtrlView().getTag()));
					}else if(itemNames[1].equals(commonItem.getName())) {
						project.setCost(Utils.toFloat(result.getResult()));
					}else if(itemNames[2].equals(commonItem.getName())) {
						project.setWorkingHours(Utils.toFloat(result.getResult()));
					}else if(itemNames[3].equals(commonItem.getName())) {
						project.setPic(Utils.toString(result.getResult()));
					}
				}
			}
		}
		
		String str = specchEditTextInput.getEtLog().getText().toString().trim();
		// The remark is required; an empty or whitespace-only remark shows a toast and returns
		// nothing.
		if(!Utils.stringIsValid(str)) {
			Utils.toast(this, "请输入整备说明");
		}else {
			project.setRemark(str);
			// The caller must check for result code 110 rather than RESULT_OK.
			setResult(110, new Intent().putExtra("project", project));
			finish();
		}
	}
}
