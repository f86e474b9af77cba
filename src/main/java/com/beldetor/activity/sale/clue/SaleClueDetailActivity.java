/*
 * Shows one sales clue as a web page, loads the clue record from the sale service and builds the
 * bottom actions the current user may take on it. The flow starts in onCreate, which reads the
 * "id" extra and calls initLayout. initLayout loads the page and requests the record, and a
 * successful response calls checkoutActions to fill activitys and show or hide the operation icon.
 * Tapping that icon opens the bottom dialog, whose item taps come back to onItemClick, which
 * either starts an Intent or runs delete or audit. Links tapped inside the page are caught by the
 * inner web client and open native screens.
 */
package com.beldetor.activity.sale.clue;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.SaleDistributedRequest;
import com.beldetor.dto.sale.clue.DeleteDataByIdRequest;
import com.beldetor.entity.sale.SaleAuditLog;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.SellerManageModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SaleClueDetailActivity extends BaseX5WebActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private SaleManageService saleManageService;
	/**
	 * Clue id from the "id" extra; it stays 0 when the extra is missing, and then no record is
	 * requested but the page still loads with "0".
	 */
	private int pid;
    private String[] names = new String[]{"派发", "审核", "编辑", "删除", "跟进"};
	private String[] codes = new String[]{"0401_btn04", "0401_btn05", "0401_btn02", "0401_btn03", "0402_btn07"};
	/**
	 * Rebuilt by checkoutActions; a dialog item's position indexes this list in onItemClick.
	 */
	private List<DetailedAction> activitys = new ArrayList<>();
	/**
	 * Stays null until the first successful detail response, so onClick ignores taps before then.
	 */
	private SaleClue saleClue;
	/**
	 * Status code of the loaded clue, set in checkoutActions and passed on to the audit screen.
	 */
	private String newStatus;
	private TextView tvDetailBottom;
	private ImageView ivLeft, ivAdd, ivOperation;

	/**
	 * Marker actions stored in a DetailedAction in place of an Intent; onItemClick compares them
	 * to the action with equals on the boxed int.
	 */
	private int Delete = 1;
	private int Audit = 2;

	private int id_2;

	private SaleDistributedRequest sdReq;
	private SaleAuditLog saleAuditLog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		new ActivityHeaderHelper(this).initHeader("销售线索明细", true);

		tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);

		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("id")) {
            pid = intent.getIntExtra("id", 0);
        }
		
		saleManageService = ServiceUtils.getService(SaleClueDetailActivity.this, SaleManageService.class);
        initLayout();
    }

	/**
	 * Hides the current actions and reloads both the page and the record, so returning to this
	 * screen after an edit, distribute or audit shows the new state.
	 */
	@Override
	public void onRefresh(){
		super.onRefresh();
		getDetailById();
		clearActions();
		initLayout();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		onRefresh();
	}

    /**
     * Uses ivOperation, so initLayout must have run first; it has by the time onRestart triggers
     * onRefresh.
     */
    private void clearActions(){
		tvDetailBottom.setVisibility(View.GONE);
		if(DetailBottomActionDialog.bottomActionDialog != null){
			DetailBottomActionDialog.bottomActionDialog.dismiss();
			DetailBottomActionDialog.bottomActionDialog.clear();
		}
		ivOperation.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId() == R.id.gridViewBottom) {
			// An action is either an Intent to start for result with request code 101, or one of
			// the Delete and Audit markers.
			Object obj = activitys.get(position).getAction();
			if (obj != null && obj instanceof Intent) {
				Intent intent = (Intent) obj;
				startActivityForResult(intent, 101);
			}

			if (obj.equals(Delete)) {
				deleteByPid();
			}

			if (obj.equals(Audit)) {
				audit();
			}
		}
	}

	private void setTitle(String[] name) {
		ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
		headerHelper.initHeader("销售线索明细", true);
	}

	@Override
	public void onClick(View v) {
		if(saleClue != null) {
			// The ivLeft icon dials the clue's phone, and the ivAdd icon copies it and opens a
			// messaging app.
			if (v.getId() == R.id.ivAdd) {
				goWeiXin(saleClue.getPhone());
			} else if (v.getId() == R.id.ivLeft) {
				if (Utils.stringIsValid(saleClue.getPhone())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + saleClue.getPhone()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					Utils.toast(this, "暂无电话信息！");
				}
			} else if (v.getId() == R.id.ivOperation) {
				if (activitys.size() > 0) {
					DetailBottomActionDialog.showBottomLayout(this, activitys, this);
				}
			}
		}
    }

	/**
	 * Copies the phone first so it can be pasted once the app opens. The app's launcher component
	 * is named explicitly, and ActivityNotFoundException means it is not installed.
	 */
	protected void goWeiXin(String phone) {
		ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ClipData myClip = ClipData.newPlainText("text", Utils.toString(phone));
		myClipboard.setPrimaryClip(myClip);

		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Utils.toast(this, "检查到您手机没有安装微信，请安装后使用该功能");
		}
	}

	/**
	 * The progress dialog is created once and reused on later deletes.
	 */
	private void deleteByPid() {
		if (progressDialog == null)
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		Utils.fullAlert(this, "亲，你确定删除此销售线索吗？", new Utils.AlertFullCallback() {

			@Override
			public void okAlert() {
				saleManageService = ServiceUtils.getService
                        (SaleClueDetailActivity.this, SaleManageService.class);
				// The request carries the clue pid and the current user's id.
				Account account = LoginService.getCurrentUser(SaleClueDetailActivity.this);
				final DeleteDataByIdRequest sdReq = new DeleteDataByIdRequest();
				sdReq.setPid(pid);
				sdReq.setUserID(account.getUserId());
				progressDialog.show();
				saleManageService.deleteSaleClue(sdReq, new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(SaleClueDetailActivity.this, errorMessage);
                    }

                    // A successful delete closes the screen, since the clue no longer exists.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Utils.toast(SaleClueDetailActivity.this, "删除成功！");
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
			}

			@Override
			public void cancelAlert() {
			}

		});
	}


	/**
	 * Fetches the clue's latest audit log first, because the audit screen needs that log's id
	 * along with pid and newStatus.
	 */
	private void audit() {
		this.sdReq = new SaleDistributedRequest();
		sdReq.setPid(pid);
		saleManageService.getLastLog(sdReq, new BussinessCallBack<SaleAuditLog>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SaleClueDetailActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<SaleAuditLog> responseInfo) {
				saleAuditLog = responseInfo.result;

				Intent intent = new Intent(SaleClueDetailActivity.this, CWSaleClueAuditActivity.class);
				intent.putExtra("pid", pid);
				intent.putExtra("id", saleAuditLog.getId());
				intent.putExtra("newStatus", newStatus);
				startActivity(intent);
			}
		});
	}

	private void initLayout() {
		if (pid > 0) {
			getDetailById();
		}

		webView = (WebView) findViewById(R.id.wvDetail);
		initWebView();
		webView.setWebViewClient(new SaleClueDetailWebViewClient(this));
		// The page URL is built from pid as text, for example 25 becomes "25".
		webView.loadUrl(new SellerManageModel(this).getWorkSellerManageSalesClueDetailHtmlURLWithPID(pid + ""));

		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		ivOperation = (ImageView) findViewById(R.id.ivOperation);
		ivLeft.setOnClickListener(this);
		ivAdd.setOnClickListener(this);
		ivOperation.setOnClickListener(this);
		ivLeft.setImageResource(R.mipmap.btn_share_while);
		ivAdd.setImageResource(R.mipmap.btn_setting);
	}

	/**
	 * Decides the visible actions from permission codes, status and the user's role. isOperation
	 * is true for the creator when the status is "1", or when it is "2" and the creator is also
	 * the follow-up person. Any other status leaves it false.
	 */
	private void checkoutActions(SaleClue saleClue){
		newStatus = saleClue.getNewStatus();
		String followUpPeopleID = saleClue.getFollowUpPeopleID();
		Account user = LoginService.getCurrentUser(this);

		activitys.clear();
		// Clearing first keeps repeated responses from stacking duplicate actions or a stale
		// follow-up button.
		tvDetailBottom.setVisibility(View.GONE);

		/**判断登陆人是否是创建人**/
		boolean isOperationClueCreateUser = LoginService.compareToUserId(this, saleClue.getCreateUserID());
		/**判断登陆人是否是跟进人**/
		boolean isOperationFollowUser = LoginService.compareToUserId(this, saleClue.getFollowUpPeopleID());
		/**创建人才可操作**/
		boolean isOperation = false;
		if(isOperationClueCreateUser){
			if("1".equals(newStatus)){
				isOperation = true;
			}else if("2".equals(newStatus)){
				if(isOperationFollowUser){
					isOperation = true;
				}else{
					isOperation = false;
				}
			}
		}

		/**【派发】权限权限操作**/
		if(PermissionUtils.hasPermission(this, "0401_btn04") &&
				("1".equals(newStatus) || "2".equals(newStatus))){
			// Distribute is offered for status "1" or "2" and passes the clue's sub and region ids
			// to the next screen.
			activitys.add(new DetailedAction("派发", "0401_btn04",
					new Intent(this, SaleDistributedActivity.class)
							.putExtra("id", pid).putExtra("subId", saleClue.getFldSubId()).putExtra("regionId", saleClue.getFldReionId()),
					R.mipmap.icon_paifa));
		}

		/**【审核】权限操作**/
		if(PermissionUtils.hasPermission(this, "0401_btn05") &&
				("3".equals(newStatus) || "4".equals(newStatus))){
			// Audit is offered for status "3" or "4"; it uses the Audit marker because the log
			// must be fetched before the screen opens.
			activitys.add(new DetailedAction("审核", "0401_btn05",
					Audit,
					R.mipmap.icon_shenhe));
		}

		/**【编辑】权限操作**/
		if(PermissionUtils.hasPermission(this, "0401_btn02") && isOperation){
			// Edit requires isOperation in addition to the permission.
			activitys.add(new DetailedAction("编辑", "0401_btn02",
					new Intent(this, AddSaleClueActivity.class)
							.putExtra("id", pid),
					R.mipmap.icon_bianji));
		}

		/**【删除】权限操作**/
		if(PermissionUtils.hasPermission(this, "0401_btn03") &&
				!"7".equals(newStatus) &&
				("3".equals(newStatus) || "5".equals(newStatus) || isOperation)
		){
			// Delete is never shown for status "7". Otherwise status "3" or "5" allows it for any
			// permitted user, for example a non-creator viewing a status "5" clue.
			activitys.add(new DetailedAction("删除", "0401_btn03",
					Delete,
					R.mipmap.icon_delete));
		}

		/**【跟进】权限操作**/
		if(PermissionUtils.hasPermission(this, "0402_btn07") &&
				"2".equals(newStatus) &&
				LoginService.compareToUserId(this, saleClue.getFollowUpPeopleID())){
			// Follow-up is a separate bottom button, not a dialog action, and appears only on
			// status "2" for the follow-up person.
			tvDetailBottom.setVisibility(View.VISIBLE);
			tvDetailBottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SaleClueDetailActivity.this, SaleClueFollowUpActivity.class)
							.putExtra("id", pid));
				}
			});
		}

		// With no actions the operation icon is hidden, so an empty dialog can never open.
		if(activitys.size() > 0) {
			ivOperation.setVisibility(View.VISIBLE);
		}else{
			ivOperation.setVisibility(View.GONE);
		}
	}

	private void getDetailById() {
		saleManageService.getByIdMsg(new PidRequest(pid), new BussinessCallBack<SaleClue>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SaleClueDetailActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<SaleClue> responseInfo) {
				// A null result keeps the previous clue and its actions; an error only shows a
				// toast.
				if(responseInfo.result != null) {
					saleClue = responseInfo.result;
					checkoutActions(saleClue);
				}
			}
		});
	}

	class SaleClueDetailWebViewClient extends CWX5WebViewClient {

		public SaleClueDetailWebViewClient(Context ctx) {
			super(ctx);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Escaping every % before decoding keeps existing %xx sequences intact and prevents an
			// exception on a malformed %. The only net change is that + becomes a space: "a%20b+c"
			// becomes "a%2520b+c" and then decodes to "a%20b c".
			url = url.replaceAll("%", "%25");
			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if(url.startsWith("beldetor://go?page=")) {
				String action = "";
				int position = url.indexOf("#");
				// indexOf cannot return 0 here because the URL starts with the prefix, so without
				// a '#' the action is everything after the prefix.
				if (position <= 0) {
					action = url.substring("beldetor://go?page=".length());
				} else {
                    action = url.substring("beldetor://go?page=".length(), position);
                }

				if ("kcppcxlb".equals(action)) {
					String demandSelectID = "";
					String selectType = "";
					String pid = "";

					String[] val = url.split("#");
					if (val[1] != null) {
						// The three values are read by position, not by key. Each is cut at its
						// expected prefix length, so the parameters must come in exactly this
						// order.
						String[] str = val[1].split("&");
						demandSelectID = str[0].substring("demandSelectID=".length());
						selectType = str[1].substring("selectType=".length());
						pid = str[2].substring("pid=".length());
					}

					// The link is consumed even when pid is empty and no screen opens.
					if(!"".equals(pid)) {
						Intent intent = new Intent(SaleClueDetailActivity.this, CWInventoryMatchActivity.class);
						intent.putExtra("pid", Utils.toNumeric(pid));
						intent.putExtra("selectType", Utils.toNumeric(selectType));
						intent.putExtra("demandSelectID", Utils.toNumeric(demandSelectID));
						startActivity(intent);
					}
					return true;
				} else if ("customerdemand".equals(action)) {
					String pid = url.substring("beldetor://go?page=customerdemand#pid=".length());
					String urlStr = HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=" + pid;

					Intent intent = new Intent(SaleClueDetailActivity.this, CWClueBuyCarNeedActivity.class);
					intent.putExtra("url", urlStr);
					startActivity(intent);

					return true;
				}
			}

			// Links without the beldetor prefix, or with an unhandled action, go to the base client
			// in their decoded form.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
