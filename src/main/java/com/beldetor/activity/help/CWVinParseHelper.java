/*
 * Attaches VIN helpers to a form input item. The constructor turns the item's tvNecessary label
 * into a recognition button that starts CWVinScanActivity with request code 1020, and it checks
 * the typed VIN against the backend each time the input loses focus. parseVinCode validates a VIN
 * against ValueConst.vincodePattern, sends it with the device IP to CommonService.vincodeResolve,
 * and hands a non-empty VinCodeInfo to the shared callBack. The service is created on first use
 * and then reused by both request paths, and the progress dialog is built once and reused. The
 * context must be an Activity, because both scan paths cast it to start an activity for result.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.business.component.vinscan.CWVinScanActivity;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.common.CarCheckVinExistsRequest;
import com.beldetor.filter.dto.common.VinCodeRequest;
import com.beldetor.filter.entity.common.VinCodeInfo;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助类：VIN码解析
 */
public class CWVinParseHelper implements DialogInterface.OnClickListener{

	/**
	 * Created on the first VIN that passes validation, in either parseVinCode or vinCodeIsExisted,
	 * and then shared by both.
	 */
	private CommonService service;
	private Context context;
	/**
	 * Built on the first parse and reused; it is shown before each resolve request and dismissed
	 * in onFinish.
	 */
	private ProgressDialog progressDialog;
	protected CommonInputItem item;
	protected CommonInfoHelper.CommonCallback<VinCodeInfo> callBack;
	
	/**
	 * The item's layout view must contain a view with id tvNecessary, or the lookup below yields
	 * null before any listener is set.
	 */
	public CWVinParseHelper(final Context context, final CommonInputItem item, CommonInfoHelper.CommonCallback<VinCodeInfo> callBack){
		this.item = item;
		this.context = context;
		this.callBack = callBack;

		View layoutView = item.getLayoutView();
		TextView tvNecessary = layoutView.findViewById(R.id.tvNecessary);
		tvNecessary.setVisibility(View.VISIBLE);
		tvNecessary.setPadding(0, 10, 0, 10);
		// The text is cleared and only a right-hand drawable is set, so the label shows just as
		// the recognition icon.
		tvNecessary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.cw_btn_recognition, 0);
		tvNecessary.setText("");
		// The scan result comes back through the host Activity's onActivityResult under request
		// code 1020, not through this class.
		tvNecessary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).startActivityForResult(new Intent(context, CWVinScanActivity.class), 1020);
			}
		});

		item.getCtrlView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The existence check runs only when focus is lost, with carID 0 and type 1; an
				// empty or malformed value only produces a toast.
				if(!hasFocus){
					vinCodeIsExisted(0, 1, item.getCtrlView().getText().toString().trim());
				}
			}
		});
	}
	
	/**
	 * Shows a two-item chooser whose selected index is passed to onClick below, because this class
	 * is the listener.
	 */
	private void selectVinParseType(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] array = new String[]{"扫描", "解析"};
		builder.setItems(array, this).create().show();
	}


	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Index 0 opens the scanner. Index 1 parses the typed text after trimming and upper-casing
		// it.
		switch (i){
			case 0:
				((Activity) context).startActivityForResult(new Intent(context, CWVinScanActivity.class), 1020);
				break;
			case 1:
				parseVinCode(item.getCtrlView().getText().toString().trim().toUpperCase());
				break;
		}
	}

	public void parseVinCode(String vinCode) {
		// The empty check runs before the pattern check, and only a value that matches the pattern
		// reaches the network.
		if ("".equals(vinCode)) {
			Utils.toast(context, "亲，VIN码不能为空哦~ ");
		} else if (!ValueConst.vincodePattern.matcher(vinCode).matches()) {
			Utils.toast(context, "亲，VIN码格式不对哦~ ");
		} else {
			if (service == null)
				service = ServiceUtils.getService(context, CommonService.class);
			if(progressDialog == null){
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("解析中...");
			}
			progressDialog.show();
			
			VinCodeRequest request = new VinCodeRequest();
			request.setVin(vinCode);
			request.setIp(DeviceUtils.getLocalHostIp());
			service.vincodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
				@Override
				public void onBussinessException(int errorCode,
						String errorMessage) {
					Utils.toast(context, errorMessage);
				}

				@Override
				public void onSuccess(ResponseInfo<VinCodeInfo> responseInfo) {
					// Success needs a non-null result that fastjson does not serialize to "{}".
					// For example, a VinCodeInfo whose serialized form has no fields is reported
					// as a parse failure and never reaches callBack.
					if(responseInfo.result != null && !String.valueOf("{}").equals(String.valueOf(JSON.toJSONString(responseInfo.result)))){
						if(callBack != null){
							// The same result object is wrapped in a new ResponseInfo before it is
							// reported to callBack.
							callBack.report(new ResponseInfo<VinCodeInfo>(null, responseInfo.result, false));
						}
						Utils.toast(context, "解析成功");
					}else{
						Utils.toast(context, "解析失败");
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					
					// Dismisses the dialog that was shown before the request was sent.
					if(progressDialog != null){
						progressDialog.dismiss();
					}
				}

			});
		}
	}

	//验证是否存在vin码
	private void vinCodeIsExisted(int carID, int type, String vincode) {
		if ("".equals(vincode)) {
			Utils.toast(context, "亲，VIN码不能为空哦~ ");
		} else if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
			Utils.toast(context, "亲，VIN码格式不对哦~ ");
		} else {
			if (service == null)
				service = ServiceUtils.getService(context, CommonService.class);
			CarCheckVinExistsRequest request = new CarCheckVinExistsRequest(carID, type, vincode);
			service.vincodeIsExisted(request, new BussinessCallBack<String>() {
				@Override
				public void onBussinessException(int errorCode, String errorMessage) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A code above 0 warns that the VIN already exists, while 0 or below only
					// logs. A reply without a "code" key, or one that is not valid JSON, changes
					// nothing apart from the printed stack trace.
					if(Utils.stringIsValid(responseInfo.result)){
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if(jsonObject.has("code")){
								int code = jsonObject.getInt("code");
								if(code > 0){
									Utils.toast(context, "VIN码在数据库中已经存在，请重新输入");
								} else {
									Log.i("vin检查情况:","可以录入");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

}
