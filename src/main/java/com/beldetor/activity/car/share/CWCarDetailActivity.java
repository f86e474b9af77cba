package com.beldetor.activity.car.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.activity.car.vehicle.ApplyTransferActivity;
import com.beldetor.activity.car.vehicle.CWAddCarActivity;
import com.beldetor.activity.car.vehicle.CarMovingApplyActivity;
import com.beldetor.activity.car.vehicle.CarMutiCheckActivity;
import com.beldetor.activity.car.vehicle.ReorganizeApplyActivity;
import com.beldetor.activity.common.CommonX5WebViewActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.dto.car.PublishRequest;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.car.CarService;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.view.CommonShareDialog;
import com.beldetor.view.FastMovingibraryDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 移动端,车辆信息详情,CWCarDetailActivity.class
 */

public class CWCarDetailActivity extends BaseX5WebActivity implements View.OnClickListener {
	/**
	 * Only distinct tags: INIT shows the blocking progress dialog, and REFRESH instead ends the
	 * swipe indicator when the fetch finishes.
	 */
	private final int LOAD_TYPE_INIT = 2015; // 初始化加载车辆信息
	private final int LOAD_TYPE_REFRESH = 2016; // 刷新车辆信息

	/**
	 * Defaults to 0 when the intent has no "id" extra, and is then sent as-is in
	 * `FldCarIDRequest`.
	 */
	private int carId;
	private int type;
	private PublishRequest publishRequest;
	private CarDetail carDetail;

	private ImageView ivLeft, ivAdd;
	private TextView tvToPrice;

	private Account account;
	private ShareSingleData shareSingleData;
	private boolean isShowShareButton;

	private int shareId;
	/**
	 * Page address loaded verbatim by `initLayout`. It is null if the intent has no "url" extra.
	 */
	private String url;

	private boolean canLoadData = true;
	private List<DetailedAction> activitys = new ArrayList<DetailedAction>();
	private VehicleDetectionService vdService;
	private CarService carService;
	private FastMovingibraryDialog fastMovingibraryDialog;
	private boolean isRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_detail);
		fastMovingibraryDialog = new FastMovingibraryDialog(this);

		carService = ServiceUtils.getService(this, CarService.class);
		vdService = ServiceUtils.getService(this, VehicleDetectionService.class);

		account = LoginService.getCurrentUser(this);
		// The dialog cannot be cancelled; `getCarDetail` shows it only for INIT loads.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		tvToPrice = (TextView) this.findViewById(R.id.tvToPrice);

		new ActivityHeaderHelper(this).initHeader("车辆信息详情", true, "保存", this);

		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivLeft.setOnClickListener(this);
		ivAdd.setOnClickListener(this);

		ivLeft.setImageResource(R.mipmap.btn_share_while);
		ivAdd.setImageResource(R.mipmap.btn_setting);

		findViewById(R.id.ll_right).setVisibility(View.GONE);

		Intent intent = this.getIntent();

		if (intent != null) {
			if (intent.hasExtra("id")) {
				carId = intent.getIntExtra("id", 0);
			}
			if (intent != null && intent.hasExtra("type")) {
				type = intent.getIntExtra("type", 0);
			}
			// Visibility changes only when the extra is present; otherwise the layout's own
			// setting stays.
			if (intent.hasExtra("isShowShareButton")) {
				isShowShareButton = intent.getBooleanExtra("isShowShareButton", false);
				if (isShowShareButton) {
					ivLeft.setVisibility(View.VISIBLE);
				} else {
					ivLeft.setVisibility(View.GONE);
				}
			}
			if (intent != null && intent.hasExtra("url")) {
				url = intent.getStringExtra("url");
			}
		}

		// The page is not loaded here; `onSuccess` calls `initLayout` once `carDetail` is set, and
		// the "go" link handler needs that value.
		getCarDetail(LOAD_TYPE_INIT);
	}

	/**
	 * Loads the page at once with the current URL, then fetches again; a successful fetch calls
	 * `initLayout` a second time, so one refresh loads the page twice.
	 */
	@Override
	public void onRefresh() {
		initLayout();
		clearActions();
		getCarDetail(LOAD_TYPE_REFRESH);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		initLayout();
		clearActions();
		// Restart uses INIT, so the progress dialog appears again instead of the swipe indicator.
		getCarDetail(LOAD_TYPE_INIT);
	}

	private void clearActions() {
		// The bottom action dialog is a static instance, so it is dismissed and emptied here
		// before the reload.
		if (DetailBottomActionDialog.bottomActionDialog != null) {
			DetailBottomActionDialog.bottomActionDialog.dismiss();
			DetailBottomActionDialog.bottomActionDialog.clear();
		}

		tvToPrice.setVisibility(View.GONE);
		findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
	}

	private void getCarDetail(final int loadType) {
		if (loadType == LOAD_TYPE_INIT) {
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}
		// Both failure paths, a business exception and an empty result, show an alert and then
		// finish the activity.
		carService.getCarDetail(new FldCarIDRequest(carId), new BussinessCallBack<CarDetail>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.alert(CWCarDetailActivity.this, "没有获取到车辆明细信息", new Utils.AlertCallback() {

					@Override
					public void afterAlert() {
						CWCarDetailActivity.this.finish();
					}
				});
			}

			@Override
			public void onSuccess(ResponseInfo<CarDetail> responseInfo) {
				// The `instanceof` test is also false for null, so the null check only makes that
				// case explicit.
				if (responseInfo.result != null && responseInfo.result instanceof CarDetail) {
					carDetail = responseInfo.result;
					initLayout();
				} else {
					Utils.alert(CWCarDetailActivity.this, "没有获取到车辆明细信息", new Utils.AlertCallback() {

						@Override
						public void afterAlert() {
							CWCarDetailActivity.this.finish();
						}
					});
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Only REFRESH loads stop the swiper; INIT loads rely on the dialog
						// dismissal above.
						if (loadType == LOAD_TYPE_REFRESH && swiper != null) {
							swiper.setRefreshing(false);
						}
					}
				}, 1000);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismisses a dialog that is still showing if the activity is destroyed while a fetch is
		// pending.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void initLayout() {
		webView = (WebView) findViewById(R.id.wvDetail);
		initWebView();

		webView.loadUrl(url);
		// A new client is attached on every call, after `loadUrl` has been issued.
		webView.setWebViewClient(new VehicleDetailWebViewClient(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Share results are forwarded to the UMeng share API first; an exception there is only
		// logged, so the refresh below still runs.
		try {
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Results for request codes 200 and 300 trigger a full `onRefresh`: page reload, cleared
		// actions and a new fetch.
		if (requestCode == 200 || requestCode == 300) { // 返回后刷新
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivAdd) {
			if (activitys.size() > 0) {
			}
		} else if (v.getId() == R.id.tvTitleRight) {
			// Passes the whole `CarDetail` to `CommonShareDialog` with the share type "single";
			// this needs a fetch to have succeeded.
			startActivity(new Intent(CWCarDetailActivity.this, CommonShareDialog.class).putExtra("CarId", carDetail.getFldCarID()).putExtra("CarDetail", carDetail)
					.putExtra("ShareType", "single"));
			CWCarDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * Runs 800 ms after a page finishes. It runs separately from the 1000 ms delay in the fetch
	 * callback, and whichever fires later leaves the swiper stopped.
	 */
	private void setRefreshingFinish() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (CWCarDetailActivity.this.swiper != null) {
					CWCarDetailActivity.this.isRefreshing = false;
					CWCarDetailActivity.this.swiper.setRefreshing(CWCarDetailActivity.this.isRefreshing);
				}
			}
		}, 800);
	}

	class VehicleDetailWebViewClient extends CWX5WebViewClient {
		public VehicleDetailWebViewClient(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Same '%' escaping as before decoding: existing escapes such as "%2F" survive the
			// decode, and only '+' turns into a space.
			String targetUrl = url.replaceAll("%", "%25");
			try {
				targetUrl = URLDecoder.decode(targetUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// In this branch `carId` and `taskId` are local strings taken from the "fldCarID" and
			// "pid" query parameters; they hide the integer field.
			if (targetUrl.startsWith("beldetor://gopage?page=")) {
				Uri uri = Uri.parse(targetUrl);
				String page = uri.getQueryParameter("page");
				String taskId = uri.getQueryParameter("pid");
				String carId = uri.getQueryParameter("fldCarID");
				// Each matched page starts its screen and returns true so the WebView does not try
				// to load the custom link itself.
				if ("editCarBasicInfo".equals(page)) { // 编辑车辆信息
					Intent intent = new Intent(CWCarDetailActivity.this, CWAddCarActivity.class).putExtra("carId", carId).putExtra("title", "车辆信息");
					startActivity(intent);
					return true;
				} else if ("precedureInfo".equals(page)) {// 牌证信息
					Intent intent = new Intent(CWCarDetailActivity.this, CWProceduresInformationActivity.class).putExtra("taskId", carId + "").putExtra("parentActivityType",
							"add_car_activity_procedures_info");
					startActivity(intent);
					return true;
				} else if ("PurchaseDetect".equals(page)) {// 进入检测单
					Intent intent = new Intent(CWCarDetailActivity.this, AssessMoreInfoActivity.class).putExtra("taskId", taskId).putExtra("carCheckedType", 1);
					startActivity(intent);
					return true;
				}
			} else if (targetUrl.startsWith("beldetor://go?page=")) {
				// Read before the page name is parsed, so any "go" link needs `carDetail` to be
				// set already.
				String moveCarStatus = Utils.toString(carDetail.getMoveCarStatus()); // 移库状态

				String page = "";
				int index = targetUrl.indexOf("#");
				if (index <= 0) {
					page = targetUrl.substring(("beldetor://go?page=").length());
				} else {
					page = targetUrl.substring(("beldetor://go?page=").length(), index);
				}

				if ("editpurchaseorder".equals(page)) { // 编辑采购订单
					// Opens only with permission and purchase status 0. Pay status 0 sends "未付款",
					// any other value "已付款". Here `carId` is the integer field.
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0105_btn02") && carDetail.getPurchaseStatusID() == 0) {
						Intent intent = new Intent(CWCarDetailActivity.this, BuyOrderEditActivity.class);
						intent.putExtra("id", carId);
						if (carDetail.getPurchasePayStatusID() == 0) {
							intent.putExtra("payStatus", "未付款");
						} else {
							intent.putExtra("payStatus", "已付款");
						}
						startActivity(intent);
						return true;
					}
				} else if ("applicationpayment".equals(page)) { // 申请付款，采购未付款
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0105_btn11") && carDetail.getPurchasePayStatusID() == 0) {
						Intent intent = new Intent(CWCarDetailActivity.this, OrderPaymentActivity.class);
						intent.putExtra("carId", carId);
						intent.putExtra("opt", "Pay");
						intent.putExtra("turnoverID", 1);
						startActivity(intent);
						return true;
					}
				} else if ("auditservicemanager".equals(page)) {// 重整待审核
					// Needs reorganize status ID 1 (`getReorganizeStatusID`), while the detection
					// audit below checks `getReorganizeStatus` for 2.
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0203_btn02") && carDetail.getReorganizeStatusID() == 1) {
						Intent intent = new Intent(CWCarDetailActivity.this, CarMutiCheckActivity.class);
						intent.putExtra("id", carDetail.getCarReorganizeID());
						intent.putExtra("cid", carDetail.getFldCarID());
						intent.putExtra("type", EnumConst.CarCheckType.REORGANIZE.name());
						startActivity(intent);
						return true;
					}
				} else if ("salesmanageraudit".equals(page)) { // 检测待审核
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0203_btn53") && carDetail.getReorganizeStatus() == 2) {
						Intent intent = new Intent(CWCarDetailActivity.this, CarMutiCheckActivity.class);
						intent.putExtra("id", carDetail.getCarReorganizeID());
						intent.putExtra("cid", carDetail.getFldCarID());
						intent.putExtra("type", EnumConst.CarCheckType.DETECT.name());
						startActivity(intent);
						return true;
					}
				} else if ("setupapplication".equals(page)) { // 申请检测
					// Allowed for reorganize status 3, 0 or 9, and only when the common status is
					// 1.
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0201_btn16")
							&& (carDetail.getReorganizeStatus() == 3 || carDetail.getReorganizeStatus() == 0  || carDetail.getReorganizeStatus() ==9)
							&& carDetail.getCommonStatus() == 1) {
						Intent intent = new Intent(CWCarDetailActivity.this, ReorganizeApplyActivity.class);
						intent.putExtra("id", carId);
						intent.putExtra("subId", carDetail.getFldSubID());
						intent.putExtra("regionId", carDetail.getFldRegionId());
						startActivity(intent);
						return true;
					}
				} else if ("caroutofthelibrary".equals(page)) {// 车辆移库待出库
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0202_btn19") && Utils.stringIsValid(moveCarStatus) && Utils.toString(moveCarStatus).contains("等待移库")) {
						// `&&` binds tighter than `||`, giving three cases: manage type 1 always
						// passes; type 2 needs the region list to contain the start region; type 3
						// needs the sub list to contain the start sub.
						if (account.getUserStoreManageType() == 1 || account.getUserStoreManageType() == 2 && account.getUserManageRegionID() != null
								&& account.getUserManageRegionID().contains(IsNullString.isNull(carDetail.getStartFldRegionID()))
								|| account.getUserStoreManageType() == 3 && account.getUserManageSubID() != null
										&& account.getUserManageSubID().contains(IsNullString.isNull(carDetail.getStartFldSubID()))) {
							Intent intent = new Intent(CWCarDetailActivity.this, CarMovingApplyActivity.class);
							intent.putExtra("id", carDetail.getMoveCarID());
							intent.putExtra("type", "out");
							startActivity(intent);
							return true;
						}
					}
				} else if ("applyfortransfer".equals(page)) {// 申请调拨（未申请/已入库/失败/无移库状态）
					// Allowed when the move status is empty, equals "未申请", or contains "已入库" or
					// "失败".
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0201_btn15")
							&& (Utils.stringIsNullOrEmpty(moveCarStatus) || "未申请".equals(moveCarStatus) || moveCarStatus.contains("已入库") || moveCarStatus.contains("失败"))) {
						Intent intent = new Intent(CWCarDetailActivity.this, ApplyTransferActivity.class);
						intent.putExtra("id", carId);
						// The transfer screen gets the current sub as the start and the detail's
						// end sub and region as the target.
						intent.putExtra("startSubId", carDetail.getSubID());
						intent.putExtra("subId", carDetail.getEndFldSubID());
						intent.putExtra("regionId", carDetail.getEndFldRegionID());
						startActivity(intent);
						return true;
					}
				} else if ("editpurchaseorder".equals(page)) {
					if (PermissionUtils.hasPermission(CWCarDetailActivity.this, "0405_btn56") && carDetail.getApplicationSellStatusID() == 0) {
					}

				} else if ("weibaoquery".equals(page)) {// 查询维保
					// This page is not checked against any permission or status; it always opens
					// the maintenance query URL in a web view with the title hidden.
					Intent intent = new Intent(CWCarDetailActivity.this, CommonX5WebViewActivity.class).putExtra("url", new WorkbenchHtmlModel(CWCarDetailActivity.this).getWeiBaoUrl()).putExtra(
							"isGoneTitle", true);

					startActivity(intent);
					return true;
				}
			} 
			// Links that match no handled page, and links whose checks failed, go to the base
			// client with the decoded URL.
			return super.shouldOverrideUrlLoading(view, targetUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Image loading is turned on only after the page finishes, and only if it is still
			// off.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			setRefreshingFinish();
		};
	}

}
