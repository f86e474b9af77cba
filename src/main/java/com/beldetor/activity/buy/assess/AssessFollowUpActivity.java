/*
 * Collects a follow-up record for one assessment work task and submits it through
 * AssessWorkListService. On start it reads task data from the intent and binds seven form rows to
 * fixed layouts. When a task id is present, it loads the latest follow-up log to prefill those
 * rows. Picking a status in a child screen returns an AssessFollowUpRequest, which becomes the
 * request body. Text watchers then show, hide and clear the purchase and replacement rows. On
 * submit, the visible rows are copied into that request, the log is checked, and the integer
 * result decides whether to offer opening the buy order editor.
 */
package com.beldetor.activity.buy.assess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonFollowUpStatusActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.dto.buy.assess.TaskIDRequest;
import com.beldetor.entity.buy.AssessWorkFollowUpLog;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.PurchaseDetailType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class AssessFollowUpActivity extends BaseActivity implements
		View.OnClickListener {

	private String tag = "评估工单跟进";
	private LinearLayout layoutStatus, layoutTrueDate, layoutClass,
			layoutNextDate, layoutPurchaseType, layoutReplaceCar,layoutReplaceSubsidy,layoutLog;
	/**
	 * Defaults to 0 when the intent has no id; then no log is loaded, but the value is still sent
	 * as the task id.
	 */
	private int taskId;
	private Float suggestPrice;
	private String[] carIds;
	private SpecchEditTextInput specchEditTextInput;
	private AssessFollowUpRequest request;
	/**
	 * Holds the chosen status as a string. "4" marks a deal: it enables the valuation and
	 * test-report checks on submit and the order-edit prompt afterwards. It stays null until a
	 * status is picked.
	 */
	private String followState;
	/**
	 * Only values 1 and 3 let a deal pass when the ProcurementValuationIsMust setting is on.
	 */
	private int taskPriceStatus;// 评估工单的评估状态
	private AssessWorkListService service;
	private AssessWorkFollowUpLog followUpLog;// 评估工单的跟进记录
	/**
	 * Keeps its last value: when new level text matches no entry, the previous day count
	 * (initially 0) is reused for the next visit date.
	 */
	private int time;// 意向级别对应的回访间隔天数

	/**
	 * Set to false while a submit is in flight and back to true in onFinish, so repeated taps
	 * cannot send the request twice.
	 */
	private boolean canLoadData = true;

	private List<CommonInputItem> items;
	private CommonInputItem commonItem;
	
	/**
	 * The order must match the indexes used by the watchers (0 to 6) and the layouts array in
	 * initLayout. saveFollowUp also identifies rows by these exact names.
	 */
	private String[] itemNames = { "跟进状态", "实际回访时间", "意向级别", "下次回访时间","收购类型", "置换车型", "置换补贴" };
	private int isCreateTestReport;//非0已创建检测报告，0未创建
	private boolean flag = false;
	
	private boolean isNeccessaryOfLog = true;//日志是否必填，根据跟进状态决定
	/**
	 * Forwarded to the replacement car picker as its "subId" extra.
	 */
	private String subId = ""; //当前选择的品牌车系


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_follow_up);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("id")) {
				taskId = getIntent().getIntExtra("id", 0);
			}

			if (intent.hasExtra("taskPriceStatus")) {
				taskPriceStatus = intent.getIntExtra("taskPriceStatus", 0);
			}
			if (intent.hasExtra("suggestPrice")) {
				suggestPrice = intent.getFloatExtra("suggestPrice", 0);
			}

			if (intent.hasExtra("carIds")) {
				carIds = intent.getStringArrayExtra("carIds");
			}

			if (intent.hasExtra("flag")) {
				flag = intent.getBooleanExtra("flag", false);
			}
			if (intent.hasExtra("isCreateTestReport")) {
				isCreateTestReport = intent.getIntExtra("isCreateTestReport", 0);
			}
			if(intent.hasExtra("subId")){
				subId = intent.getStringExtra("subId");
			}
		}

		// Must be set before getAssessLog, which uses it right away.
		service = ServiceUtils.getService(this, AssessWorkListService.class);

		// Fills the layout fields that remark and initLayout attach views to, so it has to run
		// first.
		bindLayout();
		// Created before getAssessLog, which shows it immediately.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中..");
		
		// The log callback writes through items, which initLayout creates further down. Prefilling
		// therefore depends on the response arriving after onCreate has finished.
		if(taskId>0)
			getAssessLog();
		

		ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
		// The right-hand "提交" button reports to this activity's onClick, which saves when
		// tvTitleRight is clicked.
		headerHelper.initHeader("评估跟进", true, "提交", true, this);

		initLayout();
	}

	private void bindLayout() {
		layoutStatus = (LinearLayout) findViewById(R.id.layoutStatus);
		layoutTrueDate = (LinearLayout) findViewById(R.id.layoutTrueDate);
		layoutClass = (LinearLayout) findViewById(R.id.layoutClass);
		layoutNextDate = (LinearLayout) findViewById(R.id.layoutNextDate);
		layoutPurchaseType = (LinearLayout) findViewById(R.id.layoutPurchaseType);
		layoutReplaceCar = (LinearLayout) findViewById(R.id.layoutReplaceCar);
		layoutReplaceSubsidy=(LinearLayout) findViewById(R.id.layoutReplaceSubsidy);
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		
		// Builds the log input as required, since no status has been chosen yet.
		remark(isNeccessaryOfLog);
		
	}
	
	private void initLayout() {
			items = new ArrayList<CommonInputItem>();
			// The status row opens the status screen with request code 102. It passes an empty
			// array when carIds is null; onActivityResult reads the chosen request back under the
			// same code.
			commonItem = new ActivityInput(this, itemNames[0], true,
					new Intent(this, CommonFollowUpStatusActivity.class)
							.putExtra("suggestPrice", suggestPrice)
							.putExtra("carIds", carIds == null ? new String[] {}
									: carIds).putExtra("taskId", taskId),
							102);
			items.add(commonItem);
			commonItem = new DateInput(itemNames[1], true);
			items.add(commonItem);
			// Text in this row drives the watcher that computes the next visit date.
			commonItem = new NetworkInput(itemNames[2], true,
					NetworkInput.NetworkInputType.PURPOSE_CLASS_PICKER, 2);
			items.add(commonItem);
			// Starts optional; updateViewByFollowStatus later makes it required for status 2 and
			// optional for 4 and 6.
			commonItem = new DateInput(itemNames[3], false, false, false, 2);
			items.add(commonItem);

			commonItem = new NetworkInput(itemNames[4], true,
					NetworkInput.NetworkInputType.PURCHASE_TYPE);
			items.add(commonItem);
			// Opens the car model picker with request code 115; onActivityResult stores the
			// returned brand, series and model.
			commonItem = new ActivityInput(this, itemNames[5], true,
					new Intent(this, CarModelChoiceActivity.class).putExtra("type", 1).putExtra("subId", subId),
					115);
			items.add(commonItem);
			commonItem = new EditInput(itemNames[6], false, 28, InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			items.add(commonItem);

			LinearLayout[] layouts = new LinearLayout[] { layoutStatus,
					layoutTrueDate, layoutClass, layoutNextDate,
					layoutPurchaseType, layoutReplaceCar,layoutReplaceSubsidy };
			// Pairs items with layouts by position, so both lists must keep the same length and
			// order.
			int index = 0;
			for (CommonInputItem item : items) {
				item.setLayoutView(layouts[index++]);
				item.initCtrlView(this);
			}

			// 根据输入的跟进状态，决定是否显示收购类型
			items.get(0).getCtrlView()
					.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {

						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Any status text containing "成交" shows only the purchase type row;
							// rows 5 and 6 then depend on the purchase type watcher. Any other
							// status hides all three rows and clears them, so they are blank if a
							// deal is chosen later.
							if (s != null && s.toString().contains("成交")) {

								items.get(4).getLayoutView()
										.setVisibility(View.VISIBLE);

							} else {
								items.get(4).getLayoutView()
										.setVisibility(View.GONE);
								items.get(5).getLayoutView()
										.setVisibility(View.GONE);
								items.get(6).getLayoutView()
								.setVisibility(View.GONE);
								clearText(items.get(4));
								clearText(items.get(5));
								clearText(items.get(6));
							}
						}
					});
			
			//根据意向等级，决定下次回访时间
			 items.get(2).getCtrlView().addTextChangedListener(new TextWatcher() {
				 
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before,
				            int count) {
				 
				    }
				 
				    @Override
				    public void beforeTextChanged(CharSequence s, int start,
				            int count, int after) {
				    }
				 
				    @Override
				    public void afterTextChanged(Editable s) {
				       // Looks up the level in PURPOSE_LEVELS and takes the day count at the same
				       // index. For example, if the match's day entry were 3, the row shows the
				       // date three days after today.
				       String dateStr = Utils.currentDate();
				       String[] levels = ValueConst.PURPOSE_LEVELS;

				       for(int i=0;i<levels.length;i++){
				    	   if(s.toString().equals(levels[i])){
				    		   time = ValueConst.PURPOSE_LEVELS_DAYS[i];
				    	   }
				       }
				       
				       // Overwrites the next visit date every time the level text changes,
				       // including when updateViewByData sets the level.
				       items.get(3).getCtrlView().setText(Utils.getDateStr(dateStr, time));
				   
				    }
  			});
			 
			 //根据收购类型，决定是否显示置换车型及置换补贴
			 items.get(4).getCtrlView().addTextChangedListener(new TextWatcher() {
				 
				    @Override
				    public void onTextChanged(CharSequence s, int start, int before,
				            int count) {
				 
				    }
				 
				    @Override
				    public void beforeTextChanged(CharSequence s, int start,
				            int count, int after) {
				    }
				 
				    @Override
				    public void afterTextChanged(Editable s) {
				        
				       // Only the two exact replacement purchase types show the car and subsidy
				       // rows. Any other value hides and clears them.
				       if (s != null
										&& (s.toString().equals("以旧换旧") || s.toString()
												.equals("以旧换新"))) {
							items.get(5).getLayoutView()
									.setVisibility(View.VISIBLE);
							items.get(6).getLayoutView()
							.setVisibility(View.VISIBLE);
						} else {
							items.get(5).getLayoutView()
									.setVisibility(View.GONE);
							items.get(6).getLayoutView()
							.setVisibility(View.GONE);
							clearText(items.get(5));
							clearText(items.get(6));
						}
				   
				    }
 			});
			 
			 //防止携带类型的子项，不触发监听，提前赋值
			 items.get(4).getCtrlView().setText("");
			 
 			//下次回访时间必填判断
	        if(getResources().getBoolean(R.bool.necessary_next_call_date)){
	        	items.get(3).getCtrlView().setClickable(false);
	        }
	}


	/**
	 * Resets both the shown text and the stored tag, then lets the row redraw itself from them. A
	 * cleared row therefore carries no old value.
	 */
	private void clearText(CommonInputItem inputItem){
		inputItem.setText("");
		inputItem.setInitTag(null);
		inputItem.initTextAndTag(this);
	}
	
	/**
	 * Fills rows in index order. Setting the level before the appointment date means the loaded
	 * date replaces the one the level watcher just computed.
	 */
	private void updateViewByData(AssessWorkFollowUpLog followUpLog) {
		if (followUpLog != null) {

			commonItem = items.get(0);
			commonItem.setText(followUpLog.getStatusName());
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(1);
			commonItem.setText(Utils.formatDateString(followUpLog.getActualDate())==""?Utils.currentDate():Utils.formatDateString(followUpLog.getActualDate()));
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(2);
			commonItem.setText(followUpLog.getIntentionLevel());
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(3);
			commonItem.setText(Utils.formatDateString(followUpLog.getAppointDate()));
			commonItem.initTextAndTag(this);
			
			// Prefills purchase type only when all three values are valid. The tag carries the
			// parent and detail keys that saveFollowUp later reads from the row's result.
			if(Utils.paramsAllIsValid(followUpLog.getPurchaseType(),followUpLog.getPurchaseTypeTwo(),followUpLog.getPurchaseTypeTwoName())){
				commonItem = items.get(4);
				commonItem.setInitTag(new PurchaseDetailType(followUpLog.getPurchaseType(), followUpLog.getPurchaseTypeTwo(), followUpLog.getPurchaseTypeTwoName()));
				commonItem.initTextAndTag(this);
			}
			commonItem = items.get(5);
			otherType=followUpLog.getReplacOtherType();
			
			// otherType 1 means a car given by names without ids, so every id is 0. Otherwise the
			// stored ids are used. In both cases the catalog id becomes the series group id
			// string.
			if(otherType == 1){
				carBrand=new CarBrand(0,followUpLog.getReplacBrandName());
				carSeries=new CarSeries(0,followUpLog.getReplacSeriesName(),Utils.toString(followUpLog.getReplacCatalogId()));
				carModel=new CarModel(0,followUpLog.getReplacModelName(),followUpLog.getReplacYear());
			}else {
				carBrand=new CarBrand(followUpLog.getReplacBrandId(), followUpLog.getReplacBrandName());
				carSeries=new CarSeries(followUpLog.getReplacSeriesId(), followUpLog.getReplacSeriesName(),Utils.toString(followUpLog.getReplacCatalogId()));
				carModel=new CarModel(followUpLog.getReplacModelId(), followUpLog.getReplacModelName(), followUpLog.getReplacYear());
			}
			// Applies the shared carBrand, carSeries and carModel fields to the replacement car
			// row.
			updateCarModelChecking(commonItem);
			
			commonItem = items.get(6);
			commonItem.setText(Utils.toString(followUpLog.getReplacSubsidy()));
			commonItem.initTextAndTag(this);
			
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvTitleRight) {
			saveFollowUp();
		}
	}

	@SuppressWarnings("rawtypes")
	private void saveFollowUp() {
		// Both settings are read on every submit.
		boolean procurementValuationIsMust = new AllSettingDataUtil(AssessFollowUpActivity.this).requiredDetermine2("ProcurementValuationIsMust");//买车必须经过评估
		boolean evaluationDetectionIsMust = new AllSettingDataUtil(AssessFollowUpActivity.this).requiredDetermine2("EvaluationDetectionIsMust");//买车评估必须检测

		// Runs before the null-request check. Without a chosen status followState is null, so
		// these checks are skipped and the "请选择状态" toast follows.
		if("4".equals(Utils.toString(followState))){//成交
			if(procurementValuationIsMust && taskPriceStatus != 1 && taskPriceStatus != 3){
				Utils.toast(AssessFollowUpActivity.this, "估价完成才可以成交");
				return;
			}
			if(evaluationDetectionIsMust && isCreateTestReport == 0){
				Utils.toast(AssessFollowUpActivity.this, "评估检测完成才可以成交");
				return;
			}
		}

		
		if (request == null) {
			Utils.toast(AssessFollowUpActivity.this, "请选择状态");
			return;
		}
		
		// Only visible rows count. ActivityInput rows are always handled; other rows only when
		// their result type isn't DEFAULT. An ERROR result on a non-ActivityInput row stops the
		// save. The status row matches no name, so it contributes only through the request
		// returned by the status screen.
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			if(commonItem.getLayoutView().getVisibility() != View.VISIBLE)
				continue;
			
			InputResult value = commonItem.getValue(this);
			if (commonItem instanceof ActivityInput || value.getType() != EnumConst.ResultType.DEFAULT) {
				if (!(commonItem instanceof ActivityInput) && value.getType() == EnumConst.ResultType.ERROR) {
					return;
				} else if (itemNames[1].equals(commonItem.getName())) {
					request.setActualDate(String.valueOf(value.getResult()));
				} else if (itemNames[2].equals(commonItem.getName())) {
					// The level is taken from the displayed text rather than the row's result.
					String intentionLevel = commonItem.getCtrlView().getText()
							.toString().trim();
					request.setIntentionLevel(intentionLevel);
				} else if (itemNames[3].equals(commonItem.getName())) {
					request.setAppointDate(String.valueOf(value.getResult()));
				} else if (itemNames[4].equals(commonItem.getName())) {
					// Relies on the purchase type row yielding a PurchaseDetailType, as the tag
					// set in updateViewByData does.
					PurchaseDetailType type = (PurchaseDetailType) value.getResult();
					request.setPurchaseType(type.getParentKey());
					request.setPurchaseTypeTwo(type.getDataKey());
				}else if(itemNames[5].equals(commonItem.getName())){
					// The save stops when carInfoIsCorrect is false.
					if(!carInfoIsCorrect){
						Utils.toast(this, "请输入完整车型");
						return;
					}
					
					request.setReplacOtherType(otherType);
					  // For otherType 1 only names and year are sent. Otherwise ids are sent as
					  // well, with the catalog id parsed from the series group id.
					  if(otherType == 1){
					    	request.setReplacBrandName(carBrand.getName());
					    	request.setReplacYear(carModel.getYear());
					    	request.setReplacSeriesName(carSeries.getName());
					    	request.setReplacModelName(carModel.getName());
					    }else {
					    	request.setReplacBrandId(carBrand.getId());
					    	request.setReplacSeriesId(carSeries.getId());
					    	request.setReplacModelId(carModel.getId());
					    	request.setReplacCatalogId(Utils.toNumeric(carSeries.getGroupId()));
					    	
					    	request.setReplacBrandName(carBrand.getName());
					    	request.setReplacYear(carModel.getYear());
					    	request.setReplacSeriesName(carSeries.getName());
					    	request.setReplacModelName(carModel.getName());
					    }
				}else if(itemNames[6].equals(commonItem.getName())){
					request.setReplacSubsidy(Utils.toFloat(value.getResult()));
				}
			}else{
				continue;
			}
		}
		String fldTrack = Utils.toString(specchEditTextInput.getEtLog().getText()).trim();//日志
		// The log is optional only after status 4 is chosen (see updateViewByFollowStatus). A
		// missing required log shows an alert and nothing is sent.
		if(isNeccessaryOfLog && TextUtils.isEmpty(fldTrack))
    	{
    		Utils.alert(this, "亲，请填写跟进日志");
    	}
		else{
			request.setTrack(fldTrack);
			
			request.setTaskId(taskId);
			// The logged-in user's id is sent as the assessment id.
			Account account = LoginService.getCurrentUser(this);
			request.setAssessmentID(account.getUserId());
			// A tap during an active submit only shows a toast.
			if(!canLoadData){
		    	Utils.toast(AssessFollowUpActivity.this, "正在提交中，请稍后...");
		    	return;
		    }else{
				progressDialog.show();
				
				canLoadData = false;
				// Errors are shown as alerts. The integer result goes to showGuideDialogByResult,
				// and onFinish re-enables submitting and closes the dialog.
				service.assessFollowUp(request, new BussinessCallBack<Integer>() {
							@Override
							public void onBussinessException(int errorCode,
									String errorMessage) {
								Utils.alert(AssessFollowUpActivity.this,
										errorMessage);
							};
				
							public void onSuccess(ResponseInfo<Integer> responseInfo) {
								showGuideDialogByResult(responseInfo.result);
							};
				
							public void onFinish() {
								super.onFinish();
								canLoadData = true;
								progressDialog.dismiss();
							};
						});
		    }
		}
	}

	/**
	 * A non-null positive result counts as success. For example, null or 0 only shows a "跟进失败"
	 * toast.
	 */
	private void showGuideDialogByResult(Integer result) {
		boolean isSuccess = result != null && result>0;
		String resultDesc = "亲,"+(isSuccess?"跟进成功":"跟进失败");
		if(isSuccess){
			// The order-edit prompt needs all three: an open guider, the "0105_btn02" permission
			// and status 4. Otherwise the screen is closed through AppUtils.cancel with flag.
			if(UserInfoUtils.hasOpenGuider(this) && PermissionUtils.hasPermission(this, "0105_btn02") && ("4".equals(Utils.toString(followState)))){
				Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行采购订单编辑？", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AssessFollowUpActivity.this, BuyOrderEditActivity.class);
						// The positive result is passed as the "id" of the buy order to edit.
						intent.putExtra("id", Utils.toNumeric(result));
						intent.putExtra("flag", true);
						startActivity(intent);
						finish();
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.cancel(flag, AssessFollowUpActivity.this, resultDesc);
					}
				});
			}else{
				AppUtils.cancel(flag, this, resultDesc,false);
			}
		}else{
			Utils.toast(this, resultDesc);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 102：跟进状态选择；115：置换车型选择
		if (requestCode == 102
				&& resultCode == 102) {
			if (data != null && data.hasExtra("status")) {
				request = (AssessFollowUpRequest) data
						.getSerializableExtra("status");
				followState = Utils.toString(request.getStatus());

				Float price = null;
				if (data.hasExtra("price")) {
					// The optional price only changes the status text shown for a deal.
					price = Utils.toFloat(data.getStringExtra("price"));
				}

				updateViewByFollowStatus(request.getStatus(), price);
			}
		} else if (requestCode == 115 && data != null) {
			if (data.hasExtra("carBrand")) {
				carBrand= (CarBrand) data.getSerializableExtra("carBrand");
			}
			if (data.hasExtra("carSeries")) {
				carSeries= (CarSeries) data.getSerializableExtra("carSeries");
			}
			if (data.hasExtra("carModel")) {
				carModel = (CarModel) data.getSerializableExtra("carModel");
			}
			if(data.hasExtra("otherType")){
				this.otherType = data.getIntExtra("otherType",0);
			}
			updateCarModelChecking(items.get(5));
		}
	}

	private void getAssessLog() {
		progressDialog.show();

		service.getWorkLogList(new TaskIDRequest(taskId),
				new BussinessCallBack<AssessWorkFollowUpLog>() {
					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.alert(AssessFollowUpActivity.this, errorMessage);
					};

					public void onSuccess(
							ResponseInfo<AssessWorkFollowUpLog> responseInfo) {
						followUpLog = responseInfo.result;
						updateViewByData(followUpLog);
					};

					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					};
				});
	}

	/**
	 * Status 2 makes level, next date and log required. Status 4 makes all three optional. Status
	 * 6 makes level and date optional but the log required. Any other status leaves the form
	 * unchanged.
	 */
	private void updateViewByFollowStatus(int followstatus, Float price) {
		switch (followstatus) {
		case 2: // 跟进
			TextView statusTv1 = (TextView) layoutStatus
					.findViewById(R.id.tvInput);
			statusTv1.setText("跟进");
			
			commonItem = items.get(2);
			commonItem.updateNecessary(true);
			commonItem = items.get(3);
			commonItem.updateNecessary(true);
			
			isNeccessaryOfLog = true;
			remark(isNeccessaryOfLog);
			break;

		case 4:
			// A price of 12.5, for example, gives "成交:" followed by Utils.floatPrice(12.5) and
			// "万".
			String statusText = price == null?"成交":"成交:"+Utils.floatPrice(price)+"万";
			
			TextView statusTv = (TextView) layoutStatus.findViewById(R.id.tvInput);
			statusTv.setText(statusText);
			
			commonItem = items.get(2);
			commonItem.updateNecessary(false);
			commonItem = items.get(3);
			commonItem.updateNecessary(false);
			
			isNeccessaryOfLog = false;
			remark(isNeccessaryOfLog);
			
			break;
		case 6: //战败
			TextView statusTv2 = (TextView) layoutStatus.findViewById(R.id.tvInput);
			statusTv2.setText("战败");
			
			commonItem = items.get(2);
			commonItem.updateNecessary(false);
			commonItem = items.get(3);
			commonItem.updateNecessary(false);
			
			isNeccessaryOfLog = true;
			remark(isNeccessaryOfLog);
			
			break;
		}
	}
	
	/**
	 * Creates a new log input on every call. saveFollowUp reads from whichever instance was
	 * created last.
	 */
	private void remark(boolean isNecessary) {
		specchEditTextInput = new SpecchEditTextInput("跟进日志：",isNecessary);
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);
	}

}
