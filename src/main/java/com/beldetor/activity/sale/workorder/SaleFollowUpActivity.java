/*
 * Records one follow-up on a sales lead, whose id comes in the "pid" extra, and submits it. On
 * create, when pid is positive, it loads the lead's newest follow-up entry to prefill intent level
 * and next call date, and loads the lead's region, store and attention car ids, then fetches those
 * cars into the attention list. The follow-up status comes back from a status picker with result
 * 114, and attention cars from a car picker with result 113. Status "15" also loads the sold car
 * into a second list. The header's submit button checks the fields according to the status code,
 * builds a SaleWorkFollowUpRequest and, on success, shows a result message that may offer to open
 * the sales order editor.
 */
package com.beldetor.activity.sale.workorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.clue.CluesStateActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.sale.order.AddSaleOrderActivity;
import com.beldetor.adapter.sale.SaleSelectedCarAdapter;
import com.beldetor.adapter.sale.SelectedCarAdapter;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.SaleWorkFollowUpRequest;
import com.beldetor.dto.sale.SalesWorkFollowUpInfoRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.sale.SaleOrderFollowUpInfo;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.PurposeClass;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.filter.view.DateTimePickerDialog;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DateTimeUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.service.sale.SalesOrderService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaleFollowUpActivity extends BaseActivity implements View.OnClickListener{
	//获取选中的车
	private String key;
	private String value;
	private String val;

	//获取某一辆车的编号
	private int carID;

	//潜在客户的id
	private int pid;

	//获取某一辆车的销售日期和销售额
	private String saleDate;
	private String salePrice;

	
	private LinearLayout llCar,llSelect,llDate;
	private TextView tvState,tvState1;//跟进状态
	private TextView tvNextDate;//下次回访时间
	private TextView tvStore;//大区门店
	private TextView tvDate;//实际回访时间
	private TextView tvClass;//意向级别
	private LinearLayout layoutLog;// 跟进日志

	private ListView lvCarList;
	private ListView lvSelectCarList;//已选中的车列表
	private Account account;

	private TextView tvClassNecessary;//必填：意向级别
	private TextView tvNextDateNecessary;//必填：下次回访时间
	private TextView tvNecessary;//必填：重点关注
	private CheckBox cbCheck;

	/**
	 * The same value goes to the intent-level picker and to the lookup in setNextTime, so both
	 * work from one set of intent levels.
	 */
	private int levelInterest = 4;//查询意向级别时使用的参数

	private int carId = 0;
	private int selectId = -1;
	/**
	 * Set false when a car list request starts and true when it finishes, whether it succeeds or
	 * fails.
	 */
	private boolean canLoadData = false;
	/**
	 * list backs the attention car list and is the list the long-press delete removes from;
	 * saleList backs the list that shows the sold car.
	 */
	private List<SaleWorkSelectCar> list = new ArrayList<SaleWorkSelectCar>();
	private List<SaleWorkSelectCar> saleList = new ArrayList<SaleWorkSelectCar>();

	/**
	 * Picker position of the sold car, -1 until the status picker returns one; sent back to the
	 * picker when it is reopened.
	 */
	private int position = -1;

	// 获取意向级别等基础信息
	private CommonInfoHelper commonInfoHelper;

	/**
	 * Value of the "flag" extra, handed to AppUtils.cancel once the result of a submit is shown.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_follow_up);

		commonInfoHelper = new CommonInfoHelper(this);

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("pid")) {
				pid = intent.getIntExtra("pid", 0);
			}
			if(intent.hasExtra("flag")){
				flag = intent.getBooleanExtra("flag",false);
			}
		}

		// Created before the lead data is requested, because getSaleLog shows this dialog.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		// Binds every view, so it must run before any listener or adapter below touches them.
		init();

		tvState.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A status text containing the deal or defeat word hides the required markers for
				// intent level and next call date, and any other text shows them. For example, the
				// text set for a deal, "成交：" plus a price, hides both markers.
				if(s.toString().contains("成交") || s.toString().contains("战败")){
					tvClassNecessary.setVisibility(View.GONE);
					tvNextDateNecessary.setVisibility(View.GONE);
				}else{
					tvClassNecessary.setVisibility(View.VISIBLE);
					tvNextDateNecessary.setVisibility(View.VISIBLE);
				}
			}
		});

		account = LoginService.getCurrentUser(SaleFollowUpActivity.this);
		soService = ServiceUtils.getService(this, SalesOrderService.class);
		somService = ServiceUtils.getService(this, SaleOrderManageService.class);

		// Both adapters are built over the list fields, so later clear, addRows and list.remove
		// calls act on the rows these views show.
		attentionCarAdapter = new SelectedCarAdapter(this,
				R.layout.item_select_car, list);
		attentionCarAdapter.setFlag(1);
		lvCarList.setAdapter(attentionCarAdapter);
		followUpAdapter = new SaleSelectedCarAdapter(this, R.layout.item_sale_select_car, saleList);
		followUpAdapter.setIsShow(true);
		lvSelectCarList.setAdapter(followUpAdapter);

		setTitle();

		tvState.setOnClickListener(this);
		llCar.setOnClickListener(this);
		// Actual visit date defaults to today before the date picker is attached to the view.
		tvDate.setText(Utils.currentDate());

		SelectorHelper.dateChoiceDialog(this, tvDate);
		// The pickers write their choice into the bound view. A change to tvClass then triggers
		// the watcher added in setNextTime.
		SelectorHelper.purposeClassChioceDialog(levelInterest, this, tvClass);
		SelectorHelper.userRegionChoiceDialog(this, tvStore);
		new DateTimePickerDialog(this, tvNextDate, false);

		//需要传进来一个pid(每个潜在客户的id)
		if (pid > 0) {
			getSaleLog();
			//获取门店及关注车辆信息
			somService.getByIdCarMsg(new PidRequest(pid), new BussinessCallBack<SaleWorkByIdCarMsg>() {

				@Override
				public void onBussinessException(int errorCode, String errorMessage) {
				}

				@Override
				public void onSuccess(ResponseInfo<SaleWorkByIdCarMsg> responseInfo) {
					if (responseInfo.result != null) {
						// Region name and store name are joined by a tab, and the tag carries
						// their ids, which the submit handler reads.
						tvStore.setText(responseInfo.result.getFldReionName() + "\t" + responseInfo.result.getFldSubName());
						tvStore.setTag(new CarRegionSub("", responseInfo.result
								.getFldReionId(), responseInfo.result.getFldSubId(),
								responseInfo.result.getFldSubName()));
						SelectorHelper.userRegionChoiceDialog(
								SaleFollowUpActivity.this, tvStore);
						// Only a non-empty id string becomes value and starts loading the
						// attention list.
						if (Utils.stringIsValid(responseInfo.result.getCarIdList())) {
							value = responseInfo.result.getCarIdList();
							loadData(PullToRefreshView.FreshActionType.NONE, responseInfo.result.getCarIdList(), "关注");
						}
					}
				}
			});
		}

		lvCarList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public int items;

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   final int position, long id) {
				// The position is kept in a field so that the confirm handler removes the row that
				// was pressed.
				items = position;
				SelectorHelper.dialog(SaleFollowUpActivity.this, "确定", "取消",
						"是否删除？", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								SaleWorkSelectCar car = list.remove(items);
								// the car leaves the submitted id list too, with its picker position
								List<String> ids = new ArrayList<String>(Arrays.asList(value.split(",")));
								// value and key lose the entry at the same index. For example,
								// with value "5,9,12", removing car 9 gives at = 1, so value
								// becomes "5,12" and the second key entry is dropped. If the id is
								// not found, both stay unchanged.
								int at = ids.indexOf(String.valueOf(car.getFldCarID()));
								if (at >= 0) {
									ids.remove(at);
									value = TextUtils.join(",", ids);
									if (key != null) {
										List<String> keys = new ArrayList<String>(Arrays.asList(key.split(",")));
										keys.remove(at);
										key = TextUtils.join(",", keys);
									}
								}
								attentionCarAdapter.notifyDataSetChanged();
								SelectorHelper.dialog.dismiss();
							}
						});
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});

		// 通过配置设置下次回访时间是否需要必填
		if (getResources().getBoolean(R.bool.necessary_next_call_date)) {
			// When the resource is true, the next call date view is made not clickable, so the
			// value set by setNextTime or loaded from the log is kept.
			tvNextDate.setClickable(false);
		}
	}

	private void init(){
		llCar = (LinearLayout) findViewById(R.id.llCar);
		llSelect = (LinearLayout) findViewById(R.id.llSelect);
		llDate = (LinearLayout) findViewById(R.id.llDate);
		tvDate = (TextView) findViewById(R.id.tvDate);
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		tvNextDate = (TextView) findViewById(R.id.tvNextDate);
		tvStore = (TextView) findViewById(R.id.tvStore);
		tvClass = (TextView) findViewById(R.id.tvClass);
		tvState = (TextView) findViewById(R.id.tvState);
		tvState1 = (TextView) findViewById(R.id.tvState1);
		tvClassNecessary = (TextView) findViewById(R.id.tvClassNecessary);
		tvNextDateNecessary = (TextView) findViewById(R.id.tvNextDateNecessary);
		tvNecessary = (TextView) findViewById(R.id.tvNecessary);
		cbCheck = (CheckBox) findViewById(R.id.cbCheck);

		lvCarList = (ListView) findViewById(R.id.lvCarList);
		lvSelectCarList = (ListView) findViewById(R.id.lvSelectCarList);

		//计算下次回访时间
		setNextTime();
		//跟进日志支持语音录入
		specchEditTextInput = new SpecchEditTextInput("跟进日志：", false);
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(this);
	}

	private void setTitle() {
		ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
		boolean hasRightImage = true;
		headerHelper.initHeader("销售线索跟进", true, "提交", hasRightImage, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: status, actual date, next date for status "8", next date
				// not earlier than now, intent level for "8", store, then log text for "8" or "9".
				// The first check that fails shows a toast and nothing is sent.
				if (pClass == null) {
					Utils.toast(SaleFollowUpActivity.this, "请选择跟进状态！");
				} else if ("".equals(tvDate.getText())) {
					Utils.toast(SaleFollowUpActivity.this, "请选择实际回访时间！");
				} else if("8".equals(pClass) && "".equals(tvNextDate.getText().toString().trim())){
					Utils.toast(SaleFollowUpActivity.this, "请选择下次回访时间！");
				} else {
					//下次回访时间
					String nexDateTime = tvNextDate.getText().toString().trim();
					if (Utils.stringIsValid(nexDateTime)) {
						//如果输入的下次回访时间小于当前时间，给一个提示用户的toast
						boolean flag = DateTimeUtils.isValidToCompareCurrDate(nexDateTime);
						if(!flag){
							Utils.toast(SaleFollowUpActivity.this, "亲，下次回访时间不小于当前时间");
							return;
						}
					}
					if ("8".equals(pClass) && "".equals(tvClass.getText().toString())) {
						Utils.toast(SaleFollowUpActivity.this, "请选意向级别！");
					} else if (TextUtils.isEmpty(tvStore.getText())){
						Utils.toast(SaleFollowUpActivity.this, "请选择大区专卖店！");
					} else if (("8".equals(pClass) || "9".equals(pClass)) && "".equals(specchEditTextInput.getEtLog().getText().toString())){
						Utils.toast(SaleFollowUpActivity.this, "请输入跟进日志！");
					} else {

						// Kept in a field because showGuideDialogByResult reads its follow status
						// after the reply comes back.
						swReq = new SaleWorkFollowUpRequest();

						swReq.setPid(String.valueOf(pid));
						swReq.setpClassType(tvClass.getText().toString());
						swReq.setFollowContent(specchEditTextInput.getEtLog().getText().toString().trim());
						swReq.setFollowStatus(pClass);
						swReq.setNextCallDate(tvNextDate.getText().toString());
						swReq.setActualPayTime(tvDate.getText().toString());
						swReq.setFldISJD(cbCheck.isChecked()?"1":"0");
						swReq.setSalePrice(salePrice);
						swReq.setUserId(account.getUserId());
						// When Utils.stringIsFormat accepts the sale date, its dash separators
						// become slashes; otherwise it is sent as it is.
						swReq.setSaleDate(Utils.stringIsFormat(saleDate) ? saleDate.replace("-", "/") : saleDate);

						Object obj = tvStore.getTag();
						if (!TextUtils.isEmpty(tvStore.getText())) {
							// With a store name shown, the tag must be a CarRegionSub, because its
							// region and store ids go into the request.
							if (obj != null && obj instanceof CarRegionSub) {
								CarRegionSub carRegionSub = (CarRegionSub) obj;
								swReq.setRegionId(carRegionSub.getRegionId());
								swReq.setSubId(carRegionSub.getSubId());
							} else {
								Utils.toast(SaleFollowUpActivity.this, "大区门店为空");
								return;
							}
						}else  {
							if(obj == null){
								Utils.toast(SaleFollowUpActivity.this, "大区门店不能为空 ");
								return;
							}
						}
						//列表多选车辆id
						if(pClass != null && !pClass.equals("15")){
							swReq.setCarIdList(value);
							swReq.setCarID("");
						}else if(pClass != null && pClass.equals("15")){//成交时传选中车辆的id
							swReq.setCarID(String.valueOf(carID));
							swReq.setCarIdList(value);
						}

						progressDialog.show();
						soService.setSaleWorkFollowUp(swReq, new BussinessCallBack<Integer>() {
							@Override
							public void onBussinessException(int code, String message) {
								Utils.toast(SaleFollowUpActivity.this, message);
							}

							@Override
							public void onSuccess(ResponseInfo<Integer> call) {
								//返回值与pid不同且非0时使用返回值，否则使用成交车辆的id
								showGuideDialogByResult(pClass, (Utils.toNumeric(call.result) != pid && call.result != 0)?call.result:Utils.toNumeric(swReq.getCarID()));
							}

							@Override
							public void onFinish() {
								super.onFinish();
								progressDialog.dismiss();
							}
						});
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.tvState:
				// Sends the current deal values back, so the picker opens with the earlier choice;
				// the reply arrives in onActivityResult.
				intent = new Intent(SaleFollowUpActivity.this,
						CluesStateActivity.class);
				intent.putExtra("type", "Sale");
				if(saleDate != null ){
					intent.putExtra("saleDate",saleDate);
				}
				if(salePrice != null ){
					intent.putExtra("salePrice",salePrice);
				}
				if(pClass != null){
					intent.putExtra("pclass",pClass);
				}
				if(position > -1){
					intent.putExtra("position",position);
				}
				if(carID > 0){
					intent.putExtra("carID",carID);
				}
				startActivityForResult(intent, 114);
				break;
			case R.id.llCar:
				// Sends the current key and id lists so the car picker can show what is already
				// selected.
				intent = new Intent(this, SelectCarActivity.class);
				intent.putExtra("type", "Sale");
				if (key != null) {
					intent.putExtra("key", key);
				}
				if (value != null) {
					intent.putExtra("val", value);
				}
				startActivityForResult(intent, 113);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//跟进状态对应的回调
		if(resultCode == 114){
			if(data != null){
				if(data.hasExtra("pclass")){
					pClass = data.getStringExtra("pclass");

					// "8" shows the follow-up text and "9" shows the defeat text. Both hide the
					// sold car section and show the required marker for the checkbox.
					if(pClass.equals("8") || pClass.equals("9")){
						tvState.setText(pClass.equals("8")?"跟进":"战败");
						llSelect.setVisibility(View.GONE);
						tvNecessary.setVisibility(View.VISIBLE);
					}else if(pClass.equals("15")){
						tvNecessary.setVisibility(View.GONE);
						llSelect.setVisibility(View.VISIBLE);
						if(data.hasExtra("carID")){
							carID = data.getIntExtra("carID",0);
						}
						if(data.hasExtra("position")){
							position = data.getIntExtra("position",-1);
						}
						if(data.hasExtra("salePrice")){
							salePrice = data.getStringExtra("salePrice");
							// The price string is parsed as a float and shown in units of ten
							// thousand. For example, "12.5" gives the deal word, the formatted
							// price and the 万 suffix.
							tvState.setText("成交："+ Utils.floatPrice(Float.valueOf(salePrice)) +"万");
						}
						if(data.hasExtra("saleDate")){
							saleDate = data.getStringExtra("saleDate");
						}
						if(carID > 0){
							llSelect.setVisibility(View.VISIBLE);
							// Loads only the sold car's id into the follow-up list.
							loadData(PullToRefreshView.FreshActionType.NONE, String.valueOf(carID), "跟进");
						}
					}
				}
			}
		}else if(resultCode == 113){
			if (data.hasExtra("key")) {
				key = data.getStringExtra("key");
			}
			if (data.hasExtra("val")) {
				value = data.getStringExtra("val");
				// Reloads the attention list from the id string the car picker returned.
				loadData(PullToRefreshView.FreshActionType.REFRESH, value, "关注");
			}
		}
	}

	private SaleOrderManageService somService;
	private SelectCarListRequest scReq;
	private SaleSelectedCarAdapter followUpAdapter;
	private SelectedCarAdapter attentionCarAdapter;


	/**
	 * scReq is created on the first call, with page 1 and a page size of 100, and then reused. For
	 * REFRESH and NONE, the id filter is replaced by name, a comma-separated id list. type chooses
	 * which adapter gets the rows. An empty or failed reply leaves both lists as they were.
	 */
	private void loadData(PullToRefreshView.FreshActionType action, String name, final String type) {
		if (scReq == null) {
			scReq = new SelectCarListRequest();
			scReq.setFldCarID(name);
			scReq.setPageNo(1);
			scReq.setPageSize(100);
		}
		if(action == PullToRefreshView.FreshActionType.REFRESH || action == PullToRefreshView.FreshActionType.NONE){
			scReq.setFldCarID(name);
		}
		canLoadData = false;
		somService.getCarList(scReq, new BussinessCallBack<List<SaleWorkSelectCar>>() {

					@Override
					public void onSuccess(
							ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
						if (Utils.listIsValid(responseInfo.result)) {
							switch (type) {
								case "跟进":
									followUpAdapter.clear();
									followUpAdapter.addRows(responseInfo.result);
									followUpAdapter.notifyDataSetChanged();
									break;
								case "关注":
									attentionCarAdapter.clear();
									attentionCarAdapter.addRows(responseInfo.result);
									attentionCarAdapter.notifyDataSetChanged();
									break;
							}
						}
					}

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.toast(SaleFollowUpActivity.this, errorMessage);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						canLoadData = true;
					}
				});
	}

	private SalesOrderService soService;
	private SalesWorkFollowUpInfoRequest request;
	private SaleOrderFollowUpInfo saleOrderFollowUpInfo;
	private SaleWorkFollowUpRequest swReq;

	/**
	 * 获取销售线索的信息
	 */
	private void getSaleLog() {
		request = new SalesWorkFollowUpInfoRequest();
		request.setpId(String.valueOf(pid));
		// Results come newest first, so the first entry is the latest follow-up.
		request.setOrderBy("desc");
		progressDialog.show();
		soService.getSalesFollowUpInfo(request,
				new BussinessCallBack<List<SaleOrderFollowUpInfo>>() {

					@Override
					public void onBussinessException(int errorCode, String errorMessage) {
					}

					@Override
					public void onSuccess(
							ResponseInfo<List<SaleOrderFollowUpInfo>> responseInfo) {
						if (responseInfo.result != null && responseInfo.result.size() > 0) {
							// An empty reply leaves saleOrderFollowUpInfo unchanged, so nothing is
							// prefilled.
							saleOrderFollowUpInfo = responseInfo.result.get(0);
						}
						if (saleOrderFollowUpInfo != null) {
							// Setting the intent level fires the setNextTime watcher, whose
							// callback also writes tvNextDate, so both can set the next date.
							tvClass.setText(IsNullString.isNull(saleOrderFollowUpInfo.getpClassType()));
							tvNextDate.setText(IsNullString.dateSplit(saleOrderFollowUpInfo.getAccessfldNextCallDate()));
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
	}

	//跟进日志支持语音录入
	private SpecchEditTextInput specchEditTextInput;
	private String pClass;

	/**
	 * 计算下次回访时间
	 */
	private void setNextTime() {
		// When tvClass gets non-empty text, the purpose classes for levelInterest are fetched. The
		// first one whose class type equals the text sets the next date through Utils.getDateStr,
		// from today's date and that class's next-call value. If none matches, the date is left
		// alone.
		tvClass.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {}

			@Override
			public void afterTextChanged(final Editable s) {
				if(s != null && Utils.stringIsValid(s.toString())){
					commonInfoHelper.getPurposeClasses(levelInterest, new CommonInfoHelper.CommonCallback<List<PurposeClass>>() {
						@Override
						public void report(ResponseInfo<List<PurposeClass>> callBack) {
							if (Utils.listIsValid(callBack.result)) {

								String str = Utils.currentDate();

								for (int i = 0; i < callBack.result.size(); i++) {
									PurposeClass purposeClass = callBack.result.get(i);
									if (purposeClass != null && s.toString().equals(purposeClass.getpClassType())) {
										tvNextDate.setText(Utils.getDateStr(str, purposeClass.getNextCallDates()));
										return;
									}
								}
							}

						}
					});
				}
			}
		});
	}

	/**
	 * 根据跟进结果，显示不同的提示信息
	 */
	private void showGuideDialogByResult(String pClassTypeCode, Integer result){
		//判断结果是否成功
		boolean isSuccess = ("9".equals(pClassTypeCode) || "8".equals(pClassTypeCode)?true:(result != null && result > 0));
		final String resultDesc = "亲,跟进"+ (isSuccess?"成功":"失败");
		if(isSuccess) {
			// The order-editing prompt appears only with the guide enabled, the "0405_btn02"
			// permission and a submitted status of "15". Confirming opens AddSaleOrderActivity in
			// edit mode for carID and closes this screen.
			if(UserInfoUtils.hasOpenGuider(this) && PermissionUtils.hasPermission(this, "0405_btn02") && swReq != null
					&& "15".equals(Utils.toString(swReq.getFollowStatus()))) {
				Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行销售订单编辑操作？",
					new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
							Intent intent = new Intent(SaleFollowUpActivity.this, AddSaleOrderActivity.class);
							intent.putExtra("id", carID);
							intent.putExtra("isEditing", true);
							intent.putExtra("flag", true);
							startActivity(intent);
							finish();
                        }
                    },
					new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
							//继续已有的操作|返回列表
							AppUtils.cancel(flag,SaleFollowUpActivity.this,resultDesc);
                        }
                    });
			}else {
				//继续已有的操作|返回列表
				AppUtils.cancel(flag,this,resultDesc,false);
			}
		}else {
			Utils.toast(this, resultDesc);
		}
	}
}
