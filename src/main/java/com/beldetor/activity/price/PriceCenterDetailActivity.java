package com.beldetor.activity.price;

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
import com.beldetor.activity.buy.assess.AssessFollowUpActivity;
import com.beldetor.activity.buy.assess.AssessNotifyPricingActivity;
import com.beldetor.activity.buy.assess.AssessPricingActivity;
import com.beldetor.activity.buy.assess.CWAssessDistributedActivity;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.AssessReportActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.share.CWAssessWorkOrderDetailActivity;
import com.beldetor.activity.car.share.CWCustomersMatchingActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.business.tool.common.entity.ShareSingleData;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PriceCenterDetailActivity extends BaseX5WebActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Header title, first taken from the "tag" extra and later replaced by the page's own title in
	 * onReceivedTitle when the header is empty.
	 */
	private String title = "";
	/**
	 * Read by position in onItemClick and by the ivAdd click; checkoutActions clears it on every
	 * load.
	 */
	private List<DetailedAction> activitys = new ArrayList<DetailedAction>();// 可执行的方法
	/**
	 * Labels indexed by the same position as activitys; onItemClick appends the label to the title
	 * extra.
	 */
	private String[] actions = new String[] {
			"估价", "跟进" };
	/**
	 * codes[0] gates the pricing button and codes[1] the follow-up button.
	 */
	private String[] codes = new String[] {
			"0301_btn22",
			"0104_btn07" };

	private ImageView ivLeft, ivAdd;
	private TextView tvDetailBottom;
	/**
	 * Work order id; 0 means none was passed or parsed, and initLayout then skips the fetch.
	 */
	private int fldId;
	/**
	 * Null until the first successful fetch; the link handlers and the pricing button read it
	 * later.
	 */
	private AssessWorkOrder assessWorkOrder;

	private AssessWorkListService service;

	private boolean isRefreshing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_center_datail);

		// Non-cancelable dialog shown during the order and share fetches.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
		service = ServiceUtils.getService(this, AssessWorkListService.class);

		Intent intent = getIntent();
		if (intent != null) {
			// The extra may hold an int or a String. getIntExtra returns the default 0 for a
			// String value, so the String is parsed next; "42" gives 42.
			if (intent.hasExtra("fldId")) {
				try {
					fldId = intent.getIntExtra("fldId", 0);
					if (fldId == 0) {
						fldId = Integer.parseInt(intent.getStringExtra("fldId"));
					}
				} catch (Exception e) {
					// A missing or non-numeric String leaves fldId at 0, so no order is fetched.
					e.printStackTrace();
				}

			}
			if (intent.hasExtra("tag"))
				title = intent.getStringExtra("tag");
		}

		//actionbar
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivLeft.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		// ivLeft starts the share flow and ivAdd opens the action menu, both through onClick.
		ivLeft.setImageResource(R.mipmap.icon_bangmaichujia);
		ivAdd.setImageResource(R.mipmap.btn_setting);
		initLayout();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

		// Hides the old button and menu first, so a stale action is not offered while the new
		// response is pending.
		clearActions();
		initLayout();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Re-fetches when the user comes back from a pricing or follow-up screen, so the button
		// reflects the new status.
		onRefresh();
	}

	/**
	 * 清空方法栏
	 */
	private void clearActions() {
		tvDetailBottom.setVisibility(View.GONE);
		// The dialog is a static shared instance, so it may be absent if it was never shown.
		if (DetailBottomActionDialog.bottomActionDialog != null) {
			DetailBottomActionDialog.bottomActionDialog.dismiss();
			DetailBottomActionDialog.bottomActionDialog.clear();
		}
		findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
	}

	private void initLayout() {
		webView = (WebView) findViewById(R.id.webviewDetail);
		initWebView();

		// The client is replaced on every init, so link handling always uses this activity's
		// current fields.
		webView.setWebViewClient(new DetailWebViewClient(this));

		if (fldId > 0) {
			getAssessOrderById(fldId);
		}
	}

	private void getAssessOrderById(int id) {
		// The dialog is dismissed in onFinish, not in the success or error branch.
		progressDialog.show();
		service.getAssessOrderById(new TaskIdRequest(id),
				new BussinessCallBack<AssessWorkOrder>() {

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						// Without an order there is nothing to show, so the screen closes once the
						// alert is dismissed.
						Utils.alert(PriceCenterDetailActivity.this,
								errorMessage, new Utils.AlertCallback() {

									@Override
									public void afterAlert() {
										finish();
									}
								});
					}

					@Override
					public void onSuccess(ResponseInfo<AssessWorkOrder> responseInfo) {
						assessWorkOrder = responseInfo.result;

						// The page URL depends only on fldId, not on the fetched data.
						webView.loadUrl(new CWHtmlModel(
								PriceCenterDetailActivity.this).getWorkTaskPriceDetailHtmlURLWithFldId(fldId + ""));
						checkoutActions(assessWorkOrder);
					}

					@Override
					public void onFinish() {
						super.onFinish();

						progressDialog.dismiss();
					}
				});
	}

	/**
	 * The three branches are tried in order and only the first matching one shows a button. If the
	 * pricing condition holds but codes[0] is missing, no other branch is tried and no button
	 * appears.
	 */
	private void checkoutActions(final AssessWorkOrder work) {
		if (work != null) {
			final String[] carIds = new String[] {
					Utils.toString(work.getBrandID()),
					Utils.toString(work.getSeriesID()),
					Utils.toString(work.getModelID()),
					Utils.toString(work.getCatalogID()), };

			final int fldAsseStatus = Utils.toNumeric(work.getAsseStatus());
			String fldAssessmentID = work.getAssessmentID();

			final Integer taskPriceStatus = Utils.toInteger(work
					.getTaskPriceStatus());
			final Integer taskPriceId  = work.getTaskPriceID(); //估价工单序号
			// Reads the field rather than the parameter; from onSuccess both are the same object.
			final Float suggestPrice = assessWorkOrder.getUsedPriceS();

			activitys.clear();
			tvDetailBottom.setVisibility(View.GONE);
			//是否开启了评估检测报告必填
			boolean evaluationDetectionIsMust = !new AllSettingDataUtil(this).requiredDetermine2("EvaluationDetectionIsMust");
			//是否已创建检测任务
			if ((work.getIsCreateTestReport() == 1 || evaluationDetectionIsMust)
					&& (taskPriceStatus != null && (taskPriceStatus == 0 || taskPriceStatus == 2))) {
				// Reached when a test report exists or the flag above is set, and taskPriceStatus
				// is 0 or 2. Example: isCreateTestReport=1, taskPriceStatus=2, permission held, so
				// the button reads "估价".
				if (PermissionUtils.hasPermission(PriceCenterDetailActivity.this, codes[0])) {
					tvDetailBottom.setVisibility(View.VISIBLE);
					tvDetailBottom.setText("估价");
					tvDetailBottom.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// carIds is ordered brand, series, model, catalog.
							startActivity(new Intent(PriceCenterDetailActivity.this,AssessPricingActivity.class)
							.putExtra("taskId", fldId)
							.putExtra("taskPriceId", taskPriceId)
							.putExtra("brandName", assessWorkOrder.getFldBrandName2())
							.putExtra("seriesName", assessWorkOrder.getFldSeriesName2())
							.putExtra("carIds", carIds));
						}
					});
				}
			} else if (PermissionUtils.hasPermission(PriceCenterDetailActivity.this, codes[1])
					&& (fldAsseStatus == 2 || fldAsseStatus == 0)
					&& LoginService.compareToUserId(
							PriceCenterDetailActivity.this, fldAssessmentID)) {
				// Follow-up needs codes[1], assessment status 0 or 2, and the current user's id
				// matching the order's assessment id.
				tvDetailBottom.setVisibility(View.VISIBLE);
				tvDetailBottom.setText("跟进");
				tvDetailBottom.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(PriceCenterDetailActivity.this,
									AppCustomerUtils.check(AssessFollowUpActivity.class))
							.putExtra("id", fldId)
							.putExtra("suggestPrice", suggestPrice)
							.putExtra("taskPriceStatus", taskPriceStatus)
							.putExtra("isCreateTestReport", work.getIsCreateTestReport())
							.putExtra("subId", work.getStore())
							.putExtra("carIds", carIds));
					}
				});
			} else if(work.getIsCreateTestReport() == 1&&(taskPriceStatus == null || taskPriceStatus == 1 || taskPriceStatus == 3) 
					&&(fldAsseStatus == 0 || fldAsseStatus == 2) 
					&& PermissionUtils.hasPermission(this, "0104_btn45")){
				// Notify-pricing needs a created test report, taskPriceStatus null, 1 or 3, and
				// assessment status 0 or 2. A user who meets the follow-up conditions gets the
				// follow-up button instead, because that branch is checked first.
				tvDetailBottom.setVisibility(View.VISIBLE);
				tvDetailBottom.setText("通知估价");
				tvDetailBottom.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rebuilds the car ids inline in the same brand, series, model, catalog
						// order.
						startActivity(new Intent(PriceCenterDetailActivity.this,AssessNotifyPricingActivity.class)
								.putExtra("taskId", fldId)
								.putExtra("brandName", work.getFldBrandName2())
								.putExtra("seriesName", work.getFldSeriesName2())
								.putExtra("carIds", new String[] {
										Utils.toString(work.getBrandID()),
										Utils.toString(work.getSeriesID()),
										Utils.toString(work.getModelID()),
										Utils.toString(work.getCatalogID()), }));

						}
				});
			}

			// 头部
			new ActivityHeaderHelper(
					PriceCenterDetailActivity.this).initHeader(title, true);
			// The second header set-up installs a back listener: it runs goBack and finishes only
			// when goBack returns false.
			new ActivityHeaderHelper(
					PriceCenterDetailActivity.this).initHeader(title, true,
					false, "", false, null, new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!goBack())
								finish();
						}
					});

			// The share icon is shown either way; the action menu icon is shown only when actions
			// exist.
			if (activitys.size() > 0) {
				ivAdd.setVisibility(View.VISIBLE);
				ivLeft.setVisibility(View.VISIBLE);
			} else {
				ivLeft.setVisibility(View.VISIBLE);
			}
		}
	}

	class DetailWebViewClient extends CWX5WebViewClient {

		public DetailWebViewClient(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Escaping % before decoding keeps the existing percent escapes, so the only change
			// decoding makes is turning '+' into a space. Example: "x+y%20z" becomes "x+y%2520z"
			// and then "x y%20z".
			String decodeUrl = url.replaceAll("%", "%25");
			try {
				decodeUrl = URLDecoder.decode(decodeUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Only these two prefixes are intercepted; every other URL goes to the base client
			// below.
			if (decodeUrl.startsWith("beldetor://gopage?page=")
					|| decodeUrl.startsWith("beldetor://go?page=")) {
				Uri uri = Uri.parse(decodeUrl.replace("#", "&"));
				String str = uri.getQueryParameter("page");
				String pid = uri.getQueryParameter("pid");
				String carid = uri.getQueryParameter("carid");

				// Each handled page returns true, so the web view never tries to load the custom
				// scheme.
				if ("editPurchaseEvaluation".equals(str)) {
					// 跳转到评估工单表单页面
					startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra("id", fldId + ""));
					return true;
				} else if ("distributPurchaseEvaluation".equals(str)) {
					// 跳转到评估工单分配页面
					startActivity(createIntent(CWAssessDistributedActivity.class)
							.putExtra("subId", assessWorkOrder.getStore())//门店id
							.putExtra("regionId", assessWorkOrder.getRegional()));//区域id
					return true;
				} else if ("precedureInfo".equals(str)) {
					// 手续信息
					String taskId = uri.getQueryParameter("taskId");
					Intent intent = new Intent(PriceCenterDetailActivity.this,
							CWProceduresInformationActivity.class)
							.putExtra("taskId", taskId).putExtra("parentActivityType", "assessWorkNewFormRequestMoveInfoProceduresInfo");
					startActivity(intent);
					return true;
				}else if ("PurchaseDetect".equals(str)) { // 编辑采购评估检测
					// The order counts as having no vehicle when it is not loaded or its model id
					// is null or 0. The link is consumed whether or not the user accepts the edit
					// prompt.
					if ((assessWorkOrder == null || assessWorkOrder.getModelID() == null)||(assessWorkOrder != null && assessWorkOrder.getModelID() == 0)) {
						Utils.fullAlert(
								PriceCenterDetailActivity.this,
								"该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {

									@Override
									public void okAlert() {
										// 跳转到评估工单表单页面
										startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra(
												"id", fldId + ""));
									}

									@Override
									public void cancelAlert() {
									}
								});
						return true;
					}
					// This page sends the key with an upper-case "ID".
					String taskId=uri.getQueryParameter("taskID");
					Intent intent = new Intent(PriceCenterDetailActivity.this, AssessMoreInfoActivity.class)
							.putExtra(
							"taskId", taskId
					);
					startActivity(intent);
					return true;
				}else if ("PurchaseDetectDetails".equals(str)) {// 查看采购评估检测详情
					// The report URL is built with type 0, matching the carCheckedType extra
					// passed below.
					final String id = uri.getQueryParameter("taskId");
							final String urls = new CWCarDetectHtmlModel(
									PriceCenterDetailActivity.this)
									.getPurchaseDetectDetails(id, 0);
							Intent intent = new Intent(
									PriceCenterDetailActivity.this,
									AssessReportActivity.class);
							intent.putExtra("url", urls).putExtra("id", id)
									.putExtra("carCheckedType", 0);
							startActivity(intent);
							return true;
			} else if ("PurchaseCarInfoAndConfigInfo".equals(str)) { // 采购车辆详情页面
					// This page sends the key in lower case.
					String carTaskId = uri.getQueryParameter("taskid");
					Intent intent = new Intent(PriceCenterDetailActivity.this,
							CWAssessWorkOrderDetailActivity.class).putExtra(
							"taskId", carTaskId);
					startActivity(intent);
					return true;
				} else if ("CarConfig".equals(str)) {
					String modelId = uri.getQueryParameter("modelId");
					// An empty or non-numeric modelId stays 0 and takes the no-vehicle prompt.
					// Example: "abc" throws, stays 0 and shows the alert; "123" opens the
					// configuration screen.
					int modelIds = 0;
					if (Utils.stringIsValid(modelId)) {
						try {
							modelIds = Integer.parseInt(modelId);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (modelIds == 0) {
						Utils.fullAlert(
								PriceCenterDetailActivity.this,
								"该工单没有车辆，是否前往编辑！", new Utils.AlertFullCallback() {

									@Override
									public void okAlert() {
										// 跳转到评估工单表单页面
										startActivity(createIntent(AppCustomerUtils.check(AssessFormActivity.class)).putExtra(
												"id", fldId + ""));
									}

									@Override
									public void cancelAlert() {
									}
								});
						return true;
					} else {

						String businessId = uri.getQueryParameter("businessId");
						String businessType = uri
								.getQueryParameter("businessType");
						Intent intent = new Intent(
								PriceCenterDetailActivity.this,
								CWCarConfigurationActivity.class)
								.putExtra("taskId", businessId)
								.putExtra("businessType", businessType)
								.putExtra("modelId", modelId);
						startActivity(intent);
					}
					return true;
				} else if ("CustomerMapMobile".equals(str)) {
					String type = uri.getQueryParameter("type");
					String carids = uri.getQueryParameter("carid");
					Intent intent = new Intent(PriceCenterDetailActivity.this,CWCustomersMatchingActivity.class).
							putExtra("taskId", carids+"").
							putExtra("type",type);
					startActivity(intent);
					return true;
				}

			}
			// Passes the decoded URL, not the raw one, to the base client.
			return super.shouldOverrideUrlLoading(view, decodeUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Turns automatic image loading on once the page has finished, if it was off.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
			// Ends any pull-to-refresh spinner after a short delay.
			setRefreshingFinish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// goBack runs only for the back key; when it returns false, the base activity handles the
		// key.
		boolean back = keyCode == KeyEvent.KEYCODE_BACK && goBack();
		if (!back)
			back = super.onKeyDown(keyCode, event);
		return back;
	}

	/**
	 * Returns true when the screen was finished or the web view went back here. False leaves the decision to the caller: the
	 * key falls through to super, and the header button finishes. Any exception also yields false.
	 */
	private boolean goBack() {
		try {
			if (webView.canGoBack()) {
				// 需要判断当访问<a>标签之后的网页，重新goback到之前的详情页面的问题
				WebBackForwardList mWebBackForwardList = webView
						.copyBackForwardList();

				// At index 0 there is no earlier page, so the screen closes.
				if (mWebBackForwardList.getCurrentIndex() > 0) {
					int step = -1;
					Uri currentUri = Uri.parse(mWebBackForwardList
							.getItemAtIndex(
									mWebBackForwardList.getCurrentIndex())
							.getUrl());

					// Walks backward to the nearest entry whose path differs from the current one,
					// skipping entries that differ only in query or fragment. Example: paths [/a,
					// /b, /b] at index 2 give step 0, so goBackOrForward(-2) is called. If every
					// entry shares the path, step stays -1 and the screen finishes.
					for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
						if (!Utils.toString(
								Uri.parse(mWebBackForwardList.getItemAtIndex(i)
										.getUrl()).getPath()).equals(
								Utils.toString(currentUri.getPath()))) {
							step = i;
							break;
						}
					}
					if (step < 0)
						finish();
					else
						webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
				} else
					finish();
				
				return true;
			} else {
				finish();
				
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only bottom-grid clicks count; position indexes activitys and actions together.
		if (parent.getId() == R.id.gridViewBottom) {

			Object obj = activitys.get(position).getAction();
			if (obj != null) {

				// An action is either a Class, launched with id and title extras, or a ready
				// Intent; both use request code 101.
				if (obj instanceof Class) {
					Intent intent = new Intent(this, (Class<?>) obj);
					intent.putExtra("id", fldId);
					intent.putExtra("title", "评估工单" + actions[position]);
					startActivityForResult(intent, 101);
				} else if (obj instanceof Intent) {
					startActivityForResult((Intent) obj, 101);
				}
			}
		}

	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The page title is used only when the header is blank and the page title is valid.
		// Otherwise the stored title is shown through Utils.isNull.
		if (tvTitle != null
				&& !Utils.stringIsValid(tvTitle.getText().toString().trim())
				&& Utils.stringIsValid(title)) {
			tvTitle.setText(Utils.toString(title));
			this.title = title;
		} else {
			tvTitle.setText(Utils.isNull(this.title));
		}
	}

	@Override
	public void onClick(View v) {
		// ActionBar相关
		if (v.getId() == R.id.ivAdd) {
			// The menu opens only when checkoutActions or later code has added actions.
			if (activitys.size() > 0) {
				DetailBottomActionDialog.showBottomLayout(this, activitys, this);
			}
		} else if (v.getId() == R.id.ivLeft) {// 帮卖分享
			setShareCareList();
		}
	}


	// -----------------------分享-----------------------
	private void setShareCareList() {
		// Recreated if missing, since this can run before or apart from onCreate's set-up.
		if (progressDialog == null)
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		progressDialog.show();
		// Errors only show a toast and leave the screen open. A non-null result opens
		// CommonShareDialog with share type "bangmai" and a slide-up animation.
		service.getShareBuyHelpAssess(new TaskIdRequest(fldId),
				new BussinessCallBack<ShareSingleData>() {

					@Override
					public void onBussinessException(int errorCode,
													 String errorMessage) {
						Utils.toast(PriceCenterDetailActivity.this,
								errorMessage);
					}

					@Override
					public void onSuccess(ResponseInfo<ShareSingleData> responseInfo) {
						if (responseInfo.result != null) {
							startActivity(
									new Intent(PriceCenterDetailActivity.this, CommonShareDialog.class)
											.putExtra("ShareSingleData", responseInfo.result).putExtra("ShareType", "bangmai"));
							overridePendingTransition(R.anim.slide_bottom_in,
									R.anim.silde_bottom_out);
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressDialog.dismiss();
					}
				});
	}

	//延迟结束头部下拉刷新
	private void setRefreshingFinish() {
		// Delays 800 ms before stopping the spinner and checks that the swipe layout exists first.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (swiper != null) {
					isRefreshing = false;
					swiper.setRefreshing(isRefreshing);
				}
			}
		}, 800L);
	}

	/**
	 * Puts the id as a String, while onItemClick passes it as an int, so each receiving screen
	 * reads the type it is sent.
	 */
	private Intent createIntent(Class<?> clazz) {
		return new Intent(this, clazz).putExtra("id", String.valueOf(fldId));
	}
}
