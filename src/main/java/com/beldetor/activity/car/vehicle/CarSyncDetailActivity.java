/*
 * Shows the extra parameters one publishing platform needs for a car, then sends a publish or
 * unpublish request for that car through CarService. initLayout reads the platform, car id and
 * group id from the intent. When the platform's isAnalogLogin is "1", it first runs checkLogin,
 * which may ask for a captcha and builds the fields only after a dealer contact list comes back;
 * otherwise it builds the fields at once. The save button runs checkRequest, which gathers the
 * visible field values into keyValueList and then calls either loginThirdPlatform or setPublish.
 * strCookie carries the cookie from a captcha response into the next login call, and codeSave
 * tells the shared captcha dialog which login call to repeat.
 */
package com.beldetor.activity.car.vehicle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.car.PublishCarRequest;
import com.beldetor.dto.car.PublishLoginRequest;
import com.beldetor.dto.car.TaoCheRequest;
import com.beldetor.entity.car.KeyValue;
import com.beldetor.entity.car.PublishLoginData;
import com.beldetor.entity.car.PublishPlatform;
import com.beldetor.entity.car.PublishPlatformParam;
import com.beldetor.entity.car.TaoCheData;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源同步-发布平台详细设置信息
 *
 */
public class CarSyncDetailActivity extends BaseActivity implements View.OnClickListener {

	private LayoutInflater inflater;
	/**
	 * Scratch view reused by each addViewByParam call; it only holds the most recently inflated
	 * row.
	 */
	private View view;
	private LinearLayout layoutBody;
	private CommonInputItem commonItem;
	/**
	 * One input per platform parameter, in the order the rows were added; each row's layout view
	 * carries its PublishPlatformParam as its tag.
	 */
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	
	private PublishPlatform platform;
	private List<KeyValue> keyValues;
	private String[] itemTitles;
	private String[] itemValues;
	private Intent intent;
	
	private int carId;
	private int groupId;
	
	private PublishCarRequest request;
	/**
	 * Rebuilt on every save by checkRequest; loginThirdPlatform sends whatever the last save
	 * collected.
	 */
	private List<KeyValue> keyValueList = new ArrayList<KeyValue>();
	private CarService service;
	private Account account;
	
	/**
	 * Starts empty and is replaced only when checkLogin's response asks for a captcha, so the next
	 * checkLogin sends that cookie back.
	 */
	private String strCookie = "";
	/**
	 * Created on the first captcha prompt and reused for later prompts.
	 */
	private AlertDialog alertDialog;
	/**
	 * Save flag of the latest captcha prompt, read by the confirm button.
	 */
	private boolean codeSave;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_sync_detail);
		
		inflater = LayoutInflater.from(this);
		account = LoginService.getCurrentUser(this);
		service = ServiceUtils.getService(this, CarService.class);
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		
		initLayout();
	}

	/**
	 * 初始化视图UI
	 */
	private void initLayout() {
		intent = getIntent();
		if(intent != null) {
			if(intent.hasExtra("PublishPlatform")) {
				platform = (PublishPlatform) intent.getSerializableExtra("PublishPlatform");
			}
			if(intent.hasExtra("carId")) {
				carId = intent.getIntExtra("carId", 0);
			}
			if(intent.hasExtra("groupId")) {
				groupId = intent.getIntExtra("groupId", 0);
			}
		}
		// With no platform or no parameters there is nothing to show, so the user is alerted and
		// the page closes; the return skips header and body setup.
		if(platform == null || !Utils.listIsValid(platform.getOtherParms())) {
			Utils.alert(CarSyncDetailActivity.this, "参数为空", new Utils.AlertCallback() {
				@Override
				public void afterAlert() {
					finish();
				}
			});
			return;
		}
		
		ActivityHeaderHelper helper = new ActivityHeaderHelper(CarSyncDetailActivity.this);
		helper.initHeader(platform.getDescription(), true, "保存", true, this);
		
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		
		// On this path the body stays empty until checkLogin succeeds without a captcha and adds
		// the rows itself.
		if("1".equals(platform.getIsAnalogLogin())) {
			checkLogin("");
		}else {
			for(final PublishPlatformParam param : platform.getOtherParms()) {
				addViewByParam(param);
			}
		}
	}

	/**
	 * 根据发布平台添加控件 
	 * @param param 发布平台
	 */
	@SuppressWarnings("static-access")
	private void addViewByParam(PublishPlatformParam param) {
		// Inflated without a parent; layoutBody.addView below attaches it.
		view = inflater.inflate(R.layout.item_input, null);
		// isInput "0" gives a free-text field; any other value gives a single choice built from
		// the parameter's key/value list.
		if("0".equals(param.getIsInput())) {
			commonItem = new EditInput(param.getTitle(), true);
			commonItem.setLayoutView(view);
			commonItem.initCtrlView(CarSyncDetailActivity.this);
		}else {
			keyValues = param.getValue();
			int len=keyValues.size();
			itemTitles = new String[len];
			itemValues = new String[len];
			int index = 0;
			// Titles and keys share an index, so choice i submits key i; for example a value
			// "true" with key "1" shows as "是" and submits "1".
			for(final KeyValue keyValue : keyValues) {
				itemTitles[index] = checkString(keyValue.getValue());
				itemValues[index] = keyValue.getKey();
				index ++;
			}
			commonItem = new SingleChoiceInput(param.getTitle(), true, itemTitles, itemValues);
			commonItem.setLayoutView(view);
			commonItem.initCtrlView(CarSyncDetailActivity.this);
		}
		// checkRequest reads this tag back to get the parameter key for the submitted value.
		view.setTag(param);
		layoutBody.addView(view);
		items.add(commonItem);
	}

	/**
	 * Only the exact strings "true" and "false" are relabelled; any other value, including null,
	 * is returned unchanged.
	 */
	private String checkString(String value) {
		if("true".equals(value)) {
			value = "是";
		}else if("false".equals(value)) {
			value = "否";
		}
		return value;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvTitleRight:
			checkRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * 生成请求实体对象
	 */
	private void checkRequest() {
		// A fresh request per save; setPublish fills in the rest and reuses the same object on a
		// -502 retry.
		request = new PublishCarRequest();
		
		keyValueList = new ArrayList<KeyValue>();
		for(int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			// Hidden rows are skipped. Visibility is checked again after getValue, so a row that
			// is no longer visible at that point is not submitted.
			if(commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				InputResult result = commonItem.getValue(CarSyncDetailActivity.this);
				if(commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
					// ActivityInput rows are always submitted. For other rows, ERROR stops the
					// whole save so nothing is sent, and DEFAULT leaves that row out.
					if(!(commonItem instanceof ActivityInput)) {
						if(result.getType() == EnumConst.ResultType.ERROR) {
							return;
						}else if(result.getType() == EnumConst.ResultType.DEFAULT) {
							continue;
						}
					}
					PublishPlatformParam param = (PublishPlatformParam) commonItem.getLayoutView().getTag();
					keyValueList.add(new KeyValue(param.getKey(), Utils.toString(result.getResult())));
				}
			}
		}
		
		// Uses the same branch as initLayout, so simulated-login platforms publish through the
		// login call instead of setIsPublish.
		if("1".equals(platform.getIsAnalogLogin())) {
			loginThirdPlatform("");
		}else {
			setPublish(keyValueList, false);
		}
	}

	/**
	 * 发布
	 */
	private void setPublish(List<KeyValue> keyValues, final boolean isUseDefaultSeries) {
		// Dismissed in onFinish whatever the outcome.
		progressDialog.show();
		
		request.setCarID(Utils.toString(carId));
		// Both the flag and the success text depend on publishStatus. Status "0" sends "1" and
		// shows "同步成功"; any other status sends "0" and shows "已取消同步".
		request.setIsPublish("0".equals(platform.getPublishStatus()) ? "1" : "0");
		request.setOperator(account.getUserId());
		request.setOperatorName(account.getUserName());
		request.setGroupID(Utils.toString(account.getGroupID()));
		request.setBusinessCategory(account.getBusinessCategory());
		request.setRegionID(account.getRegionId());
		request.setSubID(account.getSubId());
		request.setPublishPlatformInfoID(platform.getPublishPlatformInfoID());;
		// A null list becomes empty, so the request always carries a parameter list.
		if(keyValues==null){keyValues=new ArrayList<>();}
		// An effectively final copy is needed for the anonymous callback to resend the same values.
		final List<KeyValue> finalKeyValues = keyValues;
        // On a retry a copy gets Default_SeriesID=1, so finalKeyValues stays unchanged. For
        // example, [a] answered with -502 and confirmed sends [a, Default_SeriesID=1], and a
        // second -502 retry again sends that entry only once.
        if(keyValues != null && isUseDefaultSeries){
			keyValues = new ArrayList<KeyValue>(keyValues);
			keyValues.add(new KeyValue("Default_SeriesID", "1"));
		}
		request.setOtherParms(keyValues);
		service.setIsPublish(request, new BussinessCallBack<Integer>(){

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				//对错误信息进行特别处理
				if(errorMessage!=null&&errorMessage.contains("&")){
					errorMessage=errorMessage.replace("&","\n");
				}
                // For -502 the user may confirm a retry with the default series; cancelling does
                // nothing and leaves the form open. Other errors only show a toast.
                if(errorCode == -502){
                	Utils.fullAlert(CarSyncDetailActivity.this, errorMessage, new Utils.AlertFullCallback(){

						@Override
						public void okAlert() {
							setPublish(finalKeyValues,true);
						}

						@Override
						public void cancelAlert() {
						}

                		
                	});
                	
                }else{
                	Utils.toast(CarSyncDetailActivity.this, errorMessage);
                }
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Only a non-negative Integer result counts as success; a null or negative result
				// shows a failure toast and keeps the page open.
				if(responseInfo != null && responseInfo.result != null && responseInfo.result instanceof Integer) {
					if(responseInfo.result >= 0) {
						Utils.alert(CarSyncDetailActivity.this, ("0".equals(platform.getPublishStatus()) ? "同步成功" : "已取消同步"), new Utils.AlertCallback() {
							@Override
							public void afterAlert() {
								// RESULT_OK is set only after the user closes the success alert.
								setResult(RESULT_OK);
								finish();
							}
						});
					}else {
						Utils.toast(CarSyncDetailActivity.this, "操作失败");
					}
				}else {
					Utils.toast(CarSyncDetailActivity.this, "操作失败");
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
	 * 弹出验证码框
	 * @param imageUri
	 * @param save 是否保存
	 */
	private void alertVerificationCode(String imageUri, final boolean save) {
		// Kept in a field because the confirm listener is created only once; a captured parameter
		// would keep the first call's value for every later prompt.
		codeSave = save;
		// The dialog is built once; later calls only show it again and swap in the new image.
		if(alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_verification_code, null);
			builder.setView(view);

			TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
			TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
			
			final EditText etCode = (EditText) view.findViewById(R.id.etCode);
			ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			ivPic.setImageBitmap(ImageUtils.stringtoBitmap(imageUri));
			
			alertDialog = builder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			
			tvConfirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty code shows a toast and leaves the dialog open.
					if(TextUtils.isEmpty(etCode.getText().toString())) {
						Utils.toast(CarSyncDetailActivity.this, "请输入验证码");
					}else {
						alertDialog.dismiss();
						// false repeats checkLogin with the code; true repeats loginThirdPlatform
						// with it.
						if(!codeSave) {
							checkLogin(etCode.getText().toString());
						}else {
							loginThirdPlatform(etCode.getText().toString());
						}
					}
				}
			});
			
			tvCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cancelling the captcha closes the whole page.
					alertDialog.dismiss();
					finish();
				}
			});
		}
		// The image is set again after every show, so a reused dialog displays the latest captcha.
		alertDialog.show();
		((ImageView) alertDialog.findViewById(R.id.ivPic)).setImageBitmap(ImageUtils.stringtoBitmap(imageUri));
	}

	/**
	 * 检查登录
	 * @param code 验证码
	 */
	private void checkLogin(String code) {
		progressDialog.show();
		
		// This local request is separate from the request field used by setPublish.
		TaoCheRequest request = new TaoCheRequest();
		request.setVerificationCode(code);
		request.setCookie(strCookie);
		request.setGroupID(Utils.toString(groupId));
		request.setRegionID(account.getRegionId());
		request.setSubID(account.getSubId());
		
		service.getTaoCheGetDealerList(request, new BussinessCallBack<TaoCheData>() { //调远程数据

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CarSyncDetailActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<TaoCheData> responseInfo) {
				if(responseInfo.result != null) {
					// A non-empty captcha in the response means login needs one. The cookie is
					// stored and the dialog opens in check mode (save=false).
					if(Utils.stringIsValid(responseInfo.result.getVerificationCode())) {
						strCookie = responseInfo.result.getCookie();
						alertVerificationCode(responseInfo.result.getVerificationCode(), false);
					}else {
						List<KeyValue> values = new ArrayList<KeyValue>();
						for(int i = 0; i < responseInfo.result.getList().size(); i++) {
							KeyValue keyValue = new KeyValue();
							keyValue.setKey(responseInfo.result.getList().get(i).getDealerLinkManID());
							keyValue.setValue(responseInfo.result.getList().get(i).getDealerLinkManDisplay());
							values.add(keyValue);
						}
						
						// The dealer contacts become the choices for the parameter titled "联系人",
						// then a row is added for every parameter.
						for(PublishPlatformParam param : platform.getOtherParms()) {
							if("联系人".equals(param.getTitle())) {
								param.setValue(values);
							}
							addViewByParam(param);
						}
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
	 * 第三方平台登录
	 * @param code 验证码
	 */
	private void loginThirdPlatform(String code) {
		progressDialog.show();
		
		PublishLoginRequest request = new PublishLoginRequest();
		request.setCarID(Utils.toString(carId));
		// Always "0" here, unlike setPublish, which derives the flag from publishStatus.
		request.setIsPublish("0");
		request.setOperator(account.getUserId());
		request.setOperatorName(account.getUserName());
		request.setGroupID(Utils.toString(groupId));
		request.setSubID(account.getSubId());
		request.setRegionID(account.getRegionId());
		request.setPublishPlatformInfoID(platform.getPublishPlatformInfoID());
		request.setCookie(strCookie);
		request.setVerificationCode(code);
		// Sends the values from the most recent checkRequest.
		request.setOtherParms(keyValueList);
		
		service.getPublishLogin(request, new BussinessCallBack<PublishLoginData>(){
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CarSyncDetailActivity.this, errorMessage);
			}
			
			@Override
			public void onSuccess(ResponseInfo<PublishLoginData> responseInfo) {
				// The business code comes from the callback's user tag. It defaults to -1, so a
				// missing or non-TotalCountData tag counts as failure.
				int code = -1;
				if(getUserTag() != null && getUserTag() instanceof TotalCountData) {
					TotalCountData data = (TotalCountData) getUserTag();
					code = data.getCode();
				}
				if(code >= 0 && responseInfo.result != null) {
					// A result code of 1 asks for a captcha with save=true. Any other code is
					// treated as success and finishes the page without setting a result.
					if(responseInfo.result.getCode() == 1) { //需要验证码的情况 
						alertVerificationCode(Utils.toString(responseInfo.result.getVerificationCode()), true);
					}else {
						Utils.toast(CarSyncDetailActivity.this, "车源同步成功！");
						finish();
					}
				}else {
					Utils.toast(CarSyncDetailActivity.this, "车源同步失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
}
