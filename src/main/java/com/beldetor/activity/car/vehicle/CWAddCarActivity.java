/*
 * Builds, fills and submits the form for adding or editing one car: a form built from JSON by
 * InputTypeHelper, three photo tiles, a VIN field with its own letter-digit keyboard, and a remark
 * field. A positive carId loads the car first and pushes its values into the form, and the field
 * watchers stay inert until isInitFinished is set. Watchers chain network lookups, for example
 * plate, then belonging place, then the purchase-restriction flag. Sub screens report back through
 * onActivityResult, and photo and procedure data travel as CarBean JSON under two
 * SharedPreferences keys that are cleared on create. The title button validates the form and calls
 * add or update.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.activity.help.vin.VinParseCallBack;
import com.beldetor.activity.help.vin.VinParseHelper;
import com.beldetor.activity.help.vin.entity.DrivingLicense;
import com.beldetor.activity.help.vin.entity.VinCodeInfo;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.buy.neworder.BankInfoByCarIdRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.entity.buy.BankInfo;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.PurchaseDetailType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ConversionCapitalLetters;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.KeyboardUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.customkeyboardview.tools.LettersDigitKeyboardUtil;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加车辆信息
 **/
public class CWAddCarActivity extends BaseActivity implements View.OnClickListener {

    //新车价格
    private String strNewCarPrice = "";
    //厂商指导价
    private String manufacturerGuidelinesPrice;

    /**
     * SharedPreferences key that holds the CarBean JSON carrying photo paths. The photo screen
     * receives it as parentActivityType. After that screen returns, the counts are rebuilt from
     * it, and submit copies every picture field from it. An empty value under this key blocks
     * saving.
     */
    public static final String PARENT_ACTIVITY_TYPE = "add_car_activity_phone";
    /**
     * SharedPreferences key handed to the procedure-information screen as parentActivityType.
     * getCarInfo fills it with the loaded car's JSON so that screen opens with the stored values.
     * onCreate clears it for every new session.
     */
    public static final String ADD_CAR_PROCEDURES_INFO = "add_car_activity_procedures_info";

    /**
     * Zero means a new car: the header reads 新增车辆, region and the three 是 toggles are prefilled,
     * and submit calls addCarMobile. A positive id loads the car through getCarInfo, and submit
     * calls editCarMobile.
     */
    private int carId;
    /**
     * configStr and isCheckStr are parallel comma-separated lists returned by the configuration
     * screen under request 121. They are sent back to that screen as its parameter extra and also
     * turned into carConfigItemList, which only addCarMobile attaches.
     */
    private String configStr;
    private String isCheckStr;
    private List<CarConfigItem> carConfigItemList;

    private ScrollView scrollView;
    private LinearLayout layoutForm;
    private EditText etRemark;

    //车辆图片、行驶证图片、其他图片
    private SimpleDraweeView ivFirstImg;
    private SimpleDraweeView ivSecondImg;
    private SimpleDraweeView ivThirdImg;
    private TextView tvCarPhoto;
    private TextView tvVehicleLicensePhoto;
    private TextView tvOtherPhoto;

    //行驶证ocr识别内容
    private DrivingLicense assessDrivingLicenseInfo;

    /**
     * Path of the driving-license image last seen. A photo result with a different path triggers
     * OCR again, and one with the same path does not, so reopening the photo screen does not
     * refill the form.
     */
    private String imgVinUrl;

    private String title;
    private DbUtils dbUtils;
    private Account account;
    private AllSettingDataUtil allSetting;
    private boolean carOrTaskTopThreeCarPicIsRequired;
    /**
     * Makes the thumbnail sizing in autoThreeImgs run once, although the global layout listener
     * keeps firing on every layout pass.
     */
    private boolean hasGetParams = false;

    /**
     * Last plate and city text that were acted on. The watchers compare against them so that
     * setting the same text again does not repeat the network lookup.
     */
    private String lastInputLicensePlate;
    private String lastSelectedCity;

    /**
     * Denominators for the progress labels. Ten is the number of fields that both
     * moreInformationCount overloads check. Nine is the procedure total when the ownership-change
     * record mentions a transfer, so the transfer-count item applies; eight is the total
     * otherwise.
     */
    public final int NOT_REPLACEMENT_MODEL_COUNT = 10;
    public final int TRANSFER_COUNT = 9;
    public final int NOT_TRANSFER_COUNT = 8;

    /**
     * Rebuilt from zero by each informationCount call and shown on the 手续信息 item as
     * completeInputCount/procedureInformationCount, for example 5/8.
     */
    private int completeInputCount;
    private int procedureInformationCount = NOT_TRANSFER_COUNT;

    private VinParseHelper vinParseHelper;

    private InputTypeHelper inputTypeHelper;
    /**
     * Scratch reference that most methods reuse for whichever form item they are editing. Watchers
     * and callbacks overwrite it at any time, so its value carries no meaning from one call to the
     * next.
     */
    private CommonInputItem commonItem;

    private AssessWorkService assessWorkService;
    private OrderService orderService;
    private CarService carService;
    /**
     * Names of required procedure fields that are still empty, wrapped as 手续信息【…】. Submit appends
     * it to the missing-field message, so any content here blocks saving.
     */
    private StringBuffer noInputInformation;

    /**
     * Set only after the form holds its initial data. Most field watchers check it, so the text
     * written while loading does not start plate lookups, restriction checks or scrap-date
     * changes.
     */
    private boolean isInitFinished = false;
    private KeyboardUtil keyboardUtil;

    /*
     * 置换车型
     */
    protected  CarBrand replaceCarBrand;
    /**
     * Replacement (trade-in) car chosen through request 115. replaceOtherType 1 means a free-text
     * model without ids. replaceCarInfoIsCorrect is recomputed by updateReplaceCarModelChecking
     * and blocks submission when the purchase type is a trade-in and the model is incomplete.
     */
    protected  CarSeries replaceCarSeries;
    protected  CarModel replaceCarModel;
    protected int replaceOtherType = 0;
    protected boolean replaceCarInfoIsCorrect = false;

    /**
     * After a load, all three fields point to the same object. The parameter screen result (1018)
     * later replaces moreCarBean and the procedure screen result (1015) replaces
     * informatioCarBean, and submit copies its own set of fields from each.
     */
    private CarBean carBean;
    private CarBean moreCarBean;
    private CarBean informatioCarBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_car);

        // The current account's userId selects the stored region rows in initRegionSub.
        account = LoginService.getCurrentUser(this);
        allSetting = new AllSettingDataUtil(this);
        // This setting only decides whether the car-photo label shows a red star. Submit's photo
        // check does not read it.
        carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2("CarOrTaskTopThreeCarPicIsRequired");
        assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        orderService = ServiceUtils.getService(this, OrderService.class);
        carService = ServiceUtils.getService(this, CarService.class);
        // A second AssessWorkService reference, used by the new-car price, guide price and
        // purchase-restriction lookups.
        service = ServiceUtils.getService(this, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        // Clearing both keys keeps a previous car's photos or procedure values out of this form. A
        // new car therefore has no photo JSON until the photo screen saves some, and submit
        // refuses to save until then.
        SharedPreferencesUtils.putValue(this, PARENT_ACTIVITY_TYPE, null);
        SharedPreferencesUtils.putValue(this, ADD_CAR_PROCEDURES_INFO, null);

        scrollView = (ScrollView) findViewById(R.id.sv);
        dbUtils = Databases.create(this);
        vinParseHelper = new VinParseHelper(this);

        Intent intent = getIntent();
        if (intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }
        if (intent.hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        // Editing with a title shows the 保存 button only with permission 0201_btn08; without it the
        // header has no right button, so onClick never receives tvTitleRight. Editing without a
        // title always shows 保存, and new cars show 提交.
        if (carId > 0) {
            if (Utils.stringIsValid(title)) {
                if (PermissionUtils.hasPermission(this, "0201_btn08")) {
                    new ActivityHeaderHelper(this, true).initHeader(title, true, "保存", true, this);
                } else {
                    new ActivityHeaderHelper(this, true).initHeader(title, true);
                }
            } else {
                new ActivityHeaderHelper(this, true).initHeader("编辑车辆", true, "保存", true, this);
            }
        } else {
            new ActivityHeaderHelper(this, true).initHeader("新增车辆", true, "提交", true, this);
        }
        progressDialog.show();

        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        // Form building is posted 100 ms after setContentView. initForm must come first because
        // initVIN, setClick and initRemark look up items through the inputTypeHelper it creates.
        layoutForm.postDelayed(new Runnable() {
            @Override
            public void run() {
                initForm();
                initImage();
                initVIN();
                setClick();
                initRemark();

                // A new car gets its counters from an empty CarBean, so no procedure item counts
                // and the total is 8, and the watchers are armed at once. An edit arms them only
                // after getCarInfo has filled the form.
                if (carId > 0) {
                    getCarInfo();
                } else {
                    progressDialog.dismiss();
                    informationCount(new CarBean());
                    moreInformationCount(new CarBean());
                    isInitFinished = true;
                }
                scrollView.setVisibility(View.VISIBLE);
                Utils.scrollTop(scrollView);
            }
        }, 100);
    }

    /**
     * Loads the car by carId and fills the form. isInitFinished is set last so that the text
     * written by setValue and updateViewByData does not start watcher lookups. If the request
     * fails, the flag stays false and the watchers remain inert.
     */
    private void getCarInfo() {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
        carService.getCarMobile(new CarIdRequest(carId), new BussinessCallBack<CarBean>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                if (responseInfo.result != null) {
                    carBean = responseInfo.result;
                    moreCarBean = carBean;
                    informatioCarBean = carBean;

                    inputTypeHelper.setValue(carBean);
                    // The same JSON seeds both keys, so the photo and procedure screens open with
                    // the stored images and values.
                    String carBeanStr = JSON.toJSONString(carBean);
                    SharedPreferencesUtils.putValue(CWAddCarActivity.this, PARENT_ACTIVITY_TYPE, carBeanStr);
                    SharedPreferencesUtils.putValue(CWAddCarActivity.this, ADD_CAR_PROCEDURES_INFO, carBeanStr);
                    statisticsNumber(carBean);
                    // updateViewByData fills the items that setValue leaves to this screen: the
                    // model objects, region tag, place, purchase type and replacement model.
                    updateViewByData(carBean, false);
                    informationCount(carBean);
                    moreInformationCount(carBean);
                    isInitFinished = true;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish dismisses the dialog after either outcome. A business error only toasts
                // its message and leaves the form empty.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Sets up the remark row. Its required star follows CLXXBeiZhuIsRequired, which submit also
     * checks. Recognised speech is appended to the existing remark, not written over it.
     */
    private void initRemark() {
        LinearLayout layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        TextView tvName = (TextView) layoutRemark.findViewById(R.id.tvName);
        TextView tvNecessary = (TextView) layoutRemark.findViewById(R.id.tvNecessary);
        ImageButton imageBtn = (ImageButton) layoutRemark.findViewById(R.id.imageBtn);
        etRemark = (EditText) layoutRemark.findViewById(R.id.etContent);

        tvName.setText("备注:");
        CLXXBeiZhuIsRequired = new AllSettingDataUtil(this).requiredDetermine2(this, "CLXXBeiZhuIsRequired");
        if (CLXXBeiZhuIsRequired) {
            tvNecessary.setVisibility(View.VISIBLE);
        } else {
            tvNecessary.setVisibility(View.GONE);
        }

        final SpeechHelper speechHelper = new SpeechHelper(this, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String callbackString) {
                etRemark.setText(etRemark.getText().toString() + callbackString);
            }
        });
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechHelper.show();
            }
        });
    }

    /**
     * Wires the cross-field rules. Plate changes look up the belonging place, and place changes
     * look up purchase restriction. Usage nature, bus type and registration date together set the
     * forced scrap date. The offset choice and the sub store drive the payee fields and the
     * replacement chooser.
     */
    private void setClick() {
        //车型名称
        inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new model name resets the configuration item's text through
                // Utils.formatHtmlContent(true), but only after loading and only for non-blank
                // names.
                if (isInitFinished && Utils.stringIsValid(s.toString())) {
                    inputTypeHelper.getCommonInputItem("车辆配置").getCtrlView().setText(Utils.formatHtmlContent(true));
                }
            }
        });

        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-blank plate that differs from the last one handled starts a lookup,
                // so re-setting the same plate, as OCR may do, does not query the server again.
                if (isInitFinished && Utils.stringIsValid(s.toString()) && !s.toString().equals(lastInputLicensePlate)) {
                    lastInputLicensePlate = s.toString();
                    updateBelongPlaceByNetwork();
                }
            }
        });

        //车牌所属地
        inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The place tag holds the ids as province then city, separated by a comma or,
                // failing that, a colon. The second part is the city code sent to
                // setRestrictionDefault. Example: a tag "P,C" splits to [P, C], and C is queried.
                // A tag without two parts, or a blank place text, triggers nothing.
                if (isInitFinished && !s.toString().equals(lastSelectedCity)) {
                    lastSelectedCity = s.toString();
                    Object address = inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getTag();
                    if (address != null && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getText().toString())) {
                        String[] addressArr;
                        // indexOf must be greater than zero, so a tag that starts with a comma is
                        // split on colons instead.
                        if (Utils.toString(address).indexOf(",") > 0) {
                            addressArr = Utils.toString(address).split(",");
                        } else {
                            addressArr = Utils.toString(address).split(":");
                        }
                        if (addressArr != null && addressArr.length > 1) {
                            setRestrictionDefault(addressArr[1]);
                        }
                    }
                }
            }
        });

        //使用性质
        inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Scrap-date rule, in years added to the registration date. 营运 gives 10 with 大型
                // and 8 otherwise. 非营运 gives 20 with 大型 and leaves the date alone otherwise. 营转非
                // gives 10 with 大型 and 8 with 小型. The bus-type and registration-date watchers
                // apply the same table from their side.
                if (isInitFinished && Utils.stringIsValid(s.toString())) {
                    if ("营运".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else {
                            setTextMandatoryScrapDate(8);
                        }
                    } else if ("非营运".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(20);
                        }
                    } else if ("营转非".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "小型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    }
                }
            }
        });

        //客车类型
        inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Same table as the usage-nature watcher, entered from the bus-type side so that
                // whichever of the two is set last updates the date. A 小型 non-operating car keeps
                // its current scrap date.
                if (isInitFinished && Utils.stringIsValid(s.toString())) {
                    if ("大型".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && ("非营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()))) {
                            setTextMandatoryScrapDate(20);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && ("营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()))) {
                            setTextMandatoryScrapDate(10);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        }
                    } else if ("小型".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && ("营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()))) {
                            setTextMandatoryScrapDate(8);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    }
                }
            }
        });

        //注册日期
        inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // A new registration date recomputes the scrap date only when a bus type is
                // already chosen. For example, 小型 with 营运 gives the registration date plus 8
                // years, and 大型 with 非营运 gives plus 20.
                if (isInitFinished && (Utils.stringIsValid(s.toString())) && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                    if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "小型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                        if ("营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) || "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                        if ("营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) || "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else if ("非营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(20);
                        }
                    }
                }
            }
        });

        //是否抵充新车款
        inputTypeHelper.getCommonInputItem("是否抵充新车款").getCtrlView().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            public void onTextChanged(CharSequence s, int start, int before, int count){}

            public void afterTextChanged(Editable s){
                // 否 restores the payee fields' required flags from settings and clears all three.
                // 是 fetches the bank details of the selected sub store, provided that item's value
                // is a CarRegionSub; otherwise nothing happens.
                if(isInitFinished && null != s) {
                    if ("否".equals(s.toString())) {
                        inputTypeHelper.getCommonInputItem("收款人").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanRenIsRequired"));
                        inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                        inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));

                        commonItem = inputTypeHelper.getCommonInputItem("收款人");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);

                        commonItem = inputTypeHelper.getCommonInputItem("收款账号");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);

                        commonItem = inputTypeHelper.getCommonInputItem("收款银行");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);
                    } else if ("是".equals(s.toString())) {
                        CarRegionSub carRegionSub = null;
                        if (inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult() instanceof CarRegionSub) {
                            carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult();
                        }
                        if (carRegionSub != null) {
                            getBankInfo(carRegionSub.getSubId());
                        }
                    }
                }
            }
        });

        //大区专卖店
        inputTypeHelper.getCommonInputItem("大区专卖店").getCtrlView().addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            public void onTextChanged(CharSequence s, int start, int before, int count){}

            public void afterTextChanged(Editable s){
                // This watcher is not gated by isInitFinished. Whenever the selected sub store is
                // a CarRegionSub, the replacement-model chooser is given a new intent carrying
                // that subId, and its result still arrives under request 115.
                if( s!=null ){
                    CarRegionSub carRegionSub = null;
                    if( inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult() instanceof CarRegionSub ) {
                        carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult();
                    }
                    if( carRegionSub!=null ) {
                        ActivityInput activityInput = (ActivityInput) inputTypeHelper.getCommonInputItem("置换车型");
                        Intent intent = new Intent(CWAddCarActivity.this, CarModelChoiceActivity.class).putExtra("type", 1).putExtra("subId", carRegionSub.getSubId());
                        activityInput.setIntent(intent);
                        activityInput.setCallBackCode(115);
                    }
                }
            }
        });
    }

    /**
     * 获取专卖店收款银行信息
     * @param subId
     */
    private void getBankInfo(String subId){
        // Business errors are ignored, and a null result leaves the payee fields untouched. Only a
        // non-null BankInfo reaches updateBankInfo.
        BankInfoByCarIdRequest request = new BankInfoByCarIdRequest();
        request.setSubID(subId);
        orderService.getSubBankInfo(request, new BussinessCallBack<BankInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<BankInfo> responseInfo) {
                if(responseInfo.result!=null) {
                    updateBankInfo(responseInfo.result);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 根据使用性质、客车类型和注册日期设置强制报废日期是否必填
     */
    private void setMandatoryScrappingDate(){
        String t1=inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString();
        String t2=inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString();
        if (!TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) &&
                !TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) &&
                !TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString()) &&
                (!"非营运".equals(t1) || !"小型".equals(t2)))
        {
            inputTypeHelper.getCommonInputItem("强制报废日期").updateNecessary(true);
        }else {
            inputTypeHelper.getCommonInputItem("强制报废日期").updateNecessary(false);
        }
    }


    /**
     * Writes the registration date plus n years into 强制报废日期 through Utils.addYear. With no
     * registration date nothing changes, and the date watcher applies the rule once a date is
     * entered.
     */
    private void setTextMandatoryScrapDate(int n){
        if(Utils.stringIsValid(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString())) {
            inputTypeHelper.getCommonInputItem("强制报废日期").getCtrlView().setText(
                    Utils.addYear(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString(), n));//强制报废时间
        }
    }

    /**
     * 判断车牌是否在配置的车牌列表(PlateText, 以"|"分隔)中
     */
    private boolean plateValidation(String plateNumber){
        // PlateText is split on the literal bar, and each entry is compared with the whole plate.
        // Example: with "A|B", the plate "B" matches and "AB" does not. A missing or empty setting
        // matches nothing.
        boolean flag = false;
        String plateText = allSetting.readDetermine(this, "PlateText");
        if(!Utils.stringIsNullOrEmpty(plateText)) {
            String[] plateTexts = plateText.split("\\|");
            if (plateTexts != null) {
                for (int i = 0; i < plateTexts.length; i++) {
                    if (plateNumber.equals(plateTexts[i])) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * A plate listed in PlateText makes the place and registration date optional and clears the
     * place without a network call. Any other plate restores both required flags from settings and
     * asks the server for the place. Errors leave the place as it was.
     */
    private void updateBelongPlaceByNetwork() {
        String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
        if (Utils.stringIsValid(plateNumber)) {
            if(plateValidation(plateNumber)){
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(false);
                updateCarCity(null, null, null);
            }else {
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(allSetting.requiredDetermine2("CLXXZhuCeRiQiIsRequired"));
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(allSetting.requiredDetermine2("CLXXPlateBelongIsRequired"));
                assessWorkService.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<PlateBelongPlace> responseInfo) {
                        PlateBelongPlace plateBelongPlace = responseInfo.result;
                        if (plateBelongPlace != null) {
                            String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();

                            String cityText = null, cityTag = null;
                            // Text and tag are built only when all four parts pass
                            // Utils.stringIsFormat. The text is the province name, a tab and the
                            // city name; the tag is "provinceId,cityId", the form that the place
                            // watcher and submit split later. Otherwise both are null, which
                            // clears the field.
                            if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                                cityText = Utils.toString(provinceName) + "\t" + Utils.toString(areaName);
                                cityTag = Utils.toString(provinceId) + "," + Utils.toString(areaId);
                            }
                            updateCarCity(cityText, cityTag, plateBelongPlace.getIsxgcs());
                        } else {
                            updateCarCity(null, null, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }
    }

    /**
     * Setting the place text fires the 车牌所属地 watcher once loading is done, and that watcher then
     * checks purchase restriction for the new city.
     */
    private void updateCarCity(String cityText, String cityTag, String isXGCS) {
        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        // The tag goes on the control view as well as the item because the place watcher reads it
        // from the view.
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);

        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if(!Utils.stringIsValid(isXGCS)){
            commonItem.setText(isXGCS);
            commonItem.getCtrlView().setTag(isXGCS);
            commonItem.initTextAndTag(this);
        }
    }
    private AssessWorkService service;

    /**
     * Asks the server whether the city restricts purchases. A null result or an error leaves
     * 是否限购城市 unchanged; otherwise the integer is passed on as text.
     */
    private void setRestrictionDefault(String cityCode){
        CheckXGCSRequest checkXGCSRequest = new CheckXGCSRequest();
        checkXGCSRequest.setCityCode(cityCode);
        service.checkXGCS(checkXGCSRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Integer cityLimitState = responseInfo.result;
                if ( cityLimitState != null ) {
                    updateCarCity("" + cityLimitState);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * "0" and "1" select the first or second entry of ValueConst.CARINFO_PURCHASING_CITY together
     * with its matching value. Any other state clears the item.
     */
    private void updateCarCity(String cityLimitBuyState) {
        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if("0".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[0]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[0]);
        } else if("1".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[1]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[1]);
        }  else {
            commonItem.setText(null);
            commonItem.setInitTag(null);
        }
        commonItem.initTextAndTag(this);
    }

    /**
     * 初始化VIN输入：自定义字母数字键盘，输入VIN码后解析车型信息
     */
    private void initVIN() {
        // Registers the VIN item with VinParseHelper. Every parse result, whether from typing, the
        // OK key, OCR or a scan, flows into initByVinCode.
        vinParseHelper.initVinCodeConfig(0, 1, getResources().getBoolean(R.bool.show_vin_scan), inputTypeHelper.getCommonInputItem("VIN*"), new VinParseCallBack<VinCodeInfo>() {
            @Override
            public void report(ResponseInfo<VinCodeInfo> callBack) {
                initByVinCode(callBack.result);
            }
        });

        LinearLayout llKeyboard = (LinearLayout) findViewById(R.id.llKeyboard);
        TextView tvCloseKeyboard = (TextView) findViewById(R.id.tvCloseKeyboard);
        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);

        // The VIN row's parent is made focusable so that focus can move off the VIN field, and
        // losing focus hides the custom keyboard.
        final EditText etVinInput = (EditText)inputTypeHelper.getCommonInputItem("VIN*").getCtrlView();
        LinearLayout llVinParent=(LinearLayout)etVinInput.getParent();
        llVinParent.setFocusable(true);
        llVinParent.setFocusableInTouchMode(true);


        final LettersDigitKeyboardUtil lettersDigitKeyboardUtil=new LettersDigitKeyboardUtil(this, llKeyboard, tvCloseKeyboard, keyboardView, etVinInput);
        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });
        etVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    lettersDigitKeyboardUtil.hideKeyboard();
                } else {
                    // Gaining focus hides the system keyboard and shows the letter-digit keyboard
                    // 500 ms later. If the input-method call throws, the helper's own hiding
                    // method is used instead.
                    try {
                        //使用自定义键盘，不调起系统键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etVinInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }catch (Exception ex){
                        ex.printStackTrace();
                        lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lettersDigitKeyboardUtil.showKeyboard();
                        }

                    }, 500);
                }
            }
        });
        etVinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes the touch on to the EditText, so it still takes focus and
                // places the cursor. The custom keyboard is again shown after 500 ms.
                lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lettersDigitKeyboardUtil.showKeyboard();
                    }

                }, 500);
                return false;
            }
        });

        lettersDigitKeyboardUtil.setOnKeyBoardClick(new LettersDigitKeyboardUtil.OnKeyBoardClick() {
            @Override
            public void onClickOk(String val) {
                // The OK key parses whatever VIN is currently in the field and refreshes the model
                // from the result.
                vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN*"), new VinParseCallBack<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        initByVinCode(callBack.result);
                    }
                });
            }
        });
        // The transformation method displays the VIN in capitals.
        inputTypeHelper.getCommonInputItem("VIN*").getCtrlView().setTransformationMethod(new ConversionCapitalLetters());
        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 解析 vin 码 刷新 品牌，型号，名称，款式等数据
     */
    private void initByVinCode(VinCodeInfo vinInfo){
        // otherType 2 skips the config-level query, and a missing model id queries with 0. The
        // model-name item is rechecked in every case, including a null result.
        if (vinInfo != null && vinParseHelper.otherType != 2) {
            getCarModelConfigType(Utils.stringIsNullOrEmpty(vinInfo.getModelID()) ? 0 : Utils.toNumeric(vinInfo.getModelID()));
        }
        vinParseHelper.updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
    }

    /**
     * 初始化车辆图片、行驶证图片、其他图片入口
     */
    private void initImage() {
        // Each tile opens the photo manager with defaultType 0, 1 or 2 and the same request 1016.
        // The result is handled by re-reading the shared JSON, apart from the DrivingLicense path,
        // which is read from the intent.
        LinearLayout layoutFirstImg = (LinearLayout) findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = (LinearLayout) findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = (LinearLayout) findViewById(R.id.layoutThirdImg);

        // The setting changes only the label's red star.
        if(carOrTaskTopThreeCarPicIsRequired) {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        }else{
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片"));
        }
        tvCarPhoto = (TextView) layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivFirstImg = (SimpleDraweeView) layoutFirstImg.findViewById(R.id.ivImage);
        ivFirstImg.setImageResource(R.mipmap.bg_default_add);
        ivFirstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 0);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        tvVehicleLicensePhoto = (TextView) layoutSecondImg.findViewById(R.id.tvImageName);
        ((TextView) layoutSecondImg.findViewById(R.id.tvName)).setText("行驶证图片");
        tvVehicleLicensePhoto.setText("(0张)");
        ivSecondImg = (SimpleDraweeView) layoutSecondImg.findViewById(R.id.ivImage);
        ivSecondImg.setImageResource(R.mipmap.bg_default_add);
        ivSecondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        tvOtherPhoto = (TextView) layoutThirdImg.findViewById(R.id.tvImageName);
        ((TextView) layoutThirdImg.findViewById(R.id.tvName)).setText("其他图片");
        tvOtherPhoto.setText("(0张)");
        ivThirdImg = (SimpleDraweeView) layoutThirdImg.findViewById(R.id.ivImage);
        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
        ivThirdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        autoThreeImgs();
    }

    /**
     * 在三个图片控件加载后，宽度设为父控件的三分之一，高度为宽度的3/4
     */
    private void autoThreeImgs() {
        // Sizes the tiles once the container has a width. Each tile gets a third of the width
        // minus 4 dp, and a height of three quarters of that. Example: a width of 1080 px at
        // density 3 gives round(1080 − 12) / 3 = 356 px wide and ceil(356 × 3 / 4) = 267 px high.
        final LinearLayout layoutImgs = (LinearLayout) findViewById(R.id.layoutImgs);
        ViewTreeObserver viewTreeObserver = layoutImgs.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;

                    final float density = getResources().getDisplayMetrics().density;

                    int ivFirstImgWidth = Math.round(layoutImgs.getWidth() - 4 * density) / 3;
                    int ivFirstImgHeight = (int) Math.ceil((float) ivFirstImgWidth * 3 / 4);
                    ivFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(ivFirstImgWidth, ivFirstImgHeight));
                    ivSecondImg.setLayoutParams(new RelativeLayout.LayoutParams(ivFirstImgWidth, ivFirstImgHeight));
                    ivThirdImg.setLayoutParams(new RelativeLayout.LayoutParams(ivFirstImgWidth, ivFirstImgHeight));
                }
                layoutImgs.invalidate();
            }
        });
    }

    /**
     * 统计各类图片数量并显示每类的首张图片
     */
    private void statisticsNumber(CarBean carBean) {
        // Counts the photos in each category from the CarBean paths and shows each category's
        // first image. Paths starting with http are used as they are; other paths are prefixed
        // with image_mobile_path. A null bean leaves the tiles unchanged.
        if (carBean != null) {
            //car
            int carPhotoNumber = 0;
            // Car count: pic1, pic2 and pic3 each add one when set, plus every non-blank entry of
            // the bar-separated picVariable. Example: pic1 and pic2 set with picVariable "a||b"
            // gives 2 + 2 = 4, shown as (4)张数. Only pic1 is displayed.
            if (Utils.stringIsValid(carBean.getPic1())) {
                carPhotoNumber++;
                if (carBean.getPic1().startsWith("http")) {
                    FrescoUtils.setImg(this, ivFirstImg, carBean.getPic1());
                } else {
                    FrescoUtils.setImg(this, ivFirstImg, getString(R.string.image_mobile_path) + carBean.getPic1());
                }
            } else {
                ivFirstImg.setImageResource(R.mipmap.bg_default_add);
            }

            if (Utils.stringIsValid(carBean.getPic2())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(carBean.getPic3())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(carBean.getPicVariable())) {
                String[] carPhotoNumbers = carBean.getPicVariable().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            carPhotoNumber++;
                        }
                    }
                }
            }
            tvCarPhoto.setText("(" + carPhotoNumber + ")张数");


            int vehicleLicensePhotoNumber = 0;

            // The original certificate counts and also becomes imgVinUrl, so returning from the
            // photo screen with the same license image does not rerun OCR.
            if (Utils.stringIsValid(carBean.getOriginalCertificate())) {
                vehicleLicensePhotoNumber++;
                imgVinUrl = carBean.getOriginalCertificate();
                if (carBean.getOriginalCertificate().startsWith("http")) {
                    FrescoUtils.setImg(this, ivSecondImg, carBean.getOriginalCertificate());
                } else {
                    FrescoUtils.setImg(this, ivSecondImg, getString(R.string.image_mobile_path) + carBean.getOriginalCertificate());
                }
            } else {
                ivSecondImg.setImageResource(R.mipmap.bg_default_add);
            }

            if (Utils.stringIsValid(carBean.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber++;
            }

            if (Utils.stringIsValid(carBean.getDuplicateBackCertificate())) {
                String[] carPhotoNumbers = carBean.getDuplicateBackCertificate().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            vehicleLicensePhotoNumber++;
                        }
                    }
                }
            }
            tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")张数");


            int otherPhotoNumber = 0;
            boolean isShow = true;

            // Only the first non-blank entry is displayed. If isShow is still true after the loop,
            // every entry was blank, so the placeholder is put back.
            if (Utils.stringIsValid(carBean.getOtherImages())) {
                String[] carPhotoNumbers = carBean.getOtherImages().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            if (isShow) {
                                if (carPhotoNumbers[i].startsWith("http")) {
                                    FrescoUtils.setImg(this, ivThirdImg, carPhotoNumbers[i]);
                                } else {
                                    FrescoUtils.setImg(this, ivThirdImg, getString(R.string.image_mobile_path) + carPhotoNumbers[i]);
                                }
                                isShow = false;
                            }
                            otherPhotoNumber++;
                        }
                    }
                }
                if (isShow) {
                    ivThirdImg.setImageResource(R.mipmap.bg_default_add);
                }
            }

            tvOtherPhoto.setText("(" + otherPhotoNumber + ")张数");
        }
    }

    /**
     * 初始化表单
     */
    private void initForm() {
        // Builds the form from form/AddCarForm.json. The ten extra-info rows start hidden behind
        // the 更多信息 header. The replacement-model and vehicle-parameter rows stay hidden until the
        // purchase type or the config level calls for them.
        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);
        inputTypeHelper.initView("form/AddCarForm.json", layoutForm);
        inputTypeHelper.getMoveView("更多信息").setOnClickListener(this);

        showHidden(View.GONE);

        final ActivityInput activityInputConfig = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置");
        activityInputConfig.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Configuration needs a chosen model. Its id and lastCarModelConfigType go to the
                // config screen, plus the previous selection when both lists are present, and the
                // result returns under 121.
                if (vinParseHelper.carModel == null){
                    Utils.toast(CWAddCarActivity.this,"请先选择车辆！");
                    return;
                }
                String parameter = "&config=" + configStr + "&isCheck=" + isCheckStr;//配置
                int modelId = vinParseHelper.carModel.getId();//车型id
                Intent intent = new Intent(CWAddCarActivity.this, CWCarConfigurationActivity.class)
                        .putExtra("taskId", String.valueOf(carId))
                        .putExtra("businessType", "1")
                        .putExtra("modelId", "" + modelId)
                        .putExtra("lastCarModelConfigType", lastCarModelConfigType);
                if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                    intent.putExtra("parameter", parameter);
                }
                activityInputConfig.setIntent(intent);
                activityInputConfig.setCallBackCode(121);
                startActivityForResult(intent, 121);
            }
        });

        ActivityInput activityInput = (ActivityInput) inputTypeHelper.getCommonInputItem("置换车型");
        // The default chooser has no subId. The sub-store watcher replaces this intent once a sub
        // store is selected.
        activityInput.setIntent(new Intent(CWAddCarActivity.this, CarModelChoiceActivity.class).putExtra("type", 1));
        activityInput.setCallBackCode(115);
        activityInput.getLayoutView().setVisibility(View.GONE);

        // The parameter screen receives the current moreCarBean, if any, and returns an edited one
        // under 1018.
        inputTypeHelper.getCommonInputItem("车辆参数").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWVehicleParameterActivity.class);
                if (moreCarBean != null) {
                    intent.putExtra("CarBean", moreCarBean);
                }
                startActivityForResult(intent, 1018);
            }
        });
        activityInput = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆参数");
        activityInput.getLayoutView().setVisibility(View.GONE);

        //收购类型
        inputTypeHelper.getCommonInputItem("收购类型").getCtrlView().addTextChangedListener(textWatcher);

        inputTypeHelper.getCommonInputItem("手续信息").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWProceduresInformationActivity.class);
                intent.putExtra("taskId", carId + "")
                        .putExtra("parentActivityType", ADD_CAR_PROCEDURES_INFO);
                // REQUIRED_DETERMINE tells the procedure screen whether the inspection date is
                // required: only when the setting asks for it and the plate does not occur in the
                // raw PlateText string. This is a substring test, so an empty plate always counts
                // as listed.
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(CWAddCarActivity.this, "PlateText");
                if (allSetting.requiredDetermine2("CLXXNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {
                    intent.putExtra("REQUIRED_DETERMINE", true);
                } else {
                    intent.putExtra("REQUIRED_DETERMINE", false);
                }
                intent.putExtra("plateNumber", plateNumber);
                startActivityForResult(intent, 1015);
            }
        });

        // New cars get the first stored region and sub store, and 是 preset for tools, user manual
        // and maintenance book. Editing with a title hides the maintenance-book, configuration and
        // procedure rows.
        if (carId == 0) {
            initRegionSub();

            commonItem = inputTypeHelper.getCommonInputItem("随车工具");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("车辆使用说明");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);
            commonItem = inputTypeHelper.getCommonInputItem("车辆保养手册");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);
        } else {
            if (Utils.stringIsValid(title)) {
                inputTypeHelper.getCommonInputItem("车辆保养手册").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("车辆配置").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("手续信息").getLayoutView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a non-null bankInfo reaches the form. Its account name, bank and account number fill
     * 收款人, 收款银行 and 收款账号.
     */
    private void updateBankInfo(BankInfo bankInfo) {
        if (bankInfo == null) {
            bankInfo = new BankInfo();
            bankInfo.setReceAccounts("");
            bankInfo.setReceBank("");
            bankInfo.setReceiver("");
        } else {
            // The receiving fields on the object are copied from the account, bank and
            // account-name values before the form is filled.
            bankInfo.setReceAccounts(bankInfo.getAccount());
            bankInfo.setReceBank(bankInfo.getBank());
            bankInfo.setReceiver(bankInfo.getAccountName());

            commonItem = inputTypeHelper.getCommonInputItem("收款人");
            commonItem.setText(Utils.toString(bankInfo.getAccountName()));
            commonItem.initTextAndTag(this);
            commonItem = inputTypeHelper.getCommonInputItem("收款银行");
            commonItem.setText(Utils.toString(bankInfo.getBank()));
            commonItem.initTextAndTag(this);
            commonItem = inputTypeHelper.getCommonInputItem("收款账号");
            commonItem.setText(Utils.toString(bankInfo.getAccount()));
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * 刷新大区专卖店信息
     */
    private void initRegionSub() {
        // Reads the local database for the first region stored for this user, then the first sub
        // store of that region. It preselects them as region, tab, sub store, with the
        // CarRegionSub as tag. Database errors are logged and leave the item empty.
        try {
            CarRegion firstCarRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));
            if (carId == 0) {//只有新增的时候才需要显示
                if (firstCarRegion != null) {
                    CarRegionSub firstCarRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class).where("userId", "=", account.getUserId()).and("regionId", "=", firstCarRegion.getRegionId()));
                    if (firstCarRegionSub != null) {
                        commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
                        commonItem.setText(Utils.toString(firstCarRegion.getRegionName()) + "\t" + Utils.toString(firstCarRegionSub.getSubName()));
                        commonItem.setInitTag(firstCarRegionSub);
                        commonItem.initTextAndTag(this);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏更多信息中的字段
     */
    private void showHidden(int status) {
        // Toggles exactly the ten rows that the moreInformationCount overloads check. onClick uses
        // the 品牌型号 row's visibility as the open or closed state.
        inputTypeHelper.getCommonInputItem("品牌型号").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("出厂日期").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("使用性质").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("客车类型").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("强制报废日期").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("码表是否改动").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("座椅颜色").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("随车工具").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("车辆使用说明").getLayoutView().setVisibility(status);
        inputTypeHelper.getCommonInputItem("车辆保养手册").getLayoutView().setVisibility(status);

    }

    /**
     * 获取车型配置程度，为3时显示车辆参数
     *
     * @param carModelId 车型id
     */
    protected void getCarModelConfigType(int carModelId) {
        // Stores the returned level in lastCarModelConfigType, which is forwarded to the config
        // screen. Only level 3 shows the 车辆参数 row. Errors are toasted and keep the previous level.
        AssessWorkService assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        assessWorkService.getCarModelConfigType(new CarModelConfigTypeRequest(carModelId), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    lastCarModelConfigType = response.result;
                    if (lastCarModelConfigType == 3)
                        inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.VISIBLE);
                    else
                        inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getDrivingLicenseInfo(String imgUrl) {
        // OCR needs a full address, so the mobile image path is converted with
        // ImageUtils.imageConvertToPC and the relative path is appended.
        imgUrl = ImageUtils.imageConvertToPC(getResources().getString(R.string.image_mobile_path)) + imgUrl;

        vinParseHelper.getDrivingLicenseInfo(imgUrl, new VinParseCallBack<DrivingLicense>() {
            @Override
            public void report(ResponseInfo<DrivingLicense> callBack) {
                assessDrivingLicenseInfo = callBack.result;
                updatePartViewByData();
            }
        });
    }

    /**
     * 更新行驶证识别内容到具体控件
     */
    protected void updatePartViewByData() {
        // Normalises the recognised vehicle type by its first character to an entry of
        // ValueConst.CAR_TYPE_NEW, then fills owner, plate, usage, registration date and VIN from
        // the license.
        if (assessDrivingLicenseInfo != null) {
            if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("小")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[0]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("中")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("大")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            }

            // These writes happen while the watchers are armed, so the plate and usage changes
            // also fire their own watchers, besides the explicit place lookup below.
            commonItem = inputTypeHelper.getCommonInputItem("车主姓名");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getName()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("车牌");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getCardno()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("使用性质");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getUseCharacte()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("注册日期");
            commonItem.setText(Utils.formatSeriousDateString2(assessDrivingLicenseInfo.getData().getItem().getRegisterDate()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("VIN*");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()));
            commonItem.initTextAndTag(this);

            updateBelongPlaceByNetwork();

            // VIN parsing runs only when the recognised VIN, after Utils.formatDateString, has 17
            // characters, the full VIN length.
            if (Utils.formatDateString(assessDrivingLicenseInfo.getData().getItem().getVin()).length() == 17) {
                vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN*"),new VinParseCallBack<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        initByVinCode(callBack.result);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent skips every branch below, including the VIN scan result.
        if (data != null) {
            switch (requestCode) {
                // Model choice: only the extras that are present replace the helper's brand,
                // series, model and type. The name item is then rechecked and the config level
                // fetched again, and the new-car and guide prices are fetched only for a model id
                // above 0.
                case 100://车型选择回调车型（车辆名称）
                    if (data.hasExtra("carBrand"))
                        vinParseHelper.carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    if (data.hasExtra("carSeries"))
                        vinParseHelper.carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    if (data.hasExtra("carModel"))
                        vinParseHelper.carModel = (CarModel) data.getSerializableExtra("carModel");
                    if (data.hasExtra("otherType"))
                        vinParseHelper.otherType = data.getIntExtra("otherType", 0);

                    vinParseHelper.updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
                    int modelId = 0;
                    if (vinParseHelper.carModel != null) {
                        modelId = vinParseHelper.carModel.getId();
                    }
                    getCarModelConfigType(modelId);//回调

                    if (modelId>0) {
                        //新车价、厂商指导价
                        updateMentionPrice(Utils.toString(modelId));
                        getGuidePrice(Utils.toString(modelId));
                    }
                    break;
                // Replacement-model choice follows the same pattern, and then the replacement text
                // and replaceCarInfoIsCorrect are recomputed.
                case 115://置换车型回调
                    if (data.hasExtra("carBrand"))
                        replaceCarBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    if (data.hasExtra("carSeries"))
                        replaceCarSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    if (data.hasExtra("carModel"))
                        replaceCarModel = (CarModel) data.getSerializableExtra("carModel");
                    if (data.hasExtra("otherType"))
                        replaceOtherType = data.getIntExtra("otherType", 0);

                    updateReplaceCarModelChecking(inputTypeHelper.getCommonInputItem("置换车型"),"");
                    break;
                // Both lists must be present. They are paired by position into CarConfigItem
                // entries, so both need the same number of entries. Example: config "7,9" with
                // isCheck "1,0" gives the items (7,1) and (9,0).
                case 121://配置回调
                    configStr = data.getStringExtra("config");
                    isCheckStr = data.getStringExtra("isCheck");
                    if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                        if(inputTypeHelper != null){
                            commonItem = inputTypeHelper.getCommonInputItem("车辆配置");
                            if(commonItem != null){
                                commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                            }
                        }
                        carConfigItemList = new ArrayList<>();
                        String[] configs = configStr.split(",");
                        String[] isChecks = isCheckStr.split(",");
                        for (int i = 0; i < configs.length; i++) {
                            CarConfigItem carConfigItem = new CarConfigItem();
                            carConfigItem.setCarConfigItemID(configs[i]);
                            carConfigItem.setIsChecked(isChecks[i]);
                            carConfigItemList.add(carConfigItem);
                        }
                    }
                    break;
                // A new license-image path runs OCR. In every case the counts are rebuilt from the
                // JSON the photo screen left under PARENT_ACTIVITY_TYPE.
                case 1016:// 拍照管理回调
                    String drivingLicense = data.getStringExtra("DrivingLicense");
                    if (Utils.stringIsValid(drivingLicense)) {
                        if (!drivingLicense.equals(imgVinUrl)) {
                            imgVinUrl = drivingLicense;
                            getDrivingLicenseInfo(drivingLicense);
                        }
                    }

                    String fromStr = SharedPreferencesUtils.getValue(this, PARENT_ACTIVITY_TYPE);
                    statisticsNumber(JSON.parseObject(fromStr, CarBean.class));
                    break;
                // The procedure screen returns its CarBean, which replaces informatioCarBean and
                // is recounted at once. Submit copies its nine procedure fields.
                case 1015://手续信息
                    informatioCarBean = (CarBean) data.getSerializableExtra("CarBean");
                    informationCount(informatioCarBean);
                    break;
                // The returned CarBean is stamped with this carId before it is kept for submit.
                case 1018://车辆参数
                    moreCarBean = (CarBean) data.getSerializableExtra("CarBean");
                    moreCarBean.setCarId(carId);
                    break;
            }
            // A VIN scan under 1020 writes the recognised text into the field and parses it like a
            // typed VIN. This path exists only when show_vin_scan is true.
            if (getResources().getBoolean(R.bool.show_vin_scan)) {
                if (requestCode == 1020 && data.hasExtra("recogResult")) {
                    String recogResult = data.getStringExtra("recogResult");
                    if (Utils.stringIsValid(recogResult)) {
                        inputTypeHelper.getCommonInputItem("VIN*").getCtrlView().setText(recogResult);
                        vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN*"), new VinParseCallBack<VinCodeInfo>() {
                            @Override
                            public void report(ResponseInfo<VinCodeInfo> callBack) {
                                initByVinCode(callBack.result);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Config level from the last successful query, 0 until one succeeds. updateViewByData sets it
     * to 3 for free-text models without a query.
     */
    private int lastCarModelConfigType = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取新车价(元)
     */
    private void updateMentionPrice(String carModelId) {
        // Stores the new-car price as text via Utils.big. Zero or negative values become empty,
        // and a null result or an error keeps the previous value. Submit sends it only when it is
        // non-empty.
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);
        service.getNewCarSalePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (responseInfo.result != null) {
                    Float newCarPrice = responseInfo.result;
                    if (newCarPrice == null || newCarPrice <= 0) {
                        strNewCarPrice = "";
                    } else {
                        strNewCarPrice = Utils.big(newCarPrice);
                    }
                }
            }
        });
    }

    /**
     * 获取厂商指导价
     */
    private void getGuidePrice(String carModelId) {
        // Same pattern as updateMentionPrice, but formatted with Utils.toString and sent as the
        // guide price.
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);
        service.getGuidePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (responseInfo.result != null) {
                    Float newCarPrice = responseInfo.result;
                    if (newCarPrice == null || newCarPrice <= 0) {
                        manufacturerGuidelinesPrice = "";
                    } else {
                        manufacturerGuidelinesPrice = Utils.toString(newCarPrice);
                    }
                }
            }
        });
    }

    /**
     * 更多信息展开/收起；标题栏右侧按钮提交
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Collapsing the extra section recounts its filled rows from the form text; expanding only
        // shows them.
        if (v.getId() == inputTypeHelper.getMoveView("更多信息").getId()) {
            if(inputTypeHelper.getCommonInputItem("品牌型号").getLayoutView().getVisibility() == View.VISIBLE) {
                showHidden(View.GONE);
                moreInformationCount();
            } else {
                showHidden(View.VISIBLE);
            }
        } else if(v.getId()== R.id.tvTitleRight){
            // Submit runs its checks in order: missing required fields, photos, the model, the
            // year check, the trade-in model. Only then are the region, place, price and
            // side-screen values copied and the add or edit call made.
            CarBean param = new CarBean();
            // A String result is read as the missing-field message. Its generic suffix is stripped
            // so that procedure gaps and the remark can be added, and the suffix is appended once
            // at the end. Any message blocks saving.
            Object result = inputTypeHelper.getInputResult(param);
            if(result != null){
                String receText = "";
                if(result instanceof String) receText = Utils.isNull(result.toString().replaceAll("必填字段不能为空！", ""));
                if (noInputInformation != null && Utils.stringIsValid(noInputInformation.toString())) {
                    receText += Utils.isNull(noInputInformation.toString());
                }
                if(CLXXBeiZhuIsRequired && Utils.stringIsNullOrEmpty(etRemark.getText().toString())){
                    receText += "备注，";
                }else {
                    param.setCarDescription(etRemark.getText().toString());
                }
                if(Utils.stringIsValid(receText)){ Utils.toast(this, receText + "必填字段不能为空!"); return; }
                param = (CarBean) result;

                // No photo JSON means the photo screen has saved nothing for this session, and
                // saving is refused.
                String carBeanStr = SharedPreferencesUtils.getValue(this, PARENT_ACTIVITY_TYPE);
                if (Utils.stringIsNullOrEmpty(carBeanStr)) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }
                final AssessWorkNewFormRequest car = JSON.parseObject(carBeanStr, AssessWorkNewFormRequest.class);
                if (car == null) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }

                // All image fields come from the shared JSON rather than from the form.
                param.setOriginalCertificate(car.getOriginalCertificate());
                param.setDuplicateCertificate(car.getDuplicateCertificate());
                param.setDuplicateBackCertificate(car.getDuplicateBackCertificate());
                param.setOtherImages(car.getOtherImages());
                param.setPic1(car.getPic1());
                param.setPic2(car.getPic2());
                param.setPic3(car.getPic3());
                param.setPicVariable(car.getPicVariable());

                SharedPreferencesUtils.getValue(this, ADD_CAR_PROCEDURES_INFO);

                // The model must have passed VinParseHelper's check, and otherType must not be 2.
                // otherType 1 is a free-text model sent with zero ids and names only; other types
                // also send the ids, with the catalog id taken from the series group id.
                if (vinParseHelper.carInfoIsCorrect && vinParseHelper.otherType != 2) {
                    param.setOtherType(vinParseHelper.otherType);
                    if (vinParseHelper.otherType == 1) {
                        param.setBrandID(0);
                        param.setSeriesID(0);
                        param.setModelID(0);
                        param.setCatalogID(0);
                        param.setBrandName(vinParseHelper.carBrand.getName()); //品牌
                        param.setFld_ND(vinParseHelper.carModel.getYear());
                        param.setSeriesName(vinParseHelper.carSeries.getName());
                        param.setModelName(vinParseHelper.carModel.getName());
                        param.setCarName(inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().getText().toString());
                    } else {
                        param.setBrandID(vinParseHelper.carBrand.getId());
                        param.setSeriesID(vinParseHelper.carSeries.getId());
                        param.setModelID(vinParseHelper.carModel.getId());
                        param.setCatalogID(Utils.toNumeric(vinParseHelper.carSeries.getGroupId()));
                        param.setBrandName(vinParseHelper.carBrand.getName()); //品牌
                        param.setFld_ND(vinParseHelper.carModel.getYear());
                        param.setSeriesName(vinParseHelper.carSeries.getName());
                        param.setModelName(vinParseHelper.carModel.getName());
                        param.setCarName(inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().getText().toString());
                    }

                    // Rejects the form when the model year exceeds the registration year by more
                    // than one. For example, a model year three above the registration year gives
                    // 3 > 1 and stops, while a difference of 1 passes.
                    if (Utils.toNumeric(param.getFld_ND()) > 0 && !TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText())) {
                        String[] date = inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString().split("-");
                        if (Utils.toNumeric(param.getFld_ND()) - Utils.toNumeric(date[0]) > 1) {
                            Utils.alert(this, "注册日期不可小于等于车型年款的1年");
                            return;
                        }
                    }

                    commonItem = inputTypeHelper.getCommonInputItem("收购类型");
                    String buyType = commonItem.getCtrlView().getText().toString();
                    // The selected purchase subtype supplies both keys: parentKey becomes the
                    // purchase type and dataKey the second level.
                    PurchaseDetailType detailType=(PurchaseDetailType)commonItem.getValue(this).getResult();
                    param.setPurchaseType(detailType.getParentKey());
                    param.setPurchaseTypeTwo(detailType.getDataKey());

                    //置换车型判断
                    if (buyType.contains("以旧换新") || buyType.contains("以旧换旧")) {
                        // Trade-in purchase types need a complete replacement model. Free-text
                        // (type 1) sends only names and year; other types also send ids and the
                        // catalog id.
                        if (!replaceCarInfoIsCorrect) {
                            Utils.toast(this, "请输入完整车型");
                            return;
                        } else {
                            param.setReplacOtherType(replaceOtherType);
                            if (replaceOtherType == 1) {
                                param.setReplacBrandName(replaceCarBrand.getName());
                                param.setReplacYear(Utils.toString(replaceCarModel.getYear()));
                                param.setReplacSeriesName(replaceCarSeries.getName());
                                param.setReplacModelName(replaceCarModel.getName());
                            } else {
                                param.setReplacBrandId(Utils.toString(replaceCarBrand.getId()));
                                param.setReplacSeriesId(Utils.toString(replaceCarSeries.getId()));
                                param.setReplacModelId(Utils.toString(replaceCarModel.getId()));
                                param.setReplacCatalogId(Utils.toString(Utils.toNumeric(replaceCarSeries.getGroupId())));
                                param.setReplacBrandName(replaceCarBrand.getName());
                                param.setReplacYear(Utils.toString(replaceCarModel.getYear()));
                                param.setReplacSeriesName(replaceCarSeries.getName());
                                param.setReplacModelName(replaceCarModel.getName());
                            }
                        }
                    }

                    // The sub-store tag supplies the region and sub ids.
                    CarRegionSub carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult();
                    param.setRegionId(carRegionSub.getRegionId());
                    param.setSubID(carRegionSub.getSubId());

                    // The place value splits on the comma into province and city ids. A value
                    // without two parts leaves both unset.
                    String[] addrssIds = String.valueOf(inputTypeHelper.getCommonInputItem("车牌所属地").getValue(CWAddCarActivity.this).getResult()).split(",");
                    if (addrssIds.length > 1) {
                        param.setProvinceID(addrssIds[0]);
                        param.setAreaID(addrssIds[1]);
                    }

                    // Vehicle parameters come from moreCarBean, which is the loaded car unless the
                    // parameter screen returned a new one.
                    if (moreCarBean != null) {
                        param.setCarTypeId(moreCarBean.getCarTypeId());
                        param.setBSX(moreCarBean.getBSX());
                        param.setBSQLX(moreCarBean.getBSQLX());
                        param.setPL(moreCarBean.getPL());

                        param.setZBZL(moreCarBean.getZBZL());
                        param.setCSXS(moreCarBean.getCSXS());
                        param.setCMS(moreCarBean.getCMS());
                        param.setFDJGS(moreCarBean.getFDJGS());
                        param.setFDJXH(moreCarBean.getFDJXH());
                        param.setQGXS(moreCarBean.getQGXS());
                        param.setFDJGL(moreCarBean.getFDJGL());
                        param.setFDJPSLX(moreCarBean.getFDJPSLX());
                        param.setGLZS(moreCarBean.getGLZS());
                        param.setRYLX(moreCarBean.getRYLX());

                        param.setBSQLX(moreCarBean.getBSQLX());
                        param.setDWS(moreCarBean.getDWS());
                        param.setZZC(moreCarBean.getZZC());
                        param.setAQQN(moreCarBean.getAQQN());
                    }


                    // Procedure values come from informatioCarBean, which is the loaded car unless
                    // the procedure screen returned a new one.
                    if (informatioCarBean != null) {
                        param.setExpiredNJ(informatioCarBean.getExpiredNJ());
                        param.setExpiredBX(informatioCarBean.getExpiredBX());
                        param.setBusinessInsuranceDate(informatioCarBean.getBusinessInsuranceDate());
                        param.setHavingTax(informatioCarBean.getHavingTax());
                        param.setCertificateStatus(informatioCarBean.getCertificateStatus());
                        param.setCertificateRecord(informatioCarBean.getCertificateRecord());
                        param.setCertificateNum(informatioCarBean.getCertificateNum());
                        param.setIllegal_score(informatioCarBean.getIllegal_score());
                        param.setIllegal_money(informatioCarBean.getIllegal_money());
                    }
                    if(Utils.stringIsValid(strNewCarPrice)){
                        param.setRaiseCarPrices(strNewCarPrice);
                    }
                    if(Utils.stringIsValid(manufacturerGuidelinesPrice)){
                        param.setCszdj(manufacturerGuidelinesPrice);
                    }

                    // The dialog is dismissed in the add or edit callback's onFinish.
                    progressDialog.show();
                    //新增和编辑
                    if (carId < 1) {
                        addCarMobile(param);
                    } else {
                        editCarMobile(param);
                    }
                } else {
                    Utils.toast(this, "请输入完整车型");
                }
            }
        }
    }

    //车辆编辑接口
    private void editCarMobile(CarBean entity){
        // On success, 修改成功 is shown and the screen closes once the alert is acknowledged. Errors
        // are toasted and the form stays open.
        entity.setCarId(carId);
        carService.updateCarMobile(entity, new BussinessCallBack<Integer>(){
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if(response.result!=null){
                    Utils.alert(CWAddCarActivity.this, "修改成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWAddCarActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    //车辆新增接口
    protected void addCarMobile(CarBean entity){
        // Only new cars carry the configuration list built from the 121 result.
        if(carConfigItemList != null) {
            entity.setCarConfigItemList(carConfigItemList);
        }

        carService.addCarMobile(entity,new BussinessCallBack<Integer>(){
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }
            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if(response.result!=null){
                    Utils.alert(CWAddCarActivity.this, "新增成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWAddCarActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(progressDialog!=null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * 置换车型显示
     * 修改编辑输入框的内容、必填标识、品牌系列车型
     *
     * @param item       编辑输入框
     * @param replaceCarName
     */
    public void updateReplaceCarModelChecking(CommonInputItem item,String replaceCarName) {
        // needCompleted is true here, so a missing brand, series or model marks the replacement as
        // incomplete.
        updateReplaceCarModelChecking(item, true, replaceCarName);
    }

    /**
     * 按品牌、车系、车型拼接置换车型显示内容，不完整的部分标红
     * @param item
     * @param needCompleted
     * @param replaceCarName
     */
    public void updateReplaceCarModelChecking(CommonInputItem item, boolean needCompleted,String replaceCarName) {
        // Rebuilds the replacement text and validity. The chooser intent is updated first so that
        // it reopens on the current selection. Missing parts count as incomplete only with
        // needCompleted. Parts that are present but unresolved are shown in red and always mark it
        // incomplete.
        boolean modelHasYear = true;

        TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
        item.getCtrlView().setSingleLine(false);

        if (item != null && item instanceof ActivityInput) {
            ActivityInput activityInput = (ActivityInput) item;
            Intent intent = activityInput.getIntent();
            if (intent != null) {
                intent.removeExtra("carBrand");
                intent.removeExtra("carSeries");
                intent.removeExtra("carModel");
                intent.removeExtra("otherType");

                intent.putExtra("carBrand", replaceCarBrand);
                intent.putExtra("carSeries", replaceCarSeries);
                intent.putExtra("carModel", replaceCarModel);
                intent.putExtra("type", 1);
                intent.putExtra("otherType", replaceOtherType);
            }
        }

        replaceCarInfoIsCorrect = true;

        carinfoDesc.setLength(0);
        // Free-text models are checked only for presence and a positive year, because they carry
        // no ids.
        if (replaceOtherType == 1) {    //其他车型
            if (replaceCarBrand == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
            }

            if (replaceCarSeries == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
            }

            if (replaceCarModel == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                // A model name that already contains its year is shown alone. Otherwise the year
                // and a tab are placed before the name, and an empty name shows nothing.
                modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains("" + replaceCarModel.getYear());
                if (replaceCarModel.getYear() <= 0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : (Utils.stringIsValid(replaceCarModel.getName()) ? replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()) : "")) + "</font>");
                } else {
                    carinfoDesc.append(modelHasYear ? Utils.toString(replaceCarModel.getName()) : (Utils.stringIsValid(replaceCarModel.getName()) ? replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()) : ""));
                }
            }
        } else {   //品牌
            if (replaceCarBrand == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                // A brand without a positive id is shown in red and makes the selection
                // incomplete.
                if (replaceCarBrand.getId() <= 0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarBrand.getName()) + "</font>");
                } else {
                    carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
                }
            }

            if (replaceCarSeries == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                // A series is complete only with a group id and a positive id.
                if (Utils.stringIsValid(replaceCarSeries.getGroupId()) && replaceCarSeries.getId() > 0) {
                    carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
                } else {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarSeries.getName()) + "</font>");
                }
            }

            if (replaceCarModel == null) {
                replaceCarInfoIsCorrect = false;
                if (!needCompleted) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains("" + replaceCarModel.getYear());
                // For branded models, the year and the id must both be positive.
                if (replaceCarModel.getYear() <= 0|| replaceCarModel.getId() <=0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : (Utils.stringIsValid(replaceCarModel.getName()) ? replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()) : "")) + "</font>");
                } else {
                    carinfoDesc.append(modelHasYear ? Utils.toString(replaceCarModel.getName()) : (Utils.stringIsValid(replaceCarModel.getName()) ? replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName()) : ""));
                }
            }
        }

        // The text is parsed as HTML so that the red parts render.
        item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));
        tvNecessary.setVisibility(View.VISIBLE);
        // When incomplete, a hint follows the star. In both cases an empty result falls back to
        // replaceCarName, shown in red when incomplete.
        if(replaceCarInfoIsCorrect) {
            tvNecessary.setText((item.isNecessary() ? "*" : ""));
            if(!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)){
                item.getCtrlView().setText(replaceCarName);
            }
        }else{
            tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
            if(!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)){
                item.getCtrlView().setText(Html.fromHtml("<font color='red'>" + replaceCarName +"</font>"));
            }
        }
    }

    public CWAddCarActivity() {
        replaceOtherType = 0;
        replaceCarInfoIsCorrect = false;
    }

    /**
     * 用车辆详情初始化表单
     *
     * @param car              车辆信息
     * @param onlyUpdateStatus 是否只更新状态
     */
    private void updateViewByData(CarBean car, boolean onlyUpdateStatus) {
        // Pushes the loaded car into the items this screen manages itself: offset flag, region
        // tag, place, model objects, remark, purchase type, configuration text and replacement
        // model.
        if (car != null && !onlyUpdateStatus) {

            commonItem = inputTypeHelper.getCommonInputItem("是否抵充新车款");
            // Only 1 counts as 是; null or any other value shows 否.
            if (car.getIsOffsetPrice() != null && car.getIsOffsetPrice() == 1) {
                commonItem.setText("是");
                commonItem.setInitTag(1);
            } else {
                commonItem.setText("否");
                commonItem.setInitTag(0);
            }
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
            // The tag is rebuilt as a CarRegionSub so that submit and the watchers can read
            // regionId and subId from it.
            commonItem.setInitTag(new CarRegionSub("", car.getRegionId(),  car.getRegionName(), car.getSubID(),  car.getSubName()));
            commonItem.setText(Utils.toString(car.getRegionName()) + "\t" + Utils.toString(car.getSubName()));
            commonItem.initTextAndTag(this);

            String provinceId = car.getProvinceID();
            String provinceName = car.getProvinceName();
            String areaId = car.getAreaID();
            String areaName = car.getCityName();

            // The place is filled only when all four parts are present, with the same text and tag
            // layout as the plate lookup.
            if (Utils.stringIsValid(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
                commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
                commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
                commonItem.initTextAndTag(this);
            }

            // A free-text model (otherType 1) shows the parameter row and sets the config level to
            // 3 without a query, and its model objects use id 0.
            if (car != null && car.getOtherType() != null) {
                vinParseHelper.otherType = car.getOtherType();
                if (vinParseHelper.otherType == 1) {
                    inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.VISIBLE);
                    lastCarModelConfigType = 3;
                }
            }

            if (vinParseHelper.otherType == 1) {
                vinParseHelper.carBrand = new CarBrand(0, car.getBrandName());
                vinParseHelper.carSeries = new CarSeries(0, car.getSeriesName() ,Utils.toString(car.getCatalogID()));
                vinParseHelper.carModel = new CarModel(0, car.getModelName(), car.getFld_ND());
            } else {
                vinParseHelper.carBrand = new CarBrand(car.getBrandID(), car.getBrandName());
                vinParseHelper.carSeries = new CarSeries(car.getSeriesID(),car.getSeriesName() ,Utils.toString(car.getCatalogID()));
                vinParseHelper.carModel = new CarModel(car.getModelID(), car.getModelName(), car.getFld_ND());
            }
            commonItem = inputTypeHelper.getCommonInputItem("车型名称");
            vinParseHelper.updateCarModelChecking(commonItem);

            if (car != null && !onlyUpdateStatus) {
                etRemark.setText(car.getCarDescription());
            }

            commonItem = inputTypeHelper.getCommonInputItem("收购类型");
            commonItem.setText(car.getPurchaseTypeTwoName());
            commonItem.setInitTag(new PurchaseDetailType(car.getPurchaseType(), car.getPurchaseTypeTwo(), car.getPurchaseTypeTwoName()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("车辆配置");
            // The configuration text uses formatHtmlContent(true) when the stored car info status
            // contains 3, and formatHtmlContent(false) otherwise.
            if(Utils.stringIsValid(carBean.getCarInfoStatus()) && carBean.getCarInfoStatus().contains("3")) {
                commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
            } else {
                commonItem.getCtrlView().setText(Utils.formatHtmlContent(false));
            }

            commonItem = inputTypeHelper.getCommonInputItem("置换车型");
            commonItem.setText(car.getReplacCarType());
            commonItem.initTextAndTag(this);

            // The replacement model is rebuilt the same way, with ids and year parsed from text
            // through Utils.toNumeric.
            replaceOtherType = car.getReplacOtherType();
            if (replaceOtherType == 1) {
                replaceCarBrand = new CarBrand(Integer.valueOf(0), car.getReplacBrandName());
                replaceCarSeries = new CarSeries(Integer.valueOf(0), car.getReplacSeriesName(), Utils.toString(car.getReplacCatalogId()));
                replaceCarModel = new CarModel(Integer.valueOf(0), car.getReplacModelName(), Integer.valueOf(Utils.toNumeric(car.getReplacYear())));
            } else {
                replaceCarBrand = new CarBrand(Integer.valueOf(Utils.toNumeric(car.getReplacBrandId())), car.getReplacBrandName());
                replaceCarSeries = new CarSeries(Integer.valueOf(Utils.toNumeric(car.getReplacSeriesId())), car.getReplacSeriesName(), Utils.toString(car.getReplacCatalogId()));
                replaceCarModel = new CarModel(Integer.valueOf(Utils.toNumeric(car.getReplacModelId())), car.getReplacModelName(), Integer.valueOf(Utils.toNumeric(car.getReplacYear())));
            }
            // Clearing the text first lets updateReplaceCarModelChecking fall back to the stored
            // replacement name when the rebuilt text comes out empty.
            commonItem.getCtrlView().setText("");
            updateReplaceCarModelChecking(commonItem, car.getReplacCarType());
        }
    }

    private int moreCountTemp = 0;

    /**
     * 统计手续信息已填数量，并记录未填的必填项
     * @param car
     */
    private void informationCount(CarBean car) {
        // Recounts from scratch on every call. Each of the nine procedure values adds one when
        // filled; otherwise its name joins noInputInformation if a setting makes it required. A
        // null car changes only the two reset fields.
        noInputInformation = new StringBuffer();
        completeInputCount = 0;

        if (car != null) {
            if (Utils.stringIsValid(car.getExpiredNJ())) {//年检有效期
                completeInputCount++;
            } else {
                // The inspection date is not flagged for plates found in PlateText; this uses the
                // same substring test as the procedure button.
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(CWAddCarActivity.this, "PlateText");
                if (allSetting.requiredDetermine2("CLXXNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {
                    noInputInformation.append("年检有效期，");
                }
            }

            if (Utils.stringIsValid(car.getExpiredBX())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXJiaoQiangXianIsRequired")) {
                    noInputInformation.append("交强险有效期，");
                }
            }

            if (Utils.stringIsValid(car.getBusinessInsuranceDate())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXShangYeXianIsRequired")) {
                    noInputInformation.append("商业险有效期，");
                }
            }
            // Purchase tax counts only when it is positive.
            if (car.getHavingTax() != null && car.getHavingTax() > 0) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXGouZhiShuiIsRequired")) {
                    noInputInformation.append("购置税，");
                }
            }

            // A certificate status of "0" counts as not filled.
            if (Utils.stringIsValid(car.getCertificateStatus()) && !"0".equals(car.getCertificateStatus())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXBanZhengZhuangTaiIsRequired")) {
                    noInputInformation.append("办证状态，");
                }
            }

            // A record whose name mentions 过户 counts and raises the total to 9, bringing the
            // transfer count into play. Any other record sets the total to 8.
            if (Utils.stringIsValid(car.getCertificateRecord()) && (Utils.isNull(car.getCertificateRecordName())).contains("过户")) {//	产证变更记录
                procedureInformationCount = TRANSFER_COUNT;
                completeInputCount++;
            } else {
                procedureInformationCount = NOT_TRANSFER_COUNT;
                if (allSetting.requiredDetermine2("CLXXChanZhengBianGengIsRequired")) {
                    noInputInformation.append("产证变更记录，");
                }
            }

            // The transfer count is counted only when the record name mentions 过户.
            if (car.getCertificateNum() != null && (Utils.isNull(car.getCertificateRecordName())).contains("过户")) {//过户次数
                completeInputCount++;
            } else {
                // When the setting requires it, a missing transfer count is flagged only if the
                // raw record contains the code 1402.
                if (allSetting.requiredDetermine2("CLXXChanZhengGuoHuCiShuIsRequired") && (Utils.isNull(car.getCertificateRecord())).contains("1402")) {//产证变更记录包含1402
                    noInputInformation.append("过户次数，");
                }
            }

            if (car.getIllegal_score() != null) {//违章扣分
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXWeiZhangKouFenIsRequired")) {
                    noInputInformation.append("违规扣分，");
                }
            }

            if (car.getIllegal_money() != null) {//违章罚款
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXWeiZhangFaKuanIsRequired")) {
                    noInputInformation.append("违规罚款（元），");
                }
            }

            // Wraps the list and drops its trailing comma. Example: "年检有效期，购置税，" becomes
            // "手续信息【年检有效期，购置税】".
            if (Utils.stringIsValid(noInputInformation.toString())) {
                noInputInformation.insert(0, "手续信息【");
                noInputInformation.deleteCharAt(noInputInformation.length() - 1);
                noInputInformation.append("】");
            }


            commonItem = inputTypeHelper.getCommonInputItem("手续信息");
            commonItem.setText(completeInputCount + "/" + procedureInformationCount);
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * Fixed at 10, matching the ten rows that both moreInformationCount overloads check.
     */
    private int moreTotleCount = NOT_REPLACEMENT_MODEL_COUNT;
    /**
     * 按表单内容统计更多信息的已填数量
     */
    private void moreInformationCount() {
        // Counts filled rows by their form text, for use after editing. Example: seven non-blank
        // rows show 7/10 on the 更多信息 header.
        moreCountTemp = 0;
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("品牌型号").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("出厂日期").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }

        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("强制报废日期").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("码表是否改动").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("座椅颜色").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("随车工具").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车辆使用说明").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车辆保养手册").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }

        TextView tvMoreInformation = (TextView) inputTypeHelper.getMoveView("更多信息").findViewById(R.id.tvNumber);
        tvMoreInformation.setText(moreCountTemp + "/" + moreTotleCount);
    }

    /**
     * Counts the matching stored values of a CarBean for the initial label. A null car leaves the
     * label untouched.
     */
    private void moreInformationCount(CarBean car) {
        if (car != null) {
            moreCountTemp = 0;
            if (Utils.stringIsValid(car.getClxh())) {
                moreCountTemp++;
            }
            if (Utils.stringIsValid(car.getProdDate())) {
                moreCountTemp++;
            }

            if (car.getUseType() != null) {
                moreCountTemp++;
            }
            if (Utils.stringIsValid(car.getBusType())) {
                moreCountTemp++;
            }
            if (Utils.stringIsValid(car.getScrapDate())) {
                moreCountTemp++;
            }
            if (Utils.stringIsValid(car.getStopwatchIsChanage())) {
                moreCountTemp++;
            }
            if (car.getChairColorId() != null) {
                moreCountTemp++;
            }
            if (car.getScgj() != null) {
                moreCountTemp++;
            }
            if (car.getClsms() != null) {
                moreCountTemp++;
            }
            if (car.getClsc() != null) {
                moreCountTemp++;
            }

            TextView tvMoreInformation = (TextView) inputTypeHelper.getMoveView("更多信息").findViewById(R.id.tvNumber);
            tvMoreInformation.setText(moreCountTemp + "/" + moreTotleCount);
        }
    }

    /**
     * Read from settings in initRemark. Submit checks the remark against it.
     */
    private boolean CLXXBeiZhuIsRequired;
    /**
     * Purchase-type watcher, not gated by isInitFinished. Trade-in types show the offset,
     * replacement and subsidy rows, preset offset to 是, require the replacement model and make the
     * payee fields optional. Other types hide and un-require those rows, clear the subsidy and
     * restore the payee requirements from settings.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed before comparing, so surrounding spaces still match a trade-in
            // type.
            if (s != null && ("以旧换旧".equals(s.toString().trim()) || "以旧换新".equals(s.toString().trim()))) {
                commonItem = inputTypeHelper.getCommonInputItem("是否抵充新车款");
                // Setting 是 here also fires the offset watcher once loading is done, and that
                // watcher fetches the sub store's bank details.
                commonItem.setInitTag(1);
                commonItem.setText("是");
                commonItem.initTextAndTag(CWAddCarActivity.this);
                commonItem.getLayoutView().setVisibility(View.VISIBLE);

                inputTypeHelper.getCommonInputItem("置换车型").getLayoutView().setVisibility(View.VISIBLE);
                inputTypeHelper.getCommonInputItem("置换车型").updateNecessary(true);

                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(View.VISIBLE);

                //置换时收款人、收款账号、收款银行均为非必填
                inputTypeHelper.getCommonInputItem("收款人").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(false);
            } else {
                //不是置换
                inputTypeHelper.getCommonInputItem("是否抵充新车款").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("是否抵充新车款").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("置换车型").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("置换车型").updateNecessary(false);

                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getCtrlView().setText("");

                // The account and bank fields both follow the CLXXShouKuanZhangHaoIsRequired
                // setting, as they do in the offset watcher.
                inputTypeHelper.getCommonInputItem("收款人").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanRenIsRequired"));
                inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));

                updateBankInfo(null);
            }

            // Each purchase-type change ends by recounting the extra section from the form.
            moreInformationCount();
        }
    };

}
