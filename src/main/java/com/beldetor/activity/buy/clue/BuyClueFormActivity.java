/*
 * Lets the user create or edit a purchase clue through an eight-field form and send it to
 * BuyCluesService. onCreate reads the intent: a positive pid switches to edit mode and fetches the
 * clue, whose values updateViewByData copies into the inputs; otherwise initLayout fills defaults
 * from local tables, the account and a data-type lookup. Inputs live in items, indexed 0 to 7 in
 * itemNames order and bound by that index to layoutBody's LinearLayout children. A header click
 * runs checkRequest, which validates visible inputs and hands an add or update request to
 * commitRequest; the reply drives showGuideDialogByResult. Car model and follow-up person come
 * back through onActivityResult.
 */
package com.beldetor.activity.buy.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.ClueAddRequest;
import com.beldetor.dto.ClueCommonRequest;
import com.beldetor.dto.ClueUpdateRequest;
import com.beldetor.dto.DistributedRequest;
import com.beldetor.entity.CluesDistributed;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.BuyCluesService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BuyClueFormActivity extends BaseActivity implements View.OnClickListener{
	private Account account;
	private DbUtils dbUtils;
	private LinearLayout layoutBody;
	/**
	 * Shared scratch reference, reassigned by every method that touches an input, so it only means
	 * something right after it is assigned.
	 */
	private CommonInputItem commonItem;
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private List<View> views = new ArrayList<View>();
	private ClueCommonRequest request;
	private BuyCluesService service;
	private boolean carConfiged = false;
	/**
	 * True only when the intent carried a pid above zero; it decides whether initLayout loads
	 * defaults and whether commitRequest adds or updates.
	 */
	private boolean isEditing = false;
	
	private CluesDistributed clue;
	private int clueId;
	/**
	 * Read in updateViewByData: at ONLY_REGION the region input shows and tags only the region,
	 * otherwise region and store together.
	 */
	private EnumConst.RegionStoreLevel regionStoreLevel;
	private AllSettingDataUtil allSettingDataUtil;
	/**
	 * Form labels in the same order as items; checkRequest matches each input to a request setter
	 * by comparing its name with these entries, so order and text must stay in step with
	 * initLayout.
	 */
	private String[] itemNames = new String[]{"线索来源", "客户姓名", "手机号码", "车牌", "车型名称", "大区专卖店","线索提供人","线索跟进人"};
	
	/**
	 * Filled by the default in initLayout, by the loaded clue, or by the chooser result for
	 * request 1014; checkRequest sends its user id only when the follow-up input shows text.
	 */
	private FollowUpPeople followUpPeople;//选中的线索转移人员
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_clue_adding);
		
		allSettingDataUtil = new AllSettingDataUtil(this);
		allSettingDataUtil.requiredDetermine2("");
		dbUtils = Databases.create(this);
		account = LoginService.getCurrentUser(this);
		regionStoreLevel = UserInfoUtils.checkRegionStoreLevel(account);
		service = ServiceUtils.getService(this, BuyCluesService.class);
		// progressDialog is inherited; it is shown by loadData and commitRequest and dismissed in
		// their onFinish callbacks.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		layoutBody = (LinearLayout) this.findViewById(R.id.layoutBody);
		// Must run before initLayout, because initLayout reads isEditing to decide whether
		// defaults are loaded.
		parseIntent();
		initLayout();		
	}
	
	@Override
	public void onClick(View v) {
		// The activity is passed as the click listener to the header built in parseIntent, so a
		// click here starts validation and submission.
		checkRequest();
	}
	
	private void parseIntent() {
		Intent intent = this.getIntent();
		// A missing pid leaves clueId at 0, which the next test treats as adding a new clue.
		if (intent != null && intent.hasExtra("pid")) {
			clueId = intent.getIntExtra("pid", 0);
		}
		if (clueId <= 0) {
			isEditing = false;
			new ActivityHeaderHelper(this, true).initHeader("新增采购线索", true, "提交", true, this);
		} else {//编辑
			isEditing = true;
			// The request is asynchronous; its callback calls updateViewByData, which reads items,
			// so it relies on the response arriving after initLayout has filled them.
			loadData();
			new ActivityHeaderHelper(this, true).initHeader("编辑采购线索", true, "保存", true, this);
		}
	}
	
	private void initLayout() {
		// Only LinearLayout children are collected, and the i-th one becomes the layout of the
		// i-th item below, so the layout needs at least eight of them in form order.
		int count = layoutBody.getChildCount();
		for(int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if(view instanceof LinearLayout) {
				views.add(view);
			}
		}
		
		//线索来源
		commonItem = new NetworkInput(itemNames[0], false, true, NetworkInput.NetworkInputType.CLUES_SOURCE).setShowErrorInfo(false);
		items.add(commonItem);
		
		//客户姓名
		commonItem = new EditInput(itemNames[1], allSettingDataUtil.requiredDetermine2("CGXSCustomerIsRequired"), 30).setShowErrorInfo(false);
		items.add(commonItem);
		
		//手机号码
		commonItem = new EditInput(itemNames[2], allSettingDataUtil.requiredDetermine2("CGXSPhoneIsRequired"), 20, 2, new Pattern[]{ValueConst.mobilePattern}).setShowErrorInfo(false);
		items.add(commonItem);
		
		//车牌
		commonItem = new EditInput(itemNames[3], false, 20).setShowErrorInfo(false);
		items.add(commonItem);
		
		//车型名称（请求码 100）
		commonItem = new ActivityInput(this, itemNames[4], 
				false, 
				new Intent(this, CarModelChoiceActivity.class), 
				100).setShowErrorInfo(false);
		items.add(commonItem);
		
		//大区专卖店
		commonItem = new NetworkInput(itemNames[5], allSettingDataUtil.requiredDetermine2("CGXSSubIsRequired"), NetworkInput.NetworkInputType.NEW_REGION_PICKER).setShowErrorInfo(false);
		items.add(commonItem);
		
		//线索提供人
		commonItem = new EditInput(itemNames[6], allSettingDataUtil.requiredDetermine2("CGXSXianSuoTiGonRenIsRequired"), 20).setShowErrorInfo(false);
		items.add(commonItem);
		
		//线索跟进人（请求码 1014）
		commonItem = new ActivityInput(this, itemNames[7], false,
				new Intent(BuyClueFormActivity.this, DistributedActivity.class), 
				1014).setShowErrorInfo(false);
		items.add(commonItem);
		
		// Each input is attached to its view and its controls initialised before any index-based
		// visibility or listener changes below.
		int i = 0;
		for(CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}
		
		//如果配置文件控制隐藏采购线索手机号码
		if (getResources().getBoolean(R.bool.hidden_buy_clue_edit_phone)
				&& allSettingDataUtil.requiredDetermine2("HidePhoNumAtPurchasing")) {
			items.get(2).getLayoutView().setVisibility(View.GONE);
		}
		//线索提供人
		if (!getResources().getBoolean(R.bool.hidden_buy_clue_cluesunbmituser)) {
			items.get(6).getLayoutView().setVisibility(View.GONE);
		}

		//如果没有线索派发权限
		if (!PermissionUtils.hasPermission(this, "0101_btn04")) {
			// Replaces the chooser's click handling with an alert when permission 0101_btn04 is
			// missing, so the follow-up person cannot be changed.
			items.get(7).getCtrlView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.alert(BuyClueFormActivity.this, "您没有采购线索派发权限！");
				}
			});
		}
		
		if(!isEditing) {//默认值加载
			//默认线索来源
			CommonInfoHelper helper = new CommonInfoHelper(this);
			// Asynchronously fetches the clue-source data types and pre-selects the one whose
			// display value equals the default_incoming string resource, storing its data key as
			// the tag.
			helper.getDataTypes(new DataTypeRequest(DataType.DataTypeCategory.XSLY.name()), new CommonInfoHelper.CommonCallback<List<DataType>>() {

				@Override
				public void report(ResponseInfo<List<DataType>> callBack) {
					List<DataType> dataTypes = callBack.result;
					if (Utils.listIsValid(dataTypes)) {
						for (DataType item : dataTypes) {
							if (getResources().getString(R.string.default_incoming).equals(item.getDataValue())) {
								CommonInputItem commonItem = items.get(0);
								commonItem.setText(item.getDataValue());
								commonItem.setInitTag(item.getDataKey());
								commonItem.initTextAndTag(BuyClueFormActivity.this);
								break;
							}
						}
					}
				}
			});

			// This default uses permission 0102_btn07 through checkPermission, separate from the
			// 0101_btn04 check above; with it, the current user becomes the follow-up person.
			boolean isDistributed = PermissionUtils.checkPermission(this, "0102_btn07");
			ActivityInput commonItemActivity = (ActivityInput)items.get(7).setShowErrorInfo(false);
			
			if (isDistributed) {//如果有线索派发权限，默认线索跟进人为当前用户
				followUpPeople = new FollowUpPeople();
				followUpPeople.setUserId(account.getUserId());
				followUpPeople.setUserName(account.getUserName());
				commonItem = items.get(7);
				commonItem.setText(account.getUserName());
				commonItem.initTextAndTag(this);
			}
			try {
				//默认地区和车商(按第一个地区加载)
				CarRegion firstRegion = dbUtils.findFirst(Selector.from(CarRegion.class)
						.where("userId", "=", account.getUserId()));
				if (firstRegion != null) {
					CarRegionSub carRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class)
							.where("userId", "=", account.getUserId())
							.and("regionId", "=", firstRegion.getRegionId()));
					if (carRegionSub != null) {
						commonItem = items.get(5);
						commonItem.setText(Utils.toString(firstRegion.getRegionName()) + "\t"
								+ Utils.toString(carRegionSub.getSubName()));
						 commonItem.setInitTag(Utils.toString(firstRegion.getRegionId()) + "," 
								 + Utils.toString(carRegionSub.getSubId()));
						commonItem.initTextAndTag(this);
						// The follow-up chooser is given the current follow-up person and the
						// default region and store; without a default store the intent set in
						// initLayout, with no extras, stays in use.
						commonItemActivity.setIntent(new Intent(this, DistributedActivity.class)
							.putExtra("FollowUpPeople", followUpPeople)
							.putExtra("type", "clue_follow_up")
							.putExtra("subId", carRegionSub.getSubId())
							.putExtra("regionId", carRegionSub.getRegionId()));
					}
				}
			} catch (DbException e) {
				// A database failure only leaves the region input and chooser extras without
				// defaults.
				e.printStackTrace();
			}

			//默认线索提供人
			commonItem = items.get(6);
			commonItem.setText(account.getUserName());
			commonItem.initTextAndTag(this);
		}
	}
	
	private void loadData() {
		progressDialog.show();
		// Fetches the clue by id for the current user; a null result shows an alert and leaves the
		// form empty.
		service.getDistributed(new DistributedRequest(clueId, account.getUserId()), new BussinessCallBack<CluesDistributed>() {
			
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(BuyClueFormActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<CluesDistributed> responseInfo) {
				clue = responseInfo.result;
				if (clue != null) {
					updateViewByData(clue);
				} else {
					Utils.alert(BuyClueFormActivity.this, "没有获取到获得线索详情");
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});		
	}
	
	private void updateViewByData(CluesDistributed clue) {
		//线索来源
		commonItem = items.get(0);
		// The clue-source tag holds the numeric id that checkRequest parses back into incomingT.
		commonItem.setInitTag(Utils.toString(clue.getIncomingT()));
		commonItem.setText(Utils.toString(clue.getIncomingTName()));
		commonItem.initTextAndTag(this);
		
		//客户姓名
		commonItem = items.get(1);
		commonItem.setText(clue.getUserName());
		commonItem.initTextAndTag(this);
		
		//手机号码
		commonItem = items.get(2);
		commonItem.setText(Utils.isNull(clue.getPhone()));//设置初始值
		commonItem.initTextAndTag(this);
		
		//车牌
		commonItem = items.get(3);
		commonItem.setText(Utils.isNull(clue.getPlate()));//设置初始值
		commonItem.initTextAndTag(this);
		
		//车型名称
		commonItem = items.get(4);
		// The car model text is set on the control directly, and the inherited carBrand, carSeries
		// and carModel fields are rebuilt so an unchanged model can still be resubmitted.
		commonItem.getCtrlView().setText(clue.getCarModel());
		otherType = clue.getOther();
		// With otherType 1 the ids are forced to 0; checkRequest then sends only the names for
		// that case.
		if (otherType == 1) {
			carBrand  = new CarBrand(0, clue.getBrandName());
			carSeries = new CarSeries(0, clue.getSeriesName(), Utils.toString(clue.getCatalogID()));
			carModel  = new CarModel(0, clue.getModelName(), clue.getYear());
		} else {
			carBrand  = new CarBrand(clue.getBrandID(), clue.getBrandName());
			carSeries = new CarSeries(clue.getSeriesID(), clue.getSeriesName(), Utils.toString(clue.getCatalogID()));
			carModel  = new CarModel(clue.getModelID(), clue.getModelName(), clue.getYear());
		}

		//大区专卖店
		if (regionStoreLevel == EnumConst.RegionStoreLevel.ONLY_REGION) {
			//地区的判断
			if (Utils.paramsAllIsValid(clue.getRegionID(), clue.getRegionName())) {
				commonItem = items.get(5);
				commonItem.setText(Utils.toString(clue.getRegionName()));
				commonItem.setInitTag(Utils.toString(clue.getRegionID()));
				commonItem.initTextAndTag(this);
			}
		} else {
			//地区和专卖店的判断
			if (Utils.paramsAllIsValid(clue.getRegionID(), clue.getRegionName(),
					clue.getSubID(), clue.getSubName())) {
				commonItem = items.get(5);
				commonItem.setText(Utils.toString(clue.getRegionName()) + "\t"
						+ Utils.toString(clue.getSubName()));
				commonItem.setInitTag(Utils.toString(clue.getRegionID()) + "," 
						 + Utils.toString(clue.getSubID()));
				commonItem.initTextAndTag(this);
			}
		}
		
		//线索提供人
		commonItem = items.get(6);
		commonItem.setText(Utils.isNull(clue.getClueSunbmitUser()));
		commonItem.initTextAndTag(this);
		
		//线索跟进人
		followUpPeople = new FollowUpPeople();
		followUpPeople.setUserId(clue.getFollowUpPeopleID());
		followUpPeople.setUserName(clue.getFollowUpPeopleName());
		commonItem = items.get(7);
		commonItem.setText(followUpPeople.getUserName());
		commonItem.initTextAndTag(this);
	}
	
	private void checkRequest() {
		// clueId and isEditing come from the same test in parseIntent, so the request type chosen
		// here matches the cast in commitRequest.
		if (clueId <=0) {
			request = new ClueAddRequest();
		} else {
			request = new ClueUpdateRequest(clueId);
		}		
		// Collects the results of empty required inputs; for example two empty inputs give "A,B,"
		// before the error suffix is appended.
		StringBuffer sb = new StringBuffer();
		InputResult result;
		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			result = commonItem.getValue(BuyClueFormActivity.this);
			// Only visible inputs are validated and copied, so inputs hidden in initLayout are
			// never sent.
			if (commonItem.getLayoutView().getVisibility() == View.VISIBLE/*显示控件*/) {
				// The two chooser inputs (car model and follow-up person) skip the EMPTY, ERROR
				// and DEFAULT checks and are always copied.
				if (!(commonItem instanceof ActivityInput)) {
					if(result.getType() == EnumConst.ResultType.EMPTY){
						if (result.getResult() != null) {
							sb.append(result.getResult().toString() + ",");	
						}
						continue;
					}
					else if (result.getType() == EnumConst.ResultType.ERROR) {
						// The first invalid input ends submission with no request sent.
						return;
					}
					else if (result.getType() == EnumConst.ResultType.DEFAULT) {
						continue;
					}
				}
				carConfiged = true;
				if (itemNames[0].equals(commonItem.getName())) {//线索来源
					// The clue-source result must be an integer string, since Integer.parseInt
					// throws on anything else.
					request.setIncomingT(Integer.parseInt(String.valueOf(result.getResult())));
				} else if (itemNames[1].equals(commonItem.getName())) {//客户姓名
					request.setUserName(String.valueOf(result.getResult()));
				} else if (itemNames[2].equals(commonItem.getName())) {//手机号码
					request.setPhone(String.valueOf(result.getResult()));
				} else if (itemNames[3].equals(commonItem.getName())) {//车牌
					request.setPlate(String.valueOf(result.getResult()));
				} else if (itemNames[4].equals(commonItem.getName())) {//车型名称
					// Car data comes from the inherited fields, not from the input's result; names
					// are sent whenever present, ids only when otherType is not 1.
					request.setOther(otherType);
					if (carBrand  != null && carBrand.getName() != null) request.setBrandName(carBrand.getName());
					if (carModel  != null) request.setYear(carModel.getYear());
					if (carSeries != null && carSeries.getName()!= null) request.setSeriesName(carSeries.getName());
					if (carModel  != null && carModel.getName() != null) request.setModelName(carModel.getName());
					if (otherType != 1) {//非进口车型
						if (carBrand  != null) request.setBrandID(carBrand.getId());
						if (carSeries != null) request.setSeriesID(carSeries.getId());
				    	if (carModel  != null) request.setModelID(carModel.getId());
						if (carSeries != null) request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
					}
				} else if (itemNames[5].equals(commonItem.getName())) {//大区专卖店
					// Splits the "region,store" tag: "12,34" gives region 12 and store 34, while a
					// region-only tag "12" gives region 12 and an empty store.
					String[] tmp = String.valueOf(result.getResult()).split(",");
					request.setRegionID(tmp.length > 0? tmp[0] : "");
					request.setSubID(tmp.length > 1? tmp[1] : "");
				} else if (itemNames[6].equals(commonItem.getName())) {//线索提供人
					request.setClueSunbmitUser(Utils.toString(result.getResult()).trim());
				}
			}
		}
		
		//线索转移人员
		if (!TextUtils.isEmpty(items.get(7).getCtrlView().getText())
				&& followUpPeople != null) {
			request.setFollowUpPeopleID(followUpPeople.getUserId());
		}
		
		// Any collected empty field blocks submission with a toast; otherwise the current user id
		// is added and the request is sent.
		if (Utils.stringIsValid(sb.toString())) {
			sb.append("必填字段不能为空！");
			Utils.toast(this, sb.toString());
		} else {
			request.setCurrentUserID(account.getUserId());
			commitRequest();
		}
	}
	
	private void commitRequest() {
		if (progressDialog != null) progressDialog.show();
		
		if (!isEditing) {//新增
			// Safe cast because checkRequest built a ClueAddRequest whenever isEditing is false.
			ClueAddRequest clueAddRequest = (ClueAddRequest)request;
			service.addClue(clueAddRequest, new BussinessCallBack<Integer>() {

				@Override
				public void onBussinessException(int errorCode,
						String errorMessage) {
					Utils.toast(BuyClueFormActivity.this, errorMessage);
				}

				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					if (responseInfo != null) {
						// For an add, the returned integer is passed on as the new clue's id.
						showGuideDialogByResult(false, responseInfo.result);
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (progressDialog != null) progressDialog.dismiss();
				}
			});	
		} else {
			ClueUpdateRequest clueUpdateRequest = (ClueUpdateRequest)request;
			clueUpdateRequest.setPid(clueId);
			service.updateClue(clueUpdateRequest, new BussinessCallBack<Integer>() {

				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					Utils.toast(BuyClueFormActivity.this, errorMessage);
				}

				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					showGuideDialogByResult(true, responseInfo.result);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					if (progressDialog != null) progressDialog.dismiss();
				}
			});
		}
	}
	
	private void showGuideDialogByResult(boolean isEditing,Integer result)
	{
		// A null or non-positive result counts as failure and only shows an alert, leaving the
		// form open for another attempt.
		boolean isSuccess = (result != null && result > 0);
		String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");
		if (isSuccess) 
		{
			final boolean finalIsEditing = isEditing;
			// After an add the service result is used as the id, for example 57 passes pid 57 to
			// the follow-up screen; after an edit the existing clueId is used.
			final int finalPid = finalIsEditing ? clueId : result;
			// The follow-up prompt needs the guide setting and permission 0102_btn07, and for an
			// edit also that the follow-up input shows the current user's name, the clue was
			// loaded and its newStatus is 2.
			if(UserInfoUtils.hasOpenGuider(this) && PermissionUtils.hasPermission(this, "0102_btn07") && (!finalIsEditing || (finalIsEditing && items.get(7).getCtrlView().getText().toString().equals(account.getUserName()) && clue != null && clue.getNewStatus() == 2)))
			{
				Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行采购线索跟进操作？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(BuyClueFormActivity.this,CWClueFollowUpActivity.class);
						intent.putExtra("pid",finalPid);
						intent.putExtra("flag",true);
						startActivity(intent);
						finish();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Intent intent = new Intent(BuyClueFormActivity.this,MainActivity.class);
						// Clears the task so MainActivity restarts alone, opened at tab index 1.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						intent.putExtra("tabIndex",1);
						startActivity(intent);
						finish();
					}
				});
			}
			else {
				// Without the prompt, the activity closes once the alert is dismissed.
				Utils.alert(this, resultDesc, new Utils.AlertCallback() {
					@Override
					public void afterAlert() {
						finish();
					}
				});
			}
		}
		else {
			Utils.alert(this, resultDesc);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The car model chooser must reply with result code 100; each extra overwrites its
			// field only when present, so absent extras keep the earlier values.
			if(requestCode == 100
					&& resultCode == 100) {
				if (data.hasExtra("carBrand")) {
					carBrand = (CarBrand) data.getSerializableExtra("carBrand");
				}
				if (data.hasExtra("carSeries")) {
					carSeries = (CarSeries) data.getSerializableExtra("carSeries");
				}
				if (data.hasExtra("carModel")) {
					carModel = (CarModel) data.getSerializableExtra("carModel");
				}
				if (data.hasExtra("otherType")) {
					otherType = data.getIntExtra("otherType", 0);
				}
				
				// updateCarModelChecking is inherited and receives the car model input.
				updateCarModelChecking(items.get(4));
			} else if (requestCode == 1014) {
				//获取返回的线索转移人员
				followUpPeople = (FollowUpPeople)data.getSerializableExtra("follow_up_user");
				commonItem = items.get(7);
				commonItem.setText(followUpPeople.getUserName());
				commonItem.initTextAndTag(this);
			}
		}
	}
}
