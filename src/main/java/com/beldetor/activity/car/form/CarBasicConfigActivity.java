/*
 * Android screen that shows, edits and submits the equipment configuration of one car. onCreate
 * reads the car id and an editing flag from the Intent; with a positive id it loads the stored
 * configuration through CarService before building the inputs, otherwise it builds them empty.
 * initLayout creates seventeen choice inputs in a fixed order and binds each to the next
 * LinearLayout child of the body. The header helper is given this activity as its click listener,
 * and onClick gathers the inputs into a CarConfigRequest that commitRequest sends. After a
 * successful save the screen either opens the photo step or returns a result to its caller.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.MultiChoiceInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.car.CarConfigRequest;
import com.beldetor.dto.car.FldCarIdRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.StringUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Inputs are matched to request fields by display name on submit, but to stored values and layout
 * rows by list position, so both orders must agree.
 */
public class CarBasicConfigActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "车辆配置";

    /**
     * Scratch reference reused by onClick and initLayout; it holds no state between calls.
     */
    private CommonInputItem commonItem;
    /**
     * Index order matters: initLayout seeds stored values by index 0 to 16, and the same order
     * pairs each item with a layout row.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    private LinearLayout layoutBody;

    private boolean canLoad = true;

    /**
     * Stays 0 when the Intent has no "id" extra, which the code treats as a new car.
     */
    private int carId;
    private CarService service;
    private CarConfigRequest request;
    private com.beldetor.entity.car.CarBasic carConfig;
    private List<View> views = new ArrayList<View>();
    private EditText etRefit;

    /**
     * "保存" when editing an existing record, "下一步" when this screen is a step in the creation flow.
     */
    private String rightButtonText;
    private boolean isEditing = false;

    /**
     * Each string must equal the name passed to the matching input constructor in initLayout,
     * because onClick compares them with equals; an item whose name matched none would be skipped
     * and never sent.
     */
    private String[] configNames = {"燃油类型", "钥匙", "ABS", "助力方向", "轮圈", "安全气囊/气帘",
            "天窗", "空调", "门窗", "后视镜", "座椅材质", "座椅功能", "方向盘", "大灯", "CD/DVD", "液晶屏", "其他配置"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_basic_config);

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        etRefit = (EditText) findViewById(R.id.etRefit);

        Intent intent = getIntent();
        if (intent.hasExtra("id"))
            carId = getIntent().getIntExtra("id", 0);
        if (intent.hasExtra("isEditing"))
            isEditing = intent.getBooleanExtra("isEditing", false);

        rightButtonText = isEditing ? "保存" : "下一步";

        service = ServiceUtils.getService(this, CarService.class);
        // A positive id means an existing car, so its configuration is fetched first and the
        // inputs are built in the response callback.
        if (carId > 0) {
            tag = "车辆配置";
            new ActivityHeaderHelper(this, true).initHeader(tag, true,
                    rightButtonText, true, this);

            getCarConfigById(carId);
        } else {
            tag = "车辆配置";
            new ActivityHeaderHelper(this, true).initHeader(tag, true,
                    rightButtonText, true, this);

            initLayout(null);
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh request on every click, so values from an earlier attempt that stopped on an
        // error are not carried over.
        request = new CarConfigRequest(carId);
        InputResult inputResult;

        // Map each input item to its request field by its display name
        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            inputResult = commonItem.getValue(this);
            // The first input that reports ERROR stops the whole submit; nothing is sent and no
            // dialog is shown.
            if (inputResult.getType() == EnumConst.ResultType.ERROR) {
                return;
            }

            // DEFAULT results are skipped, so that field keeps whatever value the CarConfigRequest
            // constructor gave it.
            if (inputResult.getType() != EnumConst.ResultType.DEFAULT) {
                if (configNames[0].equals(commonItem.getName())) {
                    // Single-choice inputs have their result parsed to an int, while the
                    // multi-choice ones (indices 5, 7, 11, 12, 13, 15 and 16) are stored with
                    // String.valueOf.
                    request.setRllx(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[1].equals(commonItem.getName())) {
                    request.setcP_YS(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[2].equals(commonItem.getName())) {
                    request.setcP_ABS(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[3].equals(commonItem.getName())) {
                    request.setcP_ZL(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[4].equals(commonItem.getName())) {
                    request.setcP_LQ(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[5].equals(commonItem.getName())) {
                    request.setcP_AQQN(String.valueOf(inputResult.getResult()));
                } else if (configNames[6].equals(commonItem.getName())) {
                    request.setcP_TC(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[7].equals(commonItem.getName())) {
                    request.setcP_KT(String.valueOf(inputResult.getResult()));
                } else if (configNames[8].equals(commonItem.getName())) {
                    request.setcP_MC(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[9].equals(commonItem.getName())) {
                    request.setcP_HSJ(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[10].equals(commonItem.getName())) {
                    request.setcP_ZYCZ(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[11].equals(commonItem.getName())) {
                    request.setcP_ZYGN(String.valueOf(inputResult.getResult()));
                } else if (configNames[12].equals(commonItem.getName())) {
                    request.setcP_FXP(String.valueOf(inputResult.getResult()));
                } else if (configNames[13].equals(commonItem.getName())) {
                    request.setcP_DD(String.valueOf(inputResult.getResult()));
                } else if (configNames[14].equals(commonItem.getName())) {
                    request.setcP_CD(Integer.parseInt(String
                            .valueOf(inputResult.getResult())));
                } else if (configNames[15].equals(commonItem.getName())) {
                    request.setcP_YJP(String.valueOf(inputResult.getResult()));
                } else if (configNames[16].equals(commonItem.getName())) {
                    request.setcP_Other(String.valueOf(inputResult.getResult()));
                }

            }
        }

        // The refit text is set on every submit, trimmed, even when it is empty.
        request.setcP_GZ(etRefit.getText().toString().trim());

        commitRequest(request);
    }

    private void commitRequest(final CarConfigRequest request) {
        // The dialog is created only if none exists; when getCarConfigById ran first, its
        // non-cancelable dialog is reused here.
        if (progressDialog == null)
            progressDialog = Utils.createProgressDialog(this, "加载中...");

        progressDialog.show();
        service.updateCarConfig(request, new BussinessCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The response body is read as a result code that doubles as the car id; zero or a
                // negative value means the save failed.
                final int carId = StringUtils.getResultCode(responseInfo.result);
                if (carId <= 0) {
                    // The message depends on whether the request carried an existing id (update)
                    // or not (new car).
                    Utils.alert(CarBasicConfigActivity.this,
                            request.getCarId() > 0 ? "修改失败" : "新增失败!");
                } else {
                    Utils.alert(CarBasicConfigActivity.this,
                            request.getCarId() > 0 ? "修改成功" : "新增成功!", new Utils.AlertCallback() {

                                @Override
                                public void afterAlert() {
                                    // In the creation flow, this screen finishes and the photo
                                    // screen opens. Its id is the request's id if positive,
                                    // otherwise the id returned by the server. For example, a new
                                    // car sent with id 0 that the server answers with 57 opens the
                                    // photo step for car 57.
                                    if (!isEditing) {
                                        // Because this activity is finished before the next one
                                        // starts, going back from the photo screen does not return
                                        // here.
                                        finish();

                                        Intent intent = new Intent(
                                                CarBasicConfigActivity.this,
                                                CarPhotoActivity.class);
                                        intent.putExtra(
                                                "id",
                                                request.getCarId() > 0 ? request
                                                        .getCarId().intValue() : carId);
                                        startActivity(intent);
                                    } else {
                                        // When editing, the caller receives result code 118 with
                                        // "hasEdited" set to true.
                                        setResult(118, new Intent().putExtra(
                                                "hasEdited", true));
                                        finish();
                                    }

                                    // Runs after either branch, so the refresh broadcast is sent
                                    // whether the flow continues or returns to the caller.
                                    sendRefreshReceiver();
                                }
                            });
                }
            }

            @Override
            public void onBussinessException(int code, String errorMessage) {
                Utils.alert(CarBasicConfigActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after success or business error alike, so the dialog never stays open
                // once the request ends.
                progressDialog.dismiss();
            }

        });

    }

    /**
     * Builds the inputs and, when carConfig is non-null, seeds them with stored values. It appends
     * to views and items, so each screen calls it once, from onCreate or from the load callback.
     */
    private void initLayout(com.beldetor.entity.car.CarBasic carConfig) {
        int count = layoutBody.getChildCount();
        View view;
        // Each LinearLayout child of the body hosts one input item, in order
        for (int i = 0; i < count; i++) {
            view = layoutBody.getChildAt(i);
            // Only LinearLayout children count as rows. The body must contain at least as many of
            // them as there are items, because views.get(i) below is called once per item.
            if (view instanceof LinearLayout)
                views.add(view);
        }

        // Items are added in the same order as configNames, so item i has name configNames[i].
        commonItem = new SingleChoiceInput("燃油类型", true, ValueConst.OIL_TYPES, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("钥匙", true, ValueConst.CAR_KEY_TYPES, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("ABS", true, ValueConst.WHETHER, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("助力方向", true, ValueConst.WHETHER, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("轮圈", true, ValueConst.WHEEL_TYPE, false);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("安全气囊/气帘", true, ValueConst.AIRBAG_TYPES, null);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("天窗", true, ValueConst.SUNROOF_TYPES, false);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("空调", true, ValueConst.AIR_CONDITIONERS, null);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("门窗", true, ValueConst.WINDOW_TYPES, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("后视镜", true, ValueConst.REARVIEW_TYPES, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("座椅材质", true, ValueConst.SEAT_TEXTURE_TYPES, false);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("座椅功能", false, ValueConst.SEAT_FEATURES, null);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("方向盘", true, ValueConst.STEERING_WHEELS, null);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("大灯", true, ValueConst.HEADER_LAMPS, null);
        items.add(commonItem);

        commonItem = new SingleChoiceInput("CD/DVD", false, ValueConst.CD_DVD, false);
        items.add(commonItem);

        commonItem = new MultiChoiceInput("液晶屏", true, ValueConst.LCD, null);
        items.add(commonItem);


        commonItem = new MultiChoiceInput("其他配置", true, ValueConst.OTHER_CONFIG, null);
        items.add(commonItem);


        // Stored values are given as init tags before the loop below calls initCtrlView, so the
        // controls are built already showing the saved choices.
        if (carConfig != null) {
            items.get(0).setInitTag(carConfig.getRllx());
            items.get(1).setInitTag(carConfig.getcP_YS());
            items.get(2).setInitTag(carConfig.getcP_ABS());
            items.get(3).setInitTag(carConfig.getcP_ZL());
            items.get(4).setInitTag(carConfig.getcP_LQ());
            items.get(5).setInitTag(carConfig.getcP_AQQN());
            items.get(6).setInitTag(carConfig.getcP_TC());
            items.get(7).setInitTag(carConfig.getcP_KT());
            items.get(8).setInitTag(carConfig.getcP_MC());
            items.get(9).setInitTag(carConfig.getcP_HSJ());
            items.get(10).setInitTag(carConfig.getcP_ZYCZ());
            items.get(11).setInitTag(carConfig.getcP_ZYGN());
            items.get(12).setInitTag(carConfig.getcP_FXP());
            items.get(13).setInitTag(carConfig.getcP_DD());
            items.get(14).setInitTag(carConfig.getcP_CD());
            items.get(15).setInitTag(carConfig.getcP_YJP());
            items.get(16).setInitTag(carConfig.getcP_Other());

            etRefit.setText(carConfig.getcP_GZ());
        }

        // Pairs item i with the i-th LinearLayout row and then lets the item build its controls
        // inside that row.
        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }

    }

    /**
     * The dialog made here cannot be canceled, so the user cannot dismiss it while the
     * configuration is still loading.
     */
    private void getCarConfigById(int carId) {
        progressDialog = Utils.createNotCanceledDialog(CarBasicConfigActivity.this, "加载中...");

        progressDialog.show();
        service.getCarConfig(new FldCarIdRequest(carId),
                new BussinessCallBack<com.beldetor.entity.car.CarBasic>() {

                    @Override
                    public void onSuccess(ResponseInfo<com.beldetor.entity.car.CarBasic> responseInfo) {
                        // A null result means the car was not found; the screen closes after the
                        // alert without building any inputs.
                        if (responseInfo.result == null) {
                            Utils.alert(CarBasicConfigActivity.this, "该车信息不存在", new Utils.AlertCallback() {

                                @Override
                                public void afterAlert() {
                                    finish();
                                }
                            });
                        } else {
                            carConfig = responseInfo.result;
                            // Kept in the carConfig field and used to seed the inputs with the
                            // stored values.
                            initLayout(carConfig);
                        }
                    }

                    @Override
                    public void onBussinessException(int code, String errorMessage) {
                        // On a business error the inputs are never built, so the screen closes
                        // after the alert.
                        Utils.alert(CarBasicConfigActivity.this, errorMessage, new Utils.AlertCallback() {

                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Dismissed after the success or error callback, including the paths that
                        // then close the screen.
                        progressDialog.dismiss();
                    }

                });
    }

}
