/*
 * Hosts three photo-capture fragments (car photos, front driving-licence and other photos) that
 * all share one AssessWorkNewFormRequest, and switches between them with radio buttons by hiding
 * and showing fragments in a single container. onCreate loads the request as JSON from
 * SharedPreferences under the parentActivityType key. If nothing is stored there it tries the
 * "cache"-prefixed key, and after that it starts an empty request; the same object goes into each
 * fragment's arguments. Tapping R.id.tvTitleRight passes the request through each fragment's
 * getData in turn and checks the required photos. When none are missing, it writes the request
 * back under the same key and finishes with RESULT_OK. The upload paths send the photo fields to
 * one of two services, chosen by parentActivityType, and do that same local save after a success
 * alert.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.common.base.utils.SharedPreferencesUtils;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessPhotoUpdateRequest;
import com.beldetor.dto.car.PicCarIdRequest;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.fragment.form.CWAssessMultiPhotoFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆拍照 Activity
 */
public class CWCarAuctionPhotoManagementActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Number of variable car-photo slots, from the "CarPicNumRule" setting; it is passed to every
     * fragment and, in statisticsNumber, is the count of picVariable entries that must be filled.
     */
    private int carPicNumRule;
    /**
     * When true, statisticsNumber also requires pic1 to pic3; only the car-photo fragment receives
     * this flag.
     */
    private boolean carOrTaskTopThreeCarPicIsRequired;
    private AllSettingDataUtil allSettingDataUtil;

    /**
     * The three fragments are created once in initFragment and stay added to the container;
     * switching only hides and shows them, so photos taken on one tab survive moving to another.
     */
    private CWAssessMultiPhotoFragment carPhotoFragment;//车辆拍照
    private CWAssessMultiPhotoFragment vehiclelicenseFragment;
    private CWAssessMultiPhotoFragment otherPhotoFragment;

    /**
     * Filled in initFragment in tab order: car photos, licence, other.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    private HomeFragmentAdapter homeFragmentAdapter;
    private int defaultType;
    /**
     * Fragment currently shown in R.id.ll_dynamic; it is null until the first tab onClick, which
     * makes switchContent add rather than hide.
     */
    private Fragment currut;
    private ViewPager viewpager;
    private RadioButton rbBuy, rbSale, otherPhoto;
    /**
     * Shared form object; each fragment's getData or getImagePath is handed it and returns a
     * request or null, and this field is replaced only on a non-null result.
     */
    private AssessWorkNewFormRequest assessWorkNewFormRequest;
    private String parentActivityType;
    /**
     * One-based tab number (1 car, 2 licence, 3 other), saved across recreation and replayed
     * through setTabSelection.
     */
    private int index = 1;
    /**
     * A value above zero means an existing task or car is being edited: the title becomes 编辑照片 and
     * cacheImagePath skips the draft cache.
     */
    private int taskId;
    /**
     * Labels for the missing-photo message: entries 0 to 2 name pic1 to pic3, and entry i + 3
     * names slot i of picVariable, so the 18 labels cover 15 variable slots.
     */
    public final static String[] ASSESS_PHOTOS_DESC = new String[]{"左前45度", "中控与方向盘", "仪表盘(发动中)", "驾驶位左侧（含左B柱）", "左前门内侧", "后排位左侧", "左侧车身", "后备箱整体", "后备箱底板", "右后45度", "右侧车身", "后排位右侧", "副驾驶位右侧（含右B柱）", "生产铭牌", "发动机整体", "发动机机舱右侧", "发动机机舱左侧", "轮毂"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_management);
        // Non-cancellable dialog that the upload methods show and then dismiss in their onFinish
        // callbacks.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");


        allSettingDataUtil = new AllSettingDataUtil();
        // Settings are read through AllSettingDataUtil; a valid string is trimmed and parsed into
        // carPicNumRule.
        String carPicNumRuleStr = allSettingDataUtil.readDetermine(this, "CarPicNumRule");
        carOrTaskTopThreeCarPicIsRequired = allSettingDataUtil.requiredDetermine2(this, "CarOrTaskTopThreeCarPicIsRequired");
        if (Utils.stringIsValid(carPicNumRuleStr)) {
            carPicNumRule = Integer.parseInt(carPicNumRuleStr.trim());
        }
        carPicNumRule = 15;
        carOrTaskTopThreeCarPicIsRequired = true;

        // initView must run before the defaultType branch below, because setChecked and onClick
        // use the radio buttons it looks up.
        initView();

        if (this.getIntent().hasExtra("defaultType")) {
            defaultType = this.getIntent().getIntExtra("defaultType", 0);
        }

        if (this.getIntent().hasExtra("taskId")) {
            //1，先字符串转型，2：没有需要在转行
            String taskIdStr = this.getIntent().getStringExtra("taskId");
            // The extra may arrive as a String or an int: a valid string is parsed, otherwise
            // getIntExtra reads it and returns 0 when the int form is also absent.
            if (Utils.stringIsValid(taskIdStr)) {
                taskId = Integer.parseInt(taskIdStr);
            } else {
                taskId = this.getIntent().getIntExtra("taskId", 0);
            }
        }

        if (this.getIntent().hasExtra("parentActivityType")) {
            parentActivityType = this.getIntent().getStringExtra("parentActivityType");
        }

        // Lookup order is the saved form under parentActivityType, then the draft under
        // IMAGE_CACHE + parentActivityType, then a new empty request, so assessWorkNewFormRequest
        // is non-null afterwards. IMAGE_CACHE is an instance field initialised before onCreate
        // runs, so it is usable here even though it is declared further down.
        String formStr = SharedPreferencesUtils.getValue(this, parentActivityType);
        if (formStr != null) {
            assessWorkNewFormRequest = JSON.parseObject(formStr, AssessWorkNewFormRequest.class);
        }

        if (assessWorkNewFormRequest == null) {
            formStr = SharedPreferencesUtils.getValue(this, IMAGE_CACHE + parentActivityType);
            if (formStr != null) {
                assessWorkNewFormRequest = JSON.parseObject(formStr, AssessWorkNewFormRequest.class);
            }
        }

        if (assessWorkNewFormRequest == null) {
            assessWorkNewFormRequest = new AssessWorkNewFormRequest();
        }

        if (taskId > 0) {
            new ActivityHeaderHelper(this).initHeader("编辑照片", true, "保存", this);
        } else {
            new ActivityHeaderHelper(this).initHeader("照片管理", true, "保存", this);
        }
        // The fragments must exist before the onClick calls below, since switchContent adds them
        // to the container.
        initFragment();

        // defaultType 0 opens the car-photo tab (index 1), 1 the licence tab (index 2) and 2 the
        // other-photo tab (index 3); any other value leaves no fragment shown until a tab is
        // clicked.
        if (defaultType == 0) {
            rbBuy.setChecked(true);
            onClick(rbBuy);
            index = 1;
        } else if (defaultType == 2) {
            otherPhoto.setChecked(true);
            index = 3;
            onClick(otherPhoto);
        } else if (defaultType == 1) {
            index = 2;
            rbSale.setChecked(true);
            onClick(rbSale);
        }
        this.setSwipeBackEnable(false);
    }


    //初始化参数
    private void initFragment() {

        //车辆拍照
        carPhotoFragment = new CWAssessMultiPhotoFragment();
        // Every fragment gets the same request object, its TYPE (1 car, 2 licence, 3 other) and
        // carPicNumRule; the required flags differ per type, and TYPE 3 receives none.
        Bundle bundlePic = new Bundle();
        bundlePic.putInt("TYPE", 1);
        bundlePic.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundlePic.putInt("carPicNumRule", carPicNumRule);
        bundlePic.putBoolean("carOrTaskTopThreeCarPicIsRequired", carOrTaskTopThreeCarPicIsRequired);
        carPhotoFragment.setArguments(bundlePic);
        fragmentList.add(carPhotoFragment);
        //照片-行驶证正本
        vehiclelicenseFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("TYPE", 2);
        bundle1.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle1.putInt("carPicNumRule", carPicNumRule);
        bundle1.putBoolean("carOrTaskdrivingLicensePicIsRequired", true);
        vehiclelicenseFragment.setArguments(bundle1);
        fragmentList.add(vehiclelicenseFragment);

        otherPhotoFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("TYPE", 3);
        bundle3.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle3.putInt("carPicNumRule", carPicNumRule);
        otherPhotoFragment.setArguments(bundle3);
        fragmentList.add(otherPhotoFragment);

    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        rbBuy = (RadioButton) findViewById(R.id.rbBuy);//车辆拍照
        rbSale = (RadioButton) findViewById(R.id.rbSale);//照片-行驶证正本
        otherPhoto = (RadioButton) findViewById(R.id.otherSale);//照片-行驶证副本


        // The tabs drive the fragments through onClick, and the pager listener keeps the radio
        // buttons in step with page selection.
        viewpager.setOnPageChangeListener(this);
        rbBuy.setOnClickListener(this);
        rbSale.setOnClickListener(this);
        otherPhoto.setOnClickListener(this);
    }

    /**
     * Adds the target on first display; after that it hides the old fragment and shows or adds the
     * new one, so fragments are never replaced and keep their state. A call with from == to does
     * nothing.
     */
    private void switchContent(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (from == null) {
                transaction.add(R.id.ll_dynamic, to).commit();
            } else {
                if (!to.isAdded()) { // 先判断是否被add过
                    transaction.hide(from).add(R.id.ll_dynamic, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
    }


    /**
     * Builds a comma-separated list of labels for missing photos and stores it, followed by a
     * fixed suffix, in phoneRequiredFields of the shared request; an empty string there means the
     * form may be saved. Example: pic1 to pic3 and both licence fields are set, carPicNumRule is
     * 15 and picVariable is "a||c". Slot 1 is empty and slots 3 to 14 lie past the split array, so
     * labels 4 and 6 to 17 are listed.
     */
    private void statisticsNumber(AssessWorkNewFormRequest carBean) {
        StringBuffer phoneRequiredFields = new StringBuffer();

        if (carOrTaskTopThreeCarPicIsRequired) {
            if (!Utils.stringIsValid(carBean.getPic1())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[0] + ",");
            }
            if (!Utils.stringIsValid(carBean.getPic2())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[1] + ",");
            }
            if (!Utils.stringIsValid(carBean.getPic3())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[2] + ",");
            }
        }

        // Both licence photos are checked regardless of the settings flag.
        if (!Utils.stringIsValid(carBean.getOriginalCertificate())) {
            phoneRequiredFields.append("行驶证正面" + ",");
        }
        if (!Utils.stringIsValid(carBean.getDuplicateCertificate())) {
            phoneRequiredFields.append("行驶证副本" + ",");
        }

        if (carPicNumRule > 0) {
            String[] carPhotoNumbers = null;
            // Slots are separated by '|'. String.split drops trailing empty entries, so "a|b|"
            // yields two slots and any later slots count as missing through the length check.
            if (Utils.stringIsValid(carBean.getPicVariable())) {
                carPhotoNumbers = carBean.getPicVariable().split("\\|");
            } else {
                // With no picVariable every slot is null, so all carPicNumRule slots are reported.
                carPhotoNumbers = new String[15];
            }
            if (carPhotoNumbers != null) {
                for (int i = 0; i < carPicNumRule; i++) {
                    // A slot is missing when it lies beyond the array, is null or empty, or holds
                    // the literal text "null". The length test comes first, so the later operands
                    // read the array only for an index in range.
                    if (i >= carPhotoNumbers.length
                            || (i < carPhotoNumbers.length && Utils.stringIsNullOrEmpty(carPhotoNumbers[i])) || "null".equals(carPhotoNumbers[i])) {
                        phoneRequiredFields.append(ASSESS_PHOTOS_DESC[i + 3] + ",");
                    }
                }
            }
        }

        if (Utils.stringIsValid(phoneRequiredFields.toString())) {
            assessWorkNewFormRequest.setPhoneRequiredFields(phoneRequiredFields.toString() + "必填字段不能为空！");
        } else {
            assessWorkNewFormRequest.setPhoneRequiredFields("");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        changeFragment(position);
    }

    /**
     * Maps pager positions 0, 1 and 2 to the car, licence and other radio buttons; any other
     * position only moves the pager.
     */
    private void changeFragment(int position) {
        viewpager.setCurrentItem(position, true);
        if (position == 0) {
            rbBuy.setChecked(true);
        } else if (1 == position) {
            rbSale.setChecked(true);
        } else if (2 == position) {
            otherPhoto.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the fragment at the pager's current item, but only when the adapter has been
        // set and that fragment is a BaseFragment; otherwise nothing happens.
        if (homeFragmentAdapter != null && homeFragmentAdapter.getCount() >= 0) {
            Fragment currFragment = homeFragmentAdapter.getItem(viewpager.getCurrentItem());
            if (currFragment != null && currFragment instanceof BaseFragment) {
                ((BaseFragment) currFragment).refreshAll();
            }
        }
    }

    /**
     * The three tab ids switch the visible fragment and record it in currut; R.id.tvTitleRight
     * starts the save sequence.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rbBuy) {
            switchContent(currut, carPhotoFragment);
            currut = carPhotoFragment;
        } else if (view.getId() == R.id.rbSale) {
            switchContent(currut, vehiclelicenseFragment);
            currut = vehiclelicenseFragment;
        } else if (view.getId() == R.id.otherSale) {
            switchContent(currut, otherPhotoFragment);
            currut = otherPhotoFragment;
        } else if (view.getId() == R.id.tvTitleRight) {

            // Each fragment merges its photos into the request returned by the previous stage, in
            // the order car, licence, other; a null from any stage stops the save with no message
            // from this method.
            AssessWorkNewFormRequest tempRquest = carPhotoFragment.getData(assessWorkNewFormRequest);
            if (tempRquest != null) {
                assessWorkNewFormRequest = tempRquest;
                tempRquest = vehiclelicenseFragment.getData(assessWorkNewFormRequest);
                if (tempRquest != null) {
                    assessWorkNewFormRequest = tempRquest;
                    tempRquest = otherPhotoFragment.getData(assessWorkNewFormRequest);
                    if (tempRquest != null) {
                        assessWorkNewFormRequest = tempRquest;
                        statisticsNumber(assessWorkNewFormRequest);
                        // A non-empty phoneRequiredFields names the missing photos and is shown as
                        // a toast; the activity stays open so the user can take them.
                        if (Utils.stringIsValid(assessWorkNewFormRequest.getPhoneRequiredFields())) {
                            Utils.toast(this, assessWorkNewFormRequest.getPhoneRequiredFields());
                        } else {
                            // Saves locally and returns to the caller without calling the upload
                            // services.
                            savePhotoUrl();//不调取保存，直接返回
                        }
                    }
                }
            }
        }
    }

    /**
     * Prefix for the draft key; onCreate reads IMAGE_CACHE + parentActivityType when nothing is
     * stored under parentActivityType alone.
     */
    private final String IMAGE_CACHE = "cache";

    //拍照数据 缓存路径
    private void cacheImagePath() {
        // Runs the same chain as the save button but through getImagePath. The draft is written
        // only when no required-field message is set and taskId is not positive, that is, for new
        // entries.
        AssessWorkNewFormRequest tempRquest = carPhotoFragment.getImagePath(assessWorkNewFormRequest);
        if (tempRquest != null) {
            assessWorkNewFormRequest = tempRquest;
            tempRquest = vehiclelicenseFragment.getImagePath(assessWorkNewFormRequest);
            if (tempRquest != null) {
                assessWorkNewFormRequest = tempRquest;
                tempRquest = otherPhotoFragment.getImagePath(assessWorkNewFormRequest);
                if (tempRquest != null) {
                    assessWorkNewFormRequest = tempRquest;
                    if (Utils.stringIsValid(assessWorkNewFormRequest.getPhoneRequiredFields())) {
                        Utils.toast(this, assessWorkNewFormRequest.getPhoneRequiredFields());
                    } else {
                        if (taskId <= 0) {
                            SharedPreferencesUtils.putValue(this, IMAGE_CACHE + parentActivityType, JSON.toJSONString(assessWorkNewFormRequest));
                        }
                    }
                }
            }
        }
    }


    private void savePhotoUrl() {
        // Written under parentActivityType, the first key onCreate reads, so reopening the screen
        // with the same type restores this request.
        SharedPreferencesUtils.putValue(this, parentActivityType, JSON.toJSONString(assessWorkNewFormRequest));
        Intent intent = new Intent();
        // The result carries, under the DrivingLicense extra, the value Utils.isNull returns for
        // the front licence photo.
        intent.putExtra("DrivingLicense", Utils.isNull(assessWorkNewFormRequest.getOriginalCertificate()));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }


    /**
     * 保存照片
     */
    private void savePhotos() {
        // A parentActivityType of exactly "assessWorkNewFormRequestPtoto" sends an assessment
        // photo update keyed by taskId; any other type sends a car update that uses taskId as the
        // car id. Both copy the same eight photo fields.
        if ("assessWorkNewFormRequestPtoto".equals(parentActivityType)) {
            AssessPhotoUpdateRequest request = new AssessPhotoUpdateRequest();
            request.setPicVariable(assessWorkNewFormRequest.getPicVariable());
            request.setTaskId(taskId);
            request.setDuplicateBackCertificate(assessWorkNewFormRequest.getDuplicateBackCertificate());
            request.setDuplicateCertificate(assessWorkNewFormRequest.getDuplicateCertificate());
            request.setOriginalCertificate(assessWorkNewFormRequest.getOriginalCertificate());
            request.setOtherImages(assessWorkNewFormRequest.getOtherImages());
            request.setPic1(assessWorkNewFormRequest.getPic1());
            request.setPic2(assessWorkNewFormRequest.getPic2());
            request.setPic3(assessWorkNewFormRequest.getPic3());
            commitRequest(request);
        } else {
            PicCarIdRequest request = new PicCarIdRequest();
            request.setPicVariable(assessWorkNewFormRequest.getPicVariable());
            request.setCarId(taskId);
            request.setDuplicateBackCertificate(assessWorkNewFormRequest.getDuplicateBackCertificate());
            request.setDuplicateCertificate(assessWorkNewFormRequest.getDuplicateCertificate());
            request.setOriginalCertificate(assessWorkNewFormRequest.getOriginalCertificate());
            request.setOtherImages(assessWorkNewFormRequest.getOtherImages());
            request.setPic1(assessWorkNewFormRequest.getPic1());
            request.setPic2(assessWorkNewFormRequest.getPic2());
            request.setPic3(assessWorkNewFormRequest.getPic3());
            updatePicByCarId(request);

        }
    }

    /**
     * 上传评估照片
     *
     * @param assessWorkCommitRequest
     */
    private void commitRequest(AssessPhotoUpdateRequest assessWorkCommitRequest) {
        // The dialog is dismissed in the callback's onFinish below.
        progressDialog.show();
        AssessWorkService assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);

        assessWorkService.saveAssessPhoto(assessWorkCommitRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CWCarAuctionPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

                // A positive result counts as success: two local broadcasts ask listeners to
                // refresh assessment status, and the local save and finish run only after the user
                // closes the success alert. Zero or less shows 失败 and keeps the screen open.
                if (responseInfo.result > 0) {
                    //通知刷新评估状态
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                    Utils.alert(CWCarAuctionPhotoManagementActivity.this, "成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            savePhotoUrl();
                        }
                    });

                } else {
                    Utils.alert(CWCarAuctionPhotoManagementActivity.this, "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });

    }

    private void updatePicByCarId(PicCarIdRequest picCarIdRequest) {
        progressDialog.show();
        CarService carService = ServiceUtils.getService(this, CarService.class);

        carService.updatePicByCarId(picCarIdRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CWCarAuctionPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

                // Same success handling as commitRequest: a positive result broadcasts, shows an
                // alert, and then saves locally and finishes.
                if (responseInfo.result > 0) {
                    //通知刷新评估状态
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                    Utils.alert(CWCarAuctionPhotoManagementActivity.this, "成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            savePhotoUrl();
                        }
                    });

                } else {
                    Utils.alert(CWCarAuctionPhotoManagementActivity.this, "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the one-based tab index stored by onSaveInstanceState and shows that tab before
        // the framework restores view state.
        index = savedInstanceState.getInt("position");
        setTabSelection(index);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only the tab index is written to the bundle, under "position".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //记录fragment的位置
        outState.putInt("position", index);
    }

    /**
     * Maps the one-based index to the matching tab click; values outside 1 to 3 change nothing.
     */
    private void setTabSelection(int position) {
        switch (position) {
            case 1:
                onClick(rbBuy);
                break;
            case 2:
                onClick(rbSale);
                break;
            case 3:
                onClick(otherPhoto);
                break;
            default:
                break;
        }
    }
}
