package com.beldetor.activity.buy.assess.newvb;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.clue.DistributedActivity;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.activity.help.vin.VinParseCallBack;
import com.beldetor.activity.help.vin.VinParseHelper;
import com.beldetor.activity.help.vin.entity.DrivingLicense;
import com.beldetor.activity.help.vin.entity.VinCodeInfo;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessPhoto;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.entity.car.CarManagement;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.FollowUpPeople;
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
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 评估工单表单
 */
public class AssessFormActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Storage keys shared with the photo and procedure screens through the "parentActivityType"
     * extra.
     */
    public static final String ASSESS_WORK_FORM_PTOTO = "assessWorkNewFormRequestPtoto";
    public static final String ASSESS_WORK_FORM_PROCEDURES_INFO = "assessWorkNewFormRequestMoveInfoProceduresInfo";
    public static final String UPDATE_ASSESS_STATUS = "update_assess_status";

    /**
     * Zero means a new order. A positive value means editing that task.
     */
    private int taskId;
    private boolean flag;
    private EditText etRemark;
    private CommonInputItem commonItem;
    private boolean isEditing = false;
    private boolean hasGetParams = false;
    private SimpleDraweeView ivCarPhoto;
    private SimpleDraweeView ivVehiclePhoto;
    private SimpleDraweeView ivOtherPhoto;

    private TextView tvCarPhoto;
    private TextView tvVehicleLicensePhoto;
    private TextView tvOtherPhoto;

    private Account account;
    private SpeechHelper speechHelper;
    private AssessWorkService service;

    private String imgVinUrl;

    private VinParseHelper vinParseHelper;

    private int lastModelId = 0;
    private int lastCarModelConfigType = 0;
    private boolean lastIsOk = false;

    private DrivingLicense assessDrivingLicenseInfo;

    private FollowUpPeople followUpPeople;
    private InputTypeHelper inputTypeHelper;

    /**
     * Set from the intent, then rebuilt as brand, series, model, catalog after loading.
     */
    private String[] carIds = null;//评估工单批量申请报告使用

    private int completeInputCount = 0;//手续信息填写数量
    private StringBuffer noInputInformation;//手续信息没有填写的信息

    private String strNewCarPrice = "";


    private String configStr;
    private String isCheckStr;
    private List<CarConfigItem> carConfigItemList;

    private AllSettingDataUtil allSetting;

    private boolean carOrTaskTopThreeCarPicIsRequired;
    private boolean pggdVinIsRequired;
    private boolean pggdPingGuBeiZhuIsRequired;
    private boolean carCarModelIsRequired;

    private DbUtils dbUtils;

    private String manufacturerGuidelinesPrice;

    private KeyboardUtil keyboardUtil;

    private LinearLayout layoutForm;

    private boolean toCarReport = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_form_test);

        service = ServiceUtils.getService(this, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        dbUtils = Databases.create(this);
        account = LoginService.getCurrentUser(this);
        vinParseHelper = new VinParseHelper(this);

        allSetting = new AllSettingDataUtil(this);
        carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2("CarOrTaskTopThreeCarPicIsRequired");
        pggdVinIsRequired = allSetting.requiredDetermine2(this, "PGGDVinIsRequired");
        pggdPingGuBeiZhuIsRequired = allSetting.requiredDetermine2(this, "PGGDPingGuBeiZhuIsRequired");
        carCarModelIsRequired = allSetting.requiredDetermine2(this, "PGGDCarCarModelIsRequired");

        // Clear both stored copies before the form is built. checkRequest sends whatever is stored
        // under ASSESS_WORK_FORM_PTOTO as the photo fields, so anything left from an earlier work
        // order would be submitted with this one.
        SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, null);
        SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PROCEDURES_INFO, null);


        bindLayout();
        initLayout();
    }

    private void bindLayout() {
        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);

        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        // Items below are looked up by their labels, so those labels must match the ones defined
        // in this form file.
        inputTypeHelper.initView("form/AssessFormV65.json", layoutForm);

        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            // The "id" extra is a String. A non-numeric value throws. Without it taskId stays 0,
            // which means a new work order.
            taskId = Integer.parseInt(getIntent().getStringExtra("id"));
        }
        if (intent.hasExtra("flag")) {
            flag = intent.getBooleanExtra("flag", false);
        }
        if (intent.hasExtra("carIds")) {
            carIds = intent.getStringArrayExtra("carIds");
        }
        // A positive taskId switches to edit mode and loads the order. The header's submit reaches
        // onClick through this activity.
        if (taskId > 0) {
            isEditing = true;
            new ActivityHeaderHelper(this, true).initHeader("编辑工单信息", true,
                    getResources().getString(R.string.submit), true, this);
            loadData(taskId, false);
        } else {
            isEditing = false;
            if (flag) {
                // The extra listener restarts MainActivity as the root of a new task, clearing the
                // activities above it.
                new ActivityHeaderHelper(this, true).initHeader("新增工单", true, "提交", true, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AssessFormActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            } else {
                new ActivityHeaderHelper(this, true).initHeader("新增工单", true, "提交", true, this);
            }
        }
    }

    /***
     * 统计照片张数
     *
     * @param newFormRequest
     */
    private void statisticsNumber(AssessWorkNewFormRequest newFormRequest) {

        int carPhotoNumber = 0;
        // A null request leaves all three counters at 0, but the labels are still updated.
        if (newFormRequest != null) {
            if (Utils.stringIsValid(newFormRequest.getPic1())) {
                carPhotoNumber = carPhotoNumber + 1;
                // Paths starting with "http" are used as-is. Anything else is treated as relative
                // and prefixed with image_mobile_path.
                if(newFormRequest.getPic1().startsWith("http")){
                    FrescoUtils.setImg(this, ivCarPhoto, newFormRequest.getPic1());
                }else{
                    FrescoUtils.setImg(this, ivCarPhoto, getString(R.string.image_mobile_path) + newFormRequest.getPic1());
                }
            }
            if (Utils.stringIsValid(newFormRequest.getPic2())) {
                carPhotoNumber = carPhotoNumber + 1;
            }
            if (Utils.stringIsValid(newFormRequest.getPic3())) {
                carPhotoNumber = carPhotoNumber + 1;
            }
            if (Utils.stringIsValid(newFormRequest.getPicVariable())) {
                // PicVariable is a '|' list. Empty entries are skipped, so "a||b" adds 2. With
                // Pic1 and Pic2 also set the total is 4. Only Pic1 is shown as the thumbnail.
                String[] carPhotoNumbers = newFormRequest.getPicVariable().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            carPhotoNumber = carPhotoNumber + 1;
                        }
                    }
                }
            }
        }
        tvCarPhoto.setText("(" + carPhotoNumber + ")张数");

        int vehicleLicensePhotoNumber = 0;
        if (newFormRequest != null) {
            if (Utils.stringIsValid(newFormRequest.getOriginalCertificate())) {
                vehicleLicensePhotoNumber = vehicleLicensePhotoNumber + 1;
                if(newFormRequest.getOriginalCertificate().startsWith("http")){
                    FrescoUtils.setImg(this, ivVehiclePhoto, newFormRequest.getOriginalCertificate());
                }else{
                    FrescoUtils.setImg(this, ivVehiclePhoto, getString(R.string.image_mobile_path) + newFormRequest.getOriginalCertificate());
                }
            }
            if (Utils.stringIsValid(newFormRequest.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber = vehicleLicensePhotoNumber + 1;
            }
            if (Utils.stringIsValid(newFormRequest.getDuplicateBackCertificate())) {
                String[] carPhotoNumbers = newFormRequest.getDuplicateBackCertificate().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            vehicleLicensePhotoNumber = vehicleLicensePhotoNumber + 1;
                        }
                    }
                }
            }
        }
        tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")张数");

        int otherPhotoNumber = 0;
        if (newFormRequest != null) {
            boolean isShow = true;
            if (Utils.stringIsValid(newFormRequest.getOtherImages())) {
                String[] carPhotoNumbers = newFormRequest.getOtherImages().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            // The first non-empty other image becomes the thumbnail, and every
                            // non-empty one is counted.
                            if (isShow) {
                                if(carPhotoNumbers[i].startsWith("http")){
                                    FrescoUtils.setImg(this, ivOtherPhoto, carPhotoNumbers[i]);
                                }else{
                                    FrescoUtils.setImg(this, ivOtherPhoto, getString(R.string.image_mobile_path) + carPhotoNumbers[i]);
                                }
                                isShow = false;
                            }
                            otherPhotoNumber = otherPhotoNumber + 1;
                        }
                    }
                }
            }
        }
        tvOtherPhoto.setText("(" + otherPhotoNumber + ")张数");
    }

    /**
     * 处理控件的点击事件
     */
    private void setClick() {
        //VIN码
        vinParseHelper.initVinCodeConfig(0, 1, getResources().getBoolean(R.bool.show_vin_scan), inputTypeHelper.getCommonInputItem("VIN"), new VinParseCallBack<VinCodeInfo>() {
            @Override
            public void report(ResponseInfo<VinCodeInfo> callBack) {
                initByVinCode(callBack.result);
            }
        });

        //车辆配置
        final ActivityInput activityInputConfig = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置");
        activityInputConfig.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Configuration needs a selected model, whose id is sent to the configuration
                // screen.
                if (vinParseHelper.carModel == null) {
                    Utils.toast(AssessFormActivity.this, "请先选择车辆！");
                    return;
                }

                int modelId = vinParseHelper.carModel.getId();
                String parameter = "&config=" + configStr + "&isCheck=" + isCheckStr;

                Intent intent = new Intent(AssessFormActivity.this, CWCarConfigurationActivity.class)
                        .putExtra("taskId", String.valueOf(taskId))
                        .putExtra("businessType", "0")
                        .putExtra("modelId", "" + modelId)
                        .putExtra("lastCarModelConfigType", lastCarModelConfigType);
                // Previous choices are passed back only when both lists are present.
                if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                    intent.putExtra("parameter", parameter);
                }
                activityInputConfig.setIntent(intent);
                activityInputConfig.setCallBackCode(121);

                // Request code 121 is handled in onActivityResult, where the returned lists are
                // stored.
                startActivityForResult(intent, 121);
            }
        });

        //车牌
        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup only runs when the plate is non-empty and differs from the last
                // looked-up value. Setting the same plate again, for example after licence
                // recognition, does not start another request.
                if (Utils.stringIsValid(s.toString()) && !s.toString().equals(lastInputLicensePlate)) {
                    lastInputLicensePlate = s.toString();
                    updateBelongPlaceByNetwork();
                }
            }
        });
    }

    private void initLayout() {
        // 初始化工单表单
        initImage();

        if (!getResources().getBoolean(R.bool.hidden_buy_assess_cluesunbmituser)) {
            inputTypeHelper.getCommonInputItem("线索提供人").getLayoutView().setVisibility(View.GONE);
        }

        LinearLayout llKeyboard = (LinearLayout) findViewById(R.id.llKeyboard);
        TextView tvCloseKeyboard = (TextView) findViewById(R.id.tvCloseKeyboard);
        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
        final EditText etVinInput = (EditText) inputTypeHelper.getCommonInputItem("VIN").getCtrlView();
        LinearLayout llVinParent = (LinearLayout) etVinInput.getParent();
        // A focusable container lets focus leave the VIN field, and losing focus hides the custom
        // keyboard.
        llVinParent.setFocusable(true);
        llVinParent.setFocusableInTouchMode(true);

        final LettersDigitKeyboardUtil lettersDigitKeyboardUtil = new LettersDigitKeyboardUtil(
                AssessFormActivity.this, llKeyboard, tvCloseKeyboard, keyboardView, etVinInput);
        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });

        // 设置EditText获取焦点时发生的事件
        etVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    lettersDigitKeyboardUtil.hideKeyboard();
                } else { // 此处为得到焦点时的处理内容
                    // 先隐藏安卓自带的软件盘
                    try {
                        // If hiding the system keyboard throws, the helper's own hide method is
                        // used instead.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etVinInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    } catch (Exception e) {
                        e.printStackTrace();
                        lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                    }
                    // The custom keyboard is shown 500 ms after the request to hide the system
                    // keyboard. The same delay is used on touch.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lettersDigitKeyboardUtil.showKeyboard();
                        }
                    }, 500);
                }
            }
        });
        // 设置EditText点击时发生的事件
        etVinInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lettersDigitKeyboardUtil.showKeyboard();
                    }
                }, 500);
                // Returning false leaves the touch unconsumed, so the EditText still takes focus
                // and places the cursor.
                return false;
            }
        });

        lettersDigitKeyboardUtil.setOnKeyBoardClick(new LettersDigitKeyboardUtil.OnKeyBoardClick() {
            @Override
            public void onClickOk(String val) {
                //车型信息 识别
                vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN"), new VinParseCallBack<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        initByVinCode(callBack.result);
                    }
                });
            }
        });

        // Defaults apply to new orders only. When editing, the fields come from loadData.
        if (!isEditing) {
            //线索来源
            CommonInputItem commonItem = inputTypeHelper.getCommonInputItem("线索来源");
            commonItem.setText(getString(R.string.default_incoming));
            commonItem.initTextAndTag(this);

            try {
                // This takes the user's first cached region and its first store. A database error
                // only logs, and the field stays empty.
                CarRegion firstCarRegion = (CarRegion) dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));
                if (firstCarRegion != null) {
                    CarRegionSub firstCarRegionSub = (CarRegionSub) dbUtils.findFirst(Selector.from(CarRegionSub.class).where("userId", "=", account.getUserId()).and("regionId", "=", firstCarRegion.getRegionId()));
                    if (firstCarRegionSub != null) {
                        commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
                        commonItem.setText(Utils.toString(firstCarRegion.getRegionName()) + "\t" + Utils.toString(firstCarRegionSub.getSubName()));
                        commonItem.setInitTag(firstCarRegionSub);
                        commonItem.initTextAndTag(this);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            //评估时间
            commonItem = inputTypeHelper.getCommonInputItem("评估时间");
            commonItem.setText(Utils.currentDate());
            commonItem.initTextAndTag(this);
            //线索提供人
            commonItem = inputTypeHelper.getCommonInputItem("线索提供人");
            commonItem.setText(Utils.toString(account.getUserName()));
            commonItem.initTextAndTag(this);
        }

        // A transformation method changes only how the text is drawn. getText() and the submitted
        // VIN keep the characters as typed.
        inputTypeHelper.getCommonInputItem("VIN").getCtrlView().setTransformationMethod(new ConversionCapitalLetters());

        //评估备注
        LinearLayout layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        TextView tvName = (TextView) layoutRemark.findViewById(R.id.tvName);
        TextView tvNecessary = (TextView) layoutRemark.findViewById(R.id.tvNecessary);
        ImageButton imageBtn = (ImageButton) layoutRemark.findViewById(R.id.imageBtn);
        etRemark = (EditText) layoutRemark.findViewById(R.id.etContent);

        tvName.setText("评估备注:");

        inputTypeHelper.getCommonInputItem("车型名称").updateNecessary(carCarModelIsRequired);

        if (pggdPingGuBeiZhuIsRequired) {
            tvNecessary.setVisibility(View.VISIBLE);
        } else {
            tvNecessary.setVisibility(View.GONE);
        }

        speechHelper = new SpeechHelper(this, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String callbackString) {
                // Speech results are appended to the existing remark, not replacing it.
                etRemark.setText(etRemark.getText().toString() + callbackString);
            }
        });

        imageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speechHelper.show();
            }
        });

        ActivityInput activityInput = (ActivityInput) inputTypeHelper.getCommonInputItem("评估跟进人");
        // Request code 1014 returns the picked person in "follow_up_user".
        activityInput.setCallBackCode(1014);
        activityInput.setIntent(new Intent(this, DistributedActivity.class).putExtra("type", "follow_up"));
        //新增的时候，评估跟进人默认为自己
        if (taskId < 1) {
            // On a new order, the current user is the default follow-up person only with
            // permission "0104_btn07".
            if (PermissionUtils.hasPermission(this, "0104_btn07")) {
                followUpPeople = new FollowUpPeople();
                followUpPeople.setUserId(account.getUserId());
                activityInput.setText(account.getUserName());
                activityInput.initTextAndTag(this);
            }
        }

        //是否有评估派发权限
        if (!PermissionUtils.hasPermission(this, "0103_btn43")) {
            // Without "0103_btn43", the control's click listener is replaced by an alert.
            inputTypeHelper.getCommonInputItem("评估跟进人").getCtrlView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.alert(AssessFormActivity.this, "您没有评估派发权限！");
                }
            });
        }

        //车辆配置
        ActivityInput activityInputCarModelConf = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置");
        // The text starts as formatHtmlContent(false). formatHtmlContent(true) is used once the
        // configuration is returned.
        activityInputCarModelConf.getCtrlView().setText(Utils.formatHtmlContent(false));

        ActivityInput activityInputProceduresInfo = (ActivityInput) inputTypeHelper.getCommonInputItem("手续信息");
        inputTypeHelper.getCommonInputItem("手续信息").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWProceduresInformationActivity.class);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PROCEDURES_INFO);
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(AssessFormActivity.this, "PlateText");

                // The plate is checked with contains() against the whole PlateText string, not the
                // '|' list used by plateValidation. An empty plate is contained in every string,
                // so REQUIRED_DETERMINE is always false while the plate field is empty.
                if (allSetting.requiredDetermine2("PGGNianJianYouXiaoQiIsRequired")
                        && !Utils.isNull(plateText).contains(plateNumber)) {
                    intent.putExtra("REQUIRED_DETERMINE", true);
                } else {
                    intent.putExtra("REQUIRED_DETERMINE", false);
                }
                intent.putExtra("plateNumber", plateNumber);

                startActivityForResult(intent, 1015);
            }
        });
        activityInputProceduresInfo.getCtrlView().setText(Utils.formatHtmlContent(false));

        setClick();
    }

    private void initImage() {
        LinearLayout layoutFirstImg = (LinearLayout) findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = (LinearLayout) findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = (LinearLayout) findViewById(R.id.layoutThirdImg);

        boolean carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2(this, "CarOrTaskTopThreeCarPicIsRequired");
        if (carOrTaskTopThreeCarPicIsRequired) {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        } else {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片"));
        }
        tvCarPhoto = (TextView) layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivCarPhoto = (SimpleDraweeView) layoutFirstImg.findViewById(R.id.ivImage);
        ivCarPhoto.setImageResource(R.mipmap.bg_default_add);
        ivCarPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                // defaultType 0, 1 and 2 match the car, licence and other tiles. All three use
                // request code 1016 and the same storage key.
                intent.putExtra("defaultType", 0);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        tvVehicleLicensePhoto = (TextView) layoutSecondImg.findViewById(R.id.tvImageName);
        ((TextView) layoutSecondImg.findViewById(R.id.tvName)).setText("行驶证图片");
        tvVehicleLicensePhoto.setText("(0张)");
        ivVehiclePhoto = (SimpleDraweeView) layoutSecondImg.findViewById(R.id.ivImage);
        ivVehiclePhoto.setImageResource(R.mipmap.bg_default_add);
        ivVehiclePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        tvOtherPhoto = (TextView) layoutThirdImg.findViewById(R.id.tvImageName);
        ((TextView) layoutThirdImg.findViewById(R.id.tvName)).setText("其他图片");
        tvOtherPhoto.setText("(0张)");
        ivOtherPhoto = (SimpleDraweeView) layoutThirdImg.findViewById(R.id.ivImage);
        ivOtherPhoto.setImageResource(R.mipmap.bg_default_add);
        ivOtherPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        autoThreeImgs();
    }

    private void getPhotos() {
        progressDialog.show();
        service.getAssessPhoto(new TaskIdRequest(taskId), new BussinessCallBack<AssessPhoto>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(AssessFormActivity.this, errorMessage, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<AssessPhoto> responseInfo) {
                if (null != responseInfo.result) {
                    String assessString = JSON.toJSONString(workDetails);
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, assessString);
                } else {
                    Utils.alert(AssessFormActivity.this, "请求数据为空，不能编辑", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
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

    private AssessWorkNewFormRequest workDetails;

    /**
     * 加载表单数据信息
     */
    private void loadData(final int id, final boolean onlyUpdateStatus) {
        progressDialog.show();
        service.getMobileBaseV2ByTaskId(new TaskIdRequest(id), new BussinessCallBack<AssessWorkNewFormRequest>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(AssessFormActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<AssessWorkNewFormRequest> responseInfo) {
                workDetails = responseInfo.result;
                if (workDetails != null) {
                    // The server's licence image becomes the baseline for the change check on code
                    // 1016.
                    AssessFormActivity.this.imgVinUrl = workDetails.getOriginalCertificate();
                    final String carBeanStr = JSON.toJSONString(workDetails);
                    // The same order JSON seeds both the photo and procedure screens.
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, carBeanStr);
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PROCEDURES_INFO, carBeanStr);

                    statisticsNumber(workDetails);

                    inputTypeHelper.setValue(workDetails);

                    // Order is brand, series, model, catalog. Null IDs become strings through
                    // Utils.toString.
                    carIds = new String[]{Utils.toString(workDetails.getBrandID()), Utils.toString(workDetails
                            .getSeriesID()), Utils.toString(workDetails.getModelID()), Utils
                            .toString(workDetails.getCatalogID())};
                    // The task id from the server replaces the one from the intent. Later photo
                    // and procedure screens use this value.
                    AssessFormActivity.this.taskId = workDetails.getTaskId();
                    updateViewByData(workDetails, onlyUpdateStatus);

                    if (toCarReport) {
                        gotoEnqueryPrice(workDetails);
                    }
                } else {
                    Utils.alert(AssessFormActivity.this, "没有加载到评估工单信息");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                // Reset after every load, whether it succeeded or failed.
                toCarReport = false;
            }
        });
    }

    /**
     * 填充数据
     *
     * @param assessWorkDetail 工单数据
     */
    private void updateViewByData(AssessWorkNewFormRequest assessWorkDetail, boolean onlyUpdateStatus) {
        //车牌所属地默认可以设置
        String provinceId = assessWorkDetail.getProvinceID();
        String provinceName = assessWorkDetail.getProvince_Name();
        String areaId = assessWorkDetail.getAreaID();
        String areaName = assessWorkDetail.getArea_Name();

        // All four parts must pass stringIsFormat, otherwise the plate location keeps its current
        // value.
        if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
            commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
            commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
            commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
            commonItem.initTextAndTag(this);
        }
        //修改状态时，有些控件不能改
        if (null == assessWorkDetail || onlyUpdateStatus)
            return;
        etRemark.setText(assessWorkDetail.getRemark());
        //大区专卖店
        commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
        commonItem.setInitTag(new CarRegionSub("", assessWorkDetail.getRegional(), assessWorkDetail.getRegional_Name(), assessWorkDetail.getStore(), assessWorkDetail.getStore_Name()));
        commonItem.setText(Utils.toString(assessWorkDetail.getRegional_Name()) + "\t" + Utils.toString(assessWorkDetail.getStore_Name()));
        commonItem.initTextAndTag(this);
        //车型名称
        commonItem = inputTypeHelper.getCommonInputItem("车型名称");
        commonItem.setText(assessWorkDetail.getModels());
        commonItem.initTextAndTag(this);
        //车辆配置
        commonItem = inputTypeHelper.getCommonInputItem("车辆配置");
        commonItem.getCtrlView().setText(Utils.formatHtmlContent(assessWorkDetail.getCarCFGInfoStatus() == 1));

        //手续信息
        commonItem = inputTypeHelper.getCommonInputItem("手续信息");
        boolean proceduresDone = false;
        if (Utils.stringIsValid(assessWorkDetail.getTaskProcedureInformationExistCount())) {
            String[] counts = assessWorkDetail.getTaskProcedureInformationExistCount().split("/");
            if (counts.length > 1) {
                if (counts[1].equals(counts[0])) {
                    proceduresDone = true;
                    commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                } else {
                    commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + counts[0] + "</font>/" + counts[1]));
                }
            }
        }
        commonItem.setText(proceduresDone ? "已完成" : "未完成");
        //评估跟进人
        commonItem = inputTypeHelper.getCommonInputItem("评估跟进人");
        commonItem.setText(assessWorkDetail.getAssessmentName());
        commonItem.initTextAndTag(this);
        followUpPeople = new FollowUpPeople();
        followUpPeople.setUserId(assessWorkDetail.getAssessmentID());
        followUpPeople.setUserName(assessWorkDetail.getAssessmentName());
        //车型
        if (Utils.stringIsValid(assessWorkDetail.getOther())) {
            // A non-numeric Other value throws here. otherType 1 means names only, with IDs 0, and
            // checkRequest writes that same shape back. Both places must keep the same meaning for
            // each otherType.
            vinParseHelper.otherType = Integer.parseInt(assessWorkDetail.getOther());
        }
        if (vinParseHelper.otherType == 1) {
            vinParseHelper.carBrand = new CarBrand(0, assessWorkDetail.getBrandName2());
            vinParseHelper.carSeries = new CarSeries(0, assessWorkDetail.getSeriesName2(), Utils.toString(assessWorkDetail.getCatalogID()));
            vinParseHelper.carModel = new CarModel(0, assessWorkDetail.getModelName2(), assessWorkDetail.getFld_ND());
        } else {
            vinParseHelper.carBrand = new CarBrand(assessWorkDetail.getBrandID(), assessWorkDetail.getBrandName2());
            vinParseHelper.carSeries = new CarSeries(assessWorkDetail.getSeriesID(), assessWorkDetail.getSeriesName2(), Utils.toString(assessWorkDetail.getCatalogID()));
            vinParseHelper.carModel = new CarModel(assessWorkDetail.getModelID(), assessWorkDetail.getModelName2(), assessWorkDetail.getFld_ND());
        }
        commonItem = inputTypeHelper.getCommonInputItem("车型名称");
        vinParseHelper.updateCarModelChecking(commonItem);

        //使用性质
        commonItem = inputTypeHelper.getCommonInputItem("使用性质");
        // Codes 1, 2 and 3 get a label. Any other code is stored as the tag with the text left
        // unchanged.
        if(assessWorkDetail.getCarUseType() != null) {
            commonItem.setInitTag(assessWorkDetail.getCarUseType());
            switch (assessWorkDetail.getCarUseType()) {
                case 1:
                    commonItem.setText("非营运");
                    break;
                case 2:
                    commonItem.setText("营运");
                    break;
                case 3:
                    commonItem.setText("营转非");
                    break;
            }
            commonItem.initTextAndTag(this);
        }

        int modelId = Utils.toNumeric(assessWorkDetail.getModelID());
        // contains() is a substring test, so any status string holding the character '2' counts as
        // OK, for example "12".
        boolean isOk = null != assessWorkDetail.getAssessInfoStatus() && assessWorkDetail.getAssessInfoStatus().contains("2");
        int carModelConfigType = assessWorkDetail.getCarModelConfigType();

        // These values are kept for the configuration screen and for the OK check in
        // getCarModelConfigType.
        lastModelId = modelId;
        lastCarModelConfigType = carModelConfigType;
        lastIsOk = isOk;
    }

    /***
     * 车牌号校验
     *
     * @param plateNumber 车牌号
     * @return
     */
    private boolean plateValidation(String plateNumber) {
        boolean found = false;
        // Exact match against the '|'-separated PlateText list. An empty setting always gives
        // false.
        String plateText = allSetting.readDetermine(AssessFormActivity.this, "PlateText");
        if (Utils.stringIsNullOrEmpty(plateText))
            return found;
        String[] plateTexts = plateText.split("\\|");
        if (plateTexts == null) {
            return found;
        }
        for (int i = 0; i < plateTexts.length; i++) {
            if (plateNumber.equals(plateTexts[i])) {
                return true;
            }
        }
        return found;
    }

    private String lastInputLicensePlate;//上次输入的车牌,避免VIN上传图片时多次计算

    /**
     * 自动生成车牌所属地
     */
    private void updateBelongPlaceByNetwork() {
        String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
        if (Utils.stringIsValid(plateNumber)) {
            // A plate listed in PlateText makes registration date and plate location optional and
            // clears the location. No request is sent.
            if (plateValidation(plateNumber)) {
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                updateCarCity(null, null, null);
            } else {
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(allSetting.requiredDetermine2("PGGDPlateBelongToIsRequired"));
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(allSetting.requiredDetermine2("PGGDZhuCeRiQiDateIsRequired"));
                // Request errors are ignored, leaving the location as it was. A null result clears
                // it.
                service.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<PlateBelongPlace> responseInfo) {
                        PlateBelongPlace plateBelongPlace = responseInfo.result;
                        if (plateBelongPlace != null) {
                            String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();

                            String cityText = null, cityTag = null;
                            // Text and tag stay null, which clears the field, unless all four
                            // parts are valid.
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

    private void initByVinCode(VinCodeInfo vinInfo) {
        // otherType 2 skips the price and config-type updates. A missing model id is sent as 0.
        // The model display is refreshed even when vinInfo is null.
        if (null != vinInfo && vinParseHelper.otherType != 2) {
            strNewCarPrice = vinInfo.getNewCarSalePrice();
            manufacturerGuidelinesPrice = vinInfo.getGuidePrice();
            getCarModelConfigType(Utils.stringIsNullOrEmpty(vinInfo.getModelID()) ? 0 : Utils.toNumeric(vinInfo.getModelID()));
        }
        vinParseHelper.updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvTitleRight:
                //提交按钮
                checkRequest();
                break;

            default:
                break;
        }
    }

    private void checkRequest() {

        AssessWorkNewFormRequest request = new AssessWorkNewFormRequest();
        // getInputResult returns null to stop silently, a String to show as an error, or the
        // filled request.
        Object object = inputTypeHelper.getInputResult(request);

        if (object == null) {
            return;
        }
        if (object instanceof String) {
            Utils.toast(this, object.toString());
            return;
        }

        AssessWorkNewFormRequest request2 = (AssessWorkNewFormRequest) object;
        request = request2;

        //taskId
        if (taskId > 0) {
            request.setTaskId(taskId);
        }

        //车辆图片和行驶证配置，获取
        String photoStr = SharedPreferencesUtils.getValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO);
        //必须上传车辆图片
        if (Utils.stringIsNullOrEmpty(photoStr) && carOrTaskTopThreeCarPicIsRequired) {
            Utils.toast(this, "请上传车辆图片！");
            return;
        }

        // When nothing usable is stored and car photos are not required, the request is sent
        // without photo fields.
        AssessWorkNewFormRequest photo = JSON.parseObject(photoStr, AssessWorkNewFormRequest.class);
        if (null == photo) {
            if (carOrTaskTopThreeCarPicIsRequired) {
                Utils.toast(this, "请上传车辆图片！");
                return;
            }
        } else {
            // The photo fields always come from the stored JSON, replacing anything getInputResult
            // filled in for them.
            request.setOriginalCertificate(photo.getOriginalCertificate());
            request.setDuplicateCertificate(photo.getDuplicateCertificate());
            request.setDuplicateBackCertificate(photo.getDuplicateBackCertificate());
            request.setOtherImages(photo.getOtherImages());
            request.setPic1(photo.getPic1());
            request.setPic2(photo.getPic2());
            request.setPic3(photo.getPic3());
            request.setPicVariable(photo.getPicVariable());
        }

        //手续信息
        String roceduresStr = SharedPreferencesUtils.getValue(AssessFormActivity.this, ASSESS_WORK_FORM_PROCEDURES_INFO);
        if (Utils.stringIsValid(roceduresStr)) {
            // The stored JSON may be the full work order, so it is read as CarManagement. Only the
            // seven fields copied below are used.
            CarManagement rocedures = JSON.parseObject(roceduresStr, CarManagement.class);
            if (null != rocedures) {
                request.setExpiredNJ(rocedures.getExpiredNJ());
                request.setExpiredBX(rocedures.getExpiredBX());
                request.setInsurance(rocedures.getInsurance());
                request.setCarTax(rocedures.getCarTax());
                request.setCertificateStatus(rocedures.getCertificateStatus());
                request.setReleaseProductionCertificateLog(rocedures.getReleaseProductionCertificateLog());
                request.setTransferChangeCount(rocedures.getTransferChangeCount());
            }
        }

        //VIN
        if (pggdVinIsRequired && TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("VIN").getCtrlView().getText().toString())) {
            Utils.toast(AssessFormActivity.this, "亲，VIN码不能为空");
            return;
        }

        //大区专卖店
        CarRegionSub carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(this).getResult();
        // Region and store IDs are sent only when a region item is set. Otherwise the request
        // keeps what getInputResult filled.
        if (carRegionSub != null) {
            request.setRegional(Utils.toString(carRegionSub.getRegionId()));
            request.setStore(Utils.toString(carRegionSub.getSubId()));
        }

        //车牌所属地
        String rb = String.valueOf(inputTypeHelper.getCommonInputItem("车牌所属地").getValue(this).getResult());
        String[] addrssIds = rb.split(",");
        if (addrssIds.length > 1) {
            request.setProvinceID(addrssIds[0]);
            request.setAreaID(addrssIds[1]);
        }

        //评估备注
        if (pggdPingGuBeiZhuIsRequired && Utils.stringIsNullOrEmpty(etRemark.getText().toString())) {
            Utils.toast(this, "评估备注不能为空");
            return;
        }
        // The required check uses the untrimmed text, so a remark of only spaces passes but is
        // sent empty.
        request.setRemark(etRemark.getText().toString().trim());
        //出厂日期和注册日期判断
        if (request.getPlateFirstDate() != null && request.getProdDate() != null) {
            if (request.getPlateFirstDate() == null || request.getPlateFirstDate() == null) {
                Utils.toast(this, request.getPlateFirstDate() == null ? "注册日期无效" : "出厂日期无效");
                return;
            }
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date plateFirstDate = null;
            try {
                plateFirstDate = dateFormat.parse(Utils.formatSeriousDateString2(request.getPlateFirstDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date prodDate = null;
            try {
                prodDate = dateFormat.parse(Utils.formatSeriousDateString2(request.getProdDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long prodDateLong = 0;
            long plateFirstDateLong = 0;
            if (prodDate != null) {
                prodDateLong = prodDate.getTime();
            }
            if (plateFirstDate != null) {
                plateFirstDateLong = plateFirstDate.getTime();
            }
            // A date that fails to parse counts as 0 ms. If only the production date fails, the
            // check passes. If only the registration date fails, any production date after the
            // epoch is greater, so the form is rejected.
            if (prodDateLong > plateFirstDateLong) {
                Utils.toast(this, "出厂日期 不能大于 注册日期");
                return;
            }
        }

        //车型
        if (vinParseHelper.carInfoIsCorrect && vinParseHelper.otherType != 2) {
            request.setOther(vinParseHelper.otherType + "");
            if (vinParseHelper.otherType == 1) {
                request.setBrandID(0);
                request.setSeriesID(0);
                request.setModelID(0);
                request.setCatalogID(0);

                request.setBrandName2(vinParseHelper.carBrand.getName());
                request.setFld_ND(vinParseHelper.carModel.getYear());
                request.setSeriesName2(vinParseHelper.carSeries.getName());
                request.setModelName2(vinParseHelper.carModel.getName());
            } else {
                request.setBrandID(vinParseHelper.carBrand.getId());
                request.setSeriesID(vinParseHelper.carSeries.getId());
                request.setModelID(vinParseHelper.carModel.getId());
                request.setCatalogID(Utils.toNumeric(vinParseHelper.carSeries.getGroupId()));

                request.setBrandName2(vinParseHelper.carBrand.getName());
                request.setFld_ND(vinParseHelper.carModel.getYear());
                request.setSeriesName2(vinParseHelper.carSeries.getName());
                request.setModelName2(vinParseHelper.carModel.getName());
            }

            //校验注册日期与车型年款
            if (Utils.toNumeric(request.getFld_ND()) > 0 && !TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText())) {
                String[] date = inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString().split("-");
                if (Utils.toNumeric(request.getFld_ND()) - Utils.toNumeric(date[0]) > 1) {
                    Utils.alert(this, "注册日期不可小于等于车型年款的1年");
                    return;
                }
            }

            // Prices are kept as strings. A value that is not a plain number makes parseFloat
            // throw.
            if (Utils.stringIsValid(manufacturerGuidelinesPrice)) {
                request.setCszdj(Float.parseFloat(String.valueOf(manufacturerGuidelinesPrice)));
            }

            if (Utils.stringIsValid(strNewCarPrice)) {
                request.setRaiseCarPrices(Float.parseFloat(String.valueOf(strNewCarPrice)));
            }
        } else {
            Utils.toast(AssessFormActivity.this, "请输入完整车型");
            return;
        }
        // The assessor ID is sent only once a follow-up person was defaulted, loaded or picked.
        if (followUpPeople != null) {
            request.setAssessmentID(followUpPeople.getUserId());
        }

        commitRequest(request);
    }

    private void commitRequest(final AssessWorkNewFormRequest request) {
        toCarReport = false;
        // A positive taskId means update, otherwise add. Only the add path sends the vehicle
        // configuration list and the creator name.
        if (taskId > 0) {
            progressDialog.show();
            request.setCreator(account.getUserId());
            service.updateMobileBaseV2(request, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.alert(AssessFormActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    if (responseInfo.result > 0) {
                        Utils.alert(AssessFormActivity.this, "修改成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    } else {
                        Utils.alert(AssessFormActivity.this, "修改失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        } else {
            progressDialog.show();
            AssessWorkNewFormRequest addRequest = request;
            if (null != carConfigItemList) {
                addRequest.setCarConfigItemList(carConfigItemList);
            }
            addRequest.setCreator(account.getUserId());
            addRequest.setCreatorName(account.getUserName());
            service.addMobileBaseV2(addRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.alert(AssessFormActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    if(responseInfo.result > 0){
                        // For an add, a positive result is the new task id. Zero or less is
                        // reported as failure.
                        taskId = responseInfo.result;
                        Utils.alert(AssessFormActivity.this, "新增成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    }else{
                        Utils.alert(AssessFormActivity.this, "新增失败");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, including the requestCode 1 branch.
        if (data == null)
            return;
        //车品牌车系车型
        if (requestCode == 100 && resultCode == 100) {
            if (data.hasExtra("carBrand"))
                vinParseHelper.carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            if (data.hasExtra("carSeries"))
                vinParseHelper.carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            if (data.hasExtra("carModel"))
                vinParseHelper.carModel = (CarModel) data.getSerializableExtra("carModel");
            if (data.hasExtra("otherType"))
                vinParseHelper.otherType = data.getIntExtra("otherType", 0);

            vinParseHelper.updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));

            int carModelId = vinParseHelper.carModel == null ? 0 : vinParseHelper.carModel.getId();
            getCarModelConfigType(carModelId);

            // Both prices arrive asynchronously. Submitting before they return sends the previous
            // values.
            if (carModelId > 0) {
                updateMentionPrice(Utils.toString(carModelId));
                getGuidePrice(Utils.toString(carModelId));
            }
            return;
        }
        //提交成功
        if ((requestCode == 1) && resultCode == RESULT_OK) {
            finish();
        }
        // 更新图片状态
        else if (requestCode == 1016) {
            String drivingLicense = data.getStringExtra("DrivingLicense");
            // Recognition runs only when the licence image path changed. imgVinUrl starts as the
            // server's OriginalCertificate, so an unchanged image is not recognised again.
            if (Utils.stringIsValid(drivingLicense) && !drivingLicense.equals(imgVinUrl)) {
                imgVinUrl = drivingLicense;
                getDrivingLicenseInfo(drivingLicense);
            }

            String fromStr = SharedPreferencesUtils.getValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO);
            AssessWorkNewFormRequest form = JSON.parseObject(fromStr, AssessWorkNewFormRequest.class);
            statisticsNumber(form);
        }
        //跟进人
        else if (requestCode == 1014) {
            followUpPeople = (FollowUpPeople) data.getSerializableExtra("follow_up_user");
            commonItem = inputTypeHelper.getCommonInputItem("评估跟进人");
            commonItem.setText(followUpPeople.getUserName());
            commonItem.initTextAndTag(this);
        }
        //更新手续信息
        else if (requestCode == 1015) {
            AssessWorkNewFormRequest assessWorkNewFormRequest = (AssessWorkNewFormRequest) data.getSerializableExtra("AssessWorkNewFormRequest");
            informationCount(assessWorkNewFormRequest);
        }
        //更新车辆配置
        else if (requestCode == 121) {
            configStr = data.getStringExtra("config");
            isCheckStr = data.getStringExtra("isCheck");
            if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                inputTypeHelper.getCommonInputItem("车辆配置").getCtrlView().setText(Utils.formatHtmlContent(true));
                carConfigItemList = new ArrayList<CarConfigItem>();
                String[] configs = configStr.split(",");
                String[] isChecks = isCheckStr.split(",");
                // config and isCheck are comma lists paired by index: "10,11" with "1,0" gives
                // items (10,1) and (11,0). isCheck needs at least as many entries as config, or
                // the loop runs past the end of isChecks.
                for (int j = 0; j < configs.length; j++) {
                    CarConfigItem carConfigItem = new CarConfigItem();
                    carConfigItem.setCarConfigItemID(configs[j]);
                    carConfigItem.setIsChecked(isChecks[j]);

                    carConfigItemList.add(carConfigItem);
                }
            }
        }
        // 链接摄像头
        else if (getResources().getBoolean(R.bool.show_vin_scan)) {
            // VIN scan results (code 1020) are accepted only when show_vin_scan is true.
            if (requestCode == 1020 && data.hasExtra("recogResult")) {
                String recogResCult = data.getStringExtra("recogResult");
                if (Utils.stringIsValid(recogResCult)) {
                    inputTypeHelper.getCommonInputItem("VIN").getCtrlView().setText(recogResCult);
                    vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN"), new VinParseCallBack<VinCodeInfo>() {
                        @Override
                        public void report(ResponseInfo<VinCodeInfo> callBack) {
                            initByVinCode(callBack.result);
                        }
                    });
                }
            }
        }
    }

    private void gotoEnqueryPrice(final AssessWorkNewFormRequest work) {
        if (null == work || !isEditing || work.getTaskId() <= 0) {
            Utils.alert(this, "亲，评估信息已经提交成功，由于信息没有维护完整无法生成评估检测报告！", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {

                }
            });
            return;
        }

        if (null == workDetails.getCarDescStatus() || 1 != workDetails.getCarDescStatus()
                || !Utils.stringIsValid(work.getAssessInfoStatus())
                || !work.getAssessInfoStatus().contains("1,2,3,4,5,6,7,8,9,10")) {
            Utils.alert(this, "亲，评估信息已经提交成功，工单信息没有维护完整无法生成评估检测报告！", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {

                }
            });
        } else {
            Utils.alert(this, "亲，你已经完成了评估工单的所有必填信息,现在进入车辆检测报告页", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    int id = work.getTaskId();
                    String url = new CWHtmlModel(AssessFormActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(id), 0);

                    Intent intent = new Intent(AssessFormActivity.this, AssessReportActivity.class);
                    intent.putExtra("url", url)
                            .putExtra("id", id)
                            .putExtra("carIds", carIds)
                            .putExtra("carCheckedType", 0);

                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * 行驶证识别
     *
     * @param imgUrl 行驶证图片路径
     */
    private void getDrivingLicenseInfo(String imgUrl) {
        // The stored relative path is joined to the converted image_mobile_path before
        // recognition.
        String imageUrl = ImageUtils.imageConvertToPC(getResources().getString(R.string.image_mobile_path)) + imgUrl;
        vinParseHelper.getDrivingLicenseInfo(imageUrl, new VinParseCallBack<DrivingLicense>() {
            @Override
            public void report(ResponseInfo<DrivingLicense> callBack) {
                assessDrivingLicenseInfo = callBack.result;
                updatePartViewByData();
            }
        });
    }

    /**
     * Updates the stored model and config type. Errors are shown as a toast.
     */
    protected void getCarModelConfigType(final int modelId) {
        service.getCarModelConfigType(new CarModelConfigTypeRequest(modelId), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AssessFormActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (null != response.result) {
                    int carModelConfigType = response.result;
                    // The stored OK state is kept only when the model did not change. Any other
                    // model resets it to false.
                    boolean isOk = modelId == lastModelId ? lastIsOk : false;

                    lastModelId = modelId;
                    lastCarModelConfigType = carModelConfigType;
                    lastIsOk = isOk;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 统计手续信息
     */
    private void informationCount(AssessWorkNewFormRequest carBean) {
        noInputInformation = new StringBuffer();
        completeInputCount = 0;
        if (carBean != null) {
            //年检有效期
            if (Utils.stringIsValid(carBean.getExpiredNJ())) {
                completeInputCount = completeInputCount + 1;
            } else {
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(AssessFormActivity.this, "PlateText");

                if (allSetting.requiredDetermine2("PGGNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber))
                    noInputInformation.append("年检有效期，");
            }
            //交强险有效期
            if (Utils.stringIsValid(carBean.getExpiredBX())) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDJiaoQiangXianIsRequired"))
                    noInputInformation.append("交强险有效期，");
            }
            //商业险有效期
            if (Utils.stringIsValid(carBean.getInsurance())) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDShangXianYouXiaoQiIsRequired"))
                    noInputInformation.append("商业险有效期，");
            }
            //购置税
            if (carBean.getCarTax() != null) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDGouZhiShuiIsRequired"))
                    noInputInformation.append("购置税，");
            }
            //办证状态
            if (carBean.getCertificateStatus() != null) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDBanZhengZhuangTaiIsRequired"))
                    noInputInformation.append("办证状态，");
            }
            //产证变更记录
            if (Utils.stringIsValid(carBean.getReleaseProductionCertificateLog())) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDChanZhengBianGengIsRequired"))
                    noInputInformation.append("产证变更记录，");
            }
            //过户次数
            if (carBean.getTransferChangeCount() != null && Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402")) {
                completeInputCount = completeInputCount + 1;
            } else {
                if (allSetting.requiredDetermine2("PGGDGuoHuCiShuIsRequired") && Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402"))
                    noInputInformation.append("过户次数，");
            }
            //没有填写的信息
            if (Utils.stringIsValid(noInputInformation.toString())) {
                noInputInformation.insert(0, "手续信息【");
                noInputInformation.deleteCharAt(noInputInformation.length() - 1);
                noInputInformation.append("】");
            }

            commonItem = inputTypeHelper.getCommonInputItem("手续信息");

            // The transfer count only counts when the certificate log contains "1402". The total
            // is then 7, otherwise 6. For example, a log without "1402" and five filled items
            // shows "5/6" in red.
            if (Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402")) {
                if (completeInputCount != 7) {
                    commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + completeInputCount + "</font>/7"));
                } else {
                    commonItem.setText("已完成");
                    commonItem.initTextAndTag(AssessFormActivity.this);
                }
            } else {
                if (completeInputCount != 6) {
                    commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + completeInputCount + "</font>/6"));
                } else {
                    commonItem.setText("已完成");
                    commonItem.initTextAndTag(AssessFormActivity.this);
                }
            }
        }
    }


    /***
     * 更新新车售价
     *
     * @param carModelId 车型ID
     */
    private void updateMentionPrice(String carModelId) {
        // Stores the new-car price for the model as a string, which checkRequest parses into
        // RaiseCarPrices.
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);

        service.getNewCarSalePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (null != responseInfo.result) {
                    Float newCarPrice = responseInfo.result;
                    // A null or non-positive price clears the stored value. Errors leave it
                    // unchanged.
                    if (null != newCarPrice && !(newCarPrice <= 0)) {
                        strNewCarPrice = Utils.big(newCarPrice);
                    } else {
                        strNewCarPrice = "";
                    }
                }
            }
        });
    }


    private void getGuidePrice(String carModelId) {
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);

        service.getGuidePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (null != responseInfo.result) {
                    Float newCarPrice = responseInfo.result;
                    if (null != newCarPrice && !(newCarPrice <= 0)) {
                        manufacturerGuidelinesPrice = Utils.toString(newCarPrice);
                    } else {
                        manufacturerGuidelinesPrice = "";
                    }
                }
            }
        });
    }

    /**
     * 填充部分数据
     */
    protected void updatePartViewByData() {
        if (null == assessDrivingLicenseInfo)
            return;

        // The vehicle type is rewritten by its first character. "中" and "大" both map to index 1,
        // and other types stay as recognised.
        if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("小")) {
            assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[0]);
        } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("中")) {
            assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
        } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("大")) {
            assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
        }

        //客户姓名
        commonItem = inputTypeHelper.getCommonInputItem("客户姓名");
        commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getName()));
        commonItem.initTextAndTag(this);
        //车牌
        commonItem = inputTypeHelper.getCommonInputItem("车牌");
        commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getCardno()));
        commonItem.initTextAndTag(this);
        //使用性质
        commonItem = inputTypeHelper.getCommonInputItem("使用性质");
        commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getUseCharacte()));
        commonItem.initTextAndTag(this);
        //注册日期
        commonItem = inputTypeHelper.getCommonInputItem("注册日期");
        commonItem.setText(Utils.formatSeriousDateString2(assessDrivingLicenseInfo.getData().getItem().getRegisterDate()));
        commonItem.initTextAndTag(this);
        //VIN
        commonItem = inputTypeHelper.getCommonInputItem("VIN");
        // VIN is only replaced when recognition returned one. Either way the item is
        // re-initialised.
        if (Utils.stringIsValid(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()))) {
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()));
        }
        commonItem.initTextAndTag(this);
        //车牌所属地（取决于车牌）
        updateBelongPlaceByNetwork();
        // Model parsing is started only for a 17-character VIN, the standard VIN length.
        if (Utils.formatDateString(assessDrivingLicenseInfo.getData().getItem().getVin()).length() == 17) {
            vinParseHelper.parseVinCode(inputTypeHelper.getCommonInputItem("VIN"), new VinParseCallBack<VinCodeInfo>() {
                @Override
                public void report(ResponseInfo<VinCodeInfo> callBack) {
                    initByVinCode(callBack.result);
                }
            });
        }
    }

    /***
     * 自动获取三张图片
     */
    private void autoThreeImgs() {
        final LinearLayout layoutImgs = (LinearLayout) findViewById(R.id.layoutImgs);
        ViewTreeObserver viewTreeObserver = layoutImgs.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered, so this runs on every layout pass. The flag means
                // the tiles are sized once, from the first layout.
                if (!hasGetParams) {
                    hasGetParams = true;

                    float density = getResources().getDisplayMetrics().density;

                    // Three equal tiles share the row width less 4 dp, each 4:3. For example, 1080
                    // px at density 3 gives 1080 - 12 = 1068, then 356 px wide and ceil(267.0) =
                    // 267 px high.
                    int imageWidth = Math.round(layoutImgs.getWidth() - 4 * density);
                    imageWidth = imageWidth / 3;
                    int imageHeight = (int) Math.ceil(imageWidth * 3.0f / 4);

                    ivCarPhoto.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivVehiclePhoto.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivOtherPhoto.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                }
                layoutImgs.invalidate();
            }
        });
    }

    private void updateCarCity(String cityText, String cityTag, String isXGCS) {
        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        // Null text and tag clear the field. The tag is set on both the item and its control view.
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);
    }
}
