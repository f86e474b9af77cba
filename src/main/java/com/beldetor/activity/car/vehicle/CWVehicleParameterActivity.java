/*
 * Shows and edits eighteen vehicle parameters for the car passed in the intent's "CarBean" extra.
 * onCreate builds one input item per form row and pairs items, labels and row views by position.
 * It fills them from the passed bean, then again from the server when the car has a positive id.
 * Saving walks the items in the same order and copies each filled value into a new bean by index.
 * It then either posts that bean to the car service (positive id) or hands it back to the caller
 * as the activity result. The order of itemMoreNames, moreItems, the LinearLayout rows and the
 * switch in save must stay aligned, because position alone decides which CarBean field a row maps
 * to.
 */
package com.beldetor.activity.car.vehicle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWVehicleParameterActivity extends BaseActivity {
    private LinearLayout layoutBodyMoreForm;

    /**
     * LinearLayout children of the form, in layout order; the i-th view is bound to the i-th item,
     * so the layout needs at least as many LinearLayout rows as there are items, or moreViews.get
     * throws.
     */
    private List<View> moreViews = new ArrayList<View>();
    /**
     * Label for each row; index i labels item i, and the same index picks the CarBean setter in
     * save.
     */
    private final String itemMoreNames[] = new String[]{"车身类别", "变速箱类型", "排量", "装备质量(KG)", "车身形式", "车门数", "发动机型号", "发动机功率(kw)", "汽缸形式",
            "发动机缸数", "发动机喷射类型", "转速(R)", "燃油类型", "变速器类型", "档位数", "驱动形式", "安全气囊", "组装厂"};
    /**
     * Filled in fixed order 0 to 17 by initMoreLayout; every other method addresses items by these
     * indices.
     */
    private List<CommonInputItem> moreItems = new ArrayList<CommonInputItem>();

    /**
     * Scratch reference shared by initMoreLayout, updateMoreItemsView and save; it just holds
     * whichever item was touched last.
     */
    private CommonInputItem commonItem;
    private CarBean carBean;

    /**
     * Stays 0 when no bean was passed; a value that is not positive makes save return the bean to
     * the caller instead of calling the server.
     */
    private int carId; //车辆id

    private CarService carService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_parameter);

        carService = ServiceUtils.getService(this, CarService.class);

        // The header's save button is the only path into save().
        new ActivityHeaderHelper(this, true).initHeader("车辆参数", true, "保存", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Must run before updateMoreItemsView, which reads moreItems by index and would fail on an
        // empty list.
        initMoreLayout();

        // Null when the extra is absent; the form then stays empty and carId stays 0.
        carBean = (CarBean) getIntent().getSerializableExtra("CarBean");

        if (carBean != null) {
            carId = carBean.getCarId();

            // The request is asynchronous, so the next line fills the form from the passed bean at
            // once, and a non-null server result overwrites it when it arrives.
            getCarParameter();
            updateMoreItemsView(carBean);
        }
    }

    private void save() {
        // A fresh bean, so any item whose value comes back as DEFAULT leaves its field unset
        // rather than carrying over the incoming bean's value.
        CarBean saveBean = new CarBean();

        for (int i = 0; i < moreItems.size(); i++) {
            commonItem = moreItems.get(i);

            // One ERROR result aborts the whole save with nothing sent or returned; DEFAULT only
            // skips that field.
            InputResult ItemCheckResult = commonItem.getValue(this);

            if (ItemCheckResult.getType() == EnumConst.ResultType.ERROR)
                return;
            else if (ItemCheckResult.getType() == EnumConst.ResultType.DEFAULT)
                continue;
            else {
                // The loop index selects the field, e.g. i = 2 is the 排量 edit row and goes to
                // setPL; every value is turned into a String first.
                switch (i) {
                    case 0:
                        saveBean.setCarTypeId(String.valueOf(ItemCheckResult.getResult()));
                        break;
                    case 1:
                        saveBean.setBSX(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 2:
                        saveBean.setPL(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 3:
                        saveBean.setZBZL(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 4:
                        saveBean.setCSXS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 5:
                        saveBean.setCMS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 6:
                        saveBean.setFDJXH(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 7:
                        saveBean.setFDJGL(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 8:
                        saveBean.setQGXS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 9:
                        saveBean.setFDJGS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 10:
                        saveBean.setFDJPSLX(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 11:
                        saveBean.setGLZS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 12:
                        saveBean.setRYLX(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 13:
                        saveBean.setBSQLX(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 14:
                        saveBean.setDWS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 15:
                        saveBean.setQDXS(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 16:
                        saveBean.setAQQN(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    case 17:
                        saveBean.setZZC(String.valueOf(ItemCheckResult.getResult()));

                        break;
                    default:
                        break;
                }
            }
        }

        // Only a positive id goes to the server; otherwise the bean, without a car id, is returned
        // under the "CarBean" key with RESULT_OK.
        if (carId > 0) {
            saveBean.setCarId(carId);
            saveCarParameter(saveBean);
        } else {
            Intent intent = new Intent();
            intent.putExtra("CarBean", saveBean);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    private void initMoreLayout() {
        // Only LinearLayout children are collected, so other child views in the form do not shift
        // the row indices.
        layoutBodyMoreForm = (LinearLayout) findViewById(R.id.layoutBodyMore);

        int linearViewCount = layoutBodyMoreForm.getChildCount();

        for (int i = 0; i < linearViewCount; i++) {
            View view = layoutBodyMoreForm.getChildAt(i);

            if (view instanceof LinearLayout) {
                moreViews.add(view);
            }
        }

        // Rows 0 and 1 are NetworkInput items of the CAR_TYPE and CAR_GEAR_BOX kinds; all other
        // rows are EditInput.
        commonItem = new NetworkInput(itemMoreNames[0], false, NetworkInput.NetworkInputType.CAR_TYPE);
        moreItems.add(commonItem); //0
        commonItem = new NetworkInput(itemMoreNames[1], false, NetworkInput.NetworkInputType.CAR_GEAR_BOX);
        moreItems.add(commonItem); //1
        // Decimal number input here and for row 7; rows 3, 5, 9, 11 and 14 take whole numbers, the
        // rest plain text.
        commonItem = new EditInput(itemMoreNames[2], false, 5, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //2
        commonItem = new EditInput(itemMoreNames[3], false, 50, InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //3
        commonItem = new EditInput(itemMoreNames[4], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //4
        commonItem = new EditInput(itemMoreNames[5], false, 50, InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //5
        commonItem = new EditInput(itemMoreNames[6], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //6
        // Unlike every other row, the second argument for row 7 comes from a boolean resource, so
        // it can differ per build resources.
        commonItem = new EditInput(itemMoreNames[7], getResources().getBoolean(R.bool.car_info_fdjgl_kw_neccessary), 50, InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //7
        commonItem = new EditInput(itemMoreNames[8], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //8
        commonItem = new EditInput(itemMoreNames[9], false, 50, InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //9
        commonItem = new EditInput(itemMoreNames[10], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //10
        commonItem = new EditInput(itemMoreNames[11], false, 50, InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //11
        commonItem = new EditInput(itemMoreNames[12], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //12
        commonItem = new EditInput(itemMoreNames[13], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //13
        commonItem = new EditInput(itemMoreNames[14], false, 50, InputType.TYPE_CLASS_NUMBER);
        moreItems.add(commonItem); //14
        commonItem = new EditInput(itemMoreNames[15], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //15
        commonItem = new EditInput(itemMoreNames[16], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem); //16
        commonItem = new EditInput(itemMoreNames[17], false, 50, InputType.TYPE_CLASS_TEXT);
        moreItems.add(commonItem);//17

        int index = 0;

        // Each item gets its row view before initCtrlView runs on it; index walks moreViews in
        // step with moreItems.
        for (CommonInputItem item : moreItems) {
            item.setLayoutView(moreViews.get(index));

            item.initCtrlView(this);

            index++;
        }
    }

    /**
     * Rows 0 and 1 take the stored value as an initial tag, and row 2 as text, before
     * initTextAndTag; rows 3 to 17 write straight into their control views. It may run twice per
     * screen, once with the intent bean and once with server data.
     */
    private void updateMoreItemsView(CarBean carBean) {
        if (carBean != null) {
            commonItem = moreItems.get(0);
            commonItem.setInitTag(carBean.getCarTypeId());
            commonItem.initTextAndTag(this);

            commonItem = moreItems.get(1);
            commonItem.setInitTag(carBean.getBSX());
            commonItem.initTextAndTag(this);

            commonItem = moreItems.get(2);
            commonItem.setText(carBean.getPL());
            commonItem.initTextAndTag(this);

            moreItems.get(3).getCtrlView().setText(carBean.getZBZL());//3
            moreItems.get(4).getCtrlView().setText(carBean.getCSXS());//4
            moreItems.get(5).getCtrlView().setText(carBean.getCMS());//5
            moreItems.get(6).getCtrlView().setText(carBean.getFDJXH());//6
            moreItems.get(7).getCtrlView().setText(carBean.getFDJGL());//7
            moreItems.get(8).getCtrlView().setText(carBean.getQGXS());//8
            moreItems.get(9).getCtrlView().setText(carBean.getFDJGS());//9
            moreItems.get(10).getCtrlView().setText(carBean.getFDJPSLX());//10
            moreItems.get(11).getCtrlView().setText(carBean.getGLZS());//11
            moreItems.get(12).getCtrlView().setText(carBean.getRYLX());//12
            moreItems.get(13).getCtrlView().setText(carBean.getBSQLX());//13
            moreItems.get(14).getCtrlView().setText(carBean.getDWS());//14
            moreItems.get(15).getCtrlView().setText(carBean.getQDXS());//15
            moreItems.get(16).getCtrlView().setText(carBean.getAQQN());//16
            moreItems.get(17).getCtrlView().setText(carBean.getZZC());//17
        }
    }

    //region 网络DAL
    private void getCarParameter() {
        // The progressDialog field is not declared in this class; it is created once and reused by
        // saveCarParameter.
        if (carId > 0) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
            }
            progressDialog.show();

            // On a business error only a toast shows and the form keeps the intent values;
            // onFinish dismisses the dialog after either outcome.
            carService.getCarParameter(new CarIdRequest(carId),
                    new BussinessCallBack<CarBean>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            Utils.toast(CWVehicleParameterActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                            if (responseInfo.result != null) {
                                updateMoreItemsView(responseInfo.result);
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

    /**
     * Called from save only when carId is positive, so the inner check always passes on that path.
     */
    private void saveCarParameter(final CarBean carBean) {
        if (carId > 0) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
            }
            progressDialog.show();

            carService.saveCarParameter(carBean,
                    new BussinessCallBack<Integer>() {
                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            Utils.toast(CWVehicleParameterActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> responseInfo) {
                            // The Integer result is only checked for non-null; the caller receives
                            // the bean that was submitted, not data read back from the server.
                            if (responseInfo.result != null) {
                                Intent intent = new Intent();
                                intent.putExtra("CarBean", carBean);
                                setResult(RESULT_OK, intent);

                                finish();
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
    //endregion
}
