package com.beldetor.activity.buy.clue;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.BtnPopupWindow;
import com.beldetor.dto.DeleteCluesRequest;
import com.beldetor.dto.DistributedRequest;
import com.beldetor.entity.CluesDistributed;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.DetailedAction;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DetailBottomActionDialog;
import com.beldetor.service.buy.BuyCluesService;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 求购线索详情
 */

public class CluesDetailActivity extends BaseX5WebActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

    /**
     * tvDetailBottom is the distribute button and tvConsignmentAudit the follow-up button;
     * checkoutActions sets their visibility, listeners and colours.
     */
    private TextView tvDetailBottom,tvConsignmentAudit;

    private Account account;

    /**
     * Clue id from the "id" extra, defaulting to 0; with 0, initLayout never fetches the record,
     * so cluesDistributed stays null and the header icons do nothing.
     */
    private int pid;

    private DistributedRequest disReq;
    private ImageView ivLeft, ivAdd, ivOperation;

    /**
     * Null until getDistributed succeeds; onClick, audit and the distribute link in the page all
     * read it.
     */
    private CluesDistributed cluesDistributed;

    /**
     * Codes stored as a DetailedAction's action instead of an Intent; onItemClick matches them
     * with equals against the boxed Integer, so the two values must differ.
     */
    private int Delete = 1;
    private int Audit = 2;

    /**
     * Rebuilt by each checkoutActions call; its order is the order of the dialog grid, so
     * onItemClick's position indexes straight into it.
     */
    private List<DetailedAction> activitys = new ArrayList<DetailedAction>();
    /**
     * Row 0 holds labels and row 1 the permission codes, paired by column; the code reads column 3
     * for edit, 1 for audit and 4 for delete, so reordering columns changes which label and code
     * each action gets.
     */
    private String[][] actionInfos = new String[][]{
            {"派发", "审核", "跟进", "编辑", "删除"},
            {"0101_btn04", "0101_btn05", "0102_btn07", "0101_btn02", "0101_btn03"},
    };

    private BtnPopupWindow menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clues_detail);

        // Must be read before initLayout, because getClueByPId uses account.getUserId() in the
        // request.
        account = LoginService.getCurrentUser(this);

        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        tvConsignmentAudit = (TextView) findViewById(R.id.tvConsignmentAudit);
        tvDetailBottom.setText("派发");
        tvConsignmentAudit.setText("跟进");

        // Assigned before initLayout, which loads the detail URL into it.
        webView = (WebView) findViewById(R.id.wvDetail);
        pid = getIntent().getIntExtra("id", 0);

        initLayout();

        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
        headerHelper.initHeader(getString(R.string.clues_detail), true);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivOperation = (ImageView) findViewById(R.id.ivOperation);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivOperation.setOnClickListener(this);
    }

    /**
     * Hides both bottom buttons and the overflow icon and empties the shared static dialog, so a
     * restarted screen shows no stale actions until the new record arrives.
     */
    private void clearActions() {
        tvDetailBottom.setVisibility(View.GONE);
        tvConsignmentAudit.setVisibility(View.GONE);
        if (DetailBottomActionDialog.bottomActionDialog != null) {
            DetailBottomActionDialog.bottomActionDialog.dismiss();
            DetailBottomActionDialog.bottomActionDialog.clear();
        }
        ivOperation.setVisibility(View.GONE);
    }

    /**
     * Called after every successful fetch; it starts by clearing the list and hiding both buttons,
     * so repeated calls never add duplicate actions.
     */
    private void checkoutActions(CluesDistributed clueInfo) {
        int currentPageStatus = clueInfo.getNewStatus();

        activitys.clear();

        tvDetailBottom.setVisibility(View.GONE);
        tvConsignmentAudit.setVisibility(View.GONE);

        String userName = account.getUserName();
        boolean isPublisher = false;
        if (!TextUtils.isEmpty(userName)){
            isPublisher = userName.equals(clueInfo.getClueSunbmitUser());
        }
        boolean isOperationFollowUser = LoginService.compareToUserId(this,clueInfo.getFollowUpPeopleID());
        // Example: status 2 gives true for any user; status 1 gives true only when the current
        // user is the follow-up person; any other status gives false.
        boolean isOperation = (isOperationFollowUser && (currentPageStatus == 1)) || (currentPageStatus == 2);

        // Edit needs both the permission and the server flag equal to 1; its action is an Intent,
        // which onItemClick starts with request code 101.
        if (PermissionUtils.hasPermission(this, "0101_btn02") && clueInfo.getIsCanEditRole() == 1) {//编辑
            activitys.add(new DetailedAction(actionInfos[0][3], actionInfos[1][3], new Intent(this, AppCustomerUtils.check(BuyClueFormActivity.class)).putExtra("pid", pid), R.mipmap.icon_bianji));//编辑
        }

        // Offered only at status 3, though audit() itself also accepts status 4.
        if (PermissionUtils.hasPermission(this, "0101_btn05") && currentPageStatus == 3) {//审核
            activitys.add(new DetailedAction(actionInfos[0][1], actionInfos[1][1], Audit, R.mipmap.icon_shenhe));//审核
        }
        // Trace: status 5 with the permission is offered; status 1 by a non-follower is not;
        // status 7 is never offered, even when isOperation is true.
        if (PermissionUtils.hasPermission(this, "0101_btn03") && (currentPageStatus != 7) && (currentPageStatus == 3 || currentPageStatus == 5 || isOperation)) {//删除
            activitys.add(new DetailedAction(actionInfos[0][4], actionInfos[1][4], Delete, R.mipmap.icon_delete));//删除
        }

        // Shown only to the follow-up person at status 2; the listener is replaced on each call.
        if (PermissionUtils.hasPermission(this, "0102_btn07") && LoginService.compareToUserId(this, clueInfo.getFollowUpPeopleID()) && currentPageStatus == 2) {//跟进
            tvConsignmentAudit.setVisibility(View.VISIBLE);
            tvConsignmentAudit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(CluesDetailActivity.this, CWClueFollowUpActivity.class).putExtra("pid", pid));
                }
            });
        }

        if (PermissionUtils.hasPermission(this, "0101_btn04") && clueInfo.getIsCanPayOutRole() == 1) {//派发
            tvDetailBottom.setVisibility(View.VISIBLE);
            tvDetailBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the clueInfo passed to this call, not the field, so the extras match
                    // the record these buttons were built from.
                    startActivity(new Intent(CluesDetailActivity.this, DistributedActivity.class).putExtra("pid", pid).putExtra("subId", clueInfo.getSubID()).putExtra("regionId", clueInfo.getRegionID()));
                }
            });
        }

        // When both buttons show, follow-up is filled dark red and distribute is inverted; when
        // only one shows, it is filled; when neither shows, colours are left as they were.
        if(tvDetailBottom.getVisibility() == View.VISIBLE && tvConsignmentAudit.getVisibility() == View.VISIBLE){
            tvDetailBottom.setTextColor(getResources().getColor(R.color.dark_red));
            tvDetailBottom.setBackgroundColor(getResources().getColor(R.color.pure_white));
            tvConsignmentAudit.setTextColor(getResources().getColor(R.color.white));
            tvConsignmentAudit.setBackgroundColor(getResources().getColor(R.color.dark_red));
        }else {
            if(tvDetailBottom.getVisibility() == View.GONE && tvConsignmentAudit.getVisibility() == View.VISIBLE){
                tvConsignmentAudit.setTextColor(getResources().getColor(R.color.white));
                tvConsignmentAudit.setBackgroundColor(getResources().getColor(R.color.dark_red));
            }else if(tvDetailBottom.getVisibility() == View.VISIBLE && tvConsignmentAudit.getVisibility() == View.GONE){
                tvDetailBottom.setTextColor(getResources().getColor(R.color.white));
                tvDetailBottom.setBackgroundColor(getResources().getColor(R.color.dark_red));
            }
        }

        if (activitys.size() > 0) {
            ivOperation.setVisibility(View.VISIBLE);
        } else {
            ivOperation.setVisibility(View.GONE);
        }
    }

    /**
     * On success the record replaces cluesDistributed and the actions are rebuilt; on a business
     * error only a toast appears and the previous record and actions remain.
     */
    private void getClueByPId(int pid) {
        BuyCluesService distributedService = ServiceUtils.getService(this, BuyCluesService.class);
        disReq = new DistributedRequest(pid, account.getUserId());
        distributedService.getDistributed(disReq, new BussinessCallBack<CluesDistributed>() {
            @Override
            public void onSuccess(ResponseInfo<CluesDistributed> responseInfo) {
                cluesDistributed = responseInfo.result;
                checkoutActions(cluesDistributed);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CluesDetailActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only the grid inside DetailBottomActionDialog is handled; an action is either an Intent
        // to start or one of the Delete and Audit codes.
        if (adapterView.getId() == R.id.gridViewBottom) {
            Object obj = activitys.get(position).getAction();
            if (obj != null && obj instanceof Intent) {
                Intent intent = (Intent) obj;
                startActivityForResult(intent, 101);
            }
            if (obj.equals(Delete)) {
                delete();
            }
            if (obj.equals(Audit)) {
                audit();
            }
        }
    }

    /**
     * Only forwards to super; the 101 result is not inspected here, and the refreshed state comes
     * from onRestart instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by both onCreate and onRefresh, so each refresh refetches the record and reloads the
     * page; the page finishing is what stops the pull-down spinner.
     */
    private void initLayout() {
        if (pid != 0) {
            getClueByPId(pid);
        }

        initWebView();
        // The id is passed as text, for example 42 becomes "42".
        webView.loadUrl(new CWHtmlModel(this).getWorkPurchaseDetailHtmlUrlWithPID(pid+""));

        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    /**
     * Accepts status 3 or 4 and opens the audit screen with the id; any other status only shows a
     * toast.
     */
    private void audit() {
        if (cluesDistributed.getNewStatus() != 3 && cluesDistributed.getNewStatus() != 4) {
            Utils.toast(this, "该信息不能审核！");
        }
        else {
            Intent intent = new Intent(this,CWClueAuditActivity.class);
            intent.putExtra("pid",pid);
            startActivity(intent);
        }
    }

    /**
     * The progress dialog is created once and reused; the delete request is sent only after the
     * user confirms, and the onFinish override dismisses the dialog.
     */
    private void delete() {
        if(progressDialog == null)
        {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }

        Utils.fullAlert(this, "亲，你确定删除此线索吗？", new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                BuyCluesService deleteCluesService = ServiceUtils.getService(CluesDetailActivity.this, BuyCluesService.class);
                DeleteCluesRequest deleteCluesRequest = new DeleteCluesRequest();
                deleteCluesRequest.setPid(pid);
                progressDialog.show();
                deleteCluesService.deleteClues(deleteCluesRequest, new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CluesDetailActivity.this, "删除失败！" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Utils.toast(CluesDetailActivity.this, "删除成功！");
                        CluesDetailActivity.this.finish();
                        CluesDetailActivity.this.onDestroy();
                        CluesDetailActivity.this.sendRefreshReceiver();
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

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.initLayout();
    }

    @Override
    protected void onRestart() {
        // Runs when the user returns from screens such as edit, audit, follow-up or distribute;
        // clearing first hides the old actions until the reloaded record can rebuild them.
        super.onRestart();
        clearActions();
        onRefresh();
    }

    private boolean isRefreshing = false;

    /**
     * 关闭下拉动画
     */
    private void setRefreshingFinish() {
        // Waits 800 ms before hiding the spinner; swiper may be null, so it is checked first.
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

    /************************************** 微信跳转 **********************************************/

    protected void goWeiXin(String phoneNum) {
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ClipData myClip;

        // The number is placed on the clipboard before the launch, so it is still there if the
        // target app is missing.
        String text = Utils.toString(phoneNum);

        myClip = ClipData.newPlainText("text", text);
        myClipboard.setPrimaryClip(myClip);
        try {
            Intent intent = new Intent("android.intent.action.MAIN");
            // Targets an explicit component; if that package is not installed, startActivity
            // throws ActivityNotFoundException, which becomes a toast.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.toast(this, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void onClick(View view) {
        // All header clicks are ignored until the clue record has loaded.
        if (this.cluesDistributed != null){
            if (view.getId() == R.id.ivAdd) {
                goWeiXin(this.cluesDistributed.getPhone());//微信
            } else if (view.getId() == R.id.ivLeft) {
                if (Utils.stringIsValid(this.cluesDistributed.getPhone().trim())) {
                    // ACTION_DIAL only opens the dialer with the trimmed number filled in; the
                    // user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.cluesDistributed.getPhone().trim()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);//拨打电话
                }else {
                    Utils.toast(this, "暂无电话信息！");
                }
            } else if (view.getId() == R.id.ivOperation) {
                if (activitys.size() > 0) {
                    // Passes this activity as the item listener, so picks in the dialog arrive at
                    // onItemClick.
                    DetailBottomActionDialog.showBottomLayout(this, activitys, this);
                }
            }
        }
    }

    class DetailWebViewClient extends CWX5WebViewClient {
        public DetailWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean flag = true;
            // Every % becomes %25 before decoding, so percent sequences come back unchanged and a
            // lone % cannot make decode throw; for example, "a%20b+c" decodes to "a%20b c".
            url = url.replaceAll("%", "%25");
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Matches only when page is the first query parameter right after the go host.
            if (url.startsWith("beldetor://go?page=")) {
                Uri uri = Uri.parse(url);
                String page = uri.getQueryParameter("page");
                if ("editPurchaseClues".equals(page)) {
                    Intent intent = new Intent(CluesDetailActivity.this, AppCustomerUtils.check(BuyClueFormActivity.class));
                    intent.putExtra("pid", pid);
                    startActivity(intent);
                    // Returning true keeps the WebView from loading the custom-scheme URL itself.
                    return flag;
                } else if ("distributPurchaseClues".equals(page)) {
                    // Reads cluesDistributed, so this link depends on the record having loaded.
                    Intent intent = new Intent(CluesDetailActivity.this, DistributedActivity.class).putExtra("pid", pid).putExtra("subId", cluesDistributed.getSubID()).putExtra("regionId", cluesDistributed.getRegionID());
                    startActivity(intent);
                    return flag;
                }
            }
            // Any other URL, already decoded, goes to the base client.
            flag = super.shouldOverrideUrlLoading(webView, url);
            return flag;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Turns automatic image loading back on after the page finishes if it is off, then
            // schedules the spinner to stop.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            setRefreshingFinish();
        }
    }

}
