/*
 * Shows two valuation records for one task and lets the reviewer approve or reject them, with an
 * optional spoken or typed remark. onCreate reads the task id and gets the service. It then wires
 * the views and the speech input in initView, and only after that starts the fetch, because the
 * fetch callbacks write into those views. getAssessOrderById fills the upper and lower blocks and
 * keeps the task price id of the upper record. A tap on either bottom button passes that id, the
 * task id, the remark and a result code to updateValuationAuditInfo. A non-negative server result
 * closes the screen.
 */
package com.beldetor.activity.buy.assess;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.buy.clue.ValuationAuditUpdateRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.backlog.ValuationAuditInfo;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.service.buy.AssessWorkListService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public class CWAppraisalReviewActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layoutRemark;

    private TextView tvDetailBottom, tvConsignmentAudit;
    private TextView tvNotifyEstimate, tvNotifyEstimateTime, tvAppraiser1, tvNotifyValuationNote;
    private TextView tvEvaluate, tvAppraiserTime, tvAppraiser2, tvValuationNote;

    private EditText etRemark;

    /**
     * Stays 0 when the intent carries no "taskId" extra, and 0 is then sent in both requests.
     */
    private int taskId;
    /**
     * Set only from the record shown in the upper block. It stays 0 if the fetch fails or returns
     * fewer than two records, and that 0 is what the audit update sends.
     */
    private int taskPriceID;
    private AssessWorkListService service;
    private SpeechHelper speechHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appraisal_review);
        // The dialog cannot be cancelled, so it stays up until a callback dismisses it. Both
        // requests share this one instance.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        if (getIntent().hasExtra("taskId"))
            taskId = getIntent().getIntExtra("taskId", 0);

        service = ServiceUtils.getService(this, AssessWorkListService.class);
        initView();
        getAssessOrderById(taskId);
    }

    private void initView() {
        ActivityHeaderHelper activityHeaderHelper = new ActivityHeaderHelper(this);
        activityHeaderHelper.initHeader("估价审核", true);

        layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);

        tvDetailBottom = (TextView) findViewById(R.id.tvDetailBottom);
        tvConsignmentAudit = (TextView) findViewById(R.id.tvConsignmentAudit);
        tvNotifyEstimate = (TextView) findViewById(R.id.tvNotifyEstimate);
        tvNotifyEstimateTime = (TextView) findViewById(R.id.tvNotifyEstimateTime);
        tvAppraiser1 = (TextView) findViewById(R.id.tvAppraiser1);
        tvNotifyValuationNote = (TextView) findViewById(R.id.tvNotifyValuationNote);
        tvEvaluate = (TextView) findViewById(R.id.tvEvaluate);
        tvAppraiserTime = (TextView) findViewById(R.id.tvAppraiserTime);
        tvAppraiser2 = (TextView) findViewById(R.id.tvAppraiser2);
        tvValuationNote = (TextView) findViewById(R.id.tvValuationNote);

        // The shared bottom bar is reused as two buttons: tvDetailBottom becomes the approve
        // action (result 1) and tvConsignmentAudit the reject action (result 2), as dispatched in
        // onClick.
        tvDetailBottom.setBackgroundColor(getResources().getColor(R.color.white));
        tvDetailBottom.setText("同意");
        tvConsignmentAudit.setText("驳回");

        tvDetailBottom.setOnClickListener(this);
        tvConsignmentAudit.setOnClickListener(this);

        tvConsignmentAudit.setVisibility(View.VISIBLE);
        tvDetailBottom.setVisibility(View.VISIBLE);
        tvDetailBottom.setTextColor(getResources().getColor(R.color.dark_red));

        LinearLayout layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        TextView tvNecessary = (TextView) layoutRemark.findViewById(R.id.tvNecessary);
        ImageButton imageBtn = (ImageButton) layoutRemark.findViewById(R.id.imageBtn);
        etRemark = (EditText) layoutRemark.findViewById(R.id.etContent);

        // The required marker is hidden because nothing checks the remark before sending. Empty
        // text goes out unchanged.
        tvNecessary.setVisibility(View.GONE);

        // Each recognised phrase replaces the whole remark rather than being appended to it.
        speechHelper = new SpeechHelper(CWAppraisalReviewActivity.this, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String callbackString) {
                etRemark.setText(callbackString);
            }
        });

        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechHelper.show();
            }
        });
    }

    private void getAssessOrderById(int id) {
        progressDialog.show();
        // The progress dialog is dismissed in onFinish, so it closes after both success and error.
        service.getValuationAuditInfo(new TaskIdRequest(id), new BussinessCallBack<List<ValuationAuditInfo>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAppraisalReviewActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<ValuationAuditInfo>> responseInfo) {
                // At least two records are needed. Any records after index 1 are ignored, and with
                // fewer than two every field keeps its layout text.
                if (responseInfo.result != null && responseInfo.result.size() >= 2) {

                    ValuationAuditInfo valuationAuditInfo0 = responseInfo.result.get(0), valuationAuditInfo1 = responseInfo.result.get(1);
                    // The upper block must show the record that is not tagged 1. For example, if
                    // the list is [A with orderBy 1, B with orderBy 2], A and B are swapped, so B
                    // fills the upper block and A the lower. Any other tag on the first record
                    // leaves the order as received.
                    int firstTag = responseInfo.result.get(0).getOrderBy();
                    if (firstTag == 1) {
                        valuationAuditInfo0 = responseInfo.result.get(1);
                        valuationAuditInfo1 = responseInfo.result.get(0);
                    }

                    if (valuationAuditInfo0 != null) {
                        tvNotifyEstimate.setText(valuationAuditInfo0.getValuationMoney());
                        tvNotifyEstimateTime.setText(valuationAuditInfo0.getValuationTime());
                        tvAppraiser1.setText(valuationAuditInfo0.getValuationName());
                        tvNotifyValuationNote.setText(valuationAuditInfo0.getValuationRemark());
                        taskPriceID = valuationAuditInfo0.getTaskPriceID();
                    }

                    if (valuationAuditInfo1 != null) {
                        tvEvaluate.setText(valuationAuditInfo1.getValuationMoney());
                        tvAppraiserTime.setText(valuationAuditInfo1.getValuationTime());
                        tvAppraiser2.setText(valuationAuditInfo1.getValuationName());
                        tvValuationNote.setText(valuationAuditInfo1.getValuationRemark());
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

    /**
     * auditResult is 1 for approve and 2 for reject. It is final because the success callback
     * reads it to choose the message.
     */
    private void updateValuationAuditInfo(final int auditResult) {
        progressDialog.show();
        ValuationAuditUpdateRequest valuationAuditUpdateRequest = new ValuationAuditUpdateRequest();
        valuationAuditUpdateRequest.setRemark(etRemark.getText().toString());
        valuationAuditUpdateRequest.setTaskID(taskId);
        valuationAuditUpdateRequest.setTaskPriceID(taskPriceID);
        valuationAuditUpdateRequest.setAuditResult(auditResult);

        service.updateValuationAuditInfo(valuationAuditUpdateRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // This callback's onFinish does not dismiss the dialog, so each outcome must
                // dismiss it itself.
                progressDialog.dismiss();
                Utils.toast(CWAppraisalReviewActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                progressDialog.dismiss();
                // Any non-negative result counts as success, 0 included. A null or negative result
                // leaves the screen open with no message.
                if (responseInfo.result != null && responseInfo.result >= 0) {
                    if (auditResult == 1)
                        Utils.toast(CWAppraisalReviewActivity.this, "审核成功！");
                    else
                        Utils.toast(CWAppraisalReviewActivity.this, "驳回成功！");
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Views are matched by their runtime ids, so a click from any other view does nothing.
        if (v.getId() == tvDetailBottom.getId())
            updateValuationAuditInfo(1);
        else if (v.getId() == tvConsignmentAudit.getId())
            updateValuationAuditInfo(2);
    }
}
