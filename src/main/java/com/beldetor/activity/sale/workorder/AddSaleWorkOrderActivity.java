/*
 * Builds a ten-field form for adding or editing a sales work order, fills it from the server when
 * editing, and submits an add or update request. init reads the "pid" and "flag" extras; a pid
 * above zero fetches the record, which updateViewByData copies into the fields, and otherwise
 * source and clue type get defaults. Each entry of items is bound by index to a LinearLayout row
 * of layoutBody and named by configNames, and onClick matches names to copy values into the
 * request. Picker results update the shared key, val, carBrand, carSeries, carModel and car list
 * that saving reads, and showGuideDialogByResult then offers a follow-up screen or closes.
 */
package com.beldetor.activity.sale.workorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.adapter.sale.SelectedCarAdapter;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddWorkOrderRequest;
import com.beldetor.dto.sale.EditSaleWorkRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.help.form.NetworkInput.NetworkInputType;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新增编辑销售工单
 */
public class AddSaleWorkOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Its LinearLayout children become the form rows, matched to items by position.
	 */
	private LinearLayout layoutBody;
	private ListView lvCarList;
	private PullToRefreshView refreshView;
	private DbUtils dbUtils;
	
	private Account account;
	private SaleOrderManageService somService;
	private AddWorkOrderRequest request;
	/**
	 * Created on the first loadData call and reused after that, with only the car id list
	 * replaced.
	 */
	private SelectCarListRequest scReq;
	private SelectedCarAdapter adapter;
	/**
	 * Set to false before a car list request and back to true when that request finishes, whatever
	 * its outcome.
	 */
	private boolean canLoadData = false;
	
	/**
	 * Scratch reference shared by several methods, so its value is only meaningful right after it
	 * is assigned.
	 */
	private CommonInputItem commonItem;
	/**
	 * Order is fixed: entry i takes views.get(i) and configNames[i], and later code reaches items
	 * 0, 1, 2, 4, 6, 7, 8 and 9 by index.
	 */
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private List<View> views = new ArrayList<View>();
	/**
	 * onClick compares each item's name with these strings to decide which request field receives
	 * its value.
	 */
	private String[] configNames  = {"线索来源", "网络来源", "来源描述", "客户姓名", "手机号码", "客户意向", 
			"意向车型", "线索类型", "大区专卖店", "关注车辆"};
	
	/**
	 * key and val come back from SelectCarActivity; val is a comma-separated car id list such as
	 * "12,34".
	 */
	private String key = "";
	private String val = "";
	private List<SaleWorkSelectCar> list = new ArrayList<SaleWorkSelectCar>();
	/**
	 * Stays -1 when no extra is given; after a successful add it holds the new order id so the
	 * follow-up screen gets it.
	 */
	private int pid = -1;//pid大于0为编辑
	/**
	 * Sent with the request; loadData fills it from the first listed car, and an edited record
	 * supplies its stored value.
	 */
	private String retainPrice = "";
	
	/**
	 * Passed through to AppUtils.cancel when the screen closes after saving.
	 */
	private boolean flag = false;
	/**
	 * Read after an edit to check whether the record's access status is "8" before offering the
	 * follow-up dialog.
	 */
	private SaleWorkByIdCarMsg saleWorkByIdCarMsg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sale_workorder);
		
		init();
	}
	
	/**
	 * pid must be read before the header is built, because it picks the edit or add title;
	 * updateViewByData reads items, so the form has to be built by the time the fetch result
	 * arrives.
	 */
	private void init(){
		account = LoginService.getCurrentUser(this);
		dbUtils = Databases.create(this);
		somService = ServiceUtils.getService(this, SaleOrderManageService.class);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		lvCarList = (ListView) findViewById(R.id.lvCarList);
		
		Intent intent = getIntent();
		if(intent != null){
			if(intent.hasExtra("pid")){
				// The default 0 only applies if the extra is present but not an int, which leaves
				// the screen in add mode.
				pid = intent.getIntExtra("pid", 0);
			}
			if(intent.hasExtra("flag")){
				flag = intent.getBooleanExtra("flag", false);
			}
		}
		if(pid > 0){
			getByIdMsg();
			
			ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
			helper.initHeader("编辑销售工单", true, "保存", true, this);
		}else{
			ActivityHeaderHelper helper = new ActivityHeaderHelper(this, true);
			helper.initHeader("新增销售工单", true, "保存", true, this);
		}
		
		initLayout();
		
		// The adapter wraps the same list object that the field holds.
		adapter = new SelectedCarAdapter(this, R.layout.item_select_car, list);
		adapter.setIsShow(true);
		lvCarList.setAdapter(adapter);
	}
	/**
	 * 初始化动态表单
	 */
	@SuppressWarnings("unchecked")
	private void initLayout(){
		// Only LinearLayout children count as rows; fewer than ten of them makes views.get throw
		// in the binding loop below.
		int rowCount = layoutBody.getChildCount();
		for(int i = 0; i < rowCount; i ++){
			View subView = layoutBody.getChildAt(i);
			if(subView instanceof LinearLayout){
				views.add(subView);
			}
		}
		
		commonItem = new NetworkInput(configNames[0], true, true, NetworkInputType.XSLY);
		items.add(commonItem);
		commonItem = new NetworkInput(configNames[1], true, NetworkInputType.WLLY_TYPE);
		items.add(commonItem);
		commonItem = new EditInput(configNames[2], false);
		items.add(commonItem);
		commonItem = new EditInput(configNames[3], true);
		items.add(commonItem);
		commonItem = new EditInput(configNames[4], true, 20, 3, new Pattern[]{ValueConst.mobilePattern});
		items.add(commonItem);
		commonItem = new EditInput(configNames[5], true);
		items.add(commonItem);
		// Request code 100 is the one onActivityResult checks for the car-model picker.
		Intent carModelIntent = new Intent(this, CarModelChoiceActivity.class).putExtra("needCompleted", false);
		commonItem = new ActivityInput(this, configNames[6], 
				false, carModelIntent, 100);
		items.add(commonItem);
		commonItem = new SingleChoiceInput(configNames[7], true, ValueConst.ClueType, false);
		items.add(commonItem);
		commonItem = new NetworkInput(configNames[8], true, NetworkInputType.REGION_PICKER_USERID);
		items.add(commonItem);
		// key and val are still empty here; updateCarSelectRequest later replaces this intent's
		// extras with current values.
		Intent intent = new Intent(this, SelectCarActivity.class)
					.putExtra("key", key)
					.putExtra("val", val)
					.putExtra("type", "Sale");
		commonItem = new ActivityInput(this, configNames[9], false, intent, 113);
		items.add(commonItem);
		
		int i = 0;
		for(CommonInputItem item : items){
			item.setLayoutView(views.get(i++));
			item.initCtrlView(this);;
		}
		
		//默认选中最近一次选择的“大区专卖店”
		try {
			// The region row is prefilled only for a new order when both a saved region and a
			// matching sub-region exist for the current user; its tag is a CarRegionSub, which
			// onClick casts back.
			CarRegion carRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));
			if(pid <= 0 && carRegion != null){
				CarRegionSub subRegion = dbUtils.findFirst(Selector.from(CarRegionSub.class)
						.where("userId", "=", account.getUserId())
						.and("regionId", "=", carRegion.getRegionId()));
				if(subRegion != null){
					commonItem = items.get(8);
					commonItem.setText(Utils.toString(carRegion.getRegionName()) + "\t" + Utils.toString(subRegion.getSubName()));
					commonItem.setInitTag(subRegion);
					commonItem.initTextAndTag(this);
				}
			}
		} catch (DbException e) {
			// A database error only logs, leaving the region row empty for the user to pick.
			e.printStackTrace();
		}
		
		//是否隐藏“手机号码”
		if(getResources().getBoolean(R.bool.hidden_sale_workorder_edit_phone)){
			// A hidden row is skipped by onClick's visibility check, so no phone number is
			// validated or sent.
			items.get(4).getLayoutView().setVisibility(View.GONE);
		}
		
		// Every text change of the source field, programmatic ones included, re-evaluates the
		// network-source row and overwrites the description field with the same text.
		items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s == null){
					return;
				}
				String netSource = s.toString();
				setNetSourceFromLayout(netSource);
				//设置来源描述
				CommonInputItem inputItem = items.get(2);
				inputItem.getCtrlView().setText(netSource);
			}
		});
		
		// Only new orders get the default source and the first clue type; edits take both from the
		// fetched record.
		if(pid <= 0){
			CommonInputItem commonItem = items.get(0);
			commonItem.setText(getString(R.string.default_incoming));
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(7);
			commonItem.setText(ValueConst.ClueType[0]);
			commonItem.initTextAndTag(this);
    	}
	}
	/**
	 * 设置“网络来源”是否显示
	 */
	private void setNetSourceFromLayout(String incoming){
		// 来源为INCOMING_TYPES[2]或网上营销时显示
		boolean isShow = ValueConst.INCOMING_TYPES[2].equals(incoming) || "网上营销".equals(incoming);
		// A GONE row is skipped in onClick, so the network source is neither validated nor sent
		// unless the source matches one of the two values.
		items.get(1).getLayoutView().setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// A fresh request is built on every save; EditSaleWorkRequest is a subtype of
		// AddWorkOrderRequest carrying the pid as a string.
		if(pid > 0){
			request = new EditSaleWorkRequest(String.valueOf(pid));
		}else{
			request = new AddWorkOrderRequest();
		}
		
		//表单验证
		for(int i = 0; i < items.size(); i ++){
			commonItem = items.get(i);
			//是否显示render
			if(commonItem.getLayoutView().getVisibility() != View.VISIBLE){
				continue;
			}
			InputResult result = commonItem.getValue(this);
			// ActivityInput rows skip the ERROR and DEFAULT checks because their values come from
			// fields set by picker results, not from result.
			if(!(commonItem instanceof ActivityInput)){
				if(result.getType() == EnumConst.ResultType.ERROR){
					//有错误数据
					return;
				}else if(result.getType() == EnumConst.ResultType.DEFAULT){
					//非必填数据未填写,直接跳过拼装Request操作
					continue;
				}
			}
			
			if(configNames[0].equals(commonItem.getName())){
				request.setIncomingT(String.valueOf(result.getResult()));
			}else if(configNames[1].equals(commonItem.getName())){
				request.setNetworkSources(String.valueOf(result.getResult()));
			}else if(configNames[2].equals(commonItem.getName())){
				request.setWebFrom(String.valueOf(result.getResult()));
			}else if(configNames[3].equals(commonItem.getName())){
				request.setUserName(String.valueOf(result.getResult()));
			}else if(configNames[4].equals(commonItem.getName())){
				request.setPhone(String.valueOf(result.getResult()));
			}else if(configNames[5].equals(commonItem.getName())){
				request.setCarModel(String.valueOf(result.getResult()));
			}else if(configNames[6].equals(commonItem.getName())){
				// The model text decides whether any car-model fields are sent; with empty text
				// nothing is sent even if carBrand is still set.
				String carModelTextval = commonItem.getCtrlView().getText().toString().trim();
				if(Utils.stringIsValid(carModelTextval)){
					if(!carInfoIsCorrect){
						Utils.toast(this, "请输入完整车型");
						return;
					}
					
					// With otherType 1 only names and year are sent; otherwise brand, series,
					// catalog and model ids go along with the names.
					if(otherType == 1){
						request.setBrandName(carBrand.getName());
						if(carModel != null){
							request.setYear(carModel.getYear());
							request.setModelName(carModel.getName());
						}
						if(carSeries != null){
							request.setSeriesName(carSeries.getName());
						}
					}else{
						request.setBrandID(carBrand.getId());
						request.setBrandName(carBrand.getName());
						if(carSeries != null){
							request.setSeriesID(carSeries.getId());
							request.setCatalogID(Utils.toNumeric(carSeries.getGroupId())); 
							request.setSeriesName(carSeries.getName());
						}
						if(carModel != null){
							request.setModelID(carModel.getId());
							request.setYear(carModel.getYear());
							request.setModelName(carModel.getName());
						}
					}
					request.setModels(commonItem.getCtrlView().getText().toString().trim());
				}
			}else if(configNames[7].equals(commonItem.getName())){
				request.setContentType(String.valueOf(result.getResult()));
			}else if(configNames[8].equals(commonItem.getName())){
				// The region item's value is the CarRegionSub set as its tag, from the database,
				// the fetched record or the picker.
				CarRegionSub subRegion = (CarRegionSub) result.getResult();
				request.setFldRegionId(subRegion.getRegionId());
				request.setFldSubId(subRegion.getSubId());
			}else if(configNames[9].equals(commonItem.getName())){
				// The first id becomes the car id: for "12,34" CarID is "12", and a non-numeric
				// first entry leaves CarID unset.
				request.setCarIdList(val);
				//车辆ID取车辆列表中第1个值
				if(Utils.stringIsFormat(request.getCarIdList())){
					String memberNo = request.getCarIdList().split(",")[0];
					//如果是数字
					if(Utils.isNumeric(memberNo)){
						request.setCarID(memberNo);
					}
				}
				request.setRetainPrice(retainPrice);
			}
		}
		
		// Set after the loop, so it is present whatever rows were skipped.
		request.setOperatorID(account.getUserId());
		
		//编辑或新增
		if(request instanceof EditSaleWorkRequest){
			progressDialog.show();
			somService.updateByIdCarMsg((EditSaleWorkRequest)request, new BussinessCallBack<Integer>() {
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					Utils.toast(AddSaleWorkOrderActivity.this, errorMessage);
				}
				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					showGuideDialogByResult(true, responseInfo.result);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					progressDialog.dismiss();
				}
			});
		}else{
			progressDialog.show();
			somService.addWorkOrder(request, new BussinessCallBack<Integer>() {
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					Utils.toast(AddSaleWorkOrderActivity.this, errorMessage);
				}
				@Override
				public void onSuccess(ResponseInfo<Integer> responseInfo) {
					// Stores the new id, or 0 when the server returns none, so the follow-up
					// dialog can pass it on.
					pid = responseInfo.result != null ? responseInfo.result : 0;
					showGuideDialogByResult(false, responseInfo.result);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					progressDialog.dismiss();
				}
			});
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//意向车型
		if(requestCode == 100
				&& resultCode == 100){
			// A missing brand extra keeps the previous brand, while missing series or model extras
			// clear them; otherType also keeps its previous value.
			if(data.hasExtra("carBrand")){
				carBrand = (CarBrand) data.getSerializableExtra("carBrand");
			}
			if(data.hasExtra("carSeries")){
				carSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}else{
				carSeries = null;
			}
			if(data.hasExtra("carModel")){
				carModel = (CarModel) data.getSerializableExtra("carModel");
			}else{
				carModel = null;
			}
			if(data.hasExtra("otherType")){
				otherType = data.getIntExtra("otherType", 0);
			}
			
			// The picker extras are refreshed afterwards so the next car search uses the newly
			// chosen brand, series and model.
			updateCarModelChecking(items.get(6), false);
			
			//更新车辆查询条件
			updateCarSelectRequest(false);
		}
		//关注车辆
		else if(resultCode == 113){
			// This branch tests only the result code, so any screen returning 113 is treated as
			// the car picker.
			if(data.hasExtra("key")){
				key = data.getStringExtra("key");
			}
			if(data.hasExtra("val")){
				val = data.getStringExtra("val");
				
				// The old rows are cleared first, so an empty server response leaves the list
				// empty.
				adapter.clear();
				loadData(val);
			}
			//更新车辆查询条件
			updateCarSelectRequest(true);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	/**
	 * Asks for page 1 with up to 100 cars matching the id list; rows are replaced only when the
	 * result is non-empty.
	 */
	private void loadData(String val){
		if(scReq == null){
			scReq = new SelectCarListRequest();
			scReq.setFldCarID(val);
			scReq.setPageNo(1);
			scReq.setPageSize(100);
			
		}
		scReq.setFldCarID(val);
		canLoadData = false;
		//调用service
		somService.getCarList(scReq, new BussinessCallBack<List<SaleWorkSelectCar>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
				if(Utils.listIsValid(responseInfo.result)){
					adapter.clear();
					adapter.addRows(responseInfo.result);
					
					// The retained price is taken from the first returned car only.
					retainPrice = String.valueOf(responseInfo.result.get(0).getFldReservedPrice());
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AddSaleWorkOrderActivity.this, errorMessage);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				canLoadData = true;
			}
		});
	}
	
	/**
	 * Shows the progress dialog until the fetch finishes; a null result leaves the form as
	 * initLayout built it.
	 */
	private void getByIdMsg(){
		PidRequest req = new PidRequest(pid);
		progressDialog.show();
		somService.getByIdCarMsg(req, new BussinessCallBack<SaleWorkByIdCarMsg>() {
			@Override
			public void onSuccess(ResponseInfo<SaleWorkByIdCarMsg> responseInfo) {
				saleWorkByIdCarMsg = responseInfo.result;
				updateViewByData(saleWorkByIdCarMsg);
			}
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AddSaleWorkOrderActivity.this, errorMessage);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	
	
	/**
	 * Fills items in the same index order as initLayout, then loads the selected cars if the
	 * record lists any.
	 */
	private void updateViewByData(SaleWorkByIdCarMsg model){
		if(model == null) return;
		
		commonItem = items.get(0);
		// The source row's tag holds the numeric source id while its text shows the name.
		commonItem.setInitTag(Utils.toNumeric(model.getIncomingT()));
		commonItem.setText(Utils.toString(model.getIncomingTName()));
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(1);
		commonItem.setText(model.getNetworkSources());
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(2);
		commonItem.setText(model.getWebFrom());
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(3);
		commonItem.setText(model.getUserName());
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(4);
		commonItem.setText(model.getPhone());
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(5);
		commonItem.setText(model.getCarModel());
		commonItem.initTextAndTag(this);
		
		commonItem = items.get(6);
		// Brand 5, series 9, model 0 gives otherType 1, rebuilt with zero ids; brand 5, series 9,
		// model 3 gives 0, keeping the record's ids.
		otherType = (model.getFldBrandID() > 0 && model.getFldSeriesID() > 0 && model.getFldModelID() <= 0) ? 1 : 0;
		if(otherType == 1){
			carBrand = new CarBrand(0, model.getBrandName());
			carSeries = new CarSeries(0, model.getSeriesName(), Utils.toString(model.getFldCatalogID()));
			carModel = new CarModel(0, model.getModelName(), model.getFld_ND());
		}else{
			carBrand = new CarBrand(model.getFldBrandID(), model.getBrandName());
			carSeries = new CarSeries(model.getFldSeriesID(), model.getSeriesName(), Utils.toString(model.getFldCatalogID()));
			carModel = new CarModel(model.getFldModelID(), model.getModelName(), model.getFld_ND());
		}
		updateCarModelChecking(commonItem, false);

		//更新车辆查询条件
		updateCarSelectRequest(false);
		
		commonItem = items.get(7);
		// The clue type is set only through its tag, with no text.
		commonItem.setInitTag(model.getContentType());
		commonItem.initTextAndTag(this);
		
		// The region row is filled only when region id, region name, sub id and sub name are all
		// valid.
		if(Utils.paramsAllIsValid(model.getFldReionId(), model.getFldReionName(), model.getFldSubId(), model.getFldSubName())){
			commonItem = items.get(8);
			commonItem.setText(Utils.toString(model.getFldReionName()) + "\t" + Utils.toString(model.getFldSubName()));
			CarRegionSub initSubRegion = new CarRegionSub(account.getUserId(), model.getFldReionId(), model.getFldSubId(), model.getFldSubName());
			commonItem.setInitTag(initSubRegion);
			commonItem.initTextAndTag(this);
		}
		
		commonItem = items.get(9);
		// A list "12,34" shows "已挑选车辆(2)"; the stored retained price may then be replaced by
		// loadData's first car.
		if(Utils.stringIsValid(model.getCarIdList())){
			String[] vals = model.getCarIdList().split(",");
			commonItem.getCtrlView().setText("已挑选车辆("+vals.length+")");
			val = model.getCarIdList();
			retainPrice = model.getRetainPrice();
			loadData(val);
		}else{
			commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>未挑选车辆</font>"));
		}
	}
	/**
	 * 更新车辆查询条件
	 */
	private void updateCarSelectRequest(boolean showSelectedNum){
		// Replaces all extras of the car-picker intent so its next launch gets the current key,
		// val and car-model names, with empty strings for any missing part.
		commonItem = items.get(9);
		if(commonItem instanceof ActivityInput){
			ActivityInput carSelectInput = (ActivityInput) commonItem;
			Bundle extras = new Bundle();
			extras.putString("type", "Sale");
			extras.putString("key", key);
			extras.putString("val", val);
			//添加车型字段
			if(carBrand != null){
				extras.putString("carname", carBrand.getName());
			}else{
				extras.putString("carname", "");
			}
			if(carSeries != null){
				extras.putString("carseries", carSeries.getName());
			}else{
				extras.putString("carseries", "");
			}
			if(carModel != null){
				extras.putString("carmodel", carModel.getName());
			}else{
				extras.putString("carmodel", "");
			}
			
			carSelectInput.getIntent().replaceExtras(extras);
		}
		// The count is the number of comma-separated parts, e.g. "12,34,56" shows 3.
		String[] size = val.split(",");
		if(showSelectedNum){
			items.get(9).getCtrlView().setText("已挑选车辆("+size.length+")");
		}
		// The tag is key and val joined with no separator.
		items.get(9).getCtrlView().setTag(key + val);
	}
	/**
	 * 根据销售工单提交结果，显示提示框
	 */
	private void showGuideDialogByResult(boolean isEditing, Integer resultCode){
		// Success means a non-null result above zero; a failure only shows a toast and keeps the
		// form open.
		boolean isSuccess = resultCode != null && resultCode > 0;
		final String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");
		if(isSuccess){
			// The follow-up prompt needs the guider to be open, the "0404_btn07" permission, and
			// either an add or an edit of a record whose access status is "8".
			if(UserInfoUtils.hasOpenGuider(this) &&
					PermissionUtils.hasPermission(AddSaleWorkOrderActivity.this, "0404_btn07") &&
					((isEditing && saleWorkByIdCarMsg != null && "8".equals(saleWorkByIdCarMsg.getAccessNewStatus())) || !isEditing)){
				Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行销售工单跟进操作？", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming opens the follow-up screen for pid with flag true and
								// closes this one; declining goes through AppUtils.cancel instead.
								Intent intent = new Intent(AddSaleWorkOrderActivity.this, SaleFollowUpActivity.class);
								intent.putExtra("pid", pid);
								intent.putExtra("flag", true);
								startActivity(intent);
								finish();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AppUtils.cancel(flag, AddSaleWorkOrderActivity.this, resultDesc);
							}
						});
			}else{
				AppUtils.cancel(flag, this, resultDesc, false);
			}
		}else{
			Utils.toast(this, resultDesc);
		}
	}
}
