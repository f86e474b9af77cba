/*
 * Lets the user view and edit a car's photos across three tabs (car photos, driving licence, other
 * photos), each an instance of the same multi-photo fragment. At startup it reads an assessment
 * form from shared preferences, using a cache-prefixed key as a fallback, and hands that form to
 * all three fragments. On save, the form is threaded through each fragment's getData in turn, and
 * missing required photos are checked. A valid form either goes straight back to preferences or,
 * when a task id exists, is first uploaded to one of two services. The tab buttons switch
 * fragments by hiding and showing them in a container, while ViewPager page changes only sync the
 * radio buttons.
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

public class CWPhotoManagementActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewpager;
    private RadioButton rbBuy;
    private RadioButton rbSale;
    private RadioButton otherPhoto;

    /**
     * Holds the three photo fragments in creation order, so positions 0, 1 and 2 are car, licence
     * and other photos.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private CWAssessMultiPhotoFragment carPhotoFragment;
    private CWAssessMultiPhotoFragment vehiclelicenseFragment;
    private CWAssessMultiPhotoFragment otherPhotoFragment;
    private HomeFragmentAdapter homeFragmentAdapter;
    /**
     * One-based tab number (1 car, 2 licence, 3 other), matching setTabSelection rather than the
     * zero-based ViewPager position; it is saved and restored across instance state.
     */
    private int index = 1;
    /**
     * The fragment currently shown in R.id.ll_dynamic; it stays null until the first tab click,
     * which makes switchContent add rather than swap.
     */
    private Fragment currut;
    private int defaultType;

    private AssessWorkNewFormRequest assessWorkNewFormRequest;
    private AllSettingDataUtil allSettingDataUtil;
    /**
     * Number of variable-slot car photos that must be present on save; it stays 0 when the setting
     * is missing, which turns that check off.
     */
    private int carPicNumRule;
    private String parentActivityType;
    private int taskId;
    private boolean carOrTaskTopThreeCarPicIsRequired;

    private final String IMAGE_CACHE = "cache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_management);
        // The loading dialog is shown around each upload and dismissed in the callbacks' onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        allSettingDataUtil = new AllSettingDataUtil();
        String carPicNumRuleStr = allSettingDataUtil.readDetermine(this, "CarPicNumRule");
        carOrTaskTopThreeCarPicIsRequired = allSettingDataUtil.requiredDetermine2(this, "CarOrTaskTopThreeCarPicIsRequired");

        if (Utils.stringIsValid(carPicNumRuleStr)) {
            // Surrounding spaces are trimmed so a padded setting value still parses.
            carPicNumRule = Integer.parseInt(carPicNumRuleStr.trim());
        }

        initView();

        // defaultType picks the starting tab: 0 (also the default when the extra is absent) opens
        // car photos, 1 the licence and 2 other photos.
        if (getIntent().hasExtra("defaultType")) {
            defaultType = getIntent().getIntExtra("defaultType", 0);
        }
        if (getIntent().hasExtra("taskId")) {
            // The task id may arrive as a string or an int extra; a valid string wins, otherwise
            // the int extra is read, with 0 meaning no task.
            String taskIdStr = getIntent().getStringExtra("taskId");
            if(Utils.stringIsValid(taskIdStr)){
                taskId = Integer.parseInt(taskIdStr);
            }else{
                taskId = getIntent().getIntExtra("taskId", 0);
            }
        }
        if (getIntent().hasExtra("parentActivityType")) {
            parentActivityType = getIntent().getStringExtra("parentActivityType");
        }

        String formStr;

        // The form is stored under the parent activity type as JSON; when neither key yields a
        // form, an empty request is used so the fragments always receive a non-null object.
        formStr = SharedPreferencesUtils.getValue(this, parentActivityType);
        if (formStr != null) {
            assessWorkNewFormRequest = JSON.parseObject(formStr, AssessWorkNewFormRequest.class);
        }

        //取不到时再用带缓存前缀的键读取
        if (assessWorkNewFormRequest == null) {
            formStr = SharedPreferencesUtils.getValue(this, IMAGE_CACHE + parentActivityType);
            if (formStr != null) {
                assessWorkNewFormRequest = JSON.parseObject(formStr, AssessWorkNewFormRequest.class);
            }
        }
        if (assessWorkNewFormRequest == null) {
            assessWorkNewFormRequest = new AssessWorkNewFormRequest();
        }

        // With a task id the screen acts as an editor whose save uploads to a server; without one,
        // save only writes locally. This activity is the header's right-button click listener.
        if(taskId > 0){
            new ActivityHeaderHelper(this).initHeader("编辑照片", true, "保存", this);
        }else{
            new ActivityHeaderHelper(this).initHeader("照片管理", true, "保存", this);
        }

        // The fragments are built only after the form is loaded, because each one's arguments
        // carry that form.
        initFragment();
        if (defaultType == 0) {
            rbBuy.setChecked(true);
            // The click handler is called directly because setChecked alone does not fire the
            // click listener, and the fragment would otherwise never be shown. Any other
            // defaultType leaves the container empty.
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
        
        setSwipeBackEnable(false);
    }

    /**
     * The three fragments differ only by TYPE (1, 2 or 3) and by the top-three-required flag. Only
     * the car photo fragment gets that flag, since only it owns pic1 to pic3.
     */
    private void initFragment() {
        carPhotoFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 1);
        bundle.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle.putInt("carPicNumRule", carPicNumRule);
        bundle.putBoolean("carOrTaskTopThreeCarPicIsRequired", carOrTaskTopThreeCarPicIsRequired);
        carPhotoFragment.setArguments(bundle);
        fragmentList.add(carPhotoFragment);

        vehiclelicenseFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("TYPE", 2);
        bundle1.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle1.putInt("carPicNumRule", carPicNumRule);
        vehiclelicenseFragment.setArguments(bundle1);
        fragmentList.add(vehiclelicenseFragment);

        otherPhotoFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("TYPE", 3);
        bundle2.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle2.putInt("carPicNumRule", carPicNumRule);
        otherPhotoFragment.setArguments(bundle2);
        fragmentList.add(otherPhotoFragment);
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        rbBuy = (RadioButton) findViewById(R.id.rbBuy);
        rbSale = (RadioButton) findViewById(R.id.rbSale);
        otherPhoto = (RadioButton) findViewById(R.id.otherSale);
        viewpager.setOnPageChangeListener(this);
        rbBuy.setOnClickListener(this);
        rbSale.setOnClickListener(this);
        otherPhoto.setOnClickListener(this);
    }

    /**
     * Fragments are added on first display and afterwards hidden or shown, so each keeps its state
     * and views while another tab is active. Switching to the same fragment does nothing.
     */
    private void switchContent(Fragment from, Fragment to) {
        if (from != to) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            if (from == null) {
                transaction.add(R.id.ll_dynamic, to).commit();
            } else {
                if (!to.isAdded()) {
                    transaction.hide(from).add(R.id.ll_dynamic, to).commit();
                } else {
                    transaction.hide(from).show(to).commit();
                }
            }
        }
    }

    /**
     * Labels used in the missing-photo message: indexes 0 to 2 name pic1 to pic3, and index i+3
     * names variable slot i.
     */
    public final static String [] ASSESS_PHOTOS_DESC = { "左前45度", "中控与方向盘", "仪表盘(发动中)", "驾驶位左侧（含左B柱）", "左前门内侧", "后排位左侧", "左侧车身", "后备箱整体", "后备箱底板", "右后45度", "右侧车身", "后排位右侧", "副驾驶位右侧（含右B柱）", "生产铭牌", "发动机整体", "发动机机舱右侧", "发动机机舱左侧", "轮毂" };
    /**
     * 汇总必填字段中为空的照片字段
     * @param carBean
     */
    private  void statisticsNumber(AssessWorkNewFormRequest carBean) {
        StringBuffer phoneRequiredFields = new  StringBuffer();
        if(carOrTaskTopThreeCarPicIsRequired) {
            if (!Utils.stringIsValid(carBean.getPic1())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[0]+",");
            }
            if (!Utils.stringIsValid(carBean.getPic2())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[1]+",");
            }
            if (!Utils.stringIsValid(carBean.getPic3())) {
                phoneRequiredFields.append(ASSESS_PHOTOS_DESC[2]+",");
            }
        }
        if(carPicNumRule > 0) {
            String[] carPhotoNumbers;
            // picVariable stores the variable photos as '|'-separated slots. Java's split drops
            // trailing empty pieces, so "a|b|" gives two entries, and slots past the end are
            // caught by the i >= length test.
            if (Utils.stringIsValid(carBean.getPicVariable())) {
                carPhotoNumbers = carBean.getPicVariable().split("\\|");
            } else {
                // With no picVariable, an array of 15 null entries is checked, so every required
                // slot is judged by Utils.stringIsNullOrEmpty on null.
                carPhotoNumbers = new String[15];
            }
            if (carPhotoNumbers != null)
                for (int i = 0; i < carPicNumRule; i++) {
                    // A slot counts as missing when it lies past the array, is empty, or holds the
                    // literal text "null". Example: carPicNumRule 4 and picVariable "a||b" split
                    // to ["a","","b"]. Slot 1 is empty, adding label 4, and slot 3 is past the
                    // end, adding label 6.
                    if (i >= carPhotoNumbers.length || i < carPhotoNumbers.length && Utils.stringIsNullOrEmpty(carPhotoNumbers[i]) || "null".equals(carPhotoNumbers[i]))
                        phoneRequiredFields.append(ASSESS_PHOTOS_DESC[i+3]+",");
                }
        }
        if(Utils.stringIsValid(phoneRequiredFields.toString())){
            // Writes to the field, not to carBean; the only caller passes that same field.
            assessWorkNewFormRequest.setPhoneRequiredFields(phoneRequiredFields.toString()+"必填字段不能为空！");
        }else{
            assessWorkNewFormRequest.setPhoneRequiredFields("");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the radio button is synced here; because setChecked does not fire the click
        // listener, the shown fragment does not change with the page.
        changeFragment(position);
    }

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
        // When the adapter is set, the fragment at the pager's current item is asked to refresh
        // after the activity returns to the foreground.
        if (homeFragmentAdapter != null && homeFragmentAdapter.getCount() >= 0) {
            Fragment currFragment = homeFragmentAdapter.getItem(viewpager.getCurrentItem());
            if (currFragment != null && currFragment instanceof BaseFragment) {
                ((BaseFragment) currFragment).refreshAll();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rbBuy) {
            switchContent(currut, carPhotoFragment);
            currut = carPhotoFragment;
        } else if (v.getId() == R.id.rbSale) {
            switchContent(currut, vehiclelicenseFragment);
            currut = vehiclelicenseFragment;
        } else if (v.getId() == R.id.otherSale) {
            switchContent(currut, otherPhotoFragment);
            currut = otherPhotoFragment;
        } else if (v.getId() == R.id.tvTitleRight) {//保存按钮
            // The non-short-circuit & calls isEditMode on all three fragments; the save runs only
            // if every one returns true.
            if (carPhotoFragment.isEditMode() & vehiclelicenseFragment.isEditMode() & otherPhotoFragment.isEditMode()) {     //判断三个图片组的编辑状态
                AssessWorkNewFormRequest tempRquest;
                // Each fragment receives the form returned by the previous one, so their changes
                // build up in order: car, licence, then other. A null from any step stops the save
                // without storing anything.
                tempRquest = carPhotoFragment.getData(assessWorkNewFormRequest);        //保存车辆图片
                if (tempRquest != null) {
                    assessWorkNewFormRequest = tempRquest;
                    tempRquest = vehiclelicenseFragment.getData(assessWorkNewFormRequest);   //保存行驶证
                } else {
                    return;
                }

                if (tempRquest != null) {
                    assessWorkNewFormRequest = tempRquest;
                    tempRquest = otherPhotoFragment.getData(assessWorkNewFormRequest);       //保存其他照片
                } else {
                    return;
                }

                if (tempRquest != null) {
                    assessWorkNewFormRequest = tempRquest;
                    statisticsNumber(assessWorkNewFormRequest);     //汇总必填字段

                    if (Utils.stringIsValid(assessWorkNewFormRequest.getPhoneRequiredFields())) {       //判断必填项是否已填写
                        Utils.toast(CWPhotoManagementActivity.this, assessWorkNewFormRequest.getPhoneRequiredFields());
                    } else {
                        // A task id decides whether the photos go to a server first; otherwise the
                        // form is only stored locally and returned.
                        if (taskId > 0) {
                            savePhotos();
                        }else{
                            savePhotoUrl();
                        }
                    }
                }
            }
        }
    }

    private void savePhotoUrl(){
        // Stores the form under the parent key only, not the cache-prefixed key, so the next
        // launch reads it from the first lookup.
        SharedPreferencesUtils.putValue(this, parentActivityType, JSON.toJSONString(assessWorkNewFormRequest));
        Intent intent = new Intent();
        // The caller receives, as the "DrivingLicense" extra, whatever Utils.isNull returns for
        // the original certificate field.
        intent.putExtra("DrivingLicense", Utils.isNull(assessWorkNewFormRequest.getOriginalCertificate()));
        this.setResult(RESULT_OK, intent);
        CWPhotoManagementActivity.this.finish();
    }

    private void savePhotos(){
        // For this parent type the id is a task id sent to the assessment service; for any other
        // type the same id is sent as a car id to the car service. Both requests copy the same
        // nine photo fields.
        if("assessWorkNewFormRequestPtoto".equals(parentActivityType)){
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
        }else{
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
     * On a positive result it broadcasts two status updates, shows a success alert and, once that
     * is dismissed, stores the form and finishes. A result of zero or less, or a business error,
     * shows an alert and keeps the screen open.
     */
    private void commitRequest(AssessPhotoUpdateRequest request){
        progressDialog.show();
        AssessWorkService service = ServiceUtils.getService(this, AssessWorkService.class);
        service.saveAssessPhoto(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(final int errorCode, final String errorMessage) {
                Utils.alert(CWPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(final ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result > 0) {
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                    Utils.alert(CWPhotoManagementActivity.this, "成功", new Utils.AlertCallback(){
                        @Override
                        public void afterAlert() {
                            savePhotoUrl();
                        }
                    });
                } else {
                    Utils.alert(CWPhotoManagementActivity.this, "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Runs after both success and error, so the dialog is dismissed on every outcome.
                progressDialog.dismiss();
            }

        });
    }

    /**
     * Mirrors commitRequest, but for the car service: the same success, failure and dialog
     * handling.
     */
    private void updatePicByCarId(PicCarIdRequest request){
        progressDialog.show();
        CarService service = ServiceUtils.getService(this, CarService.class);
        service.updatePicByCarId(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(final int errorCode, final String errorMessage) {
                Utils.alert(CWPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(final ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result > 0) {
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));
                    Utils.alert(CWPhotoManagementActivity.this, "成功", new Utils.AlertCallback(){
                        @Override
                        public void afterAlert() {
                            savePhotoUrl();
                        }
                    });
                } else {
                    Utils.alert(CWPhotoManagementActivity.this, "失败");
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
        // Restores the saved tab and shows its fragment before the superclass restores the view
        // state.
        index= savedInstanceState.getInt("position");
        setTabSelection(index);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the one-based tab index is saved, so a recreated activity can reselect the same
        // tab.
        outState.putInt("position", index);
    }

    /**
     * Maps the one-based index to the matching tab's click handling; values outside 1 to 3 change
     * nothing.
     */
    private void setTabSelection(int position) {
        switch (position){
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

    @Override
    public void onBackPressed() {

        // As on save, all three fragments are asked; back navigation is ignored unless every one
        // returns true from isEditMode.
        if (carPhotoFragment.isEditMode() & vehiclelicenseFragment.isEditMode() & otherPhotoFragment.isEditMode()) {     //判断三个图片组的编辑状态
            super.onBackPressed();
        }
    }

}
