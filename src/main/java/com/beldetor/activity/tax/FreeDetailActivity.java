/*
 * Shows an expense-audit detail page in an X5 web view and, when the user may act on it, offers
 * reject and approve actions. onCreate reads the carId and costid extras; with a costid it fetches
 * the audit detail through TaxService, and the callback passes the auditing type to initLayout,
 * which loads the page and decides whether the action bar appears. Choosing an action opens a
 * remark dialog, and setFre then posts the chosen auditing type with that remark, closing the
 * screen on a positive result. Both the header back button and the back key go through goBack,
 * which skips history entries sharing the current page's path. onRestart fetches the detail again.
 */
package com.beldetor.activity.tax;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.dto.tax.AuditDetailRequest;
import com.beldetor.dto.tax.FreeAuditRequest;
import com.beldetor.entity.tax.AuditDetail;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.local.impl.FinancialManagementModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

public class FreeDetailActivity extends BaseX5WebActivity {
    private Account account;
    private String carId;
    private String costid;
    private TaxService taxService;

    protected LinearLayout layoutAction;
    protected TextView tvFirstAction;
    protected TextView tvSecondAction;
    private String saleTypeID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Created before any request so that getFreeDetail and setFre can show it; they recreate
        // it only if it is null.
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        init();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carId")) {
                this.carId = intent.getStringExtra("carId");
            }
            if (intent.hasExtra("costid")) {
                this.costid = intent.getStringExtra("costid");
            }
        }
        account = LoginService.getCurrentUser(this);
        taxService = ServiceUtils.getService(this, TaxService.class);
        // With a costid the page load waits for the detail response. Without one the page loads at
        // once with status "", which never equals "1", so no actions show.
        if (costid != null) {
            getFreeDetail(costid);
        } else {
            initLayout("");
        }
        ActivityHeaderHelper titleHelper = new ActivityHeaderHelper(this);
        titleHelper.initHeader("费用审核明细", true, false, "", false, null,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // goBack returns false only when it swallowed an exception, so finish()
                        // here closes the screen as a fallback.
                        if (!goBack()) {
                            finish();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super only sees the key event when goBack returns false, that is, when
        // goBack neither went back nor finished the activity.
        boolean tag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tag = goBack();
        }
        if (!tag) {
            tag = super.onKeyDown(keyCode, event);
        }
        return tag;
    }

    /**
     * Returns true after it has gone back to an earlier history entry with a different path or
     * called finish(). It returns false when an exception is swallowed.
     */
    private boolean goBack() {
        try {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView
                        .copyBackForwardList();

                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    int gotoTableIndex = -1;
                    // Only URI paths are compared below, so entries that differ only in query or
                    // fragment count as the same page and are skipped.
                    Uri shouldBackURI = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    // Scans downward from the entry before the current one to entry 0. With 3
                    // entries and the current index at 2, i runs 1, then 0.
                    for (int i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; --i) {
                        Uri tgURL = Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl());
                        //当返回路径和当前路径的路径不相同时 才实现后退
                        if (!Utils.toString(tgURL.getPath()).equals(Utils.toString(shouldBackURI.getPath()))) {
                            gotoTableIndex = i;
                            break;
                        }
                    }

                    // No earlier entry has a different path, so the whole history is one page and
                    // the screen closes instead.
                    if (gotoTableIndex < 0) {
                        finish();
                    } else {
                        // The offset is negative. With the current index 2 and a match at 0, this
                        // calls goBackOrForward(-2).
                        webView.goBackOrForward(gotoTableIndex - mWebBackForwardList.getCurrentIndex());
                    }
                    return true;

                } else {
                    // canGoBack was true but the current index is 0, so there is nothing earlier
                    // to return to.
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void init() {
        tvFirstAction = (TextView) findViewById(R.id.tvFirstAction);
        tvSecondAction = (TextView) findViewById(R.id.tvSecondAction);
        layoutAction = (LinearLayout) findViewById(R.id.layoutAction);

        // The shared order-detail layout's header icons are hidden; this screen uses only the web
        // view and the action bar.
        findViewById(R.id.ivLeft).setVisibility(View.GONE);
        findViewById(R.id.ivAdd).setVisibility(View.GONE);
        findViewById(R.id.ivOperation).setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.wvDetail);
    }

    private void initLayout(String dataStatus) {
        initWebView();
        FinancialManagementModel model = new FinancialManagementModel(FreeDetailActivity.this);
        webView.loadUrl(model.getFinancialManagementExpenseAuditDetailsHtmlURLWithCarID(carId, costid));
        // Actions need both the permission code "0604_btn05" and a status of exactly "1". Because
        // "1".equals is used, a null status simply hides the bar.
        if(PermissionUtils.hasPermission(FreeDetailActivity.this,"0604_btn05") && "1".equals(dataStatus)){
            tvFirstAction.setText("驳回");
            tvFirstAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.fullRemarkAlert(FreeDetailActivity.this,false,"","费用审核备注","驳回","取消",new AppUtils.AlertRemarkCallback() {
                        @Override
                        public void okAlert(String log) {
                            // Reject posts auditing type "3" with the remark typed in the dialog.
                            setFre("3",log);
                        }

                        @Override
                        public void cancelAlert(String log) {

                        }
                    });
                }
            });
            tvSecondAction.setText("核准");
            tvSecondAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.fullRemarkAlert(FreeDetailActivity.this,false,"","费用审核备注","核准","取消",new AppUtils.AlertRemarkCallback() {
                        @Override
                        public void okAlert(String log) {
                            // Approve posts auditing type "2"; setFre also uses this value to pick
                            // its success toast.
                            setFre("2",log);
                        }

                        @Override
                        public void cancelAlert(String log) {
                        }
                    });
                }
            });
            layoutAction.setVisibility(View.VISIBLE);
            tvFirstAction.setVisibility(View.VISIBLE);
            tvSecondAction.setVisibility(View.VISIBLE);
        } else {
            layoutAction.setVisibility(View.GONE);
        }
    }

    private void getFreeDetail(String costid) {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        AuditDetailRequest auditDetailRequest = new AuditDetailRequest();
        auditDetailRequest.setCarCostID(costid);
        progressDialog.show();
        taxService.getAuditingDetail(auditDetailRequest, new BussinessCallBack<AuditDetail>() {
            @Override
            public void onSuccess(ResponseInfo<AuditDetail> responseInfo) {
                if(responseInfo.result!=null){
                    // A null result or a status other than "1" still loads the page, but with the
                    // action bar hidden.
                    initLayout(IsNullString.isNull(responseInfo.result.getAuditingType()));
                }else{
                    initLayout("");
                }
            }

            // On a business error the message is shown and the page loads with no actions.
            @Override
            public void onBussinessException(int exceptionCode,
                                             String exceptionMessage) {
                Utils.toast(FreeDetailActivity.this, exceptionMessage);
                initLayout("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and business errors, so the dialog shown before the
                // request is always dismissed.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetching on return reloads the page and rebuilds the actions from the current status,
        // so a record audited elsewhere loses its buttons.
        if (costid != null) {
            getFreeDetail(costid);
        }
    }


    /**
     * Sends the auditing type in arg, the current costid, the logged-in user's id and the remark.
     * The screen closes only when the server reports a positive count.
     */
    private void setFre(final String arg,String remark) {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        FreeAuditRequest freeAuditRequest = new FreeAuditRequest();
        freeAuditRequest.setAuditingType(arg);
        freeAuditRequest.setCarCostID(costid);
        freeAuditRequest.setAuditingUserID(account.getUserId());
        freeAuditRequest.setAuditingRemark(remark);
        progressDialog.show();
        taxService.setFreeAudit(freeAuditRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A null or non-positive result shows no message and leaves the screen open;
                // onFinish still dismisses the dialog.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    Utils.toast(FreeDetailActivity.this, "2".equals(arg) ? "审核成功！" : "驳回成功！");
                    FreeDetailActivity.this.finish();
                }
            }

            @Override
            public void onBussinessException(int exceptionCode,
                                             String exceptionMessage) {
                Utils.toast(FreeDetailActivity.this, exceptionMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
