/*
 * Records an approve or reject decision for one assessment order, with a reviewer opinion entered
 * through a speech-capable text input. init loads the current account, builds the input inside
 * layoutLog and reads the order id from the intent. Only after init runs are the two buttons
 * wired. Both buttons go through check, which blocks an empty opinion, and then through
 * assessCheck. That method sends the order id, the approver's user id, the opinion and a status
 * code.
 */
package com.beldetor.activity.buy.assess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.AssessCheckRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.lidroid.xutils.http.ResponseInfo;

public class CWAssessAuditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loaded once in init, and its user id is sent as the approver. Opening this screen with no
     * logged-in user leaves it null until a submit reads it.
     */
    private Account account;
    private LinearLayout layoutLog;
    private TextView tvConfirm, tvRejected;
    private ProgressDialog progressDialog;

    // 日志部分
    private SpecchEditTextInput specchEditTextInput;
    /**
     * Kept as the string extra "assessId" and converted with Utils.toNumeric only when the request
     * is built. It stays null if the extra is absent.
     */
    private String assessNewId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_assess_audit);
        init();
        new ActivityHeaderHelper(this).initHeader("评估工单审核", true);

        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);
    }

    private void init() {
        account = LoginService.getCurrentUser(this);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        // 日志
        specchEditTextInput = new SpecchEditTextInput("", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
        specchEditTextInput.getEtLog().setHint("请输入审核意见");
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("assessId")) {
                assessNewId = this.getIntent().getStringExtra("assessId");
            }
        }
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConfirm:
                check(true);
                break;

            case R.id.tvRejected:
                check(false);
                break;
        }

    }

    private void check(boolean isConfirmed) {
        // The opinion is trimmed first, so input made only of spaces counts as empty and is
        // refused.
        String opinion = specchEditTextInput.getEtLog().getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            Utils.alert(this, "审核意见不能为空");
        } else {
            assessCheck(opinion, isConfirmed);
        }
    }

    private void assessCheck(String opinion, boolean isComfirmed) {
        AssessWorkListService service = ServiceUtils.getService(this, AssessWorkListService.class);
        AssessCheckRequest acReq = new AssessCheckRequest();

        acReq.setFldId(Utils.toNumeric(assessNewId));
        acReq.setFldApprovalUid(account.getUserId());
        acReq.setFldApprovalRemark(opinion);
        // Confirm sends status 3 and reject sends status 2.
        acReq.setFldAsseStatus(isComfirmed ? 3 : 2);

        progressDialog.show();
        service.assessCheck(acReq, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // The dialog is dismissed in onFinish, so an error alert appears without a spinner
                // left behind.
                Utils.alert(CWAssessAuditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The screen closes only after the user dismisses the completion alert, not as
                // soon as the request succeeds.
                Utils.alert(CWAssessAuditActivity.this, "审核完成", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

}
