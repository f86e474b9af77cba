/*
 * Edits the "手续信息" form in one of two modes, chosen by whether parentActivityType equals
 * "add_car_activity_procedures_info": a car record (CarBean, CarService) or an assessment task
 * (AssessWorkNewFormRequest, AssessWorkService). InputTypeHelper builds the form from a JSON
 * asset, fills it with setValue and reads it back with getInputResult. When taskId is positive,
 * values are fetched from and saved to the server. Otherwise a draft is read from
 * SharedPreferences, keyed by parentActivityType, and saving writes it back and returns it to the
 * caller. The "过户次数" field is shown only while the change-record text contains "过户".
 */
package com.beldetor.activity.buy.assess.newvb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

public class CWProceduresInformationActivity extends BaseActivity {
    private LinearLayout layoutForm;

    private InputTypeHelper inputTypeHelper;

    /**
     * Defaults to true. An "isEdit" extra of false gives a header with no save button.
     */
    private boolean isEdit = true;
    /**
     * Holds either a task id or a car id, depending on the mode. It is sent as CarIdRequest and
     * setCarId in car mode, and as TaskIdRequest in assessment mode.
     */
    private int taskId;
    /**
     * Only filled in car mode; assessWorkNewForm is only filled in assessment mode. The save and
     * visibility code relies on the other one staying null.
     */
    private CarBean carBean;
    private AssessWorkNewFormRequest assessWorkNewForm;
    private AssessWorkService service;
    private CarService carService;

    /**
     * When present, it decides whether "年检有效期" is a required field.
     */
    private boolean requiredDetermine; //判定
    /**
     * Selects the mode and also serves as the SharedPreferences key for the draft.
     */
    private String parentActivityType; //上一级模块

    /**
     * May be null. It is copied onto the request before a server save only when
     * Utils.stringIsValid accepts it.
     */
    private String plateNumber; //车牌号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedures_information);

        progressDialog = new ProgressDialog(CWProceduresInformationActivity.this);
        progressDialog.setMessage("加载中...");

        service = ServiceUtils.getService(this, AssessWorkService.class);
        carService = ServiceUtils.getService(this, CarService.class);

        if (getIntent().hasExtra("taskId")) {
            // The task id arrives as text and must be numeric, because Integer.parseInt throws on
            // anything else. For example, "37" gives 37.
            String taskStr = getIntent().getStringExtra("taskId");
            if (Utils.stringIsValid(taskStr)) {
                taskId = Integer.parseInt(taskStr);
            }
        }
        if (getIntent().hasExtra("parentActivityType")) {
            parentActivityType = getIntent().getStringExtra("parentActivityType");
        }
        if (getIntent().hasExtra("isEdit")) {
            isEdit = getIntent().getBooleanExtra("isEdit", true);
        }
        plateNumber = getIntent().getStringExtra("plateNumber");

        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);

        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);

        // The form must be built from its asset before setValue or getCommonInputItem run, since
        // both look up the items it creates.
        if ("add_car_activity_procedures_info".equals(parentActivityType)) {
            inputTypeHelper.initView("form/CarFormProceduresInformation.json", layoutForm);
        } else {
            inputTypeHelper.initView("form/AssessFormProceduresInformation.json", layoutForm);
        }

        initView();

        // The server fetch is asynchronous. The visibility checks below therefore run before its
        // result arrives and see only null beans in this branch.
        if (taskId > 0) {
            if ("add_car_activity_procedures_info".equals(parentActivityType)) {
                getCarInfo();
            } else {
                getAssessInfo();
            }
        } else {
            // If no draft is stored, or it parses to null, a new empty bean is created so saving
            // has an object to fill.
            String assessForm = SharedPreferencesUtils.getValue(this, parentActivityType);
            if ("add_car_activity_procedures_info".equals(parentActivityType)) {
                carBean = JSON.parseObject(assessForm, CarBean.class);
                if (carBean != null) {
                    inputTypeHelper.setValue(carBean);
                } else {
                    carBean = new CarBean();
                }
            } else {
                assessWorkNewForm = JSON.parseObject(assessForm, AssessWorkNewFormRequest.class);
                if (assessWorkNewForm != null) {
                    inputTypeHelper.setValue(assessWorkNewForm);
                } else {
                    assessWorkNewForm = new AssessWorkNewFormRequest();
                }
            }
        }

        // Hidden by default, then shown again only if the loaded change record mentions "过户".
        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
        if (carBean != null && Utils.stringIsValid(carBean.getCertificateRecordName())) {
            if (carBean.getCertificateRecordName().contains("过户")) {
                inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
                // In car mode the stored count is also filled in. For example, certificateNum 2
                // shows "2".
                inputTypeHelper.getCommonInputItem("过户次数").setText(carBean.getCertificateNum() + "");
            } else {
                inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
            }
        }
        if (assessWorkNewForm != null && Utils.stringIsValid(assessWorkNewForm.getReleaseProductionCertificateLogName())) {
            if (assessWorkNewForm.getReleaseProductionCertificateLogName().contains("过户")) {
                // In assessment mode only the visibility follows the record, and no count text is
                // set.
                inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
            } else {
                inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
            }
        }

        // Keeps the visibility of "过户次数" in step with what the user types in the change-record
        // field.
        inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.toString().contains("过户")) {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
                    } else {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
                    }
                }
            }
        });

        // Without this extra, the required flag defined in the form asset is left unchanged.
        if (getIntent().hasExtra("REQUIRED_DETERMINE")) {
            requiredDetermine = getIntent().getBooleanExtra("REQUIRED_DETERMINE", false);
            inputTypeHelper.getCommonInputItem("年检有效期").updateNecessary(requiredDetermine);
        }
    }

    /**
     * 功能描述：评估 获取手续信息
     */
    private void getAssessInfo() {
        progressDialog.show();
        service.getProcedureInformation(
                new TaskIdRequest(taskId),
                new BussinessCallBack<AssessWorkNewFormRequest>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWProceduresInformationActivity.this, errorMessage);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<AssessWorkNewFormRequest> responseInfo) {
                        // A null result leaves the form and assessWorkNewForm as they were.
                        if (responseInfo.result != null) {
                            assessWorkNewForm = responseInfo.result;

                            inputTypeHelper.setValue(assessWorkNewForm);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * 功能描述：评估 保存手续信息
     */
    private void saveProcedureInformation(final AssessWorkNewFormRequest assessWorkNewFormRequest) {
        progressDialog.show();

        // Overrides the plate read from the form with the one passed in, when it is valid.
        if (Utils.stringIsValid(plateNumber)) {
            assessWorkNewFormRequest.setPlate(plateNumber);
        }

        service.saveProcedureInformation(
                assessWorkNewFormRequest,
                new BussinessCallBack<Integer>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWProceduresInformationActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // Any non-null result counts as success, whatever its value.
                        if (responseInfo.result != null) {
                            Utils.alert(CWProceduresInformationActivity.this, "保存成功", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    Intent intent = new Intent();
                                    // The request as submitted goes back to the caller with
                                    // RESULT_OK after the alert is dismissed.
                                    intent.putExtra("AssessWorkNewFormRequest", assessWorkNewFormRequest);
                                    setResult(RESULT_OK, intent);

                                    finish();
                                }
                            });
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
     * 功能描述：车源 保存手续信息
     */
    private void saveCarProcedureInformation(final CarBean carBean) {
        progressDialog.show();

        // In car mode taskId is the car id.
        carBean.setCarId(taskId);
        if (Utils.stringIsValid(plateNumber)) {
            carBean.setPlate(plateNumber);
        }

        carService.saveCarProcedureInformation(
                carBean,
                new BussinessCallBack<Integer>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWProceduresInformationActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo.result != null) {
                            Utils.alert(CWProceduresInformationActivity.this, "保存成功", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    Intent intent = new Intent();
                                    // The change-record text is read from the control and stored
                                    // on the bean before it is returned. The bean is also cached
                                    // as a draft even though it was saved on the server.
                                    String logName = inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().getText().toString();
                                    carBean.setCertificateRecordName(logName);
                                    // havingTax is set from newCarTax, the same as when loading
                                    // and when saving a draft.
                                    carBean.setHavingTax(carBean.getNewCarTax());
                                    String formStr = JSON.toJSONString(carBean);
                                    intent.putExtra("CarBean", carBean);
                                    setResult(RESULT_OK, intent);

                                    SharedPreferencesUtils.putValue(CWProceduresInformationActivity.this, parentActivityType, formStr);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    private void initView() {
        // Saving dispatches by mode: to saveCarInfo in car mode, otherwise to saveAssessWorkInfo.
        if (isEdit) {
            new ActivityHeaderHelper(CWProceduresInformationActivity.this, true).initHeader("手续信息", true, "保存", true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("add_car_activity_procedures_info".equals(parentActivityType)) {
                        saveCarInfo();
                    } else {
                        saveAssessWorkInfo();
                    }
                }
            });
        } else {
            new ActivityHeaderHelper(CWProceduresInformationActivity.this, true).initHeader("手续信息", true);
        }
    }

    private void saveAssessWorkInfo() {
        // A String result is a validation message to show. Any other non-null result is the filled
        // form object.
        Object obj = inputTypeHelper.getInputResult(assessWorkNewForm);
        AssessWorkNewFormRequest assessWorkNewFormRequest = null;
        if (obj != null) {
            if (obj instanceof String) {
                Utils.toast(this, obj.toString());
            } else {
                // The bean is taken from a second getInputResult call on the same form state.
                assessWorkNewFormRequest = (AssessWorkNewFormRequest) inputTypeHelper.getInputResult(assessWorkNewForm);
            }
            if (assessWorkNewFormRequest != null) {
                // The display texts of the status and change-record controls are copied onto the
                // request only when non-empty.
                String statusName = inputTypeHelper.getCommonInputItem("办证状态").getCtrlView().getText().toString();
                String logName = inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().getText().toString();
                if (Utils.stringIsValid(statusName)) {
                    assessWorkNewFormRequest.setCertificateStatusName(statusName);
                }
                if (Utils.stringIsValid(logName)) {
                    assessWorkNewFormRequest.setReleaseProductionCertificateLogName(logName);
                }

                // With a task id the form goes to the server. Without one, it is stored as a draft
                // and returned with result code 1001 instead of RESULT_OK, so the caller must
                // check for 1001.
                if (taskId > 0) {
                    saveProcedureInformation(assessWorkNewFormRequest);
                } else {
                    String formStr = JSON.toJSONString(assessWorkNewFormRequest);

                    Intent intent = new Intent();
                    intent.putExtra("AssessWorkNewFormRequest", assessWorkNewFormRequest);
                    setResult(1001, intent);

                    SharedPreferencesUtils.putValue(this, parentActivityType, formStr);
                    finish();
                }
            }
        }
    }

    private void saveCarInfo() {
        // Here instanceof is false for null, and the null cast is then caught by the carBeans null
        // check.
        Object obj = inputTypeHelper.getInputResult(carBean);
        if (obj instanceof String) {
            Utils.toast(this, obj.toString());
        } else {
            CarBean carBeans = (CarBean) obj;
            if (carBeans != null) {
                if (taskId > 0) {
                    saveCarProcedureInformation(carBeans);
                } else {
                    // Sets the same derived fields that the server path sets after saving, so the
                    // draft and the returned bean match in both paths.
                    String logName = inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().getText().toString();
                    carBeans.setCertificateRecordName(logName);
                    carBeans.setHavingTax(carBeans.getNewCarTax());
                    String formStr = JSON.toJSONString(carBeans);
                    Intent intent = new Intent();
                    intent.putExtra("CarBean", carBeans);
                    setResult(RESULT_OK, intent);

                    SharedPreferencesUtils.putValue(this, parentActivityType, formStr);
                    finish();
                }
            }
        }
    }

    /**
     * 功能描述：车源 获取手续信息
     */
    private void getCarInfo() {
        progressDialog.show();
        carService.getCarProcedureInformation(
                new CarIdRequest(taskId),
                new BussinessCallBack<CarBean>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWProceduresInformationActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                        if (responseInfo.result != null) {
                            carBean = responseInfo.result;
                            // havingTax is copied from newCarTax before the form is filled,
                            // matching what the save paths store.
                            carBean.setHavingTax(carBean.getNewCarTax());
                            inputTypeHelper.setValue(carBean);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }
}
