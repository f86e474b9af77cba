/*
 * Shows a purchase order's detail page in an X5 web view and builds the actions the user may take
 * from the fetched order and the user's permission codes. onCreate reads carId and state from the
 * intent, then initLayout starts the order-info request and loads the detail HTML. When the order
 * arrives, checkoutActions fills the activitys list and the bottom payment button. The ivOperation
 * icon opens a bottom dialog over activitys, and onItemClick either starts the entry's Intent or
 * Class or runs the delete or transfer flow.
 */
package com.beldetor.activity.buy.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.order.neworder.BuyOrderEditActivity;
import com.beldetor.dto.ApplyForRequest;
import com.beldetor.dto.OrderDeleteRequest;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.buy.ChangeNameRequest;
import com.beldetor.entity.ChangeNameState;
import com.beldetor.entity.ChangeState;
import com.beldetor.entity.OrderInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.buy.OrderService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseX5WebActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private OrderService orderService;
	private OrderDeleteRequest orderDeleteRequest;//删除订单
	private TextView tvDetailBottom, tvTitle;
	private ImageView ivTitleBack, ivOperation, ivLeft, ivAdd;

	/**
	 * names and codes pair by index; index 5 supplies the label and permission code of the
	 * transfer entry.
	 */
	private String[] names = { "申请付款", "申请退车", "检测派发", "编辑", "删除", "申请过户", "过户预约", "过户处理"};
	private String[] codes = { "0105_btn11",	"0105_btn38", "0105_btn44", "0105_btn02", "0105_btn03", "0201_btn12", "0208_btn13", "0208_btn14"};

	/**
	 * Rebuilt by checkoutActions on each load; onItemClick uses the tapped dialog position as an
	 * index into this list.
	 */
	private List<DetailedAction> activitys = new ArrayList<DetailedAction>();// 更多按钮的Activity
	private Account account;

	private ApplyForRequest applyForRequest;
	private boolean isRefreshing;
	/**
	 * Stays 0 when the intent has no carId extra, so the order request and page URL then use car
	 * 0.
	 */
	private int carId;
	private String applicationStatus;// 申请流程状态 判断状态
	/**
	 * Markers stored as a DetailedAction's action instead of an Intent; onItemClick matches them
	 * with equals against the stored action object.
	 */
	private final int delete = 0;
	private final int applyFor = 1;
	private final int payment = 2;

	private ChangeNameRequest changeNameRequest;
	private OrderInfo orderAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		ivTitleBack = (ImageView) this.findViewById(R.id.ivTitleBack);
		ivOperation = (ImageView) this.findViewById(R.id.ivOperation);
		ivOperation.setOnClickListener(this);
		ivLeft = (ImageView) this.findViewById(R.id.ivLeft);
		ivAdd = (ImageView) this.findViewById(R.id.ivAdd);
		ivLeft.setVisibility(View.GONE);
		ivAdd.setVisibility(View.GONE);
		orderService = ServiceUtils.getService(this, OrderService.class);
		Intent intent = getIntent();
		if(intent.hasExtra("carId"))
			carId = intent.getIntExtra("carId",0);
		if(intent.hasExtra("state")){
			applicationStatus = intent.getStringExtra("state");
		}
		// Must run after carId is read, since both the order request and the page URL are built
		// from it.
		this.initLayout();
		tvTitle.setText(R.string.order_detail);
		ivTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goBack returns false only when it caught an exception, so this finish still
				// closes the screen.
				if (!goBack()) {
					finish();
				}
			}
		});
	}

	/**
	 * 清空按钮事件
	 */
	private void clearActions() {
		// The dialog is a shared static instance, so it is dismissed and cleared before a refresh
		// to drop the previous order's entries.
		if (DetailBottomActionDialog.bottomActionDialog != null) {
			DetailBottomActionDialog.bottomActionDialog.dismiss();
			DetailBottomActionDialog.bottomActionDialog.clear();
		}
		// Kept hidden until checkoutActions decides again from the reloaded order.
		findViewById(R.id.ivOperation).setVisibility(View.GONE);
	}

	/**
	 * 获取按钮事件
	 */
	private void checkoutActions() {
		// Cleared because checkoutActions runs again on every refresh; without it entries would
		// repeat.
		activitys.clear();
		// Brand, series, model and catalog ids as strings, passed to the edit screen.
		final String[] carIds = { Utils.toString(orderAll.getBrandId()),
								  Utils.toString(orderAll.getSeriesId()),
								  Utils.toString(orderAll.getModelId()),
								  Utils.toString(orderAll.getCatalogId()) };
		//编辑
		if (PermissionUtils.hasPermission(this, "0105_btn02")
				&& orderAll.getFldStockStatus() == 0) {
			// Editing is offered only while the stock status is 0.
			activitys.add(new DetailedAction("编辑", "0105_btn02",
					new Intent(OrderDetailActivity.this, BuyOrderEditActivity.class)
					.putExtra("id", carId)
							.putExtra("payStatus",orderAll.getPayStatus())
							.putExtra("carIds",carIds), R.mipmap.icon_bianji));
		}
		//申请退车
		if (PermissionUtils.hasPermission(this, "0105_btn38") &&
				orderAll.getFldStockStatus() == 0 &&
				orderAll.getTurnoverCount() <= 0 &&
				orderAll.getAutionItemCount() <= 0 &&
				orderAll.getPotentialGuestBuyCount()<=0 &&	//意向客户
				(orderAll.getApplicationReturnStatus() == null||
						!orderAll.getApplicationReturnStatus().contains("1"))) {
			// Offered only at stock status 0 with no turnover, auction items or potential-guest
			// purchases, and when the return status is null or lacks "1".
			activitys.add(new DetailedAction("申请退车", "0105_btn38",
					new Intent(OrderDetailActivity.this, OrderRefundCarActivity.class)
							.putExtra("carId",carId), R.mipmap.icon_shenqingtuiche));
		}
		//申请付款fldSalesType
		String applicationStatus = Utils.toString(orderAll.getApplicationStatus());
		// A null sales type becomes "", which passes the "-1" check below.
		String fldSalesType = orderAll.getFldSalesType()!= null? orderAll.getFldSalesType()+"":"";
		String fldStockStatus = Utils.toString(orderAll.getFldStockStatus());
		// Example: with the permission, sales type 2, stock status "0", application status "5" and
		// pay status "未付款", the button shows; status "15" would hide it because it contains "1".
		if (PermissionUtils.hasPermission(
				this, "0105_btn11") && !"-1".equals(fldSalesType)&&"0".equals(fldStockStatus)
				&& !applicationStatus.contains("1") && !"付款申请审核中".equals(orderAll.getPayStatus())) {
			tvDetailBottom.setVisibility(View.VISIBLE);
			tvDetailBottom.setText("申请付款");
			tvDetailBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil(OrderDetailActivity.this);
					boolean procurementOrderIsMustEdit = allSettingDataUtil.requiredDetermine2("ProcurementOrderIsMustEdit");
					// When the car info status is empty or lacks "6" and the
					// ProcurementOrderIsMustEdit setting is on, the user is sent to edit the order
					// instead of the payment screen.
					if ((!Utils.stringIsValid(orderAll.getCarInfoStatus()) || !orderAll.getCarInfoStatus().contains("6")) && procurementOrderIsMustEdit) {
						Utils.fullAlert(OrderDetailActivity.this, "采购订单信息不完整，请先编辑采购订单",
								new Utils.AlertFullCallback() {
									@Override
									public void okAlert() {
										Intent intent = new Intent(OrderDetailActivity.this, BuyOrderEditActivity.class);
										intent.putExtra("id",carId);
										intent.putExtra("payStatus", orderAll.getPayStatus());
										startActivity(intent);
									}
									@Override
									public void cancelAlert() {}
								});
						return;
					}
					Intent it = (new Intent(OrderDetailActivity.this, OrderPaymentActivity.class));
					it.putExtra("carId", carId);
					it.putExtra("opt", "Pay");
					// turnoverID goes through Utils.toNumeric before being put in the intent.
					it.putExtra("turnoverID", Utils.toNumeric(orderAll.getTurnoverID()));
					startActivity(it);
				}
			});
		}else {
			// Hidden explicitly because a later refresh may find the order no longer eligible.
			tvDetailBottom.setVisibility(View.GONE);
		}
		if (PermissionUtils.hasPermission(this, "0105_btn03")
				&& (Utils.stringIsValid(orderAll.getPayStatus()) == false || "未付款".equals(orderAll.getPayStatus()))
				&& orderAll.getTurnoverCount() <= 0 &&
				orderAll.getAutionItemCount() <= 0 && orderAll.getPotentialGuestBuyCount()<=0 && orderAll.getFldStockStatus() == 0) {
			// Deletion is allowed only when pay status is empty or "未付款", there is no turnover,
			// auction item or potential-guest purchase, and stock status is 0.
			activitys.add(new DetailedAction("删除", "0105_btn03", delete, R.mipmap.icon_delete));
		}
		// 申请过户: a paid order, not in stock, whose transfer is not yet applied for ("5")
		if (PermissionUtils.hasPermission(this, codes[5]) && "已付款".equals(orderAll.getPayStatus())
				&& orderAll.getFldStockStatus() == 0 && !applicationStatus.contains("5")) {
			activitys.add(new DetailedAction(names[5], codes[5], applyFor, R.mipmap.icon_shenqingguohu));
		}
		// Requires pay status "付款申请审核中", which the payment button excludes, so at most one of the
		// two shows.
		if (PermissionUtils.hasPermission(this, "0105_btn64") &&
				"付款申请审核中".equals(Utils.toString(orderAll.getPayStatus()))) {
			activitys.add(new DetailedAction("付款申请审核", "0105_btn64",
					new Intent(OrderDetailActivity.this, CWOrderPaymentReviewActivity.class).putExtra("carId",carId),
					R.mipmap.icon_order_paymentreview));
		}

		// The menu icon shows only when at least one entry was added.
		if (activitys.size() > 0) {
			ivOperation.setVisibility(View.VISIBLE);
		} else {
			ivOperation.setVisibility(View.GONE);
		}
	}

	/**
	 * 底部dialog按钮事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// Only taps from the bottom dialog's grid are handled.
		switch (parent.getId()) {
		case R.id.gridViewBottom:
			Object obj = activitys.get(position).getAction();
			if (obj != null) {
				if (obj instanceof Class<?>) {
					Intent it = new Intent(this, (Class<?>) obj);
					// A Class action gets the car id under "Id"; Intent actions already carry
					// their own extras. Both are started with request code 101.
					it.putExtra("Id", carId);
					startActivityForResult(it, 101);
				} else if (obj instanceof Intent) {
					startActivityForResult((Intent) obj, 101);
				} else if (!("".equals(obj))) {
					if (obj.equals(delete)) {
						deleteMsg();
					} else if (obj.equals(applyFor)) {
						applyPayment();
					}
					else {
						return;
					}
				}
			}
			return;
		default:
			return;

		}
	}

	/**
	 * 获取详情
	 */
	private void initLayout() {
		// Runs alongside the page load; the callback only touches orderAll and the action views,
		// not the web view.
		getOrderInfoByCarId();
		webView = (WebView) findViewById(R.id.wvDetail);
		this.initWebView();
		// The detail page URL is built from carId as a string.
		webView.loadUrl(new CWHtmlModel(this).getWorkPurchaseOrderDetailHtmlURLWithCarId(carId+""));
		webView.setWebViewClient(new DetailWebViewClient(this));
	}

	/**
	 * 申请过户
	 */
	private void applyPayment() {
		// Asks for confirmation, then sends a transfer request through applyChangeName.
		final String msg = "申请过户";
		Utils.fullAlert(this, msg, new Utils.AlertFullCallback() {
			@Override
			public void okAlert() {
				// A fresh request is built on each confirmation, with the current logged-in user
				// as creator.
				applyForRequest = new ApplyForRequest();
				account = LoginService.getCurrentUser(OrderDetailActivity.this);
				applyForRequest.setCarId(carId);
				applyForRequest.setCreator(account.getUserId());
				progressDialog.show();
				orderService.applyChangeName(applyForRequest, new BussinessCallBack<String>() {
					@Override
					public void onBussinessException(int errorNo, String errorMsg) {
						Utils.toast(OrderDetailActivity.this, errorMsg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A null parsed result is treated as failure.
						String result = Utils.parseDataFromResult(responseInfo.result);
						if (result == null) {
							Utils.alert(OrderDetailActivity.this, "申请失败");
						} else {
							Utils.alert(OrderDetailActivity.this, "申请成功");
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Dismissed in onFinish so both the success and error paths close the
						// progress dialog.
						progressDialog.dismiss();
					}

				});
			}
			@Override
			public void cancelAlert() {}
		});
	}

	/**
	 * 删除订单
	 */
	private void deleteMsg() {
		// Deletion is two requests: getDeleteMsg with opt 0 checks whether the order may be
		// deleted, and only code 0 leads to deleteById.
		final String msg = "确定要删除吗？";
		Utils.fullAlert(this,msg,new Utils.AlertFullCallback() {

			@Override
			public void okAlert() {
				orderService = ServiceUtils.getService(OrderDetailActivity.this, OrderService.class);
				orderDeleteRequest = new OrderDeleteRequest();
				orderDeleteRequest.setCarId(carId);
				orderDeleteRequest.setOpt(0);
				orderService.getDeleteMsg(orderDeleteRequest, new BussinessCallBack<String>() {
					@Override
					public void onBussinessException(int errorNo, String errorMsg) {
						Utils.toast(OrderDetailActivity.this, errorMsg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(responseInfo.result.toString());
							// The response's "code" arrives as a string and is parsed to an int.
							int code = Integer.parseInt(object.getString("code"));
							if (code == 0) {
								orderDeleteRequest = new OrderDeleteRequest();
								orderDeleteRequest.setCarId(carId);
								// The progress dialog covers only the second, deleting request.
								progressDialog.show();
								//删除
								orderService.deleteById(orderDeleteRequest, new BussinessCallBack<String>() {
									@Override
									public void onBussinessException(int errorNo, String errorMsg) {
										Utils.toast(OrderDetailActivity.this, errorMsg);
									}

									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										String result = Utils.parseDataFromResult(responseInfo.result);
										if (result == null) {
											Utils.alert(OrderDetailActivity.this, "删除失败");
										} else {
											Utils.alert(OrderDetailActivity.this, "删除成功");
										}
										// The screen closes after either outcome's alert.
										finish();
									}

									@Override
									public void onFinish() {
										super.onFinish();
										progressDialog.dismiss();
									}

								});
							} else {
								// Any nonzero code means the server refused deletion.
								Utils.alert(OrderDetailActivity.this, "该信息不能删除");
							}
						} catch (JSONException e) {
							// JSON errors are only printed; no alert is shown.
							e.printStackTrace();
						}
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});//判断信息是否准许删除
			}
			@Override
			public void cancelAlert() {
			}
		});
		return;
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfoByCarId() {
		this.progressDialog.show();
		// checkoutActions reads orderAll, so the action list can only be built once this callback
		// has stored the order.
		orderService.getOrderInfo(new OrderInfoRequest(carId), new BussinessCallBack<OrderInfo>() {
			@Override
			public void onBussinessException(int errorNo, String errorMsg) {
				Utils.toast(OrderDetailActivity.this, errorMsg);
			}

			@Override
			public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
				orderAll = responseInfo.result;
				checkoutActions();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Clears the old actions before reloading both the order info and the page.
		clearActions();
		initLayout();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshing on return makes the actions reflect changes made on screens such as edit,
		// payment or refund.
		onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// The static dialog is dismissed and nulled so it holds no reference to this activity;
			// any exception, including a null dialog, is ignored.
			DetailBottomActionDialog.bottomActionDialog.dismiss();
			DetailBottomActionDialog.bottomActionDialog = null;
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed when goBack handled it; every other key uses the default
		// handling.
		if (keyCode != KeyEvent.KEYCODE_BACK || !goBack()) {
			result = super.onKeyDown(keyCode, event);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Returns true after it has gone back in the web view or called finish() itself. Any exception
	 * is swallowed and yields false.
	 */
	private boolean goBack() {
		boolean result = false;
		try {
			if (webView.canGoBack()) {
				WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
				int goIndex = -1;
				if (mWebBackForwardList.getCurrentIndex() > 0) {
					Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
					// Scans from the entry before the current one down to 0 for the first history
					// entry whose path differs from the current page's path.
					for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
						String path2 = Utils.toString(Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl()).getPath());
						String path1 = Utils.toString(currentUri.getPath());
						if (!path2.equals(path1)) {
							goIndex = i;
							break;
						}
					}
					// When every scanned entry has the current path, the activity closes.
					// Otherwise the web view goes back to that entry.
					if (goIndex < 0) {
						finish();
					} else {
						// Example: current index 3 and index 1 is the first entry with a different
						// path, so goBackOrForward(1 - 3) moves back two entries.
						webView.goBackOrForward(goIndex - mWebBackForwardList.getCurrentIndex());
					}
					result = true;
					return result;
				}
				// History can go back but the current index is 0, so the activity closes.
				finish();
				result = true;
				return result;
			}
			// With no web history to go back to, the activity closes.
			finish();
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	class DetailWebViewClient extends CWX5WebViewClient {
		public DetailWebViewClient(Context context) {
			super(context);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			boolean result = true;
			// After this, decoding turns each "%25" back into "%", so escapes stay as they were
			// and only "+" becomes a space; for example "a%20b+c" ends as "a%20b c".
			url = url.replaceAll("%", "%25");
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (url.startsWith("beldetor://gopage?page=") || url.startsWith("beldetor://go?page=")) {
				String page = Uri.parse(url.replace("#", "&")).getQueryParameter("page");
				if ("UpdateLoadImg".equals(page)) {
					// Opens the photo screen in editing mode; result stays true, so the web view
					// does not load this URL.
					startActivity(new Intent(OrderDetailActivity.this, BuyOrderPhotosActivity.class).putExtra("carId", carId).putExtra("isEditing", true));
				} else {
					result = super.shouldOverrideUrlLoading(webView, url);
				}
			} else {
				result = super.shouldOverrideUrlLoading(webView, url);
			}
			return result;

		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			// Turns automatic image loading on once a page has finished.
			if (!webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			setRefreshingFinish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivOperation:
				// This activity is passed as the item listener, so dialog taps reach onItemClick.
				DetailBottomActionDialog.showBottomLayout(this, activitys, this);
				break;
			default:
				break;
		}
	}

	private List<ChangeNameState> list = new ArrayList<ChangeNameState>();
	private ChangeState changeState;
	private ChangeNameState changeNameState;

	private void setRefreshingFinish(){
		// Stops the inherited swiper's refresh indicator 800 ms after a page finishes, only when
		// swiper is set.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (swiper != null) {
					isRefreshing = false;
					swiper.setRefreshing(isRefreshing);
				}
			}
		}, 800);
	}
}
