/*
 * Shows the seven inspection sections of one assessment as rows, each opening a web form, and
 * marks each row done or not from a status record fetched from one of two services chosen by
 * carCheckedType. loadData is the only entry for fetching: with isFirst true the result refreshes
 * the rows and the header button, and with false it follows a one-key inspection and leads to the
 * report. The header is given this activity as its click listener, and onClick either opens the
 * report when all seven statuses equal 1 or offers the one-key inspection. The last fetched
 * record, kept in assessWorkDetails, is shared by the view update, the click handler and the
 * report jump.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.ProductionDetectionRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.car.AssessDetection;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class AssessMoreInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Action of the broadcast that makes this screen fetch the status again and redraw the rows.
	 */
	public static final String UPDATE_ASSESS_MORE_STATUS = "update_assess_more_status";
	private ActivityHeaderHelper activityHeaderHelper;
	private ProgressDialog progressDialog;
	private AssessWorkService assessWorkService;
	private CarService carService;
	/**
	 * Last fetched status record, null until a fetch succeeds; both fetch paths overwrite it with
	 * whatever the service returned, even null.
	 */
	private AssessDetection assessWorkDetails;

	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;
	/**
	 * Child LinearLayouts of layoutBodyMore in layout order; entry i is bound to items entry i, so
	 * the layout needs at least seven of them.
	 */
	private List<View> views = new ArrayList<View>();
	/**
	 * Order matters: index i names items entry i and matches the i-th status getter read in
	 * updateViewByData.
	 */
	private String[] itemNames = new String[]{"漆面检测", "磨损检测", "外观检测",
			"内饰检测", "骨架检测", "装置检测", "车辆描述"};
	private LinearLayout layoutBodyMore;
	private String taskId;
	/**
	 * Starts as the task id from the intent; on the non-car path it is replaced by the business id
	 * from the fetched record.
	 */
	private int id;
	/**
	 * Set once from id on the first non-car fetch, so later fetches still send the task id after
	 * id has become the business id.
	 */
	private int assessTaskId;
	private int carCheckedType = 0;//标识是普通检测还是车源检测Type = 0 普通检测 Type = 1 车源检测

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess_more_info);

		assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
		carService = ServiceUtils.getService(this , CarService.class);
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		activityHeaderHelper = new ActivityHeaderHelper(this, true);
		activityHeaderHelper.initHeader("评估检测", true, "查看报告", true, this);

		Intent intent = getIntent();
		// A taskId string that is present but not numeric makes parseInt throw and ends onCreate.
		if (intent.hasExtra("taskId")) {
			taskId = getIntent().getStringExtra("taskId");
			if (Utils.stringIsValid(taskId)) {
				id = Integer.parseInt(taskId);
			}
		}

		// An int "id" extra wins over a parsed "taskId" when both are given.
		if (intent.hasExtra("id")) {
			id = intent.getIntExtra("id", 0);
		}

		if (intent.hasExtra("carCheckedType")) {
			carCheckedType = intent.getIntExtra("carCheckedType", 0);
		}

		// The fetch starts before initLayout, but its success path reads items, so a result must
		// arrive after initLayout has filled the list.
		loadData(true);

		initLayout();

		registerNewReceiver(updateMoreReceiver, UPDATE_ASSESS_MORE_STATUS);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Forms edited in other screens may have changed statuses, so returning here always
		// fetches again with isFirst true.
		activityHeaderHelper.setNeedAskingCancelling(false);

		loadData(true);
	}

	private void loadData(boolean isFirst) {
		// With no positive id nothing is fetched and the rows keep the not-done text set by
		// initLayout.
		if (id > 0) {
			if (carCheckedType == 0) {
				getAssessDetectionStatus(isFirst);
			} else {
				getCarDetectionStatus(isFirst);
			}
		}
	}

	/**
	 * Car path: queries by id through CarService and, unlike the task path, leaves id unchanged.
	 */
	private void getCarDetectionStatus(final boolean isFirst){
		progressDialog.show();
		carService.getAssessDetectionStatus(new CarIdRequest(id), new BussinessCallBack<AssessDetection>() {

			@Override
			public void onBussinessException(int errorCode,
											 String errorMessage) {
				Utils.alert(AssessMoreInfoActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<AssessDetection> responseInfo) {
				assessWorkDetails = responseInfo.result;

				// isFirst true only redraws; false comes from a finished one-key inspection and
				// shows its completion alert.
				if (assessWorkDetails != null) {
					if (isFirst) {
						updateViewByData(assessWorkDetails);
					}
					else {
						jumpAssessReportActivity();
					}
				}
				else {
					Utils.alert(AssessMoreInfoActivity.this, "加载失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				// Runs after success or business error, so the dialog shown at the start is always
				// closed.
				progressDialog.dismiss();
			}

		});
	}

	private void initLayout() {
		layoutBodyMore = (LinearLayout) findViewById(R.id.layoutBodyMore);

		items.clear();
		views.clear();

		int count = layoutBodyMore.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = layoutBodyMore.getChildAt(i);

			// Only LinearLayout children count as rows; other children between them do not shift
			// the pairing.
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		// Each form URL is built from id as it is at this moment, before any fetch has replaced it
		// with the business id.
		String url = new CWHtmlModel(this).getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(Utils.toString(id),carCheckedType);
		commonItem = new ActivityInput(this, itemNames[0], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1005);
		items.add(commonItem);

		url = new CWHtmlModel(this).getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(Utils.toString(id) , carCheckedType);
		commonItem = new ActivityInput(this, itemNames[1], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1006);
		items.add(commonItem);

		url = new CWHtmlModel(this).getWorkTaskExternalTestingManageHtmlURLWithTaskId(Utils.toString(id) , carCheckedType);
		commonItem = new ActivityInput(this, itemNames[2], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1003);
		items.add(commonItem);

		url = new CWHtmlModel(this).getWorkTaskInsideTestingManageHtmlURLWithTaskId(Utils.toString(id) , carCheckedType);
		commonItem = new ActivityInput(this, itemNames[3], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1004);
		items.add(commonItem);

		url = new CWHtmlModel(this).getWorkTaskFrameworkManageHtmlURLWithTaskId(Utils.toString(id) , carCheckedType);
		commonItem = new ActivityInput(this, itemNames[4], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1001);
		items.add(commonItem);

		url = new CWHtmlModel(this).getWorkTaskInPlaceStartManageHtmlURLWithTaskId(Utils.toString(id),carCheckedType);
		commonItem = new ActivityInput(this, itemNames[5], false, new Intent(this, AssessWebFormActivity.class).putExtra("id", id).putExtra("url", url), 1004);
		items.add(commonItem);

		url = new CWHtmlModel(this).geComprehensiveDescriptionHtmlURL(Utils.toString(id),carCheckedType);
		AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil();
		boolean isRequired = allSettingDataUtil.requiredDetermine(AssessMoreInfoActivity.this , "PGJCZongHeMiaoShuIsRequired");
		// The description row opens a different web screen, passes the id as "taskId", and uses
		// request code 1007, the only code onActivityResult reacts to; whether it is required
		// comes from a stored setting.
		commonItem = new ActivityInput(this, itemNames[6], isRequired, new Intent(this, CommonHasTitleViewX5WebActivity.class).putExtra("taskId", id).putExtra("url", url).putExtra("type", 1007), 1007);
		commonItem.setHint("");
		items.add(commonItem);

		// Binds each item to the row view with the same index; seven items against fewer than
		// seven rows would make views.get throw.
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i++));
			item.initCtrlView(this);
		}

		// Null makes every status compare unequal to 1, so all rows start as not done.
		updateViewByData(null);
	}

	private void getAssessDetectionStatus(final boolean isFirst) {
		progressDialog.show();

		// Example: taskId "12" sets id and assessTaskId to 12; a reply with business id 40 sets id
		// to 40, and the next fetch still sends 12.
		if (assessTaskId == 0) {
			assessTaskId = id;
		}

		assessWorkService.getAssessDetectionStatus(new TaskIdRequest(assessTaskId), new BussinessCallBack<AssessDetection>() {

			@Override
			public void onBussinessException(int errorCode,
					String errorMessage) {
				Utils.alert(AssessMoreInfoActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<AssessDetection> responseInfo) {
				assessWorkDetails = responseInfo.result;

				// A record without a positive business id counts as a failed load and leaves id
				// unchanged.
				if (assessWorkDetails != null && assessWorkDetails.getBusinessID() > 0) {
					id = assessWorkDetails.getBusinessID();

					if (isFirst) {
						updateViewByData(assessWorkDetails);
					}
					else {
						jumpAssessReportActivity();
					}
				}
				else {
					Utils.alert(AssessMoreInfoActivity.this, "没有加载到评估工单信息");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();

				progressDialog.dismiss();
			}

		});
	}

	private void getOnekeyProductionDetection() {
		progressDialog.show();

		assessWorkService.getOnekeyProductionDetection(new ProductionDetectionRequest(id,carCheckedType), new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errorCode,
											 String errorMessage) {
				Utils.alert(AssessMoreInfoActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// A null result leaves the screen as it was; a value triggers a status fetch with
				// isFirst false, which ends in jumpAssessReportActivity.
				if (responseInfo.result != null) {
					activityHeaderHelper.setNeedAskingCancelling(false);

					loadData(false);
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
	 * Each row shows the formatted text for whether its status equals 1; a null argument marks
	 * every row not done.
	 */
	private void updateViewByData(AssessDetection assessWorkDetail) {
		commonItem = items.get(0);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getFaceStatus()))));

		commonItem = items.get(1);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getWearStatus()))));

		commonItem = items.get(2);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getOdStatus()))));

		commonItem = items.get(3);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getIdStatus()))));

		commonItem = items.get(4);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getFdStatus()))));

		commonItem = items.get(5);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getLocalStart()))));

		commonItem = items.get(6);
		commonItem.getCtrlView().setText(Utils.formatHtmlContent(1 == (assessWorkDetail == null ? 0 : Utils.toNumeric(assessWorkDetail.getCarDescStatus()))));

		// Reads the field, not the argument, so the call from initLayout changes the header only
		// if a record was already fetched.
		if (assessWorkDetails != null) {
			// All seven equal to 1 shows the report label on the header; any other value shows the
			// one-key label.
			if (1 == assessWorkDetails.getFaceStatus() && 1 == assessWorkDetails.getOdStatus() && 1 == assessWorkDetails.getIdStatus() && 1 == assessWorkDetails.getLocalStart() && 1 == assessWorkDetails.getFdStatus() && 1 == assessWorkDetails.getCarDescStatus() && 1 == assessWorkDetails.getWearStatus()) {
				activityHeaderHelper.initHeader("评估检测", true, "查看报告", true, this);
			}
			else {
				activityHeaderHelper.initHeader("评估检测", true, "一键检测", true, this);
			}
		}
	}

	private void jumpAssessReportActivity() {
		// The report opens only after the alert is dismissed and only if all seven statuses are 1;
		// otherwise the user stays here with the updated record but rows not redrawn.
		Utils.alert(this, "一键检测完成", new Utils.AlertCallback() {
			@Override
			public void afterAlert() {
				if (1 == assessWorkDetails.getFaceStatus() && 1 == assessWorkDetails.getOdStatus() && 1 == assessWorkDetails.getIdStatus() && 1 == assessWorkDetails.getLocalStart() && 1 == assessWorkDetails.getFdStatus() && 1 == assessWorkDetails.getCarDescStatus() && 1 == assessWorkDetails.getWearStatus()) {
					String url = new CWHtmlModel(AssessMoreInfoActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(id),carCheckedType);
					Intent intent =  new Intent(AssessMoreInfoActivity.this, AssessReportActivity.class).putExtra("carCheckedType" , carCheckedType);
					intent.putExtra("url", url).putExtra("id", id);
					startActivity(intent);

					// Closing this screen keeps the report from leading back to a finished
					// inspection.
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks before any record has loaded do nothing.
		if (assessWorkDetails != null) {
			if (1 == assessWorkDetails.getFaceStatus() && 1 == assessWorkDetails.getOdStatus() && 1 == assessWorkDetails.getIdStatus() && 1 == assessWorkDetails.getLocalStart() && 1 == assessWorkDetails.getFdStatus() && 1 == assessWorkDetails.getCarDescStatus() && 1 == assessWorkDetails.getWearStatus()) {
				String url = new CWHtmlModel(this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(id),carCheckedType);
				Intent intent =  new Intent(this, AssessReportActivity.class).putExtra("carCheckedType" , carCheckedType);
				intent.putExtra("url", url).putExtra("id", id);
				// Unlike the jump after a one-key inspection, this path keeps the screen open
				// underneath the report.
				startActivity(intent);
			}
			else {
				// Cancelling the confirmation does nothing; confirming starts the one-key request.
				Utils.fullAlert(this, "是否一键完成评估检测？", new Utils.AlertFullCallback() {
					@Override
					public void okAlert() {
						getOnekeyProductionDetection();
					}

					@Override
					public void cancelAlert() {
					}
				});
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the description form's result reloads here; the other forms rely on the reload in
		// onRestart.
		if (requestCode == 1007) {
			loadData(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(updateMoreReceiver);
	}

	/**
	 * Any broadcast with UPDATE_ASSESS_MORE_STATUS redraws the rows without leading to the report.
	 */
	private BroadcastReceiver updateMoreReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadData(true);
		}
	};

}
