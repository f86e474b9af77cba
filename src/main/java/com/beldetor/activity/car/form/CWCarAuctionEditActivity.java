/*
 * Edits a car's details and photos and submits it to the auction service via the "发拍" header
 * button. Once the UI is ready, onCreate builds a JSON-driven form, wires the three photo slots
 * and field watchers, and loads the car by id. That car is written as JSON into SharedPreferences;
 * the photo screen is opened with the same key, setImage re-reads that JSON, and checkRequest
 * takes its image paths from it. Plate edits drive a lookup of the plate's home city, and a city
 * change drives a purchase-restriction lookup; both feed values back into form items by label.
 * checkRequest validates the form, copies fields into one reused request, and commit sends it.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.AllianceAuctionCarFPRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarBean;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.KeyboardUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Single screen that both shows an existing car and submits it; nothing here creates a new car,
 * because the save button and the data load both depend on a positive carId.
 */
public class CWCarAuctionEditActivity extends BaseActivity {
    private InputTypeHelper inputTypeHelper;
    /**
     * SharedPreferences key for a second copy of the loaded car JSON; it is cleared in onCreate
     * and written in getCarInfo, but not read anywhere in this class.
     */
    public static final String ADD_CAR_PROCEDURES_INFO = "add_car_activity_procedures_info";
    /**
     * SharedPreferences key for the car JSON that holds the photo paths. It is also passed to the
     * photo screen as "parentActivityType", so both screens must agree on this key.
     */
    public static final String PARENT_ACTIVITY_TYPE = "add_car_activity_phone";

    private LinearLayout layoutForm;
    private ScrollView scrollView;

    private TextView tvCarPhoto;
    private TextView tvVehicleLicensePhoto;
    private TextView tvOtherPhoto;
    private EditText etRemark;
    private SimpleDraweeView ivFirstImg;
    private SimpleDraweeView ivSecondImg;
    private SimpleDraweeView ivThirdImg;
    /**
     * Path of the driving-licence original image, taken from the loaded car or from a
     * "DrivingLicense" extra on return from the photo screen.
     */
    private String imgVinUrl;

    /**
     * Stays 0 when the "carId" extra is absent, which skips both the header save button and the
     * car fetch.
     */
    private int carId;
    private CarBean carBean;
    private CommonInputItem commonItem;
    private AllSettingDataUtil allSetting;
    private KeyboardUtil keyboardUtil;

    private AssessWorkService assessWorkService;
    private CarService carService;
    private AssessWorkService service;
    /**
     * Reused between calls; getCarInfo only resets its id instead of building a new request.
     */
    private CarIdRequest getRequest;
    /**
     * Created once and kept, so fields set by an earlier save attempt remain on it unless a later
     * attempt overwrites them.
     */
    private AllianceAuctionCarFPRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_auction_edit);
        Intent intent = getIntent();
        if(intent.hasExtra("carId")){
            carId = intent.getIntExtra("carId",0);
        }

        allSetting = new AllSettingDataUtil(this);
        assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        carService = ServiceUtils.getService(this, CarService.class);
        service = ServiceUtils.getService(this, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(CWCarAuctionEditActivity.this, "加载中...");

        // Both stored car copies are cleared first, so photo data from a previously opened car
        // cannot satisfy the photo check in checkRequest before this car loads.
        SharedPreferencesUtils.putValue(this, PARENT_ACTIVITY_TYPE, null);
        SharedPreferencesUtils.putValue(this, ADD_CAR_PROCEDURES_INFO, null);

        scrollView = (ScrollView)findViewById(R.id.sv);

        // Only a real car id gets the header with the save action; with carId 0 there is no way to
        // call checkRequest.
        if(carId > 0){
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
            headerHelper.initHeader("发拍", true, "保存", true, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkRequest();
                }
            });
        }
        // Shown before the form exists; the only dismissal on the load path is in getCarInfo's
        // onFinish.
        progressDialog.show();

        layoutForm = (LinearLayout)this.findViewById(R.id.layoutForm);
        // Form building is deferred by 100 ms, posted to layoutForm, and the scroll view stays
        // hidden until it finishes. The order inside matters: initImage and initListener look up
        // items that initForm creates, and the watchers are attached before getCarInfo fills the
        // form, so text written later into watched fields passes through them.
        layoutForm.postDelayed(new Runnable() {
            @Override
            public void run() {
                initForm();
                initImage();
                initListener();
                if(carId > 0){
                    getCarInfo();
                }

                scrollView.setVisibility(View.VISIBLE);
                Utils.scrollTop(scrollView);
            }
        }, 100);
    }

    /**
     * 初始化表单
     */
    private void initForm() {
        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);

        // The form items come from this asset; every later lookup by label (for example "车牌" or
        // "VIN") must match a label defined in it, or the lookup result is used as if it were
        // present.
        inputTypeHelper.initView("form/CarAuctionEditForm.json", layoutForm);

        // The transfer-count item starts hidden and is shown only by the watcher on "产证变更记录" when
        // that text contains "过户".
        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);

        // The VIN is shown but cannot be typed into: disabling, removing focus and dropping the
        // key listener together block both the soft keyboard and hardware keys.
        EditText etVIN = (EditText)inputTypeHelper.getCommonInputItem("VIN").getCtrlView();
        etVIN.setEnabled(false);
        etVIN.setFocusable(false);
        etVIN.setKeyListener(null);

        //备注
        etRemark = (EditText)inputTypeHelper.getMoveView("过户要求:").findViewById(R.id.etLog);

        //车型名称
        TextView tvCarModel = inputTypeHelper.getCommonInputItem("车型名称").getCtrlView();
        // The model-name item is display-only; clearing its click listener stops it from opening
        // any picker, so the model changes only through request code 100 results.
        tvCarModel.setEnabled(false);
        tvCarModel.setFocusable(false);
        tvCarModel.setKeyListener(null);
        tvCarModel.setOnClickListener(null);

    }

    /**
     * 初始化图片
     */
    private void initImage() {

        // Each slot layout reuses the same child ids (tvName, tvImageName, ivImage), so children
        // must be looked up inside each slot rather than on the activity.
        LinearLayout layoutFirstImg = (LinearLayout)findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = (LinearLayout)findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = (LinearLayout)findViewById(R.id.layoutThirdImg);
        ((TextView)layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        ((TextView)layoutSecondImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        // The count label starts at "(0张)" and is rewritten by setImage once the car or photo data
        // is available.
        tvCarPhoto = (TextView)layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivFirstImg = (SimpleDraweeView)layoutFirstImg.findViewById(R.id.ivImage);
        ivFirstImg.setImageResource(R.mipmap.bg_default_add);
        // All three slots open the same photo screen with request code 1016; only "defaultType" (0
        // car photos, 1 licence photos, 2 other photos) tells it which group to show, and "taskId"
        // carries the car id.
        ivFirstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                intent.putExtra("defaultType", 0);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        tvVehicleLicensePhoto = (TextView) layoutSecondImg.findViewById(R.id.tvImageName);
        ((TextView)layoutSecondImg.findViewById(R.id.tvName)).setText("行驶证图片");
        tvVehicleLicensePhoto.setText("(0张)");
        ivSecondImg = (SimpleDraweeView)layoutSecondImg.findViewById(R.id.ivImage);
        ivSecondImg.setImageResource(R.mipmap.bg_default_add);
        ivSecondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        tvOtherPhoto = (TextView) layoutThirdImg.findViewById(R.id.tvImageName);
        ((TextView)layoutThirdImg.findViewById(R.id.tvName)).setText("其他图片");
        tvOtherPhoto.setText("(0张)");
        ivThirdImg = (SimpleDraweeView)layoutThirdImg.findViewById(R.id.ivImage);
        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
        ivThirdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWCarAuctionEditActivity.this, CWCarAuctionPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });

        // Called last so the three image views already exist when the layout listener resizes
        // them.
        autoThreeImgs();
    }

    private void initListener() {
        //车牌
        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires a lookup only for a non-empty plate that differs from the last one looked
                // up; clearing the field does not reset the home city, and typing "A1" then "A12"
                // triggers two lookups.
                if(Utils.stringIsValid(editable.toString()) && !editable.toString().equals(lastInputLicensePlate)) {
                    lastInputLicensePlate = editable.toString();
                    updateBelongPlaceByNetwork();
                }
            }
        });


        //车牌所属地
        inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // lastSelectedCity starts null, so the first text change always passes this check;
                // later identical text is ignored.
                if(!(editable.toString().equals(lastSelectedCity))){
                    lastSelectedCity = editable.toString();

                    Object address = inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getTag();
                    // The view tag holds the city ids and the visible text holds the names; a
                    // lookup runs only when both exist.
                    if(address != null && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getText().toString())){
                        //默认限购
                        String[] addressArr = null;
                        // The tag is split on ',' when a comma appears after position 0, otherwise
                        // on ':'; the second part is the city code. For example, a tag
                        // "310000,310100" sends "310100", while a tag with no separator yields one
                        // part and no request.
                        if(Utils.toString(address).indexOf(",") > 0){
                            addressArr = Utils.toString(address).split(",");
                        }else{
                            addressArr = Utils.toString(address).split(":");
                        }

                        if(addressArr != null && addressArr.length > 1) {
                            setRestrictionDefault(addressArr[1]);
                        }
                    }
                }
            }
        });

        //产证变更记录
        inputTypeHelper.getCommonInputItem("产证变更记录").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text containing "过户" shows the transfer-count item and any other text hides
                // it, so removing that word hides it again.
                if(s != null) {
                    if (s.toString().contains("过户")) {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.VISIBLE);
                    } else {
                        inputTypeHelper.getCommonInputItem("过户次数").getLayoutView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 获取车辆信息
     * */
    private void getCarInfo() {
        if (!progressDialog.isShowing())
            progressDialog.show();

        // The same request object is kept across loads and only has its id updated.
        if (getRequest == null) {
            getRequest = new CarIdRequest(carId);
        } else {
            getRequest.setCarId(carId);
        }

        carService.getCarMobile(getRequest, new BussinessCallBack<CarBean>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCarAuctionEditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                // A null result leaves the form untouched and shows nothing; the dialog is still
                // closed in onFinish.
                if (responseInfo.result != null) {
                    carBean = responseInfo.result;

                    // The form is filled first; the same bean is then saved as JSON under both
                    // keys so that the photo screen and checkRequest can read its image paths.
                    inputTypeHelper.setValue(carBean);
                    String carBeanStr = JSON.toJSONString(carBean);
                    SharedPreferencesUtils.putValue(CWCarAuctionEditActivity.this, PARENT_ACTIVITY_TYPE, carBeanStr);
                    SharedPreferencesUtils.putValue(CWCarAuctionEditActivity.this, ADD_CAR_PROCEDURES_INFO, carBeanStr);
                    setImage(carBean);

                    // false means the full refresh: home city, brand/series/model, viewing address
                    // and remark.
                    updateViewByData(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and business error, so the loading dialog closes either
                // way.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Last city text seen by the home-city watcher, used to skip repeated identical text.
     */
    private String lastSelectedCity;
    /**
     * Last non-empty plate that triggered a home-city lookup.
     */
    private String lastInputLicensePlate;

    /**
     * 获取车牌所属地
     * */
    private void updateBelongPlaceByNetwork() {
        final String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString().trim();
        if (Utils.stringIsValid(plateNumber)) {
            // A plate that exactly matches one entry of the configured "PlateText" list makes the
            // home city and inspection expiry optional and clears the home city without any
            // network call.
            if(plateValidation(plateNumber)){
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("年检有效期").updateNecessary(false);

                updateCarCity(null, null, null);
            }else{
                // Any other plate makes both items required again before the service is asked for
                // the plate's province and city.
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(true);
                inputTypeHelper.getCommonInputItem("年检有效期").updateNecessary(true);

                // Business errors are ignored here, so a failed lookup leaves the previous home
                // city in place.
                assessWorkService.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onBussinessException(int errcode, String errmsg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<PlateBelongPlace> responseInfo) {
                        PlateBelongPlace plateBelongPlace = responseInfo.result;
                        if (plateBelongPlace != null) {
                            String cityText = null;
                            String cityTag = null;
                            String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();
                            // Text and tag are built only when all four parts pass
                            // Utils.stringIsFormat; otherwise both stay null and the home city is
                            // cleared. For example, province "上海" and city "上海" with codes "31"
                            // and "3101" give the text "上海\t上海" and the tag "31,3101".
                            if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName)
                                    && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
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
     * Asks the service whether the given city code is purchase-restricted; errors are ignored, and
     * a null result leaves the item unchanged.
     */
    private void setRestrictionDefault(String cityCode){
        CheckXGCSRequest checkXGCSRequest = new CheckXGCSRequest();
        checkXGCSRequest.setCityCode(cityCode);
        service.checkXGCS(checkXGCSRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errcode, String errmsg) {

            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Integer limitState = responseInfo.result;
                if(limitState != null){
                    // The Integer is turned into a string so that the one-argument updateCarCity
                    // can match it against "0" and "1".
                    updateCarCity(limitState + "");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * "0" and "1" select entry 0 or 1 of the paired label and value arrays in ValueConst; any
     * other value, including null, clears both text and tag.
     */
    private void updateCarCity(String cityLimitBuyState) {
        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if ("0".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[0]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[0]);
        } else if ("1".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[1]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[1]);
        } else {
            commonItem.setText(null);
            commonItem.setInitTag(null);
        }
        commonItem.initTextAndTag(this);
    }

    /**
     * Sets the home-city item's text and tag and also puts the tag on its control view, which is
     * where the home-city watcher reads the ids from; the tag is set before initTextAndTag, so a
     * text change caused by that call already sees the new ids.
     */
    private void updateCarCity(String cityText, String cityTag, String isXGCS) {
        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);

        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if(!Utils.stringIsValid(isXGCS)){
            commonItem.setText(isXGCS);
            commonItem.getCtrlView().setTag(isXGCS);
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * Counts each photo group into its label and shows the first photo of each group; a null bean
     * changes nothing.
     */
    private void setImage(CarBean carBean) {
        if (carBean != null) {
            // The car-photo count is one each for a non-empty pic1, pic2 and pic3, plus each
            // non-empty '|'-separated part of picVariable. For example, pic1 and pic3 set, pic2
            // empty and picVariable "a|b||c" give 2 + 3 = 5, shown as "(5)张数".
            int carPhotoNumber = 0;
            //车辆图片
            if (Utils.stringIsValid(carBean.getPic1())) {
                carPhotoNumber += 1;
                // Only pic1 is displayed; the image path prefix comes from the image_mobile_path
                // string resource.
                FrescoUtils.setImg(this, ivFirstImg, getString(R.string.image_mobile_path) + carBean.getPic1());
            } else {
                ivFirstImg.setImageResource(R.mipmap.bg_default_add);
            }
            if (Utils.stringIsValid(carBean.getPic2())) {
                carPhotoNumber += 1;
            }
            if (Utils.stringIsValid(carBean.getPic3())) {
                carPhotoNumber += 1;
            }
            if (Utils.stringIsValid(carBean.getPicVariable())) {
                // The bar is escaped because String.split takes a regular expression; empty middle
                // parts are skipped by stringIsValid and trailing empty parts are dropped by
                // split.
                String[] carPhotoNumbers = carBean.getPicVariable().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            carPhotoNumber += 1;
                        }
                    }
                }
            }
            tvCarPhoto.setText("(" + carPhotoNumber + ")" + "张数");

            //行驶证图片
            int vehicleLicensePhotoNumber = 0;
            if (Utils.stringIsValid(carBean.getOriginalCertificate())) {
                vehicleLicensePhotoNumber += 1;
                imgVinUrl = carBean.getOriginalCertificate();
                FrescoUtils.setImg(this, ivSecondImg, getString(R.string.image_mobile_path) + carBean.getOriginalCertificate());
            } else {
                ivSecondImg.setImageResource(R.mipmap.bg_default_add);
            }
            if (Utils.stringIsValid(carBean.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber += 1;
            }
            if (Utils.stringIsValid(carBean.getDuplicateBackCertificate())) {
                String[] carPhotoNumbers = carBean.getDuplicateBackCertificate().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            vehicleLicensePhotoNumber += 1;
                        }
                    }
                }
            }
            tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")" + "张数");

            //其他图片
            int otherPhotoNumber = 0;
            if (Utils.stringIsValid(carBean.getOtherImages())) {
                String[] carPhotoNumbers = carBean.getOtherImages().split("\\|");
                if (carPhotoNumbers != null) {
                    // isShow makes only the first non-empty other image load into the slot; if
                    // every part is empty, the slot falls back to the add placeholder.
                    boolean isShow = true;
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            if (isShow) {
                                FrescoUtils.setImg(this, ivThirdImg, getString(R.string.image_mobile_path) + carPhotoNumbers[i]);
                                isShow = false;
                            }
                            otherPhotoNumber += 1;
                        }

                    }
                    if(isShow){
                        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
                    }
                }
            }
            tvOtherPhoto.setText("(" + otherPhotoNumber + ")" + "张数");
        }
    }

    /**
     * 根据数据进行界面更新
     */
    private void updateViewByData(boolean isOnlyUpdateVin) {
        // true skips the whole refresh, so this method has no effect in that mode.
        if (carBean != null && !isOnlyUpdateVin) {
            //车牌所属地
            String provinceId = carBean.getProvinceID();
            String provinceName = carBean.getProvinceName();
            String areaId = carBean.getAreaID();
            String areaName = carBean.getCityName();
            // The home city is filled only when the province id is valid and the name and area
            // fields pass the format check, using the same "province\tcity" text and
            // "provinceId,areaId" tag layout as the plate lookup.
            if (Utils.stringIsValid(provinceId) && Utils.stringIsFormat(provinceName)
                    && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
                commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
                commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
                commonItem.initTextAndTag(this);
            }

            if (carBean != null && carBean.getOtherType() != null) {
                otherType = carBean.getOtherType();
            }

            // otherType 1 builds brand, series and model from names only with id 0; any other
            // value uses the bean's real ids, and the catalog id and year travel with series and
            // model in both cases.
            if (otherType == 1) {
                carBrand = new CarBrand(0, carBean.getBrandName());
                carSeries = new CarSeries(0, carBean.getSeriesName(), Utils.toString(carBean.getCatalogID()));
                carModel = new CarModel(0, carBean.getModelName(), carBean.getFld_ND());
            } else {
                carBrand = new CarBrand(carBean.getBrandID(), carBean.getBrandName());
                carSeries = new CarSeries(carBean.getSeriesID(), carBean.getSeriesName(), Utils.toString(carBean.getCatalogID()));
                carModel = new CarModel(carBean.getModelID(), carBean.getModelName(), carBean.getFld_ND());
            }

            //车型名称
            commonItem = inputTypeHelper.getCommonInputItem("车型名称");
            // The brand, series and model objects just built are then applied to the model-name
            // item through updateCarModelChecking.
            updateCarModelChecking(commonItem);

            //看车地址
            inputTypeHelper.getCommonInputItem("看车地址").getCtrlView().setText(Utils.toString(carBean.getCarAddress()).trim().replace("$", "\t"));

            etRemark.setText(Utils.toString(carBean.getCertificateDescription()));
        }
    }


    private void checkRequest() {
        if (request == null) {
            request = new AllianceAuctionCarFPRequest();
        }

        // getInputResult returns either a String that lists missing labels or the filled CarBean;
        // the generic "必填字段不能为空！" suffix is removed, so only the labels remain to be shown.
        Object obj = inputTypeHelper.getInputResult(new CarBean());
        if (obj != null) {
            String errorMsg = "";
            if (obj instanceof String) {
                errorMsg = Utils.isNull(obj.toString().replaceAll("必填字段不能为空！", ""));
            }

            if (Utils.stringIsValid(errorMsg)) {
                Utils.toast(this, errorMsg + "必填字段不能为空!");
            } else {
                // Reached when no error text remains; the result is then read as the filled
                // CarBean and its values are copied field by field into the request.
                CarBean cb = (CarBean) obj;

                //车辆基本信息
                request.setFldPlate(cb.getPlate());
                request.setFldVin(cb.getVin());
                request.setFldKM(cb.getKm());
                request.setFldSCGJ(cb.getScgj());
                request.setFldCLSC(cb.getClsc());
                request.setFldCLSMS(cb.getClsms());
                request.setFldUseType(cb.getUseType());
                request.setFldPlateFirstDate(cb.getPlateFirstDate());
                request.setFldProdDate(cb.getProdDate());

                request.setFldColorID(cb.getColorID());
                request.setFldExpiredBX(cb.getExpiredBX());
                request.setFldExpiredNJ(cb.getExpiredNJ());
                request.setFldHavingTax(cb.getHavingTax());

                request.setFldEmissionStdID(cb.getEmissionStdID());
                request.setFldCertificateStatus(cb.getCertificateStatus());
                request.setFldCertificateRecord(cb.getCertificateRecord());
                request.setFldCertificateNum(cb.getCertificateNum());
                request.setFldIllegal_score(cb.getIllegal_score());
                request.setFldIllegal_money(cb.getIllegal_money());

                request.setFldCarTypeID(cb.getCarTypeId());
                request.setStopwatchIsChanage(cb.getStopwatchIsChanage());
                request.setBusinessInsuranceDate(cb.getBusinessInsuranceDate());
                request.setChairColorId(cb.getChairColorId());
                request.setIsxgcs(cb.getIsxgcs());

                request.setFldBusType(cb.getBusType());
                request.setYcysCount(cb.getYcysCount());
                request.setOwnersType(cb.getOwnersType());

                //上传图片
                final String str = SharedPreferencesUtils.getValue(CWCarAuctionEditActivity.this, PARENT_ACTIVITY_TYPE);
                // The photo paths come only from the car JSON saved under PARENT_ACTIVITY_TYPE, so
                // a car that never loaded cannot be submitted and gets the upload prompt instead.
                if (Utils.stringIsNullOrEmpty(str)) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }
                // The same stored car JSON is read here as AssessWorkNewFormRequest, so only its
                // image-path fields are used.
                final AssessWorkNewFormRequest val= JSON.parseObject(str, AssessWorkNewFormRequest.class);
                if(val == null){
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                }
                // The remark is set when it is non-empty, otherwise it is cleared.
                if (!TextUtils.isEmpty(etRemark.getText())) {
                    request.setCertificateDescription(etRemark.getText().toString().trim());
                } else {
                    request.setCertificateDescription(null);
                }

                request.setOriginalCertificate(val.getOriginalCertificate());
                request.setDuplicateCertificate(val.getDuplicateCertificate());
                request.setDuplicateBackCertificate(val.getDuplicateBackCertificate());
                request.setOtherImages(val.getOtherImages());
                request.setFldPic1(val.getPic1());
                request.setFldPic2(val.getPic2());
                request.setFldPic3(val.getPic3());
                request.setFldPicVariable(val.getPicVariable());

                request.setFldCarID(carId);
                // The home-city value is expected as "provinceId,areaId" and only the area part is
                // sent; with no comma the area is not set on this attempt.
                String[] addrssIds = String.valueOf(inputTypeHelper.getCommonInputItem("车牌所属地").getValue(this).getResult()).split(",");
                if(addrssIds.length > 1) {
                    request.setFldAreaID(addrssIds[1]);
                }

                // Tabs shown in the field are turned back into the '$' separator used in stored
                // addresses, and the result is trimmed, so an address made only of spaces is
                // rejected below.
                request.setFldCarAddress(inputTypeHelper.getCommonInputItem("看车地址").getCtrlView().getText().toString().trim().replace("\t", "$"));

                if (Utils.stringIsNullOrEmpty(request.getFldCarAddress())) {
                    Utils.toast(this, "请填写看车地址！");
                    return;
                }

                // Shown just before the request is sent; commit's onFinish closes it.
                progressDialog.show();
                commit();
            }
        }
    }

    private void commit() {
        // The request object built by checkRequest is sent as-is; this method does no validation
        // of its own.
        carService.allianceAuctionCarFP(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCarAuctionEditActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                // Only a non-null result counts as success; the screen closes after the user
                // dismisses the success alert, while a null result just closes the dialog.
                if (response.result != null) {
                    Utils.alert(CWCarAuctionEditActivity.this, "发拍成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWCarAuctionEditActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that return no Intent are ignored entirely, and resultCode is never checked, so
        // any returned data is applied.
        if (data != null) {
            switch (requestCode) {
                // Request code 100 delivers a picked brand, series, model and otherType; each is
                // replaced only when its extra is present, and the model-name item is then
                // refreshed.
                case 100:
                    if (data.hasExtra("carBrand")) {
                        carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    }

                    if (data.hasExtra("carSeries")) {
                        carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    }

                    if (data.hasExtra("carModel")) {
                        carModel = (CarModel) data.getSerializableExtra("carModel");
                    }

                    if (data.hasExtra("otherType")) {
                        otherType = data.getIntExtra("otherType", 0);
                    }

                    updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));

                    break;
                // Request code 1016 is shared by all three photo slots. The updated car JSON is
                // re-read from SharedPreferences under PARENT_ACTIVITY_TYPE and every photo group
                // is recounted and redrawn from it.
                case 1016:
                    String drivingLicense = data.getStringExtra("DrivingLicense");
                    if (Utils.stringIsValid(drivingLicense)) {
                        if (!drivingLicense.equals(imgVinUrl)) {
                            imgVinUrl = drivingLicense;
                        }
                    }

                    String fromStr = SharedPreferencesUtils.getValue(CWCarAuctionEditActivity.this, PARENT_ACTIVITY_TYPE);
                    CarBean carInfo = JSON.parseObject(fromStr, CarBean.class);
                    setImage(carInfo);


                    break;
            }
        }
    }



    /**
     * Makes the layout listener size the images once only, because it runs on every later global
     * layout pass too.
     */
    private boolean hasGetParams = false;
    private void autoThreeImgs() {
        final LinearLayout layoutImgs = (LinearLayout)findViewById(R.id.layoutImgs);
        ViewTreeObserver vto2 = layoutImgs.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hasGetParams) {
                    return;
                } else {
                    hasGetParams = true;
                    float density  = getResources().getDisplayMetrics().density;
                    // Each image gets a third of the row width minus 4 dp of gaps and a 4:3
                    // width-to-height shape. For example, 1080 px at density 3 gives round(1080 -
                    // 12) / 3 = 356 px wide and ceil(356 * 3 / 4) = 267 px tall.
                    int imageWidth = Math.round(layoutImgs.getWidth() - 4 * density) / 3;
                    int imageHeight = (int) Math.ceil((float) (imageWidth * 3) / 4);

                    // RelativeLayout.LayoutParams are used, so each image view's parent must be a
                    // RelativeLayout; other parent types would reject or misread these params.
                    ivFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivSecondImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivThirdImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                }
                layoutImgs.invalidate();
            }
        });
    }

    /**
     * True only when the plate exactly equals one '|'-separated entry of the stored "PlateText"
     * setting. For example, with the setting "A|B" the plate "B" matches and "b" does not; an
     * empty or missing setting always gives false.
     */
    private boolean plateValidation(String plateNumber) {
        boolean isValid = false;
        String plateText = allSetting.readDetermine(CWCarAuctionEditActivity.this, "PlateText");
        if (!Utils.stringIsNullOrEmpty(plateText)) {
            String[] plateTexts = plateText.split("\\|");
            if (plateTexts != null) {
                for (int i = 0; i < plateTexts.length; i++) {
                    if (plateNumber.equals(plateTexts[i])) {
                        isValid = true;
                        break;
                    }
                }
            }
        }
        return isValid;
    }

}
