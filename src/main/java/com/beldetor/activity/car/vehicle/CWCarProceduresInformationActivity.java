/*
 * Edits the procedures section of a new assessment form and keeps it in shared preferences between
 * visits. The fields come from a JSON description inflated into layoutForm and are prefilled from
 * the stored request when one exists, and a watcher shows the transfer-count field only while the
 * certificate change record mentions a transfer. Saving builds a request from the inputs on top of
 * the stored one, writes it back under the same key and closes the screen.
 */
package com.beldetor.activity.car.vehicle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.mob.tools.utils.SharePrefrenceHelper;

/**
 * 手续信息
 */
public class CWCarProceduresInformationActivity extends BaseActivity {
    private LinearLayout layoutForm;

    private SharePrefrenceHelper sharePrefrenceHelper;
    private AssessWorkNewFormRequest assessWorkNewForm;
    private InputTypeHelper inputTypeHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_procedures_information);

        sharePrefrenceHelper = new SharePrefrenceHelper(this);
        // Null on the first visit, in which case the form starts empty and the save step gets null
        // as its base.
        assessWorkNewForm = (AssessWorkNewFormRequest) sharePrefrenceHelper.get("assessWorkNewFormRequestMoveInfoProceduresInfo");

        inputTypeHelper = new InputTypeHelper(this);
        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        // The items 办证状态, 产证变更记录 and 过户次数 are looked up by these labels below, so the JSON
        // description has to define them.
        inputTypeHelper.initView("form/AssessFormProceduresInformation.json", layoutForm);
        initView();

        if (assessWorkNewForm != null) {
            inputTypeHelper.setValue(assessWorkNewForm);
        }

        loadDate();

        // The watcher is attached after setValue, so restored text is checked once below.
        // Later edits to the change record are handled by the watcher.
        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
        inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A record containing 过户 shows the count field; editing it so the word is gone
                // hides the field again.
                if (s != null) {
                    if (s.toString().contains("过户")) {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
                    } else {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
                    }
                }
            }
        });
        if (inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().getText().toString().contains("过户")) {
            inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
        }
    }

    private void loadDate() {

    }

    private void initView() {
        ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
        headerHelper.initHeader("手续信息", true, "保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previously stored form is passed as the base; a null result keeps the screen
                // open with a prompt.
                AssessWorkNewFormRequest request = (AssessWorkNewFormRequest) inputTypeHelper.getInputResult(assessWorkNewForm);

                if (request != null) {
                    // The shown text of these two selectors is stored as the name fields only when
                    // non-empty, so an empty selection keeps whatever name the request already
                    // had.
                    String certificateStatusName = inputTypeHelper.getCommonInputItem("办证状态").getCtrlView().getText().toString();
                    String releaseProductionCertificateLogName = inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().getText().toString();
                    if (Utils.stringIsValid(certificateStatusName)) request.setCertificateStatusName(certificateStatusName);
                    if (Utils.stringIsValid(releaseProductionCertificateLogName)) request.setReleaseProductionCertificateLogName(releaseProductionCertificateLogName);
                    assessWorkNewForm = request;
                    // Written under the same key read in onCreate, so reopening the screen
                    // restores these values.
                    sharePrefrenceHelper.put("assessWorkNewFormRequestMoveInfoProceduresInfo", assessWorkNewForm);

                    finish();
                } else {
                    Utils.toast(CWCarProceduresInformationActivity.this, "请选择");
                }
            }
        });
    }

}
