/*
 * Shows one car-move record and lets the user either accept it into the receiving store ("in") or
 * send it out of the departing store ("out"), as set by the intent's "type" extra. onCreate binds
 * the views, reads the "id" extra and loads the move record by that id. The loaded MoveCarMsg
 * fills the labels and switches the action row between a receive check box and an escort name
 * field. The header's save button goes through onClick to enterMoveCar or outMoveCar. Both need
 * the record loaded, send the current user's id, and use canLoadData to block a second submit
 * while a request is running.
 */
package com.beldetor.activity.car.vehicle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.IdRequest;
import com.beldetor.dto.car.CarInWarehouseRequest;
import com.beldetor.dto.car.CarOutWarehouseRequest;
import com.beldetor.dto.car.MoveCarRequest;
import com.beldetor.entity.car.MoveCarMsg;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.service.car.VehicleDetectionService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 接受入库 / 移库出库
 */
public class CarMovingApplyActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSender;
    private CheckBox ivReceiveCheck;
    private VehicleDetectionService vehicleDetectionService;
    private CarService carService;
    private TextView tvApplyer, tvOutStore, tvReceiver, tvReceiveStore, tvStartTime, tvEndTime, tvActionName;
    private LinearLayout layoutRemark;
    private SpecchEditTextInput specchEditTextInput;
    /**
     * type is "in" or "out"; any other value leaves tag null, and onClick then submits nothing.
     */
    private String type, tag;
    /**
     * Stays 0 when the intent has no "id" extra; the load request is still sent with 0.
     */
    private int id;
    private ProgressDialog progressDialog = null;
    /**
     * False from the moment a submit starts until its onFinish runs, whatever the outcome.
     */
    private boolean canLoadData = true;
    private MoveCarRequest mvReq;

    /**
     * Null until the load succeeds; both submit methods refuse to run while it is null.
     */
    private MoveCarMsg moveCarMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_moving_apply);
        init();
        vehicleDetectionService = ServiceUtils.getService(this, VehicleDetectionService.class);
        carService = ServiceUtils.getService(this, CarService.class);

        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            id = getIntent().getIntExtra("id", 0);
        }
        if (intent.hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            if ("in".equals(type)) {
                tag = "接受入库";
            } else if ("out".equals(type)) {
                tag = "移库出库";
            }
        }
        // Passing this activity as the listener routes the header's save button to onClick.
        new ActivityHeaderHelper(this).initHeader(tag, true, "保存", true, this);
        getMoveingCarInfo(id);
    }

    private void init() {
        layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        tvApplyer = (TextView) findViewById(R.id.tvApplyer);
        tvOutStore = (TextView) findViewById(R.id.tvOutStore);
        tvReceiver = (TextView) findViewById(R.id.tvReceiver);
        tvReceiveStore = (TextView) findViewById(R.id.tvReceiveStore);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvActionName = (TextView) findViewById(R.id.tvActionName);
        etSender = (EditText) findViewById(R.id.etSender);
        ivReceiveCheck = (CheckBox) findViewById(R.id.ivReceiveCheck);
        // The remark box lives in layoutRemark; its trimmed text is sent as descript when
        // receiving and as carInfos when sending out.
        specchEditTextInput = new SpecchEditTextInput("备注", false);
        specchEditTextInput.setLinearLayout(layoutRemark);
        specchEditTextInput.initView(this);
    }


    private void getMoveingCarInfo(int moveCarId) {
        vehicleDetectionService.getMoveCarInfo(new IdRequest(moveCarId),
                new BussinessCallBack<MoveCarMsg>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CarMovingApplyActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<MoveCarMsg> responseInfo) {
                        // The result is stored without a null check, and initLayout reads it
                        // directly.
                        moveCarMsg = responseInfo.result;
                        initLayout(moveCarMsg);

                    }
                });
    }

    private void initLayout(MoveCarMsg moveCarMsg) {
        tvApplyer.setText("申请人:" + IsNullString.isNull(moveCarMsg.getStartSellManager()));
        tvOutStore.setText("出发门店:" + IsNullString.isNull(moveCarMsg.getStartSubName()));
        tvReceiver.setText("接收人:" + IsNullString.isNull(moveCarMsg.getEndSellManager()));
        tvReceiveStore.setText("接收门店:" + IsNullString.isNull(moveCarMsg.getEndSubName()));
        // Both planned times are passed through IsNullString.dateSplit before display.
        tvStartTime.setText("计划发车时间:" + IsNullString.dateSplit(moveCarMsg.getpStartTime()));
        tvEndTime.setText("计划到达时间:" + IsNullString.dateSplit(moveCarMsg.getpEndTime()));

        // Receiving shows the check box and hides the sender field while keeping its space;
        // sending out shows the field and removes the check box from the layout.
        if ("in".equals(type)) {
            tvActionName.setText("是否接收");
            etSender.setVisibility(View.INVISIBLE);
            ivReceiveCheck.setVisibility(View.VISIBLE);
        } else if ("out".equals(type)) {
            tvActionName.setText("押送人");
            etSender.setVisibility(View.VISIBLE);
            ivReceiveCheck.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        // While a request is running a toast is shown and nothing is sent.
        if (canLoadData) {
            if ("in".equals(type)) {
                enterMoveCar();
            } else if ("out".equals(type)) {
                outMoveCar();
            }
        } else {
            Utils.toast(CarMovingApplyActivity.this, "亲,正在请求中，请稍后...");
        }
    }

    //region 网络DAL

    /**
     * 接受入库
     */
    private void enterMoveCar() {
        if (moveCarMsg == null) {
            Utils.toast(CarMovingApplyActivity.this, "移库信息未加载，请稍后...");
            return;
        }
        Account account = LoginService.getCurrUser(this);
        CarInWarehouseRequest req = new CarInWarehouseRequest();
        req.setId(moveCarMsg.getId());
        req.setDescript(specchEditTextInput.getEtLog().getText().toString().trim());
        req.setOperatorId(account.getUserId());
        // An unchecked box still submits, with isSuccess 0, and the success alert then reports a
        // refusal instead of an acceptance.
        req.setIsSuccess(ivReceiveCheck.isChecked() ? 1 : 0);
        // A new dialog is created for each submit; the one captured in the field is dismissed in
        // onFinish.
        progressDialog = Utils.createProgressDialog(this, "接受入库中...");
        progressDialog.show();
        canLoadData = false;
        carService.enterWarehouse(req, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The screen closes only after the user dismisses the alert.
                Utils.alert(CarMovingApplyActivity.this, ivReceiveCheck.isChecked() ? "接受入库成功！" : "拒绝入库成功！", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarMovingApplyActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                canLoadData = true;
            }
        });

    }

    /**
     * 移库出库
     */
    private void outMoveCar() {
        if (moveCarMsg == null) {
            Utils.toast(CarMovingApplyActivity.this, "移库信息未加载，请稍后...");
            return;
        }
        String sender = etSender.getText().toString().trim();
        // The sender is trimmed first, so a name of only spaces is rejected before any request is
        // built.
        if (!Utils.stringIsValid(sender)) {
            Utils.alert(CarMovingApplyActivity.this, "押送人不能为空...");
            return;
        }
        Account account = LoginService.getCurrUser(this);
        CarOutWarehouseRequest req = new CarOutWarehouseRequest();
        req.setOperatorId(account.getUserId());
        req.setId(moveCarMsg.getId());
        req.setCarInfos(specchEditTextInput.getEtLog().getText().toString().trim());
        req.setSender(sender);
        progressDialog = Utils.createProgressDialog(this, "移库出库中...");
        progressDialog.show();
        // Reset to true in onFinish, so a failed request lets the user try again.
        canLoadData = false;
        carService.outWarehouse(req, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.alert(CarMovingApplyActivity.this, "移库出库成功！", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarMovingApplyActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                canLoadData = true;
            }
        });

    }
    //endregion

}
