/*
 * Activity that records a purchase valuation for one task and submits it through
 * AssessWorkListService. onCreate reads the task ids, car ids and brand/series from the launching
 * Intent, then initLayout binds three price inputs and a price-lookup entry to the layout's input
 * rows by position. The header save button runs checkRequest, which builds an
 * AsessValuationPriceRequest from the visible rows and passes it to assessPricing. At startup up
 * to three requests run side by side (same-car statistics, car base info, valuation history); they
 * share one progressDialog, and whichever finishes first dismisses it. carBaseInfo stays null
 * until getCarBaseInfo succeeds, and the price-lookup clicks read it as it stands.
 */
package com.beldetor.activity.buy.assess;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.adapter.buy.AssessPricingHistroyAdapter;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.buy.AsessValuationPriceRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.common.FldTaskIDRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.buy.AssessPricingHistroy;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购估价
 */
public class AssessPricingActivity extends BaseActivity {
	private String tag = "采购估价";
	private Account account;
	private AssessWorkListService service;
	private CarService carService;
	/**
	 * taskId is used for the car base info, history, pricing report and follow-up; taskPriceId
	 * becomes the saved record id through setFldId, and a value of 0 or below makes initLayout
	 * alert and finish.
	 */
	private int taskId;// 任务ID
	private int taskPriceId;// 采购任务ID
	/**
	 * Not read here; only forwarded to the follow-up screen in showGuiderByResult.
	 */
	private String[] carIds = null;
	private int taskPriceStatus;
	private String brandName;
	private String seriesName;

	private LinearLayout layoutBody;
	private LinearLayout layoutRemark;
	private NoScrollListView listViewPricingHistroy;
	private LinearLayout layoutHistroy;
	private Button btnReport;
	private AssessPricingHistroyAdapter adapter;
	private SpecchEditTextInput specchEditTextInput;

	/**
	 * Filled by the report button just before getPricingReportByID, with taskId and type 0.
	 */
	private int businessID;
	private int businessType;
	private PricingReportResult reportResult;
	private LinearLayout llCar;
	private TextView tvCarNum;
	private TextView tvPricing;
	private WorkbenchHtmlModel workbenchHtmlModel;
	/**
	 * Null until the getCarBaseInfo response arrives, and also when taskId is 0 or below, since
	 * that request is then never sent.
	 */
	private CarBaseInfo carBaseInfo;

	/**
	 * These labels are also the keys checkRequest matches on, so index 0 feeds fldPriceS, index 1
	 * feeds carCenterPrice and index 2 feeds preSalePrice; initLayout also shows or hides rows 1
	 * and 2 by these indexes.
	 */
	private String[] itemNames = {"评估价格(元)", "二手车中心指导价(元)", "预估销售金额(元)"};

	/**
	 * items and views are paired by index in initLayout, so items.get(i) is drawn in views.get(i).
	 */
	private List<CommonInputItem> items = new ArrayList<>();
	/**
	 * Scratch reference, reassigned while building items and again on every loop pass in
	 * checkRequest.
	 */
	private CommonInputItem commonItem;
	private List<View> views = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_pricing);
		// The dialog must exist before initLayout, because getCarSameInfo shows it at once and
		// creates its own only when this field is still null.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		service = ServiceUtils.getService(this, AssessWorkListService.class);
		carService = ServiceUtils.getService(this, CarService.class);
		account = LoginService.getCurrentUser(this);
		workbenchHtmlModel = new WorkbenchHtmlModel(this);

		Intent intent = getIntent();
		// Each extra is read only when present, so a missing one keeps 0 or null; a missing
		// taskPriceId therefore ends in the error alert in initLayout.
		if (intent != null) {
			if (intent.hasExtra("taskId"))
				taskId = intent.getIntExtra("taskId", 0);
			if (intent.hasExtra("taskPriceId"))
				taskPriceId = intent.getIntExtra("taskPriceId", 0);
			if (intent.hasExtra("carIds"))
				carIds = intent.getStringArrayExtra("carIds");
			if (intent.hasExtra("taskPriceStatus"))
				taskPriceStatus = intent.getIntExtra("taskPriceStatus", 0);
			if (intent.hasExtra("brandName"))
				brandName = intent.getStringExtra("brandName");
			if (intent.hasExtra("seriesName"))
				seriesName = intent.getStringExtra("seriesName");
		}

		// Must run after the extras are read, because getCarSameInfo sends brandName and
		// seriesName.
		initLayout();
	}

	/**
	 * UI初始化
	 */
	private void initLayout() {
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
		listViewPricingHistroy = (NoScrollListView) findViewById(R.id.listViewPricingHistroy);
		layoutHistroy = (LinearLayout) findViewById(R.id.layoutHistroy);
		btnReport = (Button) findViewById(R.id.btnReport);
		llCar = (LinearLayout) findViewById(R.id.llCar);
		tvCarNum = (TextView) findViewById(R.id.tvCarNum);
		tvPricing = (TextView) findViewById(R.id.tvPricing);

		// Sent before the taskPriceId check, so the same-car request goes out even when the
		// activity is about to finish.
		getCarSameInfo();

		/* 初始化参数 */
		items.clear();
		views.clear();

		//添加输入项
		int count = layoutBody.getChildCount();
		// Collects the rows with id layoutInputItem in child order; that order decides which row
		// each item gets, and the layout must hold at least four such rows or views.get in the
		// binding loop throws.
		for (int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout && view.getId() == R.id.layoutInputItem && view.getId() != R.id.layoutRemark) {
				views.add(view);
			}
		}

		// 8194: 可输入小数的数字键盘
		commonItem = new EditInput(itemNames[0], true, true, 10, 8194);
		items.add(commonItem);
		commonItem = new EditInput(itemNames[1], true, 10, 8194);
		items.add(commonItem);
		commonItem = new EditInput(itemNames[2], false, 10, 8194);
		items.add(commonItem);

		// Fourth row: builds the price-lookup URL from carBaseInfo and the province and city
		// reported by AmapLocationHelper, then opens CWCarPriceWebActivity with taskId, the user
		// id and the isAssessNotifyPricing flag.
		commonItem = new ToDoInput("价格查询", false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
				String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());

				String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, curProvince, curCity);
				Intent intent = new Intent(AssessPricingActivity.this, CWCarPriceWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("taskId", taskId);
				intent.putExtra("userId", account.getUserId());
				intent.putExtra("isAssessNotifyPricing", true);
				startActivity(intent);
			}
		});
		items.add(commonItem);

		//视图与数据关联
		int index = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(index++));
			item.initCtrlView(this);
		}

		//备注说明
		specchEditTextInput = new SpecchEditTextInput("估价备注：", false);
		specchEditTextInput.setLinearLayout(layoutRemark);
		specchEditTextInput.initView(this);

		adapter = new AssessPricingHistroyAdapter(this);
		listViewPricingHistroy.setAdapter(adapter);

		btnReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				businessID = taskId;
				businessType = 0;
				getPricingReportByID(businessID, businessType);
			}
		});

		new ActivityHeaderHelper(this, true).initHeader("采购估价", true, "保存", true, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkRequest();
			}
		});

		// With an invalid id, only the alert is set up: visibility rules, car base info and
		// history are skipped, and the activity finishes once the alert is closed.
		if (taskPriceId <= 0) {
			Utils.alert(this, "采购估价编号错误，不能采购估价", new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					finish();
				}
			});
		} else {
			//是否报要约
			if (UserInfoUtils.hasOpenOffer(AssessPricingActivity.this)) {
				// The visibility set here is what checkRequest uses to decide whether a row is
				// read at all.
				items.get(1).getLayoutView().setVisibility(View.VISIBLE);
			} else {
				items.get(1).getLayoutView().setVisibility(View.GONE);
			}
			//是否显示预售金额
			if (getResources().getBoolean(R.bool.has_assess_pricing_presaleprice)) {
				items.get(2).getLayoutView().setVisibility(View.VISIBLE);
			} else {
				items.get(2).getLayoutView().setVisibility(View.GONE);
			}

			if (taskId > 0)
				getCarBaseInfo();

			//估价历史
			if (PermissionUtils.hasPermission(AssessPricingActivity.this, "0301_btn125")) {
				getAssessPricingHistroy();
				layoutHistroy.setVisibility(View.VISIBLE);
				listViewPricingHistroy.setVisibility(View.VISIBLE);
			} else {
				layoutHistroy.setVisibility(View.GONE);
				listViewPricingHistroy.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 检测输入
	 */
	private void checkRequest() {
		AsessValuationPriceRequest request = new AsessValuationPriceRequest();
		// Hidden rows are skipped entirely, so their request fields keep their defaults; for
		// example, with offers disabled carCenterPrice is never set.
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				// An ERROR result aborts the whole save and a DEFAULT result skips just that row;
				// rows of type ActivityInput bypass both checks and go straight to name matching.
				InputResult value = commonItem.getValue(this);
				//验证后才能取值
				if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
					if (!(commonItem instanceof ActivityInput)) {
						if (value.getType() == EnumConst.ResultType.ERROR) {
							return;
						} else if (value.getType() == EnumConst.ResultType.DEFAULT) {
							continue;
						}
					}

					// The price-lookup row's name matches none of itemNames, so its value is read
					// but never stored.
					if (itemNames[0].equals(commonItem.getName())) {// 开价
						// The result is turned into text and parsed, so "12.5" gives 12.5f, while
						// a null result becomes "null", fails parsing, shows the format toast and
						// stops the save.
						String fldPriceS = String.valueOf(value.getResult());
						try {
							request.setFldPriceS(Float.parseFloat(fldPriceS));
						} catch (Exception e) {
							Utils.toast(this, "亲，价格格式有误!");
							return;
						}
					} else if (itemNames[1].equals(commonItem.getName())) {// 报要约
						String carCenterPrice = String.valueOf(value.getResult());
						try {
							request.setCarCenterPrice(Float.parseFloat(carCenterPrice));
						} catch (Exception e) {
							Utils.toast(this, "亲，价格格式有误!");
							return;
						}
					} else if (itemNames[2].equals(commonItem.getName())) {
						String preSalePrice = String.valueOf(value.getResult());
						try {
							request.setPreSalePrice(Float.parseFloat(preSalePrice));
						} catch (Exception e) {
							Utils.toast(this, "亲，价格格式有误!");
							return;
						}
					}
				}
			}
		}

		// Reached only when no row aborted; the record id, user name, user id and remark are added
		// last.
		request.setFldId(taskPriceId);
		request.setInquiryUserS(account.getUserName());
		request.setFldSaveUser(account.getUserId());
		request.setSaveRemark(specchEditTextInput.getEtLog().getText().toString());//备注

		assessPricing(request);
	}

	/**
	 * 采购估价
	 *
	 * @param request
	 */
	private void assessPricing(AsessValuationPriceRequest request) {
		// The dialog is dismissed in onFinish whatever the outcome.
		progressDialog.show();
		service.assessValuationPricing(request, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AssessPricingActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Only a positive Integer counts as saved; null, 0 or a negative id shows the
				// failure alert and keeps the screen open so the user can retry.
				if (responseInfo.result != null && responseInfo.result instanceof Integer && responseInfo.result > 0) {
					if (UserInfoUtils.hasOpenGuider(AssessPricingActivity.this)) {
						showGuiderByResult();
					} else {
						Utils.alert(AssessPricingActivity.this, "估价成功", new Utils.AlertCallback() {
							@Override
							public void afterAlert() {
								finish();
							}
						});
					}

				} else {
					Utils.alert(AssessPricingActivity.this, "估价失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 根据指引设置的结果，来判断是否直接现在提示评估要求跟进
	 */
	private void showGuiderByResult() {
		// Reached only when the guider option is on; without follow-up permission 0104_btn07 it
		// behaves like the plain success path and finishes after the alert.
		if (PermissionUtils.hasPermission(AssessPricingActivity.this, "0104_btn07")) {//跟进权限
			Utils.alertDialogCancel(AssessPricingActivity.this, "估价成功", "是否现在立即进行评估跟进操作？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {//确定事件
					// The follow-up screen gets taskId under the key "id", plus the status, carIds
					// and flag true, and this screen closes so that back does not return to the
					// saved form.
					Intent intent = new Intent(AssessPricingActivity.this, AppCustomerUtils.check(AssessFollowUpActivity.class));
					intent.putExtra("id", taskId);
					intent.putExtra("taskPriceStatus", taskPriceStatus);
					intent.putExtra("flag", true).putExtra("carIds", carIds);
					startActivity(intent);
					finish();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {//取消事件
					Intent intent = new Intent(AssessPricingActivity.this, MainActivity.class);
					// CLEAR_TOP with NEW_TASK removes the activities above an existing
					// MainActivity, and tabIndex 1 selects which tab it shows.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("tabIndex", 1);
					startActivity(intent);
					finish();
				}
			});


		} else {//没有跟进权限，提示代表成功，退回之前界面
			Utils.alert(this, "估价成功", new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					finish();
				}
			});
		}
	}

	/**
	 * 获取公平价定价报告
	 *
	 * @param businessID
	 */
	private void getPricingReportByID(int businessID, int businessType) {
		// 加载
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		PricingReportRequest reportReqest = new PricingReportRequest();
		reportReqest.setBusinessType(businessType);
		reportReqest.setBusinessID(businessID);

		service.getPricingReportByID(reportReqest, new BussinessCallBack<PricingReportResult>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AssessPricingActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<PricingReportResult> responseInfo) {

				reportResult = responseInfo.result;
				// Three outcomes: no result gives a fixed failure alert, isSuccess 0 shows the
				// server's returnMessage, and anything else opens reportUrl in
				// CommonX5WebActivity.
				if (reportResult == null) {
					Utils.alert(AssessPricingActivity.this, "查询公平价定价报告失败");
				} else if (reportResult.getIsSuccess() == 0) {
					Utils.alert(AssessPricingActivity.this, reportResult.getReturnMessage());
				} else {
					Intent intent = new Intent(AssessPricingActivity.this, CommonX5WebActivity.class);
					intent.putExtra("url", reportResult.getReportUrl());
					startActivity(intent);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 获取估价历史
	 */
	private void getAssessPricingHistroy() {
		// 加载
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		// taskId is sent as a string; business errors are ignored, so the list simply stays as it
		// was.
		service.getAssessPricingHistroyByID(new FldTaskIDRequest(Utils.toString(taskId)), new BussinessCallBack<List<AssessPricingHistroy>>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
			}

			@Override
			public void onSuccess(ResponseInfo<List<AssessPricingHistroy>> responseInfo) {

				// Clearing before adding means a null or empty response leaves the history empty
				// rather than stale.
				adapter.clear();
				if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
					adapter.addRows(responseInfo.result);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 获取车辆基础信息
	 */
	private void getCarBaseInfo() {
		// 加载
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}

		// Business errors are ignored, and a null result keeps any earlier carBaseInfo, so the
		// price lookup may receive null.
		carService.getCarBaseInfo(new CarBaseInfoRequest(1, taskId), new BussinessCallBack<CarBaseInfo>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
			}

			@Override
			public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {

				if (responseInfo != null && responseInfo.result != null) {
					carBaseInfo = responseInfo.result;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private void getCarSameInfo() {
		// The null check lets this method run even if called before onCreate has made the dialog;
		// here it always reuses that one.
		if (progressDialog == null)
			progressDialog = Utils.createProgressDialog(this, "加载中...");
		progressDialog.show();
		CarService assessWorkListService = ServiceUtils.getService(this, CarService.class);
		CarSameInfoRequest carSameInfoRequest = new CarSameInfoRequest();
		carSameInfoRequest.setBrandName(brandName);
		carSameInfoRequest.setSeriesName(seriesName);
		// Filters the same brand and series with sell state 1; brandName or seriesName may be null
		// when the Intent lacked them.
		carSameInfoRequest.setSellState(1);
		assessWorkListService.getCarSameInfo(carSameInfoRequest, new BussinessCallBack<CarSameInfo>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AssessPricingActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<CarSameInfo> responseInfo) {
				CarSameInfo carSameInfo = responseInfo.result;
				if (carSameInfo != null) {
					// The range comes from the minimum and maximum buy prices, each formatted by
					// Utils.floatPrice, followed by the unit character.
					tvPricing.setText(Utils.floatPrice(carSameInfo.getMinfldBuyPrice())
							+ " - " + Utils.floatPrice(carSameInfo.getMaxfldBuyPrice()) + "万");
					tvCarNum.setText(Html.fromHtml("在售：<font color='#d32f2f'>" + carSameInfo.getSelling()
							+ "</font>辆          已售：<font color='#d32f2f'>" + carSameInfo.getSelled() + "</font>辆"));
					// The row becomes clickable only when at least one car is on sale or sold;
					// with both counts at 0 no listener is set and tapping does nothing.
					if (carSameInfo.getSelling() > 0 || carSameInfo.getSelled() > 0) {
						llCar.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Opens the same-vehicle group page for this brand and series in
								// CommonHasTitleViewX5WebActivity.
								String urlSameVehicle = new CWCarDetectHtmlModel(AssessPricingActivity.this).getGroupSameVehicle(brandName, seriesName, "0");
								Intent intent = new Intent(AssessPricingActivity.this, CommonHasTitleViewX5WebActivity.class).putExtra("url", urlSameVehicle);
								startActivity(intent);
							}
						});
					}

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 初始化价格查询按钮
	 *
	 * @param item
	 */
	protected void initPriceQueryConfig(CommonInputItem item) {
		// Turns the row's tvNecessary label into a white, bordered button; setPadding takes
		// pixels, so its size varies with screen density.
		View layoutView = item.getLayoutView();
		TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
		tvNecessary.setVisibility(View.VISIBLE);
		tvNecessary.setPadding(15, 10, 15, 10);
		tvNecessary.setText("价格查询");
		tvNecessary.setTextColor(getResources().getColor(R.color.pure_white));
		tvNecessary.setBackgroundResource(R.drawable.tv_border);
		// Same action as the price-lookup row in initLayout, so a change to one should be mirrored
		// in the other.
		tvNecessary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
				String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());

				String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, curProvince, curCity);
				Intent intent = new Intent(AssessPricingActivity.this, CWCarPriceWebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("taskId", taskId);
				intent.putExtra("userId", account.getUserId());
				intent.putExtra("isAssessNotifyPricing", true);
				startActivity(intent);
			}
		});
	}
}
