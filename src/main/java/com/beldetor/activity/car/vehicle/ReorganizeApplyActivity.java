/*
 * Collects a vehicle reorganization (整备) application and submits it through CarService. onCreate
 * reads the car id and the sub/region ids from the launching intent, then init binds the layout
 * containers and the remark input before initLayout builds four form inputs in a fixed order:
 * receiver, start date, end date and project. apply() and onActivityResult read those inputs by
 * position. The receiver and project pickers report back through onActivityResult with request
 * codes 109 and 110. onClick, which is registered with the header helper next to the 保存 label,
 * runs apply and then commitRequest, and canLoadData blocks a second submit while one is in
 * flight.
 */
package com.beldetor.activity.car.vehicle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.adapter.car.ReorganizeProjectAdapter;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.car.ReorganizeApplyRequest;
import com.beldetor.dto.car.ReorganizeItem;
import com.beldetor.entity.car.CarReceiver;
import com.beldetor.entity.car.ReorganizeProject;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 整备申请
 */
public class ReorganizeApplyActivity extends BaseActivity implements View.OnClickListener{
	private final String tag = "整备申请";

	private ProgressDialog progressDialog = null;
	/**
	 * Set to false by commitRequest and back to true in the callback's onFinish; while it is
	 * false, apply() only shows a toast.
	 */
	private boolean canLoadData = true;
	private int carId;
	private String subId;
	private String regionId;
	/**
	 * menuCode and buttonCode are forwarded as extras to ChooseReceiverActivity together with
	 * subId and regionId.
	 */
	private String menuCode = "0203";
	private String buttonCode = "btn217";

	private ReorganizeApplyRequest request;
	private ReorganizeProjectAdapter projectAdapter;
	
	private LinearLayout layoutReceiver;
	private LinearLayout layoutStartTime;
	private LinearLayout layoutEndTime;
	private LinearLayout layoutProject;
	private LinearLayout layoutRemark;
	private SpecchEditTextInput specchEditTextInput;

	private SwipeMenuListView mListView;

	private CarReceiver receiver;
	
	/**
	 * Position matters: index 0 is the receiver, 1 the start date, 2 the end date and 3 the
	 * project picker, and apply() and onActivityResult rely on those indexes.
	 */
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CommonInputItem commonItem;

	/**
	 * Projects are added from ChooseProjectActivity results and removed by swipe-delete;
	 * projectAdapter shares this list, so notifyDataSetChanged is enough to show changes.
	 */
	private List<ReorganizeProject> reorganizeProjectList = new ArrayList<ReorganizeProject>();// 整备项目List
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reorganize_apply);
	
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("id")) {
				// carId keeps its default of 0 when the "id" extra is absent.
				carId = getIntent().getIntExtra("id", 0);
			}
			// Both extras must be present or neither field is set, and both then reach the
			// receiver picker as null.
			if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
				this.subId = intent.getStringExtra("subId");
				this.regionId = intent.getStringExtra("regionId");
			}
		}
		
		// init must run before initLayout, which uses mListView and the layouts that init looks
		// up.
		init();
		new ActivityHeaderHelper(this, true).initHeader("整备申请", true, "保存", true, this);
			
		initLayout();
	}

	private void init() {
		layoutReceiver = (LinearLayout) findViewById(R.id.layoutReceiver);
		layoutStartTime = (LinearLayout) findViewById(R.id.layoutStartTime);
		layoutEndTime = (LinearLayout) findViewById(R.id.layoutEndTime);
		layoutProject = (LinearLayout) findViewById(R.id.layoutProject);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);

		mListView = (SwipeMenuListView) findViewById(R.id.listView);

		specchEditTextInput = new SpecchEditTextInput("备注", false);
		specchEditTextInput.setLinearLayout(layoutRemark);
		specchEditTextInput.initView(this);
	}

	private void initLayout() {
		// Request code 109 must match the receiver branch in onActivityResult.
		commonItem = new ActivityInput(this, "接收人", true, new Intent(this, ChooseReceiverActivity.class).putExtra("menuCode", menuCode).putExtra("subId", subId).putExtra("regionId", regionId).putExtra("buttonCode", buttonCode), 109);
		commonItem.setLayoutView(layoutReceiver);
		commonItem.initCtrlView(this);
		items.add(commonItem);

		commonItem = new DateInput("计划开始时间", true);
		commonItem.setLayoutView(layoutStartTime);
		commonItem.initCtrlView(this);
		items.add(commonItem);
		
		commonItem = new DateInput("计划结束时间", true);
		commonItem.setLayoutView(layoutEndTime);
		commonItem.initCtrlView(this);
		items.add(commonItem);
		
		// Request code 110 must match the project branch in onActivityResult; picked projects are
		// shown in mListView.
		commonItem = new ActivityInput(this, "整备项目", true, new Intent(this, ChooseProjectActivity.class), 110);
		commonItem.setLayoutView(layoutProject);
		commonItem.initCtrlView(this);
		items.add(commonItem);
		
		// Only the start date is prefilled with today's date, and the end date starts empty.
		items.get(1).setText(Utils.currentDate());
		items.get(1).setInitTag(Utils.currentDate());
		items.get(1).initTextAndTag(this);
		
		projectAdapter = new ReorganizeProjectAdapter(this, reorganizeProjectList);
		mListView.setAdapter(projectAdapter);
		
		// Each row's menu holds exactly one item, so index 0 in the click listener below is the
		// delete action.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
			    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			    // set item background
			    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
			    // set item width
			    deleteItem.setWidth(dp2px(50));							
			    // set a icon
			    deleteItem.setIcon(R.mipmap.ic_delete);
			    // add to menu
			    menu.addMenuItem(deleteItem);	
			}
		};
																	
		mListView.setMenuCreator(creator);						
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {						
			@Override						
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {						
				switch (index) {					
				case 0:					
					// delete					
					reorganizeProjectList.remove(position);
					projectAdapter.notifyDataSetChanged();
					break;
				}
				return false;
			}				
		});
	}

	@Override
	public void onClick(View v) {		
		apply();
	}


	private void apply() {
		// Rejects a new submit while the previous request has not reached onFinish.
		if (!canLoadData) {
			Utils.toast(this, "加载中，请稍后...");
			return;
		}

		request = new ReorganizeApplyRequest();

		// The applicant is the logged-in user's name, read at submit time.
		Account account = LoginService.getCurrentUser(this);
		request.setSellManager(account.getUserName()); // 申请人
		request.setFldCarID(carId);		
		
		if (receiver == null) {
			Utils.toast(this, "接收人不能为空");
			return;
		} else {
			request.setReorganizemanager(receiver.getUserName());
		}
		
		// The start date is required; any result type other than NORMAL ends the submit with no
		// toast here.
		InputResult result = items.get(1).getValue(this);
		if (result.getType() == EnumConst.ResultType.NORMAL) {
			request.setpReorganizeStartTime(String.valueOf(result.getResult()));
		} else {
			return;
		}
		
		// Both dates are turned into ints by Utils.getTime for comparison; equal dates pass,
		// because only start > end is rejected.
		int startTime = Utils.getTime(String.valueOf(result.getResult()));
		int endTime;
		result = items.get(2).getValue(this);
		if (result.getType() == EnumConst.ResultType.NORMAL) {
			request.setPreorganizeEndTime(String.valueOf(result.getResult()));
		} else {
			return;
		}
		
		endTime = Utils.getTime(String.valueOf(result.getResult()));
		
		if(startTime > endTime){
			Utils.toast(this, "计划结束时间不能小于计划开始时间");
			return;
		}
		
		// The remark is optional and is sent trimmed, possibly empty.
		request.setDescript(specchEditTextInput.getEtLog().getText().toString().trim());
		
		// At least one project is required before the request is built.
		if(reorganizeProjectList.size() == 0){
			Utils.toast(this, "整备项目不能为空");
			return;
		}
		
		// Each ReorganizeProject is mapped to a ReorganizeItem: remark becomes the term name, pic
		// the worker, type the term type, and cost and working hours are copied.
		List<ReorganizeItem> rItems = new ArrayList<ReorganizeItem>();
		if (this.reorganizeProjectList != null && this.reorganizeProjectList.size() > 0){
			for(int i=0; i<reorganizeProjectList.size(); i++){
				ReorganizeItem newItem = new ReorganizeItem();
				newItem.setTermName(reorganizeProjectList.get(i).getRemark());
				newItem.setCost(reorganizeProjectList.get(i).getCost());
				newItem.setWorkingHours(reorganizeProjectList.get(i).getWorkingHours());
				newItem.setWorker(reorganizeProjectList.get(i).getPic());
				newItem.setTermType(reorganizeProjectList.get(i).getType());
				
				rItems.add(newItem);		
			} 
		}
		
		request.setCarReorganizeItemList(rItems);

		commitRequest();
	}

	private void commitRequest() {
		// The dialog is created once and reused on later submits.
		if (progressDialog == null) {
			progressDialog = Utils.createProgressDialog(this, "申请中...");
		}
		
		// Cleared before the call so a quick second tap is refused; onFinish restores it.
		canLoadData = false;
		progressDialog.show();
		CarService service = ServiceUtils.getService(this,
				CarService.class);
		service.reorganizeApply(request, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(ReorganizeApplyActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The screen closes only after the user dismisses the success alert.
				Utils.alert(ReorganizeApplyActivity.this, "录入成功!", new Utils.AlertCallback() {

					@Override
					public void afterAlert() {
						finish();
					}
				});
			}

			@Override
			public void onFinish() {
				// Runs at the end of the request to hide the dialog and allow another submit.
				super.onFinish();
				progressDialog.dismiss();
				canLoadData = true;
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The picker must return a result code equal to the request code. Each return appends one
		// project and does not check for duplicates, so picking the same project twice adds it
		// twice.
		if(requestCode == resultCode && requestCode == 110){
			if(data != null && data.hasExtra("project")){	
				ReorganizeProject project = (ReorganizeProject)data.getSerializableExtra("project");	
				reorganizeProjectList.add(project);	
				projectAdapter.notifyDataSetChanged();
			}
			return;
		}	
				
		// Stores the chosen receiver for apply() and shows its user name in the first input.
		if(requestCode == resultCode && requestCode == 109){
			if(data != null && data.hasExtra("receiver")){
				this.receiver = (CarReceiver)data.getSerializableExtra("receiver");
				items.get(0).getCtrlView().setText(this.receiver.getUserName());
			}
			return;
		}
		
	}
	
	/**
	 * Converts density-independent pixels to pixels using the current display metrics, truncating
	 * the result to an int.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
