package com.beldetor.activity.sale.workorder;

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
import com.beldetor.activity.sale.clue.CWAddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWClueBuyCarNeedActivity;
import com.beldetor.activity.sale.clue.CWInventoryMatchActivity;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.DeleteRequest;
import com.beldetor.dto.sale.LogListRequest;
import com.beldetor.dto.sale.SaleAuditRequest;
import com.beldetor.entity.sale.SaleWorkAuditLog;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.sale.SaleOrderManageService;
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

/**
 * 销售工单明细
 */
public class SaleWorkDetailActivity extends BaseX5WebActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Stays 0 when the launching Intent has no "id" extra; it is sent in every request and passed
     * as "pid" to each screen started from here.
     */
    private int orderId;
    /**
     * Set only by a successful detail fetch; onClick checks it for null so the phone buttons do
     * nothing until the record has loaded.
     */
    private SaleWorkByIdCarMsg saleWorkByIdCarMsg;// 选中的详细信息

    private ImageView ivAdd;
    private ImageView ivLeft;
    private ImageView ivOperation;
    /**
     * Status code copied from the record in checkoutActions and compared as a string ("7", "8",
     * "9", "10", "11", "15").
     */
    private String newStatus;
    private SaleOrderManageService soService;
    private TextView tvDetailBottom;
    private LogListRequest logListRequest;
    private SaleAuditRequest saleAuditRequest;

    /**
     * names and codes are parallel arrays read by index: 0 dispatch, 1 audit, 2 edit, 3 delete, 4
     * follow-up, so the label at i is shown only if the user holds the permission codes[i].
     */
    private String[] names = new String[]{"派发", "审核", "编辑",
            "删除", "跟进"};
    private String[] codes = new String[]{"0403_btn04", "0403_btn05",
            "0403_btn02", "0403_btn03", "0404_btn07"};

    /**
     * Menu entries; each action is either an Intent to start or one of the Integer markers Delete
     * or Audit.
     */
    private List<DetailedAction> activitys = new ArrayList<>();

    /**
     * Marker values stored as an action; onItemClick matches them with equals, so the boxed
     * Integer 1 in an entry equals Delete. The two values must stay different.
     */
    private int Delete = 1;
    private int Audit = 2;
    /**
     * Audit log from the most recent getLogList response; replaced on each success.
     */
    private List<SaleWorkAuditLog> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        new ActivityHeaderHelper(this).initHeader("销售线索明细", true);
        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("id")) {
            orderId = intent.getIntExtra("id", 0);
        }
        soService = ServiceUtils.getService(this, SaleOrderManageService.class);
        getDetailById();
        initLayout();
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivOperation = (ImageView) findViewById(R.id.ivOperation);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivOperation.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Fetches the record again, hides the old actions until the new record rebuilds them, then
        // reloads the page.
        getDetailById();
        clearActions();
        initLayout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back from the edit, dispatch, audit or follow-up screens refreshes the status and
        // the actions that depend on it.
        onRefresh();

    }

    /**
     * Hides the follow-up bar and the menu button and empties the shared static dialog, so no
     * entry from the old status stays usable before checkoutActions runs again.
     */
    private void clearActions() {
        tvDetailBottom.setVisibility(View.GONE);
        if (DetailBottomActionDialog.bottomActionDialog != null) {
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }
        findViewById(R.id.ivOperation).setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId())
        {
            case R.id.gridViewBottom://底部按钮点击事件

                // position indexes activitys, the same list the bottom dialog was built from.
                Object obj = activitys.get(position).getAction(); // 新打开Activity

                // Intent actions start with request code 101; Integer markers skip this and reach
                // the equals checks below, and an Intent never equals Delete or Audit, so only one
                // branch acts.
                if (obj != null && obj instanceof Intent) {
                    Intent intent = (Intent) obj;
                    ValueConst.ACTIVITY_CODES.getClass();
                    startActivityForResult(intent, 101);
                }
                if (obj.equals(Delete)){//删除
                    delete();
                }
                if (obj.equals(Audit)){//审核
                    audit();
                }

                break;
            default:
                break;
        }
    }

    private void initLayout() {
        // initWebView from the base class sets the view up first, and the client is installed
        // before loadUrl so links on the first page load are caught too.
        webView = (WebView) findViewById(R.id.wvDetail);
        initWebView();

        webView.setWebViewClient(new SaleWorkDetailWebViewClient(this));

        webView.loadUrl( new SellerManageModel(this).getWorkSellerManageSalesWorkOrderDetailHtmlURLWithPID(Utils.toString(orderId)));
    }
    /**
     * 删除
     */
    private void delete(){
        // Nothing is sent until the user confirms; cancelling does nothing.
        Utils.fullAlert(SaleWorkDetailActivity.this, "亲，你确定删除此销售工单吗？", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                // A new non-cancelable dialog replaces the shared progressDialog field for the
                // length of the request.
                progressDialog = Utils.createNotCanceledDialog(
                        SaleWorkDetailActivity.this, "删除中...");
                DeleteRequest deleteRequest = new DeleteRequest();
                deleteRequest.setpId(String.valueOf(orderId));
                progressDialog.show();
                soService.deleteMsg(deleteRequest,
                        new BussinessCallBack<String>() {
                            @Override
                            public void onBussinessException(int errorCode,
                                                             String errorMessage) {
                                Utils.toast(SaleWorkDetailActivity.this,
                                        errorMessage);
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<String> responseInfo) {
                                Utils.toast(SaleWorkDetailActivity.this, "删除成功！");
                                // Closes the static SelectorHelper dialog if one is open.
                                if (SelectorHelper.dialog != null) {
                                    SelectorHelper.dialog.dismiss();
                                }
                                // The record no longer exists, so the refresh broadcast goes out
                                // before this screen closes.
                                sendRefreshReceiver();
                                finish();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // The dialog is dismissed here rather than in each outcome branch,
                                // so it closes after an error as well.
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
     * 审核
     */
    private void audit(){
        // With no record loaded newStatus is null and nothing happens; only statuses "9" and "10"
        // go on to fetch the log, the same pair that adds audit to the menu.
        if (newStatus !=null){
            if ( !newStatus.equals("9") && ! newStatus.equals("10") ) {
                Utils.toast(SaleWorkDetailActivity.this, "该信息不能审核！");
            } else {
                //此处请求日志接口
                logListRequest = new LogListRequest();
                logListRequest.setpId(String.valueOf(orderId));
                soService.getLogList(logListRequest,
                        new BussinessCallBack<List<SaleWorkAuditLog>> () {
                            @Override
                            public void onBussinessException(int errorCode,
                                                             String errorMessage) {
                                Utils.toast(SaleWorkDetailActivity.this,
                                        errorMessage);
                            }

                            @Override
                            public void onSuccess(
                                    ResponseInfo<List<SaleWorkAuditLog>> responseInfo) {
                                list = responseInfo.result;
                                // A null or empty log ends the audit quietly, with no screen
                                // opened.
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                Intent intent = new Intent(SaleWorkDetailActivity.this,
                                        CWSaleWorkAuditActivity.class);
                                // The audit screen gets the order id as "pid" and the id of the
                                // first log entry, in server order, as "id".
                                intent.putExtra("pid", orderId);
                                intent.putExtra("id", list.get(0).getId());
                                startActivity(intent);

                            }

                        });

            }
        }
    }

    @Override
    public void onClick(View v) {
        // ivOperation only reads activitys, so it works before the record loads; the other buttons
        // need the phone number from the record.
        if (v.getId() != R.id.ivOperation && saleWorkByIdCarMsg == null) {
            return;
        }
        if (v.getId() == R.id.ivAdd) {
            goWeiXin(saleWorkByIdCarMsg.getPhone());

        } else if (v.getId() == R.id.ivLeft) {
            String phone = saleWorkByIdCarMsg.getPhone();
            // Dials only when the trimmed number is non-blank; ACTION_DIAL opens the dialer with
            // the number filled in and does not place the call.
            if (phone != null && Utils.stringIsValid(phone.trim())) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:"
                                + phone.trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Utils.toast(SaleWorkDetailActivity.this, "暂无电话信息！");
            }

        } else if (v.getId() == R.id.ivOperation) {
            // With an empty list the tap shows nothing.
            if (activitys.size() > 0)
                DetailBottomActionDialog.showBottomLayout(this, activitys, this);

        }

    }

    /**
     * 根据活动的code查看是否有相应活动的权限
     */
    private void checkoutActions(SaleWorkByIdCarMsg saleWorkByIdCarMsg) {
        // Clears the list and the bar, then adds entries in the order edit, dispatch, audit,
        // delete. Example with every permission and the user as follow-up person: status "8" gives
        // edit, dispatch and delete plus the follow-up bar; "9" gives audit only, since delete
        // excludes 9; "10" gives audit and delete.
        newStatus=saleWorkByIdCarMsg.getAccessNewStatus();
        String followUpPeopleID=saleWorkByIdCarMsg.getAccessFollowUpPeopleID();
        // The account is used only for the follow-up check, which compares its user id with the
        // record's follow-up person id.
        Account account = LoginService.getCurrentUser(this);
        activitys.clear();
        tvDetailBottom.setVisibility(View.GONE);

        /**************************************************
         * 当销售工单状态为 ‘7’或‘8’时，Android端，销售工单明细右上角的‘更多’中的‘编辑’才可以使用
         **************************************************/
        if (PermissionUtils.hasPermission(this, codes[2])) {//编辑按钮
            if ("7".equals(newStatus)||"8".equals(newStatus)){
                activitys.add(new DetailedAction(names[2], codes[2], new Intent(
                        this,
                        CWAddSaleClueActivity.class).putExtra("pid", orderId),
                        R.mipmap.icon_bianji));
            }
        }

        /**************************************************
         * 当销售工单状态为 ‘7’或‘8’时，Android端，销售工单明细右上角的‘更多’中的‘派发’才可以使用
         **************************************************/
        if (PermissionUtils.hasPermission(this, codes[0])) {//派发按钮
            if ("7".equals(newStatus)||"8".equals(newStatus)){
                // Besides "pid", the dispatch screen gets subId and regionId from the record.
                activitys.add(new DetailedAction(names[0], codes[0], new Intent(
                        this, SaleWorkDistributedActivity.class).putExtra("pid",
                        orderId).putExtra("subId",saleWorkByIdCarMsg.getFldSubId()).putExtra("regionId",saleWorkByIdCarMsg.getFldReionId()),
                        R.mipmap.icon_paifa));
            }
        }

        /**************************************************
         * 当销售工单状态为 ‘9’或‘10’时，Android端，销售工单明细右上角的‘更多’中的‘审核”才可以使用”。
         * 点击审核，进入审核进度环节
         **************************************************/
        if (PermissionUtils.hasPermission(this, codes[1])) {//审核按钮
            if ("9".equals(newStatus)||"10".equals(newStatus)) {
                activitys.add(new DetailedAction(names[1], codes[1], Audit,
                        R.mipmap.icon_shenhe));
            }
        }

        /**************************************************
         * 当销售工单状态不为 ‘15’、‘9’、‘11’时，Android端，销售工单明细右上角的‘更多’中的‘删除”才可以使用”。
         **************************************************/
        if (PermissionUtils.hasPermission(this, codes[3])) {//删除按钮
            // A null status fails every equals here, so delete is offered when the record has no
            // status.
            if (!"15".equals(newStatus)&&!"9".equals(newStatus)&&!"11".equals(newStatus)) {
                activitys.add(new DetailedAction(names[3], codes[3], Delete,
                        R.mipmap.icon_delete));
            }
        }

        /**************************************************
         * 当销售工单状态为 ‘8’且当前用户为跟进人时，Android端，销售工单明细底部有‘跟进’按钮，才可以使用”。
         **************************************************/
        if (PermissionUtils.hasPermission(this, codes[4])) {//跟进按钮
            if ("8".equals(newStatus)&&account.getUserId().equals(followUpPeopleID)) {
                // Follow-up is not a menu entry; it shows the bottom bar, whose listener opens the
                // follow-up screen for this order.
                tvDetailBottom.setVisibility(View.VISIBLE);
                tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SaleWorkDetailActivity.this, SaleFollowUpActivity.class)
                                .putExtra("pid", orderId));
                    }
                });
            }
        }


        // The menu button shows only when at least one entry was added.
        if (activitys.size() > 0)
            ivOperation.setVisibility(View.VISIBLE);
        else
            ivOperation.setVisibility(View.GONE);
    }

    /**
     * 根据id的网络请求
     */
    private void getDetailById() {
        // The existing dialog is reused when there is one, including one left by delete, and is
        // shown on every fetch.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.show();
        soService.getByIdCarMsg(new PidRequest(orderId),
                new BussinessCallBack<SaleWorkByIdCarMsg>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(SaleWorkDetailActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<SaleWorkByIdCarMsg> responseInfo) {
                        // A null result leaves the previous record and its actions unchanged.
                        if (responseInfo.result != null) {
                            saleWorkByIdCarMsg = responseInfo.result;
                            checkoutActions(saleWorkByIdCarMsg);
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
     * Copies the phone number to the clipboard, then starts another app's launcher activity by
     * explicit component name; if that app is missing, the ActivityNotFoundException is caught and
     * a toast is shown.
     */
    protected void goWeiXin(String phone) {
        ClipboardManager myClipboard = (ClipboardManager) this
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", Utils.toString(phone));
        myClipboard.setPrimaryClip(myClip);

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.toast(SaleWorkDetailActivity.this,
                    "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * Turns links in the app's own scheme into native screens and hands every other URL to
     * CWX5WebViewClient.
     */
    class SaleWorkDetailWebViewClient extends CWX5WebViewClient {


        public SaleWorkDetailWebViewClient(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every "%" is first escaped as "%25", so decoding keeps percent sequences literal
            // ("a%20b" becomes "a%2520b", then "a%20b" again) while '+' still turns into a space.
            String decodedUrl = url.replaceAll("%", "%25");

            try {
                decodedUrl = URLDecoder.decode(decodedUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so in practice decoding never fails; if it did, the
                // escaped string would be used as it is.
                e.printStackTrace();
            }

            if (decodedUrl.startsWith("beldetor://go?page=")) {
                String action = "";
                int position = decodedUrl.indexOf("#");
                if (position <= 0) {

                    action = decodedUrl.substring("beldetor://go?page="
                            .length());

                } else {
                    action = decodedUrl.substring("beldetor://go?page="
                            .length(), position);
                }


                // 选择html打开对应详细对应的客源匹配库存功能
                if ("kcppcxlb".equals(action)) {
                    String demandSelectID = "";
                    String selectType = "";
                    String pid = "";
                    String[] strVal = decodedUrl.split("#");
                    // The fragment needs at least three '&' parts, read by position: prefixes are
                    // skipped by length, not checked by name, so the order must be demandSelectID,
                    // selectType, pid. The example above yields 3, 1 and 42.
                    if (strVal.length > 1 && strVal[1].split("&").length > 2) {
                        String str[] = strVal[1].split("&");
                        demandSelectID = str[0].substring("demandSelectID="
                                .length());
                        selectType = str[1].substring("selectType="
                                .length());
                        pid = str[2].substring("pid=".length());
                    }
                    // With fewer parts pid stays empty and no screen opens, but the link is still
                    // consumed.
                    if (!"".equals(pid)) {

                        Intent intent = new Intent(SaleWorkDetailActivity.this,
                                CWInventoryMatchActivity.class);
                        intent.putExtra("pid", Utils.toNumeric(pid));
                        intent.putExtra("selectType", Utils.toNumeric(selectType));
                        intent.putExtra("demandSelectID", Utils.toNumeric(demandSelectID));

                        startActivity(intent);


                    }
                    return true;
                }else if ("customerdemand".equals(action)) {
                    // Everything after "customerdemand#pid=" is taken as the pid and added to the
                    // local asset page URL passed as "url".
                    String str = decodedUrl.substring("beldetor://go?page=customerdemand#pid=".length());
                    String url1 = HtmlUtils.ASSETS_FILE + "Html/RetailManage/CustomerDemand.html?pid=" + str;
                    Intent intent = new Intent(SaleWorkDetailActivity.this,
                            CWClueBuyCarNeedActivity.class);
                    intent.putExtra("url", url1);
                    startActivity(intent);
                    return true;
                }else if ("editPurchaseClues".equals(action)) {
                    // Edit uses this screen's orderId; the link supplies nothing but the action.
                    Intent intent = new Intent(SaleWorkDetailActivity.this,
                            CWAddSaleClueActivity.class).putExtra("pid", orderId);
                    startActivity(intent);
                    return true;
                } else if ("distributPurchaseClues".equals(action)) {
                    // Before the record loads, the link is consumed without opening anything,
                    // since the dispatch screen needs subId and regionId from the record.
                    if (saleWorkByIdCarMsg == null) {
                        return true;
                    }
                    Intent intent = new Intent(SaleWorkDetailActivity.this,SaleWorkDistributedActivity.class).putExtra("pid", orderId).putExtra("subId",saleWorkByIdCarMsg.getFldSubId()).putExtra("regionId",saleWorkByIdCarMsg.getFldReionId());
                    startActivity(intent);
                    return true;
                }
            }
            // Other URLs, including unknown page actions, go to the base client in their decoded
            // form.
            return super.shouldOverrideUrlLoading(view, decodedUrl);
        }

    }

}
