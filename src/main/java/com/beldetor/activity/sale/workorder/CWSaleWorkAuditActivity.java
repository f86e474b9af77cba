/*
 * Audit screen for a sales work order: the user types or dictates an opinion and taps approve or
 * reject. audit then posts one SaleWorkAuditRequest with the order id, log id, opinion, status and
 * current user. A progress dialog is shown while the call runs. Success shows a toast, calls
 * sendRefreshReceiver and closes the page, while an error only shows its message, so the page
 * stays open for another try.
 */
package com.beldetor.activity.sale.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.sale.SaleWorkAuditRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 销售工单审核（extras: pid 工单ID, id 审核日志ID）：通过或驳回，须填审核意见
 */
public class CWSaleWorkAuditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values sent as auditStatus: 1 for pass and 2 for reject.
     */
    public static final String AUDIT_STATUS_PASS = "1";
    public static final String AUDIT_STATUS_REJECT = "2";

    private SaleOrderManageService service;
    private SpecchEditTextInput specchEditTextInput;
    private Account account;
    /**
     * Both stay 0 when the intent lacks the extra, and the request is still sent with 0.
     */
    private int pid = 0;
    private int logId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_sale_clue_audit);

        // Read once here; audit uses its user id as the operator.
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, SaleOrderManageService.class);

        specchEditTextInput = new SpecchEditTextInput("", false); //审核意见
        specchEditTextInput.setLinearLayout((LinearLayout) findViewById(R.id.layoutLog));
        specchEditTextInput.initView(this);
        specchEditTextInput.getEtLog().setHint("请输入审核意见");

        Intent intent = getIntent();
        if (intent != null) {
            pid = intent.getIntExtra("pid", 0);
            logId = intent.getIntExtra("id", 0);
        }
        // Shown around the audit request and dismissed in its onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "审核中..");

        ((TextView) findViewById(R.id.tvConfirm)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvRejected)).setOnClickListener(this);
        new ActivityHeaderHelper(this).initHeader("销售工单审核", true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvConfirm) {
            audit(AUDIT_STATUS_PASS, "审核通过！");
        } else if (view.getId() == R.id.tvRejected) {
            audit(AUDIT_STATUS_REJECT, "驳回成功！");
        }
    }

    private void audit(String auditStatus, final String doneText) {
        // Trimmed, so an opinion made only of spaces counts as empty and no request is made.
        String auditLog = specchEditTextInput.getEtLog().getText().toString().trim();
        if (TextUtils.isEmpty(auditLog)) {
            Utils.toast(this, "请填写审核意见！");
            return;
        }
        SaleWorkAuditRequest request = new SaleWorkAuditRequest();
        request.setPid(pid);
        request.setLogId(logId);
        request.setAuditLog(auditLog);
        request.setAuditStatus(auditStatus);
        request.setOperator(account.getUserId());
        progressDialog.show();
        service.setWorkAuditLog(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWSaleWorkAuditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // doneText depends on the button: 审核通过！ for pass and 驳回成功！ for reject.
                Utils.toast(CWSaleWorkAuditActivity.this, doneText);
                sendRefreshReceiver();
                finish();
            }

            @Override
            public void onFinish() {
                // Dismissed in onFinish rather than in the outcome handlers, so neither branch
                // needs its own dismiss.
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
