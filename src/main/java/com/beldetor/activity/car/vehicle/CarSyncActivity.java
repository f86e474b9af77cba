/*
 * Lists the publishing platforms for one car and lets the user switch syncing to each on or off.
 * onCreate reads carId and groupId from the intent, sets up the adapter and loads the platform
 * list; every completed toggle reloads the list from the server. Checking a platform with other
 * parameters opens CarSyncDetailActivity, and returning from it reloads the list. Other toggles
 * either send a publish flag request or, when isAnalogLogin is "1", a login-based cancel. That
 * cancel may ask for a verification image code and then repeat with the user's input. The platform
 * and cookie fields carry state from a request to its follow-up.
 */
package com.beldetor.activity.car.vehicle;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.car.CarSyncAdapter;
import com.beldetor.dto.car.PublishCarRequest;
import com.beldetor.dto.car.PublishListRequest;
import com.beldetor.dto.car.PublishLoginRequest;
import com.beldetor.entity.car.KeyValue;
import com.beldetor.entity.car.PublishLoginData;
import com.beldetor.entity.car.PublishPlatform;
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

public class CarSyncActivity extends BaseActivity implements CarSyncAdapter.OnItemCheckedChangedListener {
	/**
	 * Request code for CarSyncDetailActivity; onActivityResult reloads the list for this code
	 * whatever the result code is.
	 */
	public static int REQUEST_CODE_CAR_SYNC_DETAIL = 110;
	private int carId, groupId;
	private ListView listView;
	private CarSyncAdapter adapter;
	private Account account;
	private CarService carService;
	private PublishListRequest publishListRequest;
	/**
	 * Platform of the row last toggled. yicheCancelSync reads it, including on the repeat after a
	 * verification code.
	 */
	private PublishPlatform platform;
	private AlertDialog alertDialog;
	/**
	 * Cookie from the last response that asked for a verification code, sent with the next cancel
	 * request; null on the first attempt.
	 */
	private String cookie;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_sync);

		new ActivityHeaderHelper(this).initHeader("车源同步", true);

		intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("carId")) {
				carId = intent.getIntExtra("carId", 0);
			}
			if (intent.hasExtra("groupId")) {
				groupId = intent.getIntExtra("groupId", 0);
			}
		}

		listView = (ListView) findViewById(R.id.listView);
		account = LoginService.getCurrentUser(this);
		carService = ServiceUtils.getService(this, CarService.class);
		// progressDialog is inherited. Each request shows it at the start and dismisses it in that
		// request's onFinish.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		adapter = new CarSyncAdapter(this, new ArrayList<PublishPlatform>());
		listView.setAdapter(adapter);
		adapter.setOnItemCheckedChangedListener(this);
		getPublishList();
	}

	private void getPublishList() {
		progressDialog.show();
		// The request is built once from carId and groupId (0 when absent from the intent) and
		// reused for every reload.
		if (publishListRequest == null)
			publishListRequest = new PublishListRequest(Utils.toString(carId), Utils.toString(groupId));
		carService.getPublishList(publishListRequest, new BussinessCallBack<List<PublishPlatform>>() {
			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				Utils.toast(CarSyncActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<List<PublishPlatform>> responseInfo) {
				// A missing or empty list leaves nothing to toggle, so the alert's callback closes
				// the screen.
				if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
					Utils.alert(CarSyncActivity.this, "亲，没有获取到信息同步平台，请返回", new Utils.AlertCallback() {

						@Override
						public void afterAlert() {
							finish();
						}
					});
					return;
				}
				// Rows are replaced rather than appended, so repeated reloads do not duplicate
				// platforms.
				adapter.clear();
				adapter.addRows(responseInfo.result);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
		// Stores the toggled row's platform in the field that the requests below read.
		platform = adapter.getItem(position);
		if (platform == null) {
			Utils.toast(this, "操作失败！");
			return;
		}

		if (isChecked) {
			// Checking a platform that has other parameters hands the work to the detail screen
			// instead of publishing here.
			if (Utils.listIsValid(platform.getOtherParms())) {
				intent = new Intent(CarSyncActivity.this, CarSyncDetailActivity.class);
				intent.putExtra(PublishPlatform.class.getSimpleName(), platform);
				intent.putExtra("carId", carId);
				intent.putExtra("groupId", groupId);
				startActivityForResult(intent, REQUEST_CODE_CAR_SYNC_DETAIL);
			} else {
				setPublish(platform, false);
			}
		} else {
			// Unchecking a platform whose isAnalogLogin is "1" uses the login-based cancel,
			// started with no verification code.
			if ("1".equals(platform.getIsAnalogLogin())) {
				yicheCancelSync(null);
			} else {
				setPublish(platform, false);
			}
		}
	}

	private void setPublish(final PublishPlatform platform, boolean isUseDefaultSeries) {
		progressDialog.show();
		PublishCarRequest publishCarRequest = new PublishCarRequest();
		publishCarRequest.setCarID(String.valueOf(carId));
		// The flag is the inverse of the current status: status "0" sends "1", and any other
		// status sends "0".
		publishCarRequest.setIsPublish("0".equals(platform.getPublishStatus()) ? "1" : "0");
		publishCarRequest.setOperator(account.getUserId());
		publishCarRequest.setOperatorName(account.getUserName());
		publishCarRequest.setGroupID(Utils.toString(groupId));
		publishCarRequest.setBusinessCategory(account.getBusinessCategory());
		publishCarRequest.setRegionID(account.getRegionId());
		publishCarRequest.setSubID(account.getSubId());
		publishCarRequest.setPublishPlatformInfoID(platform.getPublishPlatformInfoID());

		// Starts from the request's existing other parameters if there are any; with
		// isUseDefaultSeries it adds Default_SeriesID = 1.
		List<KeyValue> keyValues = publishCarRequest.getOtherParms();
		if (keyValues == null) {
			keyValues = new ArrayList<KeyValue>();
		}
		if (isUseDefaultSeries) {// 使用默认车系
			keyValues.add(new KeyValue("Default_SeriesID", "1"));
		}
		publishCarRequest.setOtherParms(keyValues);

		carService.setIsPublish(publishCarRequest, new BussinessCallBack<Integer>() {
			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				// Every "&" in the server message becomes a line break, so "a&b" shows as two
				// lines.
				if (errorMsg != null && errorMsg.contains("&")) {
					errorMsg = errorMsg.replace("&", "\n");// 返回的字符串使用"&"分开
				}
				// Error -502 shows a full alert instead of a toast. Confirming it repeats the same
				// request with the default-series parameter, while cancelling it does nothing.
				if (errorCode == -502) {
					Utils.fullAlert(CarSyncActivity.this, errorMsg, new Utils.AlertFullCallback() {

						@Override
						public void okAlert() {
							setPublish(platform, true);
						}

						@Override
						public void cancelAlert() {
						}
					});
					return;
				}
				Utils.toast(CarSyncActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// A null or negative result is reported as a failure. The success text depends on
				// the status the platform had before the call, and in both cases the list is
				// reloaded so the switches match the server.
				if (responseInfo == null || responseInfo.result == null || !(responseInfo.result instanceof Integer)
						|| responseInfo.result < 0) {
					Utils.toast(CarSyncActivity.this, "操作失败");
				} else {
					Utils.toast(CarSyncActivity.this, "0".equals(platform.getPublishStatus()) ? "同步成功" : "已取消同步");
				}
				getPublishList();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}

		});
	}

	/**
	 * 取消易车车源同步
	 */
	private void yicheCancelSync(String code) {
		// Reads the platform field rather than taking it as a parameter, so it relies on
		// onItemCheckedChanged having set it; isPublish is always "1" here.
		progressDialog.show();
		final PublishLoginRequest publishLoginRequest = new PublishLoginRequest();
		publishLoginRequest.setCarID(Utils.toString(carId));
		publishLoginRequest.setIsPublish("1");
		publishLoginRequest.setOperator(account.getUserId());
		publishLoginRequest.setOperatorName(account.getUserName());
		publishLoginRequest.setGroupID(Utils.toString(groupId));
		publishLoginRequest.setSubID(account.getSubId());
		publishLoginRequest.setRegionID(account.getRegionId());
		publishLoginRequest.setPublishPlatformInfoID(platform.getPublishPlatformInfoID());
		publishLoginRequest.setCookie(cookie);
		publishLoginRequest.setVerificationCode(code);

		carService.getPublishLogin(publishLoginRequest, new BussinessCallBack<PublishLoginData>() {
			@Override
			public void onBussinessException(int errorCode, String errorMsg) {
				Utils.toast(CarSyncActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<PublishLoginData> responseInfo) {
				// Success of the call is read from getUserTag(): only a TotalCountData with a
				// non-negative code counts. Any other tag leaves code at -1, and a failure is
				// reported.
				int code = -1;
				if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
					TotalCountData obj = (TotalCountData) getUserTag();
					code = obj.getCode();
				}
				if (code < 0 || responseInfo.result == null) {
					Utils.toast(CarSyncActivity.this, "取消车源同步失败");
				} else {
					// A response code of 1 means a verification code is needed, so its cookie is
					// kept for the retry and its image string is shown in the dialog. Any other
					// code counts as a successful cancel.
					if (responseInfo.result.getCode() == 1) {// 需要输入验证码的情况
						cookie = responseInfo.result.getCookie();
						alertVerificationCode(Utils.toString(responseInfo.result.getVerificationCode()));
					} else {// 其他情况
						Utils.toast(CarSyncActivity.this, "取消车源同步成功！");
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

	private void alertVerificationCode(final String verificationCode) {
		// The dialog and its listeners are built only on the first request. Later calls reuse them
		// and only swap in the new image, since the listeners keep reading the same etCode view.
		if (alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.dialog_verification_code, null);
			builder.setView(view);
			final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
			final TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
			final EditText etCode = (EditText) view.findViewById(R.id.etCode);
			final ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			// 设置验证码图片
			ivPic.setImageBitmap(ImageUtils.stringtoBitmap(verificationCode));

			alertDialog = builder.create();
			alertDialog.setCanceledOnTouchOutside(false);

			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty entry keeps the dialog open. Otherwise the dialog closes and the
					// cancel request is sent again with the typed code and the stored cookie.
					if (TextUtils.isEmpty(etCode.getText().toString())) {
						Utils.toast(CarSyncActivity.this, "请输入验证码");
						return;
					}

					alertDialog.dismiss();
					yicheCancelSync(etCode.getText().toString());
				}
			});

			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling the code entry closes the whole screen, not just the dialog.
					alertDialog.dismiss();
					finish();
				}
			});
		}
		alertDialog.show();
		((ImageView) alertDialog.findViewById(R.id.ivPic)).setImageBitmap(ImageUtils.stringtoBitmap(verificationCode));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sendRefreshReceiver runs on every destroy, whether or not any sync state changed.
		sendRefreshReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from the detail screen, even a cancelled one, reloads the list so the
		// switches reflect the server's state.
		if (requestCode == REQUEST_CODE_CAR_SYNC_DETAIL) {
			getPublishList();
		}
	}
}
