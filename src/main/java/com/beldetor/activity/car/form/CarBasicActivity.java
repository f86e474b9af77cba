/*
 * Android form screen that loads, edits and submits a used car's basic record as 32 input rows.
 * initLayout builds the rows in a fixed order, binds each to the matching LinearLayout child of
 * layoutBody and wires watchers that show or hide dependent rows; when an id extra is present
 * getCarBasicById fetches the record and updateViewByData fills the rows. The header button runs
 * saveOrUpdate, which walks the visible rows by index into a CarBasicRequest and hands it to
 * commitRequest. The row index is shared by itemNames, items, the layout children and the switch
 * in saveOrUpdate, so all four must stay in the same order. The replacement-car picker result and
 * the plate-based city lookups update shared fields that saveOrUpdate later reads.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.AddressInput;
import com.beldetor.activity.help.form.MultiChoiceInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.CarBasicRequest;
import com.beldetor.dto.car.FldCarIdRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarBasic;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.PurchaseDetailType;
import com.beldetor.filter.entity.common.PurchaseType;
import com.beldetor.filter.entity.common.WareHouse;
import com.beldetor.filter.help.form.CommonInputCallBack;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The screen works from what the intent carries: an "id" extra above zero means an existing record
 * is loaded and saved back, otherwise a new one is created; "isEditing" only changes the header
 * button text and what happens after a successful save.
 */
@Deprecated
public class CarBasicActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "基础信息";
	
	/**
	 * Local database handle, used only by the purchase-type watcher to look up the parent
	 * PurchaseType of the selected detail type.
	 */
	private DbUtils dbUtils;
	/**
	 * Stays 0 when no id extra was passed; it is sent as-is in every request, and commitRequest
	 * uses its sign to tell an update from a create.
	 */
	private int carId;
	private CarService service;
	private AssessWorkService assessWorkService;
	/**
	 * Last record received from the server, kept after updateViewByData has filled the rows.
	 */
	private CarBasic carBasic;
	/**
	 * Rebuilt from scratch on each save, so values from an aborted earlier attempt do not carry
	 * over into the next one.
	 */
	private CarBasicRequest request;
	private LinearLayout layoutBody;
	/**
	 * Scratch reference reused by many methods for the row currently being filled; no method
	 * relies on what it held before the call.
	 */
	private CommonInputItem commonItem;
	
	/**
	 * Row titles, indexed exactly like items and the switch in saveOrUpdate; reordering or
	 * inserting here without changing those shifts every field.
	 */
	private final String itemNames[] = new String[]{
			"大区专卖店",
			"收购类型",
			"置换车型",
			"置换补贴(元)",
			"车牌",
			"车牌所属地",
			"是否限购城市",
			"使用性质",
			"客车类型",
			"强制报废日期",
			"车主类型",
			"排放标准",
			"购置税",
			"办证状态",
			"产证变更记录",
			"过户次数",
			"年检有效期至",
			"交强险有效期",
			"商业险有效期",
			"违章扣分",
			"违章罚款(元)",
			"采购日期",
			"收购业务员",
			"存放地",
			"值班人手机",
			"原车主姓名",
			"原车主手机",
			"原车主电话",
			"行驶证地址",
			"收购信息门店",
			"岗位",
			"提供信息人"
			};
	
	/**
	 * LinearLayout children of layoutBody in layout order; the i-th one becomes the container of
	 * item i.
	 */
	private List<View> views = new ArrayList<>();
	/**
	 * Input rows in itemNames order; code throughout the class addresses rows by these fixed
	 * positions.
	 */
	private List<CommonInputItem> items = new ArrayList<>();
	private boolean isEditing = false, canLoad = true;
	/**
	 * Assigned in the instance initializer at the end of the class, which runs during
	 * construction, so they are already non-null when initLayout attaches them in onCreate.
	 */
	private TextWatcher certificateRecordWatcher, purchaseTypeWatcher, kclxUseTypeWatcher;//输入框动态监听
	/**
	 * Guards the city watcher so the same city text arriving twice does not start another
	 * restriction lookup.
	 */
	private String lastSelectedCity;//最后一次选择的车辆所属地址
	/**
	 * Same guard for the plate watcher: an unchanged plate does not query the plate's home city
	 * again.
	 */
	private String lastInputLicensePlate;//最后一次输入的车牌
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before setContentView so the keyboard does not pop up over the first field when the
		// form opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_adding);
		dbUtils = Databases.create(this);
		layoutBody = (LinearLayout)findViewById(R.id.layoutBody);
		service = ServiceUtils.getService(this, CarService.class);
		
		Intent intent = getIntent();
		// Both extras are optional; without them carId stays 0 and isEditing stays false, which is
		// the create flow.
		if(intent != null){
			if(intent.hasExtra("id"))
				this.carId = getIntent().getIntExtra("id", 0);
			if(intent.hasExtra("isEditing"))
				this.isEditing = intent.getBooleanExtra("isEditing", false);	
		}

		// Must run before the header setup and the data load, because the save triggered from the
		// header and updateViewByData both address rows in items by index.
		initLayout();

		ActivityHeaderHelper activityHeaderHelper = new ActivityHeaderHelper(this);
		// The header button forwards clicks to this activity's onClick, which is the only path
		// into saveOrUpdate.
		activityHeaderHelper.initHeader("基础信息", true, isEditing? "保存" : "下一步", true, this);
		
		// Only a positive id triggers a fetch; for a new record the rows keep the initial state
		// set up by initLayout.
		if(carId > 0){
			getCarBasicById(carId);
		}
	}	
	
	/**
	 * 根据购置类型，更新购置布局
	 * @param isShow
	 */
	private void updatePurchaseLayout(boolean isShow){
		// Rows 2 and 3 (replacement model and subsidy) belong to one purchase type only; hiding
		// them also keeps them out of the request, because saveOrUpdate skips rows that are not
		// VISIBLE.
		if(isShow){
			items.get(2).getLayoutView().setVisibility(View.VISIBLE);
			items.get(3).getLayoutView().setVisibility(View.VISIBLE);
		}else{
			items.get(2).getLayoutView().setVisibility(View.GONE);
			items.get(3).getLayoutView().setVisibility(View.GONE);
		}
	}
	
	/**
	 * 更新强制报废日期布局显示
	 * @param useType 使用性质
	 * @param kclx 客车类型
	 */
	private void updateMandatoryScrappingDateLayout1(String useType, String kclx){
		// Either condition alone is enough: a bus type of "大型" or a use type of "营运" shows row 9
		// and makes it required; any other pair hides it and drops the requirement, so a hidden
		// row never blocks saving.
		if(Utils.toString(kclx).equals("大型") || Utils.toString(useType).equals("营运")){
			items.get(9).getLayoutView().setVisibility(View.VISIBLE);
			items.get(9).setIsNecessary(true);
		}else{
			items.get(9).getLayoutView().setVisibility(View.GONE);
			items.get(9).setIsNecessary(false);
		}
	}
	
	/**
	 * 初始化布局
	 */
	private void initLayout(){
		// Only direct LinearLayout children count and other views are skipped, so the layout must
		// provide at least 32 LinearLayout rows in itemNames order or views.get(i) below fails.
		int count = layoutBody.getChildCount();
		for(int i = 0; i < count; i++){
			View view = layoutBody.getChildAt(i);
			if(view instanceof LinearLayout)
				views.add(view);
		}
		// Each row is inserted at an explicit index; the add(index, ...) calls must stay
		// consecutive from 0, since adding past the current list size throws
		// IndexOutOfBoundsException.
		commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.REGION_PICKER_USERID);
		items.add(0, commonItem);
		commonItem = new NetworkInput(itemNames[1], true, NetworkInput.NetworkInputType.PURCHASE_TYPE);
		items.add(1, commonItem);
		// Request code 100 is the one onActivityResult checks before reading the picked brand,
		// series, model and other type.
		commonItem = new ActivityInput(this, itemNames[2], true, new Intent(this, CarModelChoiceActivity.class), 100);
		items.add(2, commonItem);
		commonItem = new EditInput(itemNames[3], false, 15, 2);
		items.add(3, commonItem);
		commonItem = new EditInput(itemNames[4], false, 50, new Pattern[]{ValueConst.fldPlatePattern});//请注明“未上牌”
		items.add(4, commonItem);
		commonItem = new AddressInput(itemNames[5], false, EnumConst.AddressType.CITY, AddressInput.AddressResultType.ADDRESS_ID);
		// Picking a city also reruns the plate lookup, which, when a real plate is entered,
		// replaces the city and restriction rows with the plate's home city and its flag.
		commonItem.setInputCallBack(new CommonInputCallBack(){

			@Override
			public void clickCallBack() {
				//根据车牌所属地，获取其限购城市
				updateBelongPlaceByNetwork();
			}
			
		});
		items.add(5, commonItem);
		commonItem = new SingleChoiceInput(itemNames[6], false, ValueConst.CARINFO_PURCHASING_CITY
				, ValueConst.CARINFO_PURCHASING_CITY_VALUES);
		items.add(6, commonItem);
		commonItem = new SingleChoiceInput(itemNames[7], true, ValueConst.CAR_USE_TYPE
				, ValueConst.CAR_USE_TYPE_VALUES);
		items.add(7, commonItem);
		// The second constructor argument of rows 8, 19 and 20 comes from boolean resources, so it
		// can differ between builds without code changes.
		boolean necessary_carbasic_kclx = this.getResources().getBoolean(R.bool.necessary_carbasic_kclx);
		commonItem = new NetworkInput(itemNames[8], necessary_carbasic_kclx, NetworkInput.NetworkInputType.CARINFO_KCLX, new Object[]{false});
		items.add(8, commonItem);
		commonItem = new DateInput(itemNames[9], false);
		items.add(9, commonItem);
		commonItem = new SingleChoiceInput(itemNames[10], true, ValueConst.CAR_OWNER_TYPE
				, false);
		items.add(10, commonItem);
		commonItem = new NetworkInput(itemNames[11], true, NetworkInput.NetworkInputType.EMISSION_STD);
		items.add(11, commonItem);
		commonItem = new SingleChoiceInput(itemNames[12], true, ValueConst.PURCHASE_TAX
				, ValueConst.PURCHASE_TAX_VALUES);
		items.add(12, commonItem);
		commonItem = new NetworkInput(itemNames[13], true, NetworkInput.NetworkInputType.CARINFO_BZZT);
		items.add(13, commonItem);
		commonItem = new MultiChoiceInput(itemNames[14], false, MultiChoiceInput.MultiInputType.CZBG);
		items.add(14, commonItem);
		commonItem = new EditInput(itemNames[15], true, 20, 2);
		items.add(15, commonItem);
		commonItem = new DateInput(itemNames[16], true);
		items.add(16, commonItem);
		commonItem = new DateInput(itemNames[17], true);
		items.add(17, commonItem);
		commonItem = new DateInput(itemNames[18], false);
		items.add(18, commonItem);
		boolean necessary_fldillegal_score = this.getResources().getBoolean(R.bool.necessary_fldillegal_score);
		commonItem = new EditInput(itemNames[19], necessary_fldillegal_score, 20, 2);
		items.add(19, commonItem);
		boolean necessary_fldillegal_money = this.getResources().getBoolean(R.bool.necessary_fldillegal_money);
		commonItem = new EditInput(itemNames[20], necessary_fldillegal_money, 20, 2);
		items.add(20, commonItem);
		commonItem = new DateInput(itemNames[21], true);
		items.add(21, commonItem);
		commonItem = new EditInput(itemNames[22], true, 20);
		items.add(22, commonItem);
		commonItem = new NetworkInput(itemNames[23], true, NetworkInput.NetworkInputType.WAREHOUSE_PICKER);
		items.add(23, commonItem);
		commonItem = new EditInput(itemNames[24], false, 20, 3, new Pattern[]{ValueConst.mobilePattern, ValueConst.phonePattern});
		items.add(24, commonItem);
		commonItem = new EditInput(itemNames[25], true, 20);
		items.add(25, commonItem);
		commonItem = new EditInput(itemNames[26], false, 20, 3, new Pattern[]{ValueConst.mobilePattern, ValueConst.phonePattern});
		items.add(26, commonItem);
		commonItem = new EditInput(itemNames[27], false, 20, 3, new Pattern[]{ValueConst.mobilePattern, ValueConst.phonePattern});
		items.add(27, commonItem);
		commonItem = new EditInput(itemNames[28], false, 100);
		items.add(28, commonItem);
		commonItem = new EditInput(itemNames[29], false);
		items.add(29, commonItem);
		commonItem = new NetworkInput(itemNames[30], false, NetworkInput.NetworkInputType.POSITION);
		items.add(30, commonItem);
		commonItem = new EditInput(itemNames[31], false, 20);
		items.add(31, commonItem);
		// Binds row i to layout child i and lets each row build its own control inside it; every
		// watcher below relies on getCtrlView being available after this loop.
		int i = 0;
		for(CommonInputItem item : items){
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		//默认隐藏的布局
		updatePurchaseLayout(false);
		// The transfer-count row starts hidden and is only shown by certificateRecordWatcher when
		// the change-record text contains "过户".
		items.get(15).getLayoutView().setVisibility(View.GONE);
		// Rows 26 and 27 can be hidden per build through boolean resources; a hidden row is
		// skipped on save, so its value is never sent.
		if(this.getResources().getBoolean(R.bool.hidden_car_form_editbasic_phone))
			items.get(26).getLayoutView().setVisibility(View.GONE);//原车主手机
		if(this.getResources().getBoolean(R.bool.hidden_car_form_editbasic_mobile))
			items.get(27).getLayoutView().setVisibility(View.GONE);//原车主电话

		// The watcher reads the PurchaseDetailType from the control's tag, not its text, to decide
		// whether the replacement rows appear.
		items.get(1).getCtrlView().addTextChangedListener(purchaseTypeWatcher);
		items.get(4).getCtrlView().addTextChangedListener(new TextWatcher(){
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is ignored, so clearing the plate leaves the city and restriction
				// rows as they are.
				if(Utils.stringIsValid(s.toString())){
					// Typing "A1" then "A12" starts two lookups, while the same "A12" arriving
					// again starts none.
					if(s.toString().equals(lastInputLicensePlate)){
						return;
					}else{
						lastInputLicensePlate = s.toString();
					}
					//根据车牌所属地，获取其限购城市
					updateBelongPlaceByNetwork();
				}
			}
				
		});
		items.get(5).getCtrlView().addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Only a city text different from the last one seen is processed; the row's tag,
				// not its text, carries the ids.
				if(!s.toString().equals(lastSelectedCity)){
					lastSelectedCity = s.toString();
					Object address = items.get(5).getCtrlView().getTag();
					if(address != null 
							&& Utils.stringIsValid(items.get(5).getCtrlView().getText().toString())){
						String[] addressArr;
						// Tags normally look like "provinceId,cityId"; one without a comma after
						// position 0 is split on ":" instead. For example "12,345" gives
						// {"12","345"} and the restriction lookup runs with city code "345"; a tag
						// with a single part starts no lookup.
						if(Utils.toString(address).indexOf(",") > 0){
							addressArr = Utils.toString(address).split(",");
						}else{
							addressArr = Utils.toString(address).split(":");
						}
						if(addressArr != null 
								&& addressArr.length > 1)
							setRestrictionDefault(addressArr[1]);
					}						
				}
			}
		
		});
		items.get(14).getCtrlView().addTextChangedListener(certificateRecordWatcher);		
		// The use type and bus type decide whether the scrapping date row is shown and required.
		items.get(7).getCtrlView().addTextChangedListener(kclxUseTypeWatcher);
		items.get(8).getCtrlView().addTextChangedListener(kclxUseTypeWatcher);
	}
	
	/**
	 * 更新界面数据显示 
	 * @param carBasic
	 */
	private void updateViewByData(CarBasic carBasic) {
		// A null record leaves every row untouched.
		if(carBasic != null) {
			// Row 0 is filled only when region id, sub id and sub name all pass stringIsFormat,
			// otherwise it keeps its empty state; the shown text is region name and sub name
			// joined by a tab.
			if(Utils.stringIsFormat(carBasic.getSubName()) 
					&& Utils.stringIsFormat(carBasic.getSubRegionId())
					&& Utils.stringIsFormat(carBasic.getSubId())) {
				commonItem = items.get(0);
				commonItem.setText(Utils.toString(carBasic.getSubRegionName()) + "\t" + Utils.toString(carBasic.getSubName()));
				commonItem.setInitTag(new CarRegionSub("", carBasic.getSubRegionId(), carBasic.getSubRegionName()
						, carBasic.getSubId(), carBasic.getSubName()));
				commonItem.initTextAndTag(this);
			}
			// Row 1 shows only the second-level type name, but its tag carries both levels, which
			// saveOrUpdate later splits into purchaseType and purchaseTypeTwo.
			if(Utils.paramsAllIsValid(carBasic.getPurchaseType(), carBasic.getPurchaseTypeTwo(), carBasic.getPurchaseTypeTwoName())) {
				commonItem = items.get(1);
				commonItem.setText(carBasic.getPurchaseTypeTwoName());
				commonItem.setInitTag(new PurchaseDetailType(carBasic.getPurchaseType(), carBasic.getPurchaseTypeTwo(), carBasic.getPurchaseTypeTwoName()));
				commonItem.initTextAndTag(this);
			}
			commonItem = items.get(2);
			// The replacement car is kept in fields rather than in row 2, because row 2 is an
			// ActivityInput whose text is rebuilt by updateReplaceCarModelChecking.
			replaceOtherType = carBasic.getReplacOtherType();
			// Other type 1 keeps names only and uses id 0 for brand, series and model; any other
			// value parses the stored ids with Utils.toNumeric. Both branches store the catalog id
			// as the series group and the year on the model.
			if(replaceOtherType == 1){
				replaceCarBrand = new com.beldetor.filter.entity.common.CarBrand(0, carBasic.getReplacBrandName());
				replaceCarSeries = new com.beldetor.filter.entity.common.CarSeries(0, carBasic.getReplacSeriesName(), Utils.toString(carBasic.getReplacCatalogId()));
				replaceCarModel = new com.beldetor.filter.entity.common.CarModel(0, carBasic.getReplacModelName(), Utils.toNumeric(carBasic.getReplacYear()));
			}else{
				replaceCarBrand = new com.beldetor.filter.entity.common.CarBrand(Utils.toNumeric(carBasic.getReplacBrandId())
						, carBasic.getReplacBrandName());
				replaceCarSeries = new com.beldetor.filter.entity.common.CarSeries(Utils.toNumeric(carBasic.getReplacSeriesId())
						, carBasic.getReplacSeriesName(), Utils.toString(carBasic.getReplacCatalogId()));
				replaceCarModel = new com.beldetor.filter.entity.common.CarModel(Utils.toNumeric(carBasic.getReplacModelId())
						, carBasic.getReplacModelName(), Utils.toNumeric(carBasic.getReplacYear()));				
			}
			// Re-renders row 2 from the fields just set and records whether the selection is
			// complete; the stored replacement car type is the fallback text when nothing else
			// renders.
			updateReplaceCarModelChecking(commonItem, carBasic.getReplacCarType());
			items.get(3).initTextAndTag(carBasic.getReplacSubsidy(), null, this);
			commonItem = items.get(4);
			commonItem.setText(carBasic.getPlate());
			commonItem.initTextAndTag(this);
			commonItem = items.get(5);
			commonItem.setText(Utils.toString(carBasic.getProvinceName()) + "\t" + Utils.toString(carBasic.getCityName()));
			// The "provinceId,cityId" tag format is what the city watcher and case 5 of
			// saveOrUpdate split on a comma.
			commonItem.setInitTag(Utils.toString(carBasic.getProvinceId()) + "," + Utils.toString(carBasic.getCityId()));
			commonItem.initTextAndTag(this);
			// && binds tighter than ||, so this reads (plate is neither "无" nor "未上牌") || city
			// text present: the stored restriction flag is restored when the car has a plate or a
			// city, otherwise row 6 is cleared.
			if(!"无".equals(carBasic.getPlate())&&!"未上牌".equals(carBasic.getPlate()) || !Utils.stringIsNullOrEmpty(commonItem.getText())) {
				commonItem = items.get(6);
				commonItem.setInitTag(carBasic.getIsxgcs());
				commonItem.initTextAndTag(this);
			}else{
				commonItem = items.get(6);
				commonItem.setText(null);
				commonItem.setInitTag(null);
				commonItem.initTextAndTag(this);
			}
			commonItem = items.get(7);
			commonItem.setInitTag(carBasic.getUseType());
			commonItem.initTextAndTag(this);
			commonItem = items.get(8);
			commonItem.setText(carBasic.getBusTypeName());
			commonItem.setInitTag(carBasic.getBusType());
			commonItem.initTextAndTag(this);
			
			//强制报废日期
			commonItem = items.get(9);
			commonItem.setText(Utils.formatDateString(carBasic.getMandatoryScrappingDate()));
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(10);
			commonItem.setInitTag(carBasic.getOwnersType());
			commonItem.initTextAndTag(this);
			commonItem = items.get(11);
			commonItem.setInitTag(carBasic.getEmissionStdId());
			commonItem.initTextAndTag(this);
			commonItem = items.get(12);
			commonItem.setInitTag(carBasic.getGzs());
			commonItem.initTextAndTag(this);
			commonItem = items.get(13);
			commonItem.setInitTag(carBasic.getCertificateStatus());
			commonItem.initTextAndTag(this);
			// Change records are stored with "/" separators while the multi-choice row uses ",",
			// so both the name list and the key list are converted, e.g. "a/b" becomes "a,b"; row
			// 14 is left alone when there is no record key.
			String certificateRecord = Utils.toString(carBasic.getCertificateRecord());
			String certificateRecordName = Utils.toString(carBasic.getCertificateRecordName());
			if(Utils.stringIsValid(certificateRecord)){
				commonItem = items.get(14);
				commonItem.setText(certificateRecordName.replaceAll("/", ","));
				commonItem.setInitTag(certificateRecord.replaceAll("/", ","));
				commonItem.initTextAndTag(this);
			}
			commonItem = items.get(15);
			// Row 15 gets its text regardless of visibility; it is only shown once row 14's text
			// contains "过户".
			commonItem.setText(Utils.toString(carBasic.getCertificateRecord_NumName()));
			commonItem.initTextAndTag(this);

			// Stored dates may carry a time part; split(" ")[0] keeps the text before the first
			// space, so only the date reaches the date row.
			if(Utils.stringIsValid(carBasic.getExpiredNJ())){
				commonItem = items.get(16);
				commonItem.setText(carBasic.getExpiredNJ().split(" ")[0]);
				commonItem.initTextAndTag(this);
			}

			if(Utils.stringIsValid(carBasic.getExpiredBX())){
				commonItem = items.get(17);
				commonItem.setText(carBasic.getExpiredBX().split(" ")[0]);
				commonItem.initTextAndTag(this);
			}

			if(Utils.stringIsValid(carBasic.getBusinessInsuranceDate())){
				commonItem = items.get(18);
				commonItem.setText(carBasic.getBusinessInsuranceDate().split(" ")[0]);
				commonItem.initTextAndTag(this);
			}
			
			// A stored score or fine of "0" is shown as an empty field rather than a literal 0.
			commonItem = items.get(19);
			commonItem.setText("0".equals(Utils.toString(carBasic.getFldIllegal_score()))?
					null: Utils.toString(carBasic.getFldIllegal_score()));
			commonItem.initTextAndTag(this);
			commonItem = items.get(20);
			commonItem.setText("0".equals(Utils.toString(carBasic.getFldIllegal_money()))?
					null: Utils.toString(carBasic.getFldIllegal_money()));
			commonItem.initTextAndTag(this);
			
			if(Utils.stringIsValid(carBasic.getBuyDate())){
				commonItem = items.get(21);
				commonItem.setText(carBasic.getBuyDate().split(" ")[0]);
				commonItem.initTextAndTag(this);
			}

			if(Utils.stringIsValid(carBasic.getBuyMan())){
				commonItem = items.get(22);
				commonItem.setText(carBasic.getBuyMan());
				commonItem.initTextAndTag(this);
			}
			// Row 23 follows the same all-three-valid rule as row 0, with the tag built as the
			// WareHouse that saveOrUpdate casts back in case 23.
			if(Utils.stringIsFormat(carBasic.getWarehouseName()) 
					&& Utils.stringIsFormat(carBasic.getWareRegionId())
					&& Utils.stringIsFormat(carBasic.getWareHouseId())) {
				commonItem = items.get(23);
				commonItem.setText(carBasic.getWareRegionName() + "\t" + carBasic.getWarehouseName());
				commonItem.setInitTag(new WareHouse(carBasic.getWareRegionId(), carBasic.getWareHouseId(), carBasic.getWarehouseName()));
				commonItem.initTextAndTag(this);
			}

			commonItem = items.get(24);
			commonItem.setText(carBasic.getContactMobile());
			commonItem.initTextAndTag(this);
			items.get(25).initTextAndTag(carBasic.getOwnerName(), null, this);
			items.get(26).initTextAndTag(carBasic.getOwnerMobile(), null, this);
			items.get(27).initTextAndTag(carBasic.getOwnerTel(), null, this);
			items.get(28).initTextAndTag(carBasic.getOwnerAddress(), null, this);
			
			// Row 29 always receives the same region and sub values as row 0, even when some of
			// them are empty.
			commonItem = items.get(29);
			CarRegionSub crs = new CarRegionSub("", Utils.toString(carBasic.getSubRegionId())
					, Utils.toString(carBasic.getSubRegionName())
					, Utils.toString(carBasic.getSubId())
					, Utils.toString(carBasic.getSubName()));
			commonItem.setInitTag(crs);
			commonItem.setText(Utils.toString(carBasic.getSubRegionName()) + "\t" + Utils.toString(carBasic.getSubName()));
			commonItem.initTextAndTag(this);
			
			commonItem = items.get(30);
			commonItem.setText(carBasic.getClueProvideRoleName());
			commonItem.setInitTag(carBasic.getClueProvideRoleId());
			commonItem.initTextAndTag(this);
			
			items.get(31).initTextAndTag(carBasic.getClueSunbmitUser(), null, this);
		}		
	}
	
	@Override
	public void onClick(View v) {		
		// Every click this listener receives saves the form; the header helper is the place it is
		// registered.
		saveOrUpdate();
	}

	/**
	 * 保存或修改
	 */
	private void saveOrUpdate() {
		// Only visible rows contribute; hidden conditional rows (purchase, transfer count,
		// scrapping date and per-build rows) leave their request fields unset.
		request = new CarBasicRequest(carId);
		for(int i = 0; i < items.size(); i++){
			commonItem = items.get(i);
			if(commonItem.getLayoutView().getVisibility() != View.VISIBLE)
				continue;
			InputResult value = commonItem.getValue(this);
			//选择车型的校验由 updateReplaceCarModelChecking() 完成，此处忽略其输入结果类型
			if(!(commonItem instanceof ActivityInput)){
				if(value.getType() == EnumConst.ResultType.ERROR)
					return;
				else if(value.getType() == EnumConst.ResultType.DEFAULT)
					continue;
			}
			// Case numbers are row indexes, so this switch must change together with initLayout
			// and itemNames.
			switch (i) {
				case 0: CarRegionSub carRegionSub = (CarRegionSub)value.getResult();
					request.setSubId(carRegionSub.getSubId()); 
					break;
				case 1: PurchaseDetailType detailType = (PurchaseDetailType)value.getResult();
					request.setPurchaseType(detailType.getParentKey());
					request.setPurchaseTypeTwo(detailType.getDataKey());
					break;
				// When row 2 is visible but the last check found the selection incomplete, the
				// save stops here with a toast.
				case 2: if(!replaceCarInfoIsCorrect){
						Utils.toast(this, "请输入完整车型");
						return;
					}
					request.setReplacOtherType(replaceOtherType);
					// A free-text replacement (type 1) sends names and year only; a catalogue pick
					// also sends brand, series and model ids plus the series group id as catalog
					// id.
					if(replaceOtherType == 1){
						request.setReplacBrandName(replaceCarBrand.getName());
						request.setReplacYear(Utils.toString(replaceCarModel.getYear()));
						request.setReplacSeriesName(replaceCarSeries.getName());
						request.setReplacModelName(replaceCarModel.getName());
					}else{
						request.setReplacBrandId(Utils.toString(replaceCarBrand.getId()));
	        			request.setReplacSeriesId(Utils.toString(replaceCarSeries.getId()));
	        			request.setReplacModelId(Utils.toString(replaceCarModel.getId()));
	        			request.setReplacCatalogId(Utils.toString(Utils.toNumeric(replaceCarSeries.getGroupId())));

	    				request.setReplacBrandName(replaceCarBrand.getName());
	        			request.setReplacYear(Utils.toString(replaceCarModel.getYear()));
	        			request.setReplacSeriesName(replaceCarSeries.getName());
	        			request.setReplacModelName(replaceCarModel.getName());
					}
					break;
				case 3: request.setReplacSubsidy(String.valueOf(value.getResult())); break;
				case 4: request.setPlate(String.valueOf(value.getResult())); break;
				case 5: 
					// Only the city id, the second comma-separated part, is sent; e.g. "12,345"
					// sends cityId 345, and a value without a comma sends no city.
					String[] addrssIds = String.valueOf(value.getResult()).split(",");
					if(addrssIds.length > 1)
						request.setCityId(Integer.parseInt(addrssIds[1])); 
					break;
				case 6: request.setIsxgcs(String.valueOf(value.getResult())); break;
				case 7: request.setUseType(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 8: request.setBusType(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 9: request.setMandatoryScrappingDate(String.valueOf(value.getResult())); break;
				case 10: request.setOwnersType(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 11: request.setEmissionStdId(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 12: request.setGzs(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 13: request.setCertificateStatus(Integer.parseInt(String.valueOf(value.getResult()))); break;
				case 14: 				
					request.setCertificateRecord(String.valueOf(value.getResult())); break;
				// Row 15 is only visible after row 14 contains "过户", and then a count that
				// Utils.toNumeric turns into 0 or less stops the save.
				case 15: int certificateRecordNum = Utils.toNumeric(value.getResult());
					if(certificateRecordNum <= 0){
						Utils.toast(this, "亲，过户次数必须大于0次！");
						return;
					}
					request.setCertificateRecord_Num(certificateRecordNum);
					break;
				case 16: request.setExpiredNJ(String.valueOf(value.getResult())); break;
				case 17: request.setExpiredBX(String.valueOf(value.getResult())); break;
				case 18: request.setBusinessInsuranceDate(String.valueOf(value.getResult())); break;
				case 19: request.setFldIllegal_score(Utils.toNumeric(value.getResult())); break;
				case 20: request.setFldIllegal_money(Float.valueOf(String.valueOf(value.getResult()))); break;
				case 21: request.setBuyDate(String.valueOf(value.getResult())); break;
				case 22: request.setBuyMan(String.valueOf(value.getResult())); break;
				case 23: WareHouse wareHouse = (WareHouse)value.getResult();
					request.setWareHouseId(wareHouse.getWarehouseID()); break;
				case 24: request.setContactMobile(String.valueOf(value.getResult())); break;
				case 25: request.setOwnerName(String.valueOf(value.getResult())); break;
				case 26: request.setOwnerMobile(String.valueOf(value.getResult())); break;
				case 27: request.setOwnerTel(String.valueOf(value.getResult())); break;
				case 28: request.setOwnerAddress(String.valueOf(value.getResult())); break;
				case 29: request.setBuySubId(String.valueOf(value.getResult())); break;
				case 30: request.setClueProvideRoleId(String.valueOf(value.getResult())); break;
				case 31: request.setClueSunbmitUser(String.valueOf(value.getResult())); break;
			}
		}
		// Reached only when no row aborted, so the request holds the value of every visible row
		// that had one.
		commitRequest(request);
	}

	/***
	 * 调用网络请求，提交数据
	 * @param request
	 */
	private void commitRequest(final CarBasicRequest request) {
		// The dialog field is shared with getCarBasicById; whichever method runs first creates it
		// and the other reuses it.
		if(progressDialog == null){
			progressDialog = Utils.createProgressDialog(this, "加载中...");
		}
		progressDialog.show();
		service.updateCarBasic(request, new BussinessCallBack<Integer>(){
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(CarBasicActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The server returns the car id, and 0 or less means failure; the message says
				// update or create depending on whether this request carried an id.
				final int carIdResult = responseInfo.result;
				//如果大于0，则表示成功
				if(carIdResult <= 0)
					Utils.alert(CarBasicActivity.this, request.getCarId() > 0?"修改失败":"新增失败!");
				else{
					Utils.alert(CarBasicActivity.this, request.getCarId() > 0?"修改成功":"新增成功!", new Utils.AlertCallback(){
						@Override
						public void afterAlert() {
							// Create flow: this form closes and the detail screen opens with the
							// returned id, or the existing id when updating. Edit flow: the caller
							// gets result code 116 with hasEdited set to true. Both paths then
							// call sendRefreshReceiver.
							if(!isEditing){
								finish();
								Intent intent = new Intent(CarBasicActivity.this, CarInfoActivity.class);
								intent.putExtra("id", request.getCarId() > 0? request.getCarId() : carIdResult);
								startActivity(intent);
							}else{
								setResult(116, new Intent().putExtra("hasEdited", true));
								finish();
							}
							sendRefreshReceiver();
						}
					});
				}
			}
			
			@Override
			public void onFinish(){
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * 查询汽车基础信息，信息见 {@link CarBasic}
	 * @param carId
	 */
	private void getCarBasicById(int carId){
		if(progressDialog == null){
			// Created only if no dialog exists yet, so a dialog made earlier by commitRequest is
			// reused here instead.
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();
		service.getCarBasic(new FldCarIdRequest(carId), new BussinessCallBack<CarBasic>(){
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(CarBasicActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<CarBasic> responseInfo) {
				// A missing record closes the screen after the alert instead of leaving an empty
				// form bound to an id with no record.
				if(responseInfo.result == null){
					Utils.alert(CarBasicActivity.this,"该车信息不存在",new Utils.AlertCallback(){
						@Override
						public void afterAlert() {
							finish();					
						}						
					});
					return;
				}
				carBasic = responseInfo.result;
				updateViewByData(carBasic);
			}
			
			@Override
			public void onFinish(){
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	
	/**
	 * 接收二次请求结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the model picker's request code paired with result code 100 is handled. Each part
		// is replaced only if its extra is present, so a partial result keeps earlier parts, and
		// the row is then re-rendered with an empty fallback name.
		if(data != null){
			if(requestCode == 100
					&& resultCode == 100){
				if(data.hasExtra("carBrand"))
					replaceCarBrand = (com.beldetor.filter.entity.common.CarBrand)data.getSerializableExtra("carBrand");
				if(data.hasExtra("carSeries"))
					replaceCarSeries = (com.beldetor.filter.entity.common.CarSeries)data.getSerializableExtra("carSeries");
				if(data.hasExtra("carModel")){
					replaceCarModel = (com.beldetor.filter.entity.common.CarModel)data.getSerializableExtra("carModel");
				}
				if(data.hasExtra("otherType"))
					replaceOtherType = data.getIntExtra("otherType", 0);
				updateReplaceCarModelChecking(items.get(2), "");
			}
			
		}
	}

	
	//置换车型格式是否正确
	protected boolean replaceCarInfoIsCorrect = false;
	//置换车型描述
	protected StringBuffer carinfoDesc = new StringBuffer();
	protected int replaceOtherType = 0;//取值范围为：0(默认)、1(其他)
	protected CarBrand replaceCarBrand;//置换车的品牌
	protected CarSeries replaceCarSeries;//置换车的车系
	protected CarModel replaceCarModel;//置换车的车型
	protected String replaceOtherCarModel;//其他车型

	/**
	 * 更新“置换车型”验证：
	 * 如果没有品牌、车系、车型，则验证不通过
	 * 如果品牌、车系、车型，有一项不完整，则验证不通过
	 */
	public void updateReplaceCarModelChecking(CommonInputItem item, String replaceCarName) {
		// Delegates with needCompleted set to true, so any missing brand, series or model marks
		// the selection incomplete.
		updateReplaceCarModelChecking(item, true, replaceCarName);
	}
	
	/**
	 * With needCompleted false a missing part does not fail the check, but a present part with a
	 * bad id or year still does.
	 */
	public void updateReplaceCarModelChecking(CommonInputItem item, boolean needCompleted, String replaceCarName) {
		TextView tvNecessary = (TextView)item.getLayoutView().findViewById(R.id.tvNecessary);

		item.getCtrlView().setSingleLine(false);
		if(item != null && item instanceof ActivityInput){
			ActivityInput activityInput = (ActivityInput)item;
			Intent intent = activityInput.getIntent();
			if(intent != null){
				// The current selection is written back into the picker's launch intent, replacing
				// the old extras, so the next launch carries it.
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
		// Starts valid and each failed part switches it off; parts are joined with tabs, and
		// invalid ones are wrapped in red font tags before Html.fromHtml renders them.
		replaceCarInfoIsCorrect = true;
		carinfoDesc.setLength(0);
		// Free-text selections have no ids, so only the model year is checked here; catalogue
		// selections below also require positive ids and a non-empty series group id.
		if(replaceOtherType == 1){
			
			if(replaceCarBrand == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else{
				carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
			}
			
			if(replaceCarSeries == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else{
				if(carinfoDesc.length() > 0)
					carinfoDesc.append("\t");
				carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
			}
			
			if(replaceCarModel == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else{
				if(carinfoDesc.length() > 0)
					carinfoDesc.append("\t");
				//如果车型名称已包含年款，则直接显示车型名称
				boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains(replaceCarModel.getYear() + "");
				if(replaceCarModel.getYear() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + (modelHasYear? Utils.toString(replaceCarModel.getName())
							: !Utils.stringIsValid(replaceCarModel.getName())? ""
									: replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()))
							+ "</font>");
				}else{
					carinfoDesc.append(modelHasYear? Utils.toString(replaceCarModel.getName())
							: !Utils.stringIsValid(replaceCarModel.getName())? ""
									: replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()));
				}
			}			
		}else{
			
			if(replaceCarBrand == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else if(replaceCarBrand.getId() <= 0){
				replaceCarInfoIsCorrect = false;				
				carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarBrand.getName()) + "</font>");
			}else{
				carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
			}
			if(replaceCarSeries == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else {
				if(carinfoDesc.length() > 0)
					carinfoDesc.append("\t");
				if(!Utils.stringIsValid(replaceCarSeries.getGroupId()) || replaceCarSeries.getId() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarSeries.getName()) + "</font>");
				}else{
					carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
				}
			}

			if(replaceCarModel == null){
				replaceCarInfoIsCorrect = false;
				if(!needCompleted)
					replaceCarInfoIsCorrect = true;
			}else{
				if(carinfoDesc.length() > 0)
					carinfoDesc.append("\t");
				boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains(replaceCarModel.getYear() + "");
				if(replaceCarModel.getYear() <= 0 || replaceCarModel.getId() <= 0){
					replaceCarInfoIsCorrect = false;
					carinfoDesc.append("<font color='red'>" + (modelHasYear? Utils.toString(replaceCarModel.getName())
							: !Utils.stringIsValid(replaceCarModel.getName())? ""
									: replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()))
							+ "</font>");
				}else{
					carinfoDesc.append(modelHasYear? Utils.toString(replaceCarModel.getName())
							: !Utils.stringIsValid(replaceCarModel.getName())? ""
									: replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()));
				}
			}
		}
		// Html.fromHtml turns the font tags into colored text; an empty buffer leaves the row
		// blank so the fallback name below can apply.
		item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));

		// The marker view stays visible either way; on failure the "请选择完整车型" hint follows the
		// star. The fallback name is used only when the rendered text is blank, and in red when
		// the selection is invalid.
		if(replaceCarInfoIsCorrect){
			tvNecessary.setVisibility(View.VISIBLE);
			tvNecessary.setText(item.isNecessary()? "*" : "");
			if(!Utils.stringIsValid(item.getCtrlView().getText().toString().trim())
					&& Utils.stringIsValid(replaceCarName))
				item.getCtrlView().setText(replaceCarName);
		}else{
			tvNecessary.setVisibility(View.VISIBLE);
			tvNecessary.setText((item.isNecessary()? "*" : "") + "\t\t请选择完整车型");
			if(!Utils.stringIsValid(item.getCtrlView().getText().toString().trim())
					&& Utils.stringIsValid(replaceCarName))
				item.getCtrlView().setText(Html.fromHtml("<font color='red'>" + replaceCarName + "</font>"));
		}
	}
	
	/**
	 * 根据车牌所属地，获取其限购城市
	 */
	private void updateBelongPlaceByNetwork(){
		if(assessWorkService == null){
			assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
		}
		// The plate is read from the control at call time, so the method serves both the plate
		// watcher and the city row callback.
		final String plateNumber = items.get(4).getCtrlView().getText().toString().trim();
		if(Utils.stringIsValid(plateNumber)){
			// A "未上牌" or "无" plate makes the city row optional and clears city and restriction
			// without a network call.
			if("未上牌".equals(plateNumber) || "无".equals(plateNumber)){
				items.get(5).updateNecessary(false);
				updateCarCity(null, null, null);
				return;
			}
			items.get(5).updateNecessary(true);
			// Business errors are ignored, leaving the city and restriction rows as they were.
			assessWorkService.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>(){
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
				}

				@Override
				public void onSuccess(ResponseInfo<PlateBelongPlace> responseInfo) {
					PlateBelongPlace plateBelongPlace = responseInfo.result;
					if(plateBelongPlace != null){
						String provinceId = plateBelongPlace.getProvinceCode();
						String provinceName = plateBelongPlace.getProvinceName();
						String areaId = plateBelongPlace.getCityCode();
						String areaName = plateBelongPlace.getCityName();
						String cityText = null;
						String cityTag = null;
						// City text and tag are set only when all four province and city parts
						// pass stringIsFormat; otherwise the city is cleared while the restriction
						// flag from the response is still applied.
						if(Utils.stringIsFormat(provinceId) 
								&& Utils.stringIsFormat(provinceName)
								&& Utils.stringIsFormat(areaId)
								&& Utils.stringIsFormat(areaName)){
							cityText = Utils.toString(provinceName) + "\t" + Utils.toString(areaName);
							cityTag = Utils.toString(provinceId) + "," + Utils.toString(areaId);
						}
						updateCarCity(cityText, cityTag, plateBelongPlace.getIsxgcs());
					}else{
						updateCarCity(null, null, null);
					}
				}
				
				@Override
				public void onFinish(){
					super.onFinish();
				}
			});
		}
	}
	
	/**
	 * 设置限购城市默认值
	 * @param cityCode 城市编码
	 */
	private void setRestrictionDefault(String cityCode){
		// Fetched lazily, the same way as in updateBelongPlaceByNetwork.
		if(assessWorkService == null){
			assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
		}
		CheckXGCSRequest checkXGCSRequest = new CheckXGCSRequest();
		checkXGCSRequest.setCityCode(cityCode);
		// Errors and null results change nothing; a returned value is turned into a string and
		// mapped by the one-argument updateCarCity.
		assessWorkService.checkXGCS(checkXGCSRequest, new BussinessCallBack<Integer>(){
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				Integer plateBelongPlace = responseInfo.result;
				if(plateBelongPlace != null){
					updateCarCity(plateBelongPlace + "");
				}
			}
			
			@Override
			public void onFinish(){
				super.onFinish();
			}
		});
	}
	
	/**
	 * 更新车辆所属地及限购城市
	 * @param cityText
	 * @param cityTag
	 * @param isXGCS
	 */
	private void updateCarCity(String cityText, String cityTag, String isXGCS){
		// Replaces city text and tag together, so a null pair clears the city row.
		commonItem = items.get(5);
		commonItem.setText(cityText);
		commonItem.setInitTag(cityTag);
		commonItem.initTextAndTag(this);
		commonItem = items.get(6);
		// Text is written only when isXGCS is null or empty, which blanks the row; otherwise only
		// the tag is replaced.
		if(Utils.stringIsNullOrEmpty(isXGCS))
			commonItem.setText(isXGCS);
		commonItem.setInitTag(isXGCS);
		commonItem.initTextAndTag(this);
	}
	
	
	/**
	 * Maps the server state onto the first two options of the restriction choice list: "0" selects
	 * index 0, "1" selects index 1, and anything else clears the row.
	 */
	private void updateCarCity(String cityLimitBuyState){
		commonItem = items.get(6);
		if("0".equals(cityLimitBuyState)){
			commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[0]);
			commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[0]);
		}else if("1".equals(cityLimitBuyState)){
			commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[1]);
			commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[1]);
		}else{
			commonItem.setText(null);
			commonItem.setInitTag(null);
		}
		commonItem.initTextAndTag(this);
	}

	/**
	 * 过户次数输入框监听逻辑
	 */
	{
		// Runs on every change of row 14's text, typed or set by code; the transfer-count row is
		// shown only while that text contains "过户".
		certificateRecordWatcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s != null && s.toString().contains("过户")){
					items.get(15).getLayoutView().setVisibility(View.VISIBLE);
				}else{
					items.get(15).getLayoutView().setVisibility(View.GONE);
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		
		};

		/**
		 * 收购类型[PurchaseDetailType]输入框监听逻辑
		 */
		purchaseTypeWatcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The parent purchase type is looked up in the local database by the detail type's
				// parent key, and only a value of "置换收购" shows the replacement rows. A missing
				// tag, a tag of another type, no match or a database error hide them.
				PurchaseType purchaseType = null;
				Object obj = items.get(1).getCtrlView().getTag();
				if(obj == null || !(obj instanceof PurchaseDetailType)) {
					purchaseType = null;
				}else {
					PurchaseDetailType type = ((PurchaseDetailType) obj);
					try {
						purchaseType = dbUtils.findFirst(Selector.from(PurchaseType.class).where("dataKey", "=", (type).getParentKey()));
					} catch (DbException e) {
						e.printStackTrace();
					}
				}

				if(purchaseType != null 
						&& "置换收购".equals(purchaseType.getDataValue()))
					updatePurchaseLayout(true);
				else
					updatePurchaseLayout(false);
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		
		};

		/**
		 * 使用性质、客车类型输入框监听逻辑
		 */
		kclxUseTypeWatcher = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Both controls' current text is read, not just the one that changed, because
				// either row alone can show the scrapping-date row.
				updateMandatoryScrappingDateLayout1(items.get(7).getCtrlView().getText().toString()
						, items.get(8).getCtrlView().getText().toString());
			}
			
			@Override
			public void afterTextChanged(Editable s) {}
		
		};
		
	}
}
