/*
 * Screen for entering a vehicle's equipment configuration for one assessment task. onCreate reads
 * the task id from the intent, binds seventeen choice inputs to the LinearLayout rows of
 * layoutBody, and then fetches the saved configuration to fill them. A header save click walks the
 * inputs in order, copies each usable value into an AssessConfigUpdateRequest along with the refit
 * text, and sends it. On success it broadcasts two status intents and closes after an alert. The
 * items list, the itemNames array and the views list all rely on sharing the same index order.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.MultiChoiceInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.buy.assess.AssessConfig;
import com.beldetor.dto.buy.assess.AssessConfigUpdateRequest;
import com.beldetor.dto.buy.assess.TaskIDRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆配置录入
 *
 */
public class AssessCarConfigActivity extends BaseActivity implements
		View.OnClickListener {
	private final String tag = "车辆配置";
	private LinearLayout layoutBody;

	private Intent intent;
	private int taskId;
	private AssessConfig assessConfig;
	private AssessConfigUpdateRequest request;

	private AssessWorkService service;
	/**
	 * Filled once by initLayout in itemNames order; updateViewByData reads it by fixed index, so
	 * reordering it shifts every field.
	 */
	private List<CommonInputItem> items = new ArrayList<>();
	/**
	 * Shared scratch reference that initLayout, updateViewByData and checkRequest all overwrite
	 * while looping; it holds no lasting state.
	 */
	private CommonInputItem commonItem;
	/**
	 * Becomes true in checkRequest as soon as one item passes the error/default checks.
	 */
	private boolean carConfiged = false;
	/**
	 * The LinearLayout children of layoutBody in layout order; item i is bound to views.get(i).
	 */
	private List<View> views = new ArrayList<>();
	private EditText etRefit;
	/**
	 * Serves both as the name given to each input and as the key checkRequest matches to pick a
	 * request setter, so index 0 through 16 fixes which request field each row fills.
	 */
	private String[] itemNames = new String[] {
		"燃油类型",
		"钥匙",
		"ABS",
		"助力方向",
		"轮圈",
		"安全气囊/气帘",
		"天窗",
		"空调",
		"门窗",
		"后视镜",
		"座椅材质",
		"座椅功能",
		"方向盘",
		"大灯",
		"CD/DVD",
		"液晶屏",
		"其他配置",
	};
	/**
	 * Stays false unless the intent carries the "isEditing" extra.
	 */
	private boolean isEditing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_config);

		// Must be obtained before parseIntent, which calls loadData and uses this service.
		this.service = ServiceUtils.getService(this, AssessWorkService.class);// 获取service
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		// Shared by loadData and commitRequest; each shows it and dismisses it in onFinish.
		this.progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		etRefit = ((EditText)findViewById(R.id.etRefit)); 

		// 创建头部
		new ActivityHeaderHelper(this, true).initHeader("车辆配置", true, "保存", true,
				this);
		// Runs last because initLayout and updateViewByData need layoutBody and etRefit, which are
		// found above.
		parseIntent();
	}

	/**
	 * Any click routed here starts a save; the view is not checked, since the header helper was
	 * given this activity as its listener.
	 */
	@Override
	public void onClick(View v) {
		checkRequest();
	}

	private void checkRequest() {
		// A fresh request on every save, so fields from an earlier aborted attempt never leak into
		// this one.
		request = new AssessConfigUpdateRequest(taskId);
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			InputResult value = commonItem.getValue(this);
			// ActivityInput items skip the result checks and are always copied.
			if (!(commonItem instanceof ActivityInput)) {
				// An ERROR result ends the whole save right here without sending anything, and
				// later items are not read.
				if (value.getType() == EnumConst.ResultType.ERROR) {
					return;
				} else if (value.getType() == EnumConst.ResultType.DEFAULT) {
					// DEFAULT leaves that request field unset rather than sending a value.
					continue;
				}
			}
			carConfiged = true;

			// Single-choice rows go through String.valueOf and Integer.parseInt, so a result of 2
			// becomes "2" and then 2; a non-numeric result would throw NumberFormatException.
			// Multi-choice rows, such as indexes 5, 7 and 11 to 13, are sent as strings.
			if (itemNames[0].equals(commonItem.getName())) {
				request.setcP_RLLX(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[1].equals(commonItem.getName())) {
				request.setcP_YS(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[2].equals(commonItem.getName())) {
				request.setcP_ABS(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[3].equals(commonItem.getName())) {
				request.setcP_ZL(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[4].equals(commonItem.getName())) {
				request.setcP_LQ(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[5].equals(commonItem.getName())) {
				request.setcP_AQQN(String.valueOf(value.getResult()));
			} else if (itemNames[6].equals(commonItem.getName())) {
				request.setcP_TC(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[7].equals(commonItem.getName())) {
				request.setcP_KT(String.valueOf(value.getResult()));
			} else if (itemNames[8].equals(commonItem.getName())) {
				request.setcP_MC(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[9].equals(commonItem.getName())) {
				request.setcP_HSJ(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[10].equals(commonItem.getName())) {
				request.setcP_ZYCZ(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[11].equals(commonItem.getName())) {
				request.setcP_ZYGN(String.valueOf(value.getResult()));
			} else if (itemNames[12].equals(commonItem.getName())) {
				request.setcP_FXP(String.valueOf(value.getResult()));
			} else if (itemNames[13].equals(commonItem.getName())) {
				request.setcP_DD(String.valueOf(value.getResult()));
			} else if (itemNames[14].equals(commonItem.getName())) {
				request.setcP_CD(Integer.parseInt(String.valueOf(value
						.getResult())));
			} else if (itemNames[15].equals(commonItem.getName())) {
				request.setcP_YJP(String.valueOf(value.getResult()));
			} else if (itemNames[16].equals(commonItem.getName())) {
				request.setcP_Other(String.valueOf(value.getResult()));
			} 
		}
		// Always set, even when the text box is empty, because it sits outside the item loop.
		request.setcP_GZ(etRefit.getText().toString().trim()); //改装配置
		commitRequest();
	}

	private void commitRequest() {
		// The dialog is dismissed in onFinish on every outcome.
		progressDialog.show();
		service.saveAssessConfig(request, new BussinessCallBack<Integer>() {

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Any result of zero or above counts as success; for example 0 saves and -1 shows
				// the failure alert.
				if (responseInfo.result >= 0) {
					// Sent through the inherited localBroadcastManager so other screens can
					// refresh the assessment status.
					localBroadcastManager.sendBroadcast(new Intent(
							"update_assess_status"));
					
					//更新最新异动信息状态
		        	localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status")); 
					
					Utils.alert(AssessCarConfigActivity.this, "操作成功",
							new Utils.AlertCallback() {
								
								@Override
								public void afterAlert() {
									// The screen closes only after the user dismisses the success
									// alert.
									finish();
								}
							});
				} else {
					Utils.alert(AssessCarConfigActivity.this, "操作失败");
				}
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				// A business error only shows a toast and keeps the screen open so the user can
				// retry; onFinish still hides the dialog.
				Utils.toast(AssessCarConfigActivity.this, errorMessage);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

		});
	}

	/**
	 * Must run before updateViewByData, which expects all seventeen items to exist and be bound.
	 */
	private void initLayout() {
		// 从layoutBody中获取LinearLayout集合
		int count = layoutBody.getChildCount();
		for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
			// Non-LinearLayout children are skipped so they do not shift the row index each item
			// binds to; fewer than seventeen LinearLayout rows makes views.get throw.
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		// 燃油类型-单选
		commonItem = new SingleChoiceInput(itemNames[0], false, ValueConst.OIL_TYPES,false);
		items.add(commonItem);
		// 钥匙-单选
		commonItem = new SingleChoiceInput(itemNames[1], false, ValueConst.CAR_KEY_TYPES,false);
		items.add(commonItem);
		// ABS-单选
		commonItem = new SingleChoiceInput(itemNames[2], false, ValueConst.WHETHER,false);
		items.add(commonItem);
		// 助力方向-单选
		commonItem = new SingleChoiceInput(itemNames[3], false, ValueConst.WHETHER,false);
		items.add(commonItem);
		// 轮圈-单选
		commonItem = new SingleChoiceInput(itemNames[4], false, ValueConst.WHEEL_TYPE,false);
		items.add(commonItem);
		// 安全气囊/气帘-多选
		commonItem = new MultiChoiceInput(itemNames[5], false, ValueConst.AIRBAG_TYPES, null);
		items.add(commonItem);
		// 天窗-单选
		commonItem = new SingleChoiceInput(itemNames[6], false, ValueConst.SUNROOF_TYPES,false);
		items.add(commonItem);
		// 空调-多选
		commonItem = new MultiChoiceInput(itemNames[7], false, ValueConst.AIR_CONDITIONERS, null);
		items.add(commonItem);
		// 门窗-单选
		commonItem = new SingleChoiceInput(itemNames[8], false, ValueConst.WINDOW_TYPES,false);
		items.add(commonItem);
		// 后视镜-单选
		commonItem = new SingleChoiceInput(itemNames[9], false, ValueConst.REARVIEW_TYPES,false);
		items.add(commonItem);
		// 座椅材质-单选
		commonItem = new SingleChoiceInput(itemNames[10], false, ValueConst.SEAT_TEXTURE_TYPES,false);
		items.add(commonItem);
		// 座椅功能-多选
		commonItem = new MultiChoiceInput(itemNames[11], false, ValueConst.SEAT_FEATURES, null);
		items.add(commonItem);
		// 方向盘-多选
		commonItem = new MultiChoiceInput(itemNames[12], false, ValueConst.STEERING_WHEELS, null);
		items.add(commonItem);
		// 大灯-多选
		commonItem = new MultiChoiceInput(itemNames[13], false, ValueConst.HEADER_LAMPS, null);
		items.add(commonItem);
		// CD/DVD-单选
		commonItem = new SingleChoiceInput(itemNames[14], false, ValueConst.CD_DVD,false);
		items.add(commonItem);
		// 液晶屏-多选
		commonItem = new MultiChoiceInput(itemNames[15], false, ValueConst.LCD, null);
		items.add(commonItem);
		// 其他配置-多选
		commonItem = new MultiChoiceInput(itemNames[16], false, ValueConst.OTHER_CONFIG, null);
		items.add(commonItem);

		// Binds the items to rows in order, then lets each one set up its own controls on that
		// row.
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}
	}

	/**
	 * Fills each row by fixed index: setInitTag stores the saved value and initTextAndTag shows it
	 * on the row, so the two calls must stay in this order.
	 */
	private void updateViewByData(AssessConfig assessConfig) {
		// 燃油类型
		commonItem = items.get(0);
		commonItem.setInitTag(assessConfig.getcP_RLLX());
		commonItem.initTextAndTag(this);
		// 钥匙
		commonItem = items.get(1);
		commonItem.setInitTag(assessConfig.getcP_YS());
		commonItem.initTextAndTag(this);
		// ABS
		commonItem = items.get(2);
		commonItem.setInitTag(assessConfig.getcP_ABS());
		commonItem.initTextAndTag(this);
		// 助力方向
		commonItem = items.get(3);
		commonItem.setInitTag(assessConfig.getcP_ZL());
		commonItem.initTextAndTag(this);
		// 轮圈
		commonItem = items.get(4);
		commonItem.setInitTag(assessConfig.getcP_LQ());
		commonItem.initTextAndTag(this);
		// 安全气囊/气帘
		commonItem = items.get(5);
		commonItem.setInitTag(assessConfig.getcP_AQQN());
		commonItem.initTextAndTag(this);
		// 天窗
		commonItem = items.get(6);
		commonItem.setInitTag(assessConfig.getcP_TC());
		commonItem.initTextAndTag(this);
		// 空调
		commonItem = items.get(7);
		commonItem.setInitTag(assessConfig.getcP_KT());
		commonItem.initTextAndTag(this);
		// 门窗
		commonItem = items.get(8);
		commonItem.setInitTag(assessConfig.getcP_MC());
		commonItem.initTextAndTag(this);
		// 后视镜
		commonItem = items.get(9);
		commonItem.setInitTag(assessConfig.getcP_HSJ());
		commonItem.initTextAndTag(this);
		// 座椅材质
		commonItem = items.get(10);
		commonItem.setInitTag(assessConfig.getcP_ZYCZ());
		commonItem.initTextAndTag(this);
		// 座椅功能
		commonItem = items.get(11);
		commonItem.setInitTag(assessConfig.getcP_ZYGN());
		commonItem.initTextAndTag(this);
		// 方向盘
		commonItem = items.get(12);
		commonItem.setInitTag(assessConfig.getcP_FXP());
		commonItem.initTextAndTag(this);
		// 大灯
		commonItem = items.get(13);
		commonItem.setInitTag(assessConfig.getcP_DD());
		commonItem.initTextAndTag(this);
		// CD/DVD
		commonItem = items.get(14);
		commonItem.setInitTag(assessConfig.getcP_CD());
		commonItem.initTextAndTag(this);
		// 液晶屏
		commonItem = items.get(15);
		commonItem.setInitTag(assessConfig.getcP_YJP());
		commonItem.initTextAndTag(this);
		// 其他配置
		commonItem = items.get(16);
		commonItem.setInitTag(assessConfig.getcP_Other());
		commonItem.initTextAndTag(this);
		
		//改装配置
		etRefit.setText(assessConfig.getcP_GZ());
	}

	/**
	 * Reads the intent extras, checks the id, then builds the rows and starts the load.
	 */
	private void parseIntent() {
		intent = getIntent();
		if (intent.hasExtra("id")) {
			// taskId stays 0 when the "id" extra is missing.
			taskId = intent.getIntExtra("id", 0);
		}
		if (intent.hasExtra("isEditing")) {
			isEditing = intent.getBooleanExtra("isEditing", false);
		}

		// The alert closes the screen only after it is dismissed; the method goes on, so
		// initLayout and loadData still run with taskId 0 in the meantime.
		if (taskId == 0) {
			Utils.alert(this, "id为空，不能录入", new Utils.AlertCallback() {

				@Override
				public void afterAlert() {
					finish();
				}
			});
		}

		// 初始化layout
		initLayout();

		// loadData
		loadData();
	}

	// 获取车辆配置
	private void loadData() {
		// The request is asynchronous, so the rows stay empty until onSuccess calls
		// updateViewByData.
		progressDialog.show();
		service.getAssessConfig(new TaskIDRequest(taskId),
				new BussinessCallBack<AssessConfig>() {

					@Override
					public void onSuccess(
							ResponseInfo<AssessConfig> responseInfo) {
						assessConfig = responseInfo.result;
						if (assessConfig != null) {
							updateViewByData(assessConfig);
						} else {
							Utils.alert(AssessCarConfigActivity.this, "没有获取到获得车辆配置信息");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						// Errors only show a toast; the empty rows stay editable.
						Utils.toast(AssessCarConfigActivity.this, errorMessage);
					}

				});
	}
}
