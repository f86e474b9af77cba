/*
 * Loads one purchase order by car id and lets the user edit and save it, then decides what screen
 * comes next. Fetching the order comes first because the form needs its data: `getCarMsg` calls
 * `initLayout`, which builds the twelve input items, and then `updateViewByData`, which fills
 * them. Two text watchers link the fields. The purchase type shows or hides the offset,
 * replacement-model and subsidy rows, and the offset choice fills or clears the payee fields.
 * Saving walks the visible items into an `AddUpdateOrderRequest`, and `showGuideDialogByResult`
 * then routes to payment, the main tab or a plain close. Child screens return through
 * `onActivityResult` under request codes 115 (replacement model) and 125 (document photos).
 */
package com.beldetor.activity.buy.order.neworder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.order.BuyOrderPhotosActivity;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.AddUpdateOrderRequest;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.buy.neworder.BankInfoByCarIdRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.entity.buy.BankInfo;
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
import com.beldetor.service.buy.OrderService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 采购订单_录入/保存
 */
public class BuyOrderEditActivity extends BaseActivity implements View.OnClickListener{

	private SimpleDraweeView ivPic;
	private TextView tvBrand;
	private TextView tvPlate;
	private TextView tvSaleRegionName;
	private TextView tvVin;
	private TextView tvAppraiser;
	private TextView tvState;
	private LinearLayout layoutBody;
	
	/**
	 * Reads the per-account setting switches that make each form row required or not, and that
	 * control the photo check on save.
	 */
	private AllSettingDataUtil allSettingDataUtil;
	/**
	 * Comes from the "id" extra and stays 0 when it is absent. When it is 0, `initLayout` attaches
	 * the watchers itself; otherwise `updateViewByData` attaches them after the fields are filled.
	 */
	private int carId;
	private Account account;
	private OrderService orderService;
	/**
	 * Passed through unchanged into the save request.
	 */
	private String payStatus;
	/**
	 * Created once and reused for every reload, with only the car id set again.
	 */
	private OrderInfoRequest refundRequest;
	/**
	 * Holds the last loaded order. `initLayout` reads its sub id for the replacement-model
	 * chooser, and the post-save routing reads its application status, so both need a successful
	 * load first.
	 */
	private OrderInfo orderAll;
	/**
	 * Loaded from the order in formatted form and sent back unchanged on save; an empty string is
	 * sent when no order has set it.
	 */
	private String acquisitDate;
	
	private List<View> views = new ArrayList<>();
	/**
	 * Holds the form rows in the same order as `itemNames`. The watchers, `updateViewByData` and
	 * `updateBankInfo` all reach rows by these fixed indexes (3 = offset, 4 = replacement model,
	 * 8–10 = payee, 11 = photos), so the order must not change.
	 */
	private List<CommonInputItem> items=new ArrayList<>();
	private SharedPreferences sp;
	/**
	 * A scratch reference shared by several methods and reassigned before each use, so it carries
	 * no meaning between calls.
	 */
	private CommonInputItem commonItem;
	/**
	 * Labels for the twelve rows. `checkRequest` also uses them to map each row's value to a
	 * request field, so the labels must stay distinct.
	 */
	private String[] itemNames=new String[]{"收购类型","采购价格(元)","采购日期","是否抵充新车款","置换车型","厂商置换补贴（元）","车主姓名","车主手机","收款人","收款银行","收款帐户","资料图片上传"};
	protected CarBrand replaceCarBrand;//置换车型品牌
	protected CarSeries replaceCarSeries;//置换车型车系
	protected CarModel replaceCarModel;//置换车型车型信息
	protected int replaceOtherType=0;//置换车型选项类型
	protected boolean replaceCarInfoIsCorrect=false;//用来判断置换车型的车辆信息是否完整 false：不是完整车型，true:完整车型
	/**
	 * The "flag" extra. It is passed to `AppUtils.cancel` when the screen closes after a save.
	 */
	private boolean flag=false;
	/**
	 * The "carIds" extra, forwarded to the payment screen. A save replaces it only when all four
	 * ids read back from the request are valid.
	 */
	private String[] carIds=new String[0];
	private boolean isNecessaryOfZiliaoPhotos=false;//资料照片是否必填
	private String[] ziliaoPhotos=new String[6];//资料照片
	/**
	 * A value of 1 counts as uploaded in the save check. It is set from the loaded order or from
	 * the photo screen's result.
	 */
	private int updateLoadImgStatus;//资料图片上传状态
	/**
	 * Reacts to the offset row (row 3). "否" (no) clears the payee fields locally, and "是" (yes)
	 * fetches payee details from the server. Any other text, including the empty string, does
	 * nothing.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			if(s != null){
				if ("否".equals(s.toString())) {
					getBankInfo(0);
				}else if ("是".equals(s.toString())) {
					getBankInfo(1);
				}
			}
		}
	}; 
	
	/**
	 * Reacts to the purchase-type row (row 0). The two trade-in types ("以旧换旧" / "以旧换新") reveal
	 * rows 3–5. Any other type hides them and resets everything they held.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s != null && ("以旧换旧".equals(s.toString().trim()) || "以旧换新".equals(s.toString().trim()))){
				// The text is cleared and then set to "是", so the row ends on yes. That final
				// change reaches `textWatcher2`, which calls `getBankInfo(1)` and prefills the
				// payee rows.
				items.get(3).getLayoutView().setTag(1);
				items.get(3).getCtrlView().setText("");
				items.get(3).getCtrlView().setText("是");
				items.get(3).getLayoutView().setVisibility(View.VISIBLE);
				items.get(3).updateNecessary(true);
				items.get(4).getLayoutView().setVisibility(View.VISIBLE);
				items.get(5).getLayoutView().setVisibility(View.VISIBLE);
			}else{
				items.get(3).getLayoutView().setVisibility(View.GONE);
				items.get(3).updateNecessary(false);
				items.get(4).getLayoutView().setVisibility(View.GONE);
				items.get(5).getLayoutView().setVisibility(View.GONE);
				// Dropping the replacement model means a later switch back to a trade-in type
				// starts from an empty selection. `updateReplaceCarModelChecking` also pushes the
				// nulls into the chooser's intent.
				replaceCarBrand=null;
				replaceCarSeries=null;
				replaceCarModel=null;
				replaceCarInfoIsCorrect=false;
				items.get(4).getCtrlView().setText("");
				items.get(5).getCtrlView().setText("");
				updateReplaceCarModelChecking(items.get(4),"");
				// The trade-in path may have filled the payee rows, so their required flags are
				// restored from the settings and their text is blanked through
				// `updateBankInfo(null)`.
				commonItem= items.get(8);
				commonItem.updateNecessary(allSettingDataUtil.requiredDetermine2("CGDDShouKuanRenIsRequired"));
				commonItem= items.get(9);
				commonItem.updateNecessary(allSettingDataUtil.requiredDetermine2("CGDDShouKuanYingHangJiIsRequired"));
				commonItem= items.get(10);
				commonItem.updateNecessary(allSettingDataUtil.requiredDetermine2("CGDDShouKuanZhangHangJiIsRequired"));
				updateBankInfo(null);
			}
			// This test runs after the branch above and compares against the row label text. It
			// only makes row 4 required when the typed type reads exactly that label.
			if(s != null && "置换车型".equals(s.toString().trim())){
				items.get(4).updateNecessary(true);
			}
		}
	}; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The dialog must exist before `init`, because `init` calls `getCarMsg`, which shows it
		// straight away.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_order_edit);
		 
		allSettingDataUtil = new AllSettingDataUtil(this);
		sp = getSharedPreferences("config", MODE_PRIVATE);
		isNecessaryOfZiliaoPhotos=getResources().getBoolean(R.bool.necessary_ziliao_photos);
		progressDialog = Utils.createNotCanceledDialog(BuyOrderEditActivity.this, "加载中...");
		init();
		initView();
		setTitle("编辑采购订单");
	}
	

	private void initView() {
		ivPic = (SimpleDraweeView) findViewById(R.id.ivPic);
		tvBrand = (TextView) findViewById(R.id.tvBrand);
		tvPlate = (TextView) findViewById(R.id.tvPlate);
		tvSaleRegionName = (TextView) findViewById(R.id.tvSaleRegionName);
		tvVin = (TextView) findViewById(R.id.tvVin);
		tvAppraiser = (TextView) findViewById(R.id.tvAppraiser);
		tvState = (TextView) findViewById(R.id.tvState);
	}

	/**
	 * Reads the launch extras, resolves the user and the order service, and starts the first full
	 * load. The form rows are built in the load's success callback, not here.
	 */
	private void init() {
		
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("id")) {
				carId = intent.getIntExtra("id", 0);
			}
			if (intent.hasExtra("payStatus")) {
				payStatus = intent.getStringExtra("payStatus");
			}
			if(intent.hasExtra("flag")){
				flag = intent.getBooleanExtra("flag", false);
			}
			if(intent.hasExtra("carIds")){
				carIds = intent.getStringArrayExtra("carIds");
			}
		}
		account = LoginService.getCurrentUser(this);
		orderService = ServiceUtils.getService(this, OrderService.class);
		getCarMsg(carId,false);
	}

	/**
	 * 初始化表单项
	 */
	protected void initLayout() {
		// Clearing both lists lets the rows be rebuilt from scratch if this runs again.
		items.clear();
		views.clear();
		int count = layoutBody.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = layoutBody.getChildAt(i);
			// Collects the row containers in layout order, skipping the image strip. Row i is
			// bound to `views.get(i)` below, so the layout must hold at least twelve such
			// LinearLayouts in the same order as `itemNames`.
			if(view instanceof LinearLayout && view.getId() != R.id.layoutImgs){
				views.add(view);
			}
		}
		// The purchase-type row yields a `PurchaseDetailType`, which `checkRequest` casts and
		// splits into parent key and data key.
		commonItem = new NetworkInput(itemNames[0],
				allSettingDataUtil.requiredDetermine2("CGDDShouGouLeixingIsRequired"),
				NetworkInput.NetworkInputType.PURCHASE_TYPE
				);
		items.add(commonItem);
		commonItem = new EditInput(itemNames[1],
				allSettingDataUtil.requiredDetermine2("CGDDCaiGouJiaGeIsRequired"), 28, 2);
		items.add(commonItem);
		commonItem = new DateInput(itemNames[2], 
				allSettingDataUtil.requiredDetermine2("CGDDCaiGouRiQiIsRequired")
				);
		items.add(commonItem);
		
		commonItem = new SingleChoiceInput(itemNames[3],
				allSettingDataUtil.requiredDetermine2("CGDDShiFouDiKouXinCheKuanIsRequired"), getResources()
						.getStringArray(R.array.car_models),getResources()
				.getStringArray(R.array.car_models_value));
		items.add(commonItem);
		
		// Opens the model chooser under request code 115, which `onActivityResult` treats as a
		// replacement-model result. The sub id is read from `orderAll`, so this row can only be
		// built after the order has loaded.
		commonItem = new ActivityInput(this,itemNames[4],allSettingDataUtil.requiredDetermine2("ReplaceCarModelIsRequired"),
				new Intent(this, CarModelChoiceActivity.class)
				.putExtra("type", 1).putExtra("subId", Utils.toString(orderAll.getFldSubID())),
				115);
				
		items.add(commonItem);
	
		commonItem = new EditInput(itemNames[5],
				allSettingDataUtil.requiredDetermine2("CGDDChangShangZhiHuanBuTieIsRequired"), 28, 2);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[6],allSettingDataUtil.requiredDetermine2("CGDDCheZhuXingMingIsRequired"), 50);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[7],allSettingDataUtil.requiredDetermine2("CGDDCheZhuShouJiIsRequired"), 17,ValueConst.mobilePattern);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[8],allSettingDataUtil.requiredDetermine2("CGDDShouKuanRenIsRequired"), 28);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[9],allSettingDataUtil.requiredDetermine2("CGDDShouKuanYingHangJiIsRequired"), 50);
		items.add(commonItem);
		
		commonItem = new EditInput(itemNames[10],allSettingDataUtil.requiredDetermine2("CGDDShouKuanZhangHangJiIsRequired"), 28, 2);
		items.add(commonItem);
		
		// Required only when the account setting and the app's boolean resource are both true. It
		// opens the photo screen under code 125.
		commonItem = new ActivityInput(this,itemNames[11],
			allSettingDataUtil.requiredDetermine2("YZUploadImgIsCheck") && isNecessaryOfZiliaoPhotos,
			new Intent(this, BuyOrderPhotosActivity.class).putExtra("carId", carId).putExtra("isEditing", true),
			125);
		items.add(commonItem);
		
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		items.get(11).getCtrlView().setText(Utils.formatHtmlContent(false));//初始化个人资料上传内容

		// When the setting reads "0", the owner-mobile row is hidden. `checkRequest` skips hidden
		// rows, so no mobile is sent.
		if ("0".equals(allSettingDataUtil.readDetermine(this, "ZTJTPurchaseOrderEdit"))) {
			items.get(7).getLayoutView().setVisibility(View.GONE);
		}

		// Rows 3–5 start hidden. `textWatcher` or `updateViewByData` reveal them for the trade-in
		// types.
		items.get(3).getLayoutView().setVisibility(View.GONE);//购置类型不为【以旧换旧】、【以旧换新】默认隐藏
		items.get(4).getLayoutView().setVisibility(View.GONE);//购置类型不为【以旧换旧】、【以旧换新】默认隐藏
		items.get(5).getLayoutView().setVisibility(View.GONE);//购置类型不为【以旧换旧】、【以旧换新】默认隐藏
		
		// A new order has no data to fill, so the watchers can be attached now. An existing order
		// gets them at the end of `updateViewByData`, so filling its fields does not clear bank or
		// replacement data.
		if(carId == 0){
			items.get(0).getCtrlView().addTextChangedListener(textWatcher);
			items.get(3).getCtrlView().addTextChangedListener(textWatcher2);
		}
		
	}

	/**
	 * 保存
	 */
	private void checkRequest() {

		final AddUpdateOrderRequest auoReq = new AddUpdateOrderRequest();
		for(int i = 0; i < items.size(); i++){
			commonItem = items.get(i);
			// Hidden rows never reach the request. This is how the offset, replacement and subsidy
			// fields drop out for non-trade-in types.
			if(commonItem.getLayoutView().getVisibility() != View.GONE){
				InputResult value = commonItem.getValue(this);
				// Rows that open another screen skip the error/default tests and go straight to
				// the label match. Row 11 matches no label, so it adds nothing here.
				if(commonItem instanceof ActivityInput){
					if("已完成".equals(commonItem.getCtrlView().getText().toString())){
						
					}
				}else if(value.getType() == EnumConst.ResultType.ERROR){
					return;
				}else if(value.getType() == EnumConst.ResultType.DEFAULT){
					continue;
				}
				// Each visible row is mapped by its label. For example, the purchase-type value
				// splits into `PurchaseType` (parent key) and `PurchaseTypeTwo` (data key).
				if(itemNames[0].equals(commonItem.getName())){
					PurchaseDetailType detailType = (PurchaseDetailType) value.getResult();
					auoReq.setPurchaseType(detailType.getParentKey());
					auoReq.setPurchaseTypeTwo(detailType.getDataKey());
				}else if(itemNames[1].equals(commonItem.getName())){
					auoReq.setFldBuyPrice(Float.parseFloat(String.valueOf(value.getResult())));
				}else if(itemNames[2].equals(commonItem.getName())){
					auoReq.setFldBuyDate(String.valueOf(value.getResult()));
				}else if(itemNames[3].equals(commonItem.getName())){
					auoReq.setIsOffsetPrice(Utils.toInteger(value.getResult()));
				}else if(itemNames[4].equals(commonItem.getName())){
					if(items.get(4).getLayoutView().getVisibility() != View.GONE){

						// An incomplete replacement model, as judged by
						// `updateReplaceCarModelChecking`, blocks the save with a toast.
						if(!replaceCarInfoIsCorrect){
							Utils.toast(this, "请输入完整置换车型");
							return;
						}
						auoReq.setReplacOtherType(replaceOtherType);
						// For another brand (otherType 1), the four ids are sent as "0" and only
						// the names and year describe the car. Otherwise the real ids are sent,
						// with the catalog id taken from the series group id.
						if(replaceOtherType == 1){//其它品牌
							//将品牌Id 、车系Id 、车型Id 设置为 0
							auoReq.setReplacBrandId("0");
							auoReq.setReplacSeriesId("0");
							auoReq.setReplacModelId("0");
							auoReq.setReplacCatalogId("0");
							auoReq.setReplacBrandName(replaceCarBrand.getName());
							auoReq.setReplacYear(Utils.toString(replaceCarModel.getYear()));
							auoReq.setReplacSeriesName(replaceCarSeries.getName());
							auoReq.setReplacModelName(replaceCarModel.getName());
						}else{
							auoReq.setReplacBrandId(String.valueOf(replaceCarBrand.getId()));
							auoReq.setReplacSeriesId(String.valueOf(replaceCarSeries.getId()));
							auoReq.setReplacModelId(String.valueOf(replaceCarModel.getId()));
							auoReq.setReplacCatalogId(String.valueOf(Utils.toNumeric(replaceCarSeries.getGroupId())));
							auoReq.setReplacBrandName(replaceCarBrand.getName());
							auoReq.setReplacYear(Utils.toString(replaceCarModel.getYear()));
							auoReq.setReplacSeriesName(replaceCarSeries.getName());
							auoReq.setReplacModelName(replaceCarModel.getName());
						}
						auoReq.setReplacCarType(commonItem.getCtrlView().getText().toString());
					}
				}else if(itemNames[5].equals(commonItem.getName())){
					auoReq.setReplacSubsidy(Float.parseFloat(String.valueOf(value.getResult())));
				}else if(itemNames[6].equals(commonItem.getName())){
					auoReq.setFldOwnerName(String.valueOf(value.getResult()));
				}else if(itemNames[7].equals(commonItem.getName())){
					auoReq.setFldOwnerMobile(String.valueOf(value.getResult()));
				}else if(itemNames[8].equals(commonItem.getName())){
					auoReq.setReceiver(String.valueOf(value.getResult()));
				}else if(itemNames[9].equals(commonItem.getName())){
					auoReq.setReceBank(String.valueOf(value.getResult()));
				}else if(itemNames[10].equals(commonItem.getName())){
					auoReq.setReceAccounts(String.valueOf(value.getResult()));
				}
			}
		}
		auoReq.setFldCarID(carId);
		auoReq.setOpt("update");
		auoReq.setPayStatus(payStatus);
		// The assessment id is always the logged-in user, whatever the order held before.
		auoReq.setAssessmentId(account.getUserId());
		if(acquisitDate != null){
			auoReq.setAcquisitDate(acquisitDate);
		}else{
			auoReq.setAcquisitDate("");
		}
		progressDialog.show();
		orderService.addAndUpdateOrder(auoReq, new BussinessCallBack<Integer>() {
			
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// `carIds` is replaced only when all four ids are valid, so the payment screen
				// otherwise gets the ids the screen was started with.
				if(Utils.paramsAllIsValid(auoReq.getBrandId(), auoReq.getSeriesId(), auoReq.getModelId(), auoReq.getCatalogId())){
					carIds=new String[]{auoReq.getBrandId(), auoReq.getSeriesId(), auoReq.getModelId(), auoReq.getCatalogId()};
				}
				showGuideDialogByResult(responseInfo.result);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(BuyOrderEditActivity.this, errorMessage);
			}
		});
	}

	/**
	 * 操作成功对话框
	 */
	private void showGuideDialogByResult(Integer result) {
		// Any positive result counts as success; null, 0 or a negative value shows the failure
		// toast. On success the first branch that fits wins. For example, with result 1, photos
		// required and `updateLoadImgStatus` 0, only the photo warning shows and the screen stays
		// open.
		boolean isSuccess = result != null && result > 0;
		String resultDesc = "亲," + (isSuccess ? "修改成功" : "修改失败");
		if(isSuccess){
			if(carId > 0 && allSettingDataUtil.requiredDetermine2("YZUploadImgIsCheck") && isNecessaryOfZiliaoPhotos && updateLoadImgStatus != 1){//资料图片必填但未上传完成
				Utils.alert(this, "亲，资料图片没有上传完成哦~");
			}else if(!UserInfoUtils.hasOpenGuider(this) 
					||
					!PermissionUtils.hasPermission(this, "0105_btn11")
					||
					(Utils.stringIsValid(orderAll.getApplicationStatus()) && !Utils.toString(orderAll.getApplicationStatus()).equals("3"))){//未开通导购
				AppUtils.cancel(flag, BuyOrderEditActivity.this, resultDesc, false);
			}else{
				// Confirming opens the payment screen for this car with opt "Pay". Declining
				// returns to the main screen's tab 1, clearing the screens above it. Both paths
				// finish this screen.
				Utils.alertDialogCancel(this, "修改成功", "是否进行申请付款操作？", 
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(BuyOrderEditActivity.this, OrderPaymentActivity.class);
								intent.putExtra("carId", carId);
								intent.putExtra("opt", "Pay");
								intent.putExtra("flag", true).putExtra("carIds", carIds);
								startActivity(intent);
								finish();
							}
						}, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(BuyOrderEditActivity.this, MainActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("tabIndex", 1);
								startActivity(intent);
								finish();
							}
						});
			}
		}else{
			Utils.toast(this, resultDesc);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 100 fills the base class's own brand/series/model fields, not the replacement ones.
		// An extra that is missing keeps the earlier value.
		if(requestCode == 100 && data != null){
			if(data.hasExtra("carBrand")){
				carBrand = (CarBrand) data.getSerializableExtra("carBrand");
			}
			if(data.hasExtra("carSeries")){
				carSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}
			if(data.hasExtra("carModel")){
				carModel = (CarModel) data.getSerializableExtra("carModel");
			}
			if(data.hasExtra("otherType")){
				otherType = data.getIntExtra("otherType", 0);
			}
			updateCarModelChecking(items.get(4));
		}else if(requestCode == 115 && data != null){
			//获取其它品牌 车系 车型
			if(data.hasExtra("carBrand")){
				replaceCarBrand = (CarBrand) data.getSerializableExtra("carBrand");
			}
			if(data.hasExtra("carSeries")){
				replaceCarSeries = (CarSeries) data.getSerializableExtra("carSeries");
			}
			if(data.hasExtra("carModel")){
				replaceCarModel = (CarModel) data.getSerializableExtra("carModel");
			}
			if(data.hasExtra("otherType")){
				replaceOtherType = data.getIntExtra("otherType", 0);
			}
			updateReplaceCarModelChecking(items.get(4),"");
		}else if(requestCode == resultCode && requestCode == 125 && data != null){
			if(data.hasExtra("updateLoadImgStatus")){
				updateLoadImgStatus = data.getIntExtra("updateLoadImgStatus", 0);
				getCarMsg(carId, true);
			}
			if(data.hasExtra("ziliaoPhotos")){
				ziliaoPhotos= data.getStringArrayExtra("ziliaoPhotos");
			}
		}
	}

	/**
	 * 获得小车信息
	 */
	private void getCarMsg(final int Id,final boolean isOnlyUpdateZiLiao) {
		progressDialog.show();
		if (refundRequest == null)
			refundRequest = new OrderInfoRequest();
		refundRequest.setCarId(Id);
		orderService.getOrderInfo(refundRequest,
				new BussinessCallBack<OrderInfo>() {
					@Override
					public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
						if (responseInfo.result == null) {
							Utils.alert(BuyOrderEditActivity.this, "没查询到id为" + Id + "的采购订单");
						} else {
							orderAll = responseInfo.result;
							if(!isOnlyUpdateZiLiao){
								initLayout();
							}
							updateViewByData(orderAll, isOnlyUpdateZiLiao);
						}
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.alert(BuyOrderEditActivity.this, errorMessage);
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Fills the photo row from the order every time. The header and all other rows are filled only
	 * on a full load. The null branch just resets the photo label, because `getCarMsg` never
	 * passes null.
	 */
	protected void updateViewByData(OrderInfo orderAll, boolean isOnlyUpdateZiLiao) {
		if (orderAll == null) {
			items.get(11).getCtrlView().setText(Utils.formatHtmlContent(false));
		}else{
			commonItem=items.get(11);
			updateLoadImgStatus=Utils.toNumeric(orderAll.getUpdateLoadImgStatus());
			commonItem.getCtrlView().setText(orderAll.getUpdateLoadImgStatusName());
			// The six photo slots keep a fixed order: appraisal, registration certificate 1 and 2,
			// owner certificate 1 and 2, and purchase agreement.
			ziliaoPhotos=new String[6];
			ziliaoPhotos[0] = Utils.toString(orderAll.getPic_CarAppraisal());
			ziliaoPhotos[1] = Utils.toString(orderAll.getPic_CarRegistrationCertificate1());
			ziliaoPhotos[2] = Utils.toString(orderAll.getPic_CarRegistrationCertificate2());
			ziliaoPhotos[3] = Utils.toString(orderAll.getPic_CarOwnerCertificate1());
			ziliaoPhotos[4] = Utils.toString(orderAll.getPic_CarOwnerCertificate2());
			ziliaoPhotos[5] = Utils.toString(orderAll.getPic_BuyAgreement());
			if(!isOnlyUpdateZiLiao){
				tvBrand.setText(orderAll.getFldCarName());
				tvPlate.setText(Utils.isNull(orderAll.getFldPlate()) + " | "
						+ Utils.isNull(Utils.formatSeriousDateString2(orderAll.getFldPlateFirstDate())) + " | "
						+ Utils.floatPrice(orderAll.getKm()) + "万");
				String imageUrl;
				// A value starting with "http" (in any case) is used as is. Anything else is
				// joined to the image path resource, so "a/b.jpg" becomes that path plus
				// "a/b.jpg".
				if(Utils.stringIsValid(orderAll.getFldPic1()) && orderAll.getFldPic1().toLowerCase().startsWith("http")){
					imageUrl = orderAll.getFldPic1();
				}else{
					imageUrl = getResources().getString(R.string.image_mobile_path) + orderAll.getFldPic1();
				}
				Utils.setListImageViewLayoutParams(this, ivPic);
				ivPic.setImageURI(imageUrl);
				tvVin.setText("VIN：" + IsNullString.isNull(orderAll.getFldVin()));
				tvAppraiser.setText("评估师：" + IsNullString.isNull(orderAll.getAssessmentName()));
				tvSaleRegionName.setText("所在门店：" + IsNullString.isNull(orderAll.getFldSubName()));
				tvState.setText(IsNullString.isNull(orderAll.getCommonStatusName()));
				// Only the "在库" (in stock) status gets the bordered background.
				if("在库".equals(IsNullString.isNull(orderAll.getCommonStatusName()))){
					tvState.setBackgroundResource(R.drawable.shape_textview_border);
				}
				
				acquisitDate=Utils.formatDateString(orderAll.getAcquisitDate());
				// The purchase type is prefilled only when its key, sub-key and sub-name are all
				// valid. Otherwise the row keeps its default.
				if(Utils.paramsAllIsValid(orderAll.getPurchaseType(), orderAll.getPurchaseTypeTwo(),orderAll.getPurchaseTypeTwoName())){
					commonItem= items.get(0);
					commonItem.setInitTag(new PurchaseDetailType(orderAll.getPurchaseType(), orderAll.getPurchaseTypeTwo(),orderAll.getPurchaseTypeTwoName()));
					commonItem.initTextAndTag(this);
				}
				commonItem= items.get(1);
				// Price is shown as stored, without rounding, e.g. 12345.6 stays "12345.6".
				commonItem.setText(orderAll.getFldBuyPrice()==null?"":new BigDecimal(String.valueOf(orderAll.getFldBuyPrice())).stripTrailingZeros().toPlainString());
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(2);
				commonItem.setText(Utils.formatDateString(orderAll.getFldBuyDate()));
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(3);
				// The stored offset value indexes the `car_models` labels, with null treated as 0.
				// For example, an offset of 1 shows `car_models[1]`.
				commonItem.setText(getResources().getStringArray(R.array.car_models)[orderAll.getIsOffsetPrice()==null?0:orderAll.getIsOffsetPrice()]);
				if("以旧换旧".equals(orderAll.getPurchaseTypeTwoName()) || "以旧换新".equals(orderAll.getPurchaseTypeTwoName())){
					items.get(3).getLayoutView().setVisibility(View.VISIBLE);
					items.get(3).updateNecessary(true);
					items.get(4).getLayoutView().setVisibility(View.VISIBLE);
					items.get(5).getLayoutView().setVisibility(View.VISIBLE);
				}
				commonItem.initTextAndTag(this);
				//置换车型
				commonItem= items.get(4);
				commonItem.getCtrlView().setText(orderAll.getFldCarName());
				// For another brand (type 1), the rebuilt objects carry id 0. That branch of the
				// check tests only for nulls and the year, so id 0 does not flag the stored model
				// as incomplete.
				replaceOtherType = orderAll.getReplacOtherType();
				if(replaceOtherType == 1){
					replaceCarBrand = new CarBrand(0,orderAll.getReplacBrandName());
					replaceCarSeries = new CarSeries(0,orderAll.getReplacSeriesName(),Utils.toString(orderAll.getReplacCatalogId()));
					replaceCarModel = new CarModel(0,orderAll.getReplacModelName(),Utils.toNumeric(orderAll.getReplacYear()));
				}else{
					replaceCarBrand = new CarBrand(Utils.toNumeric(orderAll.getReplacBrandId()),orderAll.getReplacBrandName());
					replaceCarSeries = new CarSeries(Utils.toNumeric(orderAll.getReplacSeriesId()),orderAll.getReplacSeriesName(),Utils.toString(orderAll.getReplacCatalogId()));
					replaceCarModel = new CarModel(Utils.toNumeric(orderAll.getReplacModelId()),orderAll.getReplacModelName(),Utils.toNumeric(orderAll.getReplacYear()));
				}
				// The stored replacement car type is the fallback text, shown only if the built
				// description comes out empty.
				updateReplaceCarModelChecking(commonItem, orderAll.getReplacCarType());
				
				commonItem= items.get(5);
				commonItem.setText(orderAll.getReplacSubsidy());
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(6);
				commonItem.setText(orderAll.getFldOwnerName());
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(7);
				commonItem.setText(orderAll.getFldOwnerMobile());
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(8);
				commonItem.setText(orderAll.getReceiver());
				commonItem.initTextAndTag(this);

				commonItem= items.get(9);
				commonItem.setText(orderAll.getReceBank());
				commonItem.initTextAndTag(this);
				
				commonItem= items.get(10);
				commonItem.setText(orderAll.getReceAccounts());
				commonItem.initTextAndTag(this);

				// Attached only after every row is filled, so loading does not fire the watchers
				// and wipe the stored bank or replacement data.
				items.get(0).getCtrlView().addTextChangedListener(textWatcher);
				items.get(3).getCtrlView().addTextChangedListener(textWatcher2);
			}
		}
	}
	
	private void setTitle(String titleName) {
		// Adds a header with a "保存" (save) button and this activity as its click listener.
		new ActivityHeaderHelper(this, true).initHeader(titleName, true, "保存", true, this);
	}
	
	@Override
	public void onClick(View v) {
		// No view id is checked, so any click routed to this listener starts a save.
		checkRequest();
	}
	
	/**
	 * An offset of 0 clears the three payee rows without a request. Any other value asks the
	 * server for the bank details stored for this car and fills them in on success.
	 */
	private void getBankInfo(int isOffsetPrice) {
		if(isOffsetPrice == 0){
			items.get(8).getCtrlView().setText("");
			items.get(9).getCtrlView().setText("");
			items.get(10).getCtrlView().setText("");
		}else{
			BankInfoByCarIdRequest request = new BankInfoByCarIdRequest();
			request.setCarId(carId);
			request.setIsOffsetPrice(isOffsetPrice);
			
			orderService.getBankInfoByCarId(request, new BussinessCallBack<BankInfo>() {
				
				@Override
				public void onSuccess(ResponseInfo<BankInfo> responseInfo) {
					updateBankInfo(responseInfo.result);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
				}
				
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
					
				}
			});
		}
	}
	
	/**
	 * A null result is turned into an all-blank record, so the payee rows are always overwritten,
	 * never left with stale text.
	 */
	private void updateBankInfo(BankInfo bankInfo) {
		
		if(bankInfo == null){
			bankInfo = new BankInfo();
			bankInfo.setReceAccounts("");
			bankInfo.setReceBank("");
			bankInfo.setReceiver("");
		}
		
		items.get(8).getCtrlView().setText(Utils.toString(bankInfo.getReceiver()));
		items.get(9).getCtrlView().setText(Utils.toString(bankInfo.getReceBank()));
		items.get(10).getCtrlView().setText(Utils.toString(bankInfo.getReceAccounts()));
	}

	/**
	 * 更新置换车型信息
	 */
	public void updateReplaceCarModelChecking(CommonInputItem item,String replaceCarName) {
		updateReplaceCarModelChecking(item, true,replaceCarName);
	}
	
	/**
	 * Copies the current replacement selection into the chooser's intent so it opens preset. It
	 * then builds a tab-separated description, marking each invalid part in red, and sets
	 * `replaceCarInfoIsCorrect`. With `needCompleted` false, a missing part still clears the flag
	 * for a moment but is then accepted.
	 */
	public void updateReplaceCarModelChecking(CommonInputItem item, boolean needCompleted,String replaceCarName) {
		TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
		item.getCtrlView().setSingleLine(false);
		if(item!=null && (item instanceof ActivityInput)){
			ActivityInput activityInput = (ActivityInput) item;
			Intent intent = activityInput.getIntent();
			if(intent != null){
				// Old extras are removed before the new values are put, so a null selection
				// replaces any earlier choice.
				intent.removeExtra("carBrand");
				intent.removeExtra("carSeries");
				intent.removeExtra("carModel");
				intent.removeExtra("otherType");
				intent.putExtra("carBrand", replaceCarBrand);
				intent.putExtra("carSeries", replaceCarSeries);
				intent.putExtra("carModel", replaceCarModel);
				intent.putExtra("otherType", replaceOtherType);
			}
		}
		
		replaceCarInfoIsCorrect = true;
		// The description buffer is shared, so it is emptied first to stop old text from carrying
		// over.
		carinfoDesc.setLength(0);
		if(replaceOtherType == 1){//其它品牌
			if(replaceCarBrand == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
			}
			if(replaceCarSeries == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				if(carinfoDesc.length() > 0){
					carinfoDesc.append("\t");
				}
				carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
			}
			if(replaceCarModel == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				if(carinfoDesc.length() > 0){
					carinfoDesc.append("\t");
				}
				
				// When the model name already holds the year it is shown as is; otherwise the year
				// is put in front. For example, year 2018 with name "2018款 1.5L" shows the name
				// alone, while name "1.5L" shows "2018\t1.5L". An empty name shows nothing.
				boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains(""+replaceCarModel.getYear());
				
				// For another brand only a year of 0 or less makes the model invalid, because ids
				// are expected to be 0 here.
				if(replaceCarModel.getYear() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : (!Utils.stringIsValid(replaceCarModel.getName()) ? "" :(replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())))) + "</font>");
				}else{
					carinfoDesc.append((modelHasYear ? Utils.toString(replaceCarModel.getName()) : (!Utils.stringIsValid(replaceCarModel.getName()) ? "" :(replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())))));
				}
			}
		}else{//本品牌
			if(replaceCarBrand == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				// For the car's own brand every part needs a positive id, and the series also
				// needs a valid group id, which is later sent as the catalog id. The model also
				// needs a positive year.
				if(replaceCarBrand.getId() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarBrand.getName()) + "</font>");
				}else{
					carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
				}
			}
			if(replaceCarSeries == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				if(carinfoDesc.length() > 0){
					carinfoDesc.append("\t");
				}
				if(!Utils.stringIsValid(replaceCarSeries.getGroupId()) || replaceCarSeries.getId() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarSeries.getName()) + "</font>");
				}else{
					carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
				}
			}
			if(replaceCarModel == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted){
					replaceCarInfoIsCorrect = true;
				}
			}else{
				if(carinfoDesc.length() > 0){
					carinfoDesc.append("\t");
				}
				boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains(""+replaceCarModel.getYear());
				if(replaceCarModel.getYear() <= 0 || replaceCarModel.getId() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : (!Utils.stringIsValid(replaceCarModel.getName()) ? "" :(replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())))) + "</font>");
				}else{
					carinfoDesc.append((modelHasYear ? Utils.toString(replaceCarModel.getName()) : (!Utils.stringIsValid(replaceCarModel.getName()) ? "" :(replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())))));
				}
			}
		}
		// The markup is parsed so the red font tags show as coloured text and not as literal tags.
		item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));
		
		// The required mark shows in both cases. When the selection is incomplete, the hint
		// "请选择完整车型" (choose a complete model) is added after it.
		if(replaceCarInfoIsCorrect){
			
			tvNecessary.setVisibility(View.VISIBLE);
			tvNecessary.setText(item.isNecessary() ? "*" : "");
			// The passed car type name is used only when the built description is blank. It is
			// drawn in red when the selection is incomplete.
			if (!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)) {
				item.getCtrlView().setText(replaceCarName);
			}
		}else{
			tvNecessary.setVisibility(View.VISIBLE);
			tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
			if (!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)) {
				item.getCtrlView().setText(Html.fromHtml("<font color='red'>" + replaceCarName + "</font>"));
			}
		}
	}
}
