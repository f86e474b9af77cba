/*
 * Loads one assessment record by the task id passed in the Intent, shows it as fifteen form rows,
 * and saves the edited values back through AssessWorkService. onCreate has to call init, then
 * initLayout, then loadData, in that order. init reads the extras and finds layoutBody. initLayout
 * builds the row objects and binds each one, by position, to a LinearLayout child of layoutBody.
 * loadData fetches the record, and its callback fills the rows. Pressing the header's right button
 * runs checkRequest, which collects row values into an AssessInfoUpdateRequest and hands it to
 * commitRequest. On success, commitRequest broadcasts two refresh actions and closes the screen.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.AddressInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.buy.assess.AssessInfo;
import com.beldetor.dto.buy.assess.AssessInfoUpdateRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 评估信息
 */

public class AssessInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "评估信息";

    private Intent intent;

    /**
     * Task id from the "id" extra; 0 means it was absent. It is sent both in the load request and
     * in the update request.
     */
    private int id;

    private LinearLayout layoutBody;

    private AssessWorkService service;
    private Account account;

    private AssessInfo assessInfo;
    private AsyncImageLoader imageLoader = null;

    /**
     * Rows in the same order as itemNames and views. Code elsewhere reaches rows by fixed index
     * (3, 4, 12, 13), so inserting or reordering a row shifts those meanings.
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * LinearLayout children of layoutBody, except layoutImgs, in layout order. initLayout pairs
     * views.get(i) with items.get(i), so the layout needs at least fifteen such children.
     */
    private List<View> views = new ArrayList<View>();
    private CommonInputItem commonItem;

    /**
     * These labels are also the keys checkRequest uses to match a row, through getName(), to its
     * request setter.
     */
    private final String[] itemNames = new String[]{"车牌", "车辆型号", "车牌所属地",
            "使用性质", "客车类型", "车主类型", "排放标准", "购置税完税证明", "注册日期",
            "出厂日期", "年检有效期至", "交强险有效期", "商险日期", "强制报废日期", "办证状态"};

    /**
     * Rebuilt from scratch on every save attempt in checkRequest.
     */
    private AssessInfoUpdateRequest request;

    private boolean isEditing = false;
    private boolean hasGetParams = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_info);

        init();
        initLayout();
        loadData();
    }

    protected void init() {
        intent = getIntent();
        if (intent.hasExtra("id"))
            this.id = intent.getIntExtra("id", 0);

        if(intent.hasExtra("isEditing"))
            this.isEditing = intent.getBooleanExtra("isEditing", false);

        // init does not return here, so the remaining setup and loadData still run with id 0. The
        // activity only finishes from the alert callback once the user dismisses it.
        if (id == 0)
            Utils.alert(AssessInfoActivity.this, "id为空，不能录入", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    finish();
                }
            });

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        service = ServiceUtils.getService(this, AssessWorkService.class);

        // One non-cancelable dialog is shared by loadData and commitRequest; each shows it and
        // dismisses it in onFinish.
        this.progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        account = LoginService.getCurrentUser(this);

        // Registers this activity as the header's click listener, so the right-hand button reaches
        // onClick and then checkRequest.
        new ActivityHeaderHelper(this, true)
                .initHeader("评估信息", true, "保存", true, this);
    }

    protected void initLayout() {
        //保存全部版面
        int count = layoutBody.getChildCount();
        // Collects the row containers in child order, skipping the image block so that indexes
        // line up with itemNames.
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout)
                if (view.getId() != R.id.layoutImgs)
                    views.add(view);
        }

        commonItem = new EditInput(itemNames[0], false, 50, new Pattern[]{ValueConst.fldPlatePattern});
        items.add(commonItem);

        commonItem = new EditInput(itemNames[1], false, 50);
        items.add(commonItem);

        // With ADDRESS_ID the value is handled as a "provinceId,areaId" string, matching the tag
        // built in updateViewByData and the split in checkRequest.
        commonItem = new AddressInput(itemNames[2], false, EnumConst.AddressType.CITY, AddressInput.AddressResultType.ADDRESS_ID);
        items.add(commonItem);

        commonItem = new SingleChoiceInput(itemNames[3], false, ValueConst.CAR_USE_TYPE, ValueConst.CAR_USE_TYPE_VALUES);
        items.add(commonItem);

        commonItem = new SingleChoiceInput(itemNames[4], false, ValueConst.CAR_TYPE, false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput(itemNames[5], false, ValueConst.CAR_OWNER_TYPE, false);
        items.add(commonItem);

        commonItem = new NetworkInput(itemNames[6], false, NetworkInput.NetworkInputType.EMISSION_STD);
        items.add(commonItem);

        // The explicit code array maps the two WHETHER labels to "2" and "1"; the chosen code is
        // later parsed as carTax.
        commonItem = new SingleChoiceInput(itemNames[7], false, ValueConst.WHETHER, new String[]{"2", "1"});
        items.add(commonItem);

        commonItem = new DateInput(itemNames[8], false);
        items.add(commonItem);

        commonItem = new DateInput(itemNames[9], false);
        items.add(commonItem);

        commonItem = new DateInput(itemNames[10], false);
        items.add(commonItem);

        commonItem = new DateInput(itemNames[11], false);
        items.add(commonItem);

        commonItem = new DateInput(itemNames[12], false);
        items.add(commonItem);

        commonItem = new DateInput(itemNames[13], false);
        items.add(commonItem);

        commonItem = new SingleChoiceInput(itemNames[14], false, ValueConst.CERTIFICATION_STATUS, ValueConst.CERTIFICATION_STATUS_VALUE);
        items.add(commonItem);

        // Binds each row to its container and creates its control. Every label except row 12 gets
        // a red asterisk appended through Html.fromHtml.
        int index = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(index));
            item.initCtrlView(AssessInfoActivity.this);
            if (index != 12) {
                TextView tvName = (TextView) item.getLayoutView().findViewById(R.id.tvName);
                tvName.setText(Html.fromHtml(item.getName() + "<font color='#d32f2f'>*</font>"));
            }

            index++;
        }

        //强制报废日期根据使用性质和客车类型动态显示/隐藏
        items.get(3).getCtrlView().addTextChangedListener(textWatcher);
        // The watcher is attached to both rows because a change to either one can decide whether
        // row 13 is shown.
        items.get(4).getCtrlView().addTextChangedListener(textWatcher);
    }

    /**
     * Fields are initialised before onCreate, but items is only read inside afterTextChanged, by
     * which point initLayout has filled it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The row is shown when the bus-type row shows the third bus-type label or the use-type
            // row shows the second use-type label.
            String useType = items.get(3).getCtrlView().getText().toString().trim();
            String busType = items.get(4).getCtrlView().getText().toString().trim();
            if(ValueConst.CAR_TYPE[2].equals(busType)
                    || ValueConst.CAR_USE_TYPE[1].equals(useType)) {
                items.get(13).getLayoutView().setVisibility(View.VISIBLE);
            }else {
                // Hiding the row also clears its date, so a value left over from an earlier bus or
                // use type is not shown again later.
                items.get(13).getLayoutView().setVisibility(View.GONE);
                items.get(13).getCtrlView().setText("");
            }
        }
    };

    /**
     * Asynchronous: the rows stay empty until onSuccess. onFinish dismisses the dialog whether the
     * call succeeds or fails.
     */
    protected void loadData() {
        progressDialog.show();

        service.getAssessInfo(new TaskIdRequest(id), new BussinessCallBack<AssessInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A load error is only toasted; the screen stays open with empty rows.
                Utils.toast(AssessInfoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<AssessInfo> responseInfo) {
                assessInfo = responseInfo.result;

                updateViewByData();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Text rows get their display text directly. Choice rows get only the stored code as an init
     * tag, and initTextAndTag is left to turn it into a label. Row 6 gets both the name and the
     * id.
     */
    protected void updateViewByData() {
        if (assessInfo == null)
            return;

        commonItem = items.get(0);
        commonItem.setText(assessInfo.getFldPlate());
        commonItem.initTextAndTag(this);

        commonItem = items.get(1);
        commonItem.setText(assessInfo.getVehicleModel());
        commonItem.initTextAndTag(this);

        String provinceId = assessInfo.getFldProvinceID();
        String provinceName = assessInfo.getProvince_Name();
        String areaId = assessInfo.getFldAreaID();
        String areaName = assessInfo.getArea_Name();
        // The address row is filled only when all four parts pass Utils.stringIsFormat. For
        // example, province "12" and area "34" give the tag "12,34", and the text is the two names
        // joined by a tab.
        if (Utils.stringIsFormat(provinceId)
                && Utils.stringIsFormat(provinceName)
                && Utils.stringIsFormat(areaId)
                && Utils.stringIsFormat(areaName)) {

            commonItem = items.get(2);
            commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
            commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
            commonItem.initTextAndTag(this);
        }
        commonItem.initTextAndTag(this);

        commonItem = items.get(3);
        commonItem.setInitTag(assessInfo.getCarUseType());
        commonItem.initTextAndTag(this);

        commonItem = items.get(4);
        commonItem.setInitTag(assessInfo.getCarBusType());
        commonItem.initTextAndTag(this);

        commonItem = items.get(5);
        commonItem.setInitTag(assessInfo.getCarOwnersType());
        commonItem.initTextAndTag(this);

        commonItem = items.get(6);
        commonItem.setText(assessInfo.getEmissionStd_Name());
        commonItem.setInitTag(assessInfo.getFldEmissionStdID());
        commonItem.initTextAndTag(this);

        commonItem = items.get(7);
        commonItem.setInitTag(assessInfo.getCarTax());
        commonItem.initTextAndTag(this);

        commonItem = items.get(8);
        // Every date row shows its value through Utils.formatDateString.
        commonItem.setText(Utils.formatDateString(assessInfo.getFldPlateFirstDate()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(9);
        commonItem.setText(Utils.formatDateString(assessInfo.getFldProdDate()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(10);
        commonItem.setText(Utils.formatDateString(assessInfo.getFldExpiredNJ()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(11);
        commonItem.setText(Utils.formatDateString(assessInfo.getFldExpiredBX()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(12);
        commonItem.setText(Utils.formatDateString(assessInfo.getFldInsurance()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(13);
        commonItem.setText(Utils.formatDateString(assessInfo.getMandatoryScrappingDate()));
        commonItem.initTextAndTag(this);

        commonItem = items.get(14);
        commonItem.setInitTag(assessInfo.getCertificateStatus());
        commonItem.initTextAndTag(this);
    }


    /**
     * The assess date is always stamped with the current time. The loop covers every row, since
     * items.size() is 15, below the bound of 17.
     */
    protected void checkRequest() {
        request = new AssessInfoUpdateRequest(id);
        request.setAssessDate(ValueConst.dateFormat.format(new Date()));

        for (int i = 0; i < items.size() && i < 17; i++) {
            commonItem = items.get(i);
            InputResult input = commonItem.getValue(this);
            // The first row that returns ERROR stops the whole save, and nothing is sent. A
            // DEFAULT row is skipped, so its request field stays unset.
            if (input.getType() == EnumConst.ResultType.ERROR)
                return;
            else if (input.getType() == EnumConst.ResultType.DEFAULT)
                continue;

            if (itemNames[0].equals(commonItem.getName())) {
                request.setFldPlate(String.valueOf(input.getResult()));
            }else if(itemNames[1].equals(commonItem.getName())) {
                request.setVehicleModel(String.valueOf(input.getResult()));
            } else if (itemNames[2].equals(commonItem.getName())) {
                // For example, "12,34" sets province 12 and area 34. A value without a comma
                // leaves both unset.
                String[] addrssIds = String.valueOf(input.getResult()).split(",");
                if (addrssIds.length > 1) {
                    request.setFldProvinceID(addrssIds[0]);
                    request.setFldAreaID(addrssIds[1]);
                }
            } else if (itemNames[3].equals(commonItem.getName())) {
                // Choice and network rows return their code as text. Integer.parseInt throws
                // NumberFormatException if that result is not numeric.
                request.setCarUseType(Integer.parseInt(String.valueOf(input
                        .getResult())));
            } else if (itemNames[4].equals(commonItem.getName())) {
                request.setCarBusType(Integer.parseInt(String.valueOf(input
                        .getResult())));
            } else if (itemNames[5].equals(commonItem.getName())) {
                request.setCarOwnersType(Integer.parseInt(String.valueOf(input
                        .getResult())));
            } else if (itemNames[6].equals(commonItem.getName())) {
                request.setFldEmissionStdID(Integer.parseInt(String.valueOf(input
                        .getResult())));
            } else if (itemNames[7].equals(commonItem.getName())) {
                request.setCarTax(Integer.parseInt(String.valueOf(input
                        .getResult())));
            } else if (itemNames[8].equals(commonItem.getName())) {
                request.setFldPlateFirstDate(String.valueOf(input.getResult()));
            } else if (itemNames[9].equals(commonItem.getName())) {
                request.setFldProdDate(String.valueOf(input.getResult()));
            } else if (itemNames[10].equals(commonItem.getName())) {
                request.setFldExpiredNJ(String.valueOf(input.getResult()));
            } else if (itemNames[11].equals(commonItem.getName())) {
                request.setFldExpiredBX(String.valueOf(input.getResult()));
            } else if (itemNames[12].equals(commonItem.getName())) {
                request.setFldInsurance(String.valueOf(input.getResult()));
            } else if (itemNames[13].equals(commonItem.getName())) {
                // The scrap date is only sent while its row is visible, which matches the watcher
                // clearing it when hidden.
                if(commonItem.getLayoutView().getVisibility() == View.VISIBLE)
                    request.setMandatoryScrappingDate(String.valueOf(input.getResult()));
            } else if (itemNames[14].equals(commonItem.getName())) {
                request.setCertificateStatus(Integer.parseInt(String.valueOf(input.getResult())));
            }
        }

        // Reached only when no row reported ERROR.
        commitRequest();
    }

    /**
     * Sends the assembled request. A result of 0 or greater counts as saved, so 0 is success and
     * -1 is failure.
     */
    protected void commitRequest() {
        progressDialog.show();
        service.saveAssessInfo(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error shows an alert and leaves the activity open, so the user can
                // correct the form and press save again.
                Utils.alert(AssessInfoActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                if (responseInfo.result >= 0) {
                    //保存成功后发送一个广播，让相应页面接收并刷新
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
                    localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));

                    Utils.alert(AssessInfoActivity.this, "保存成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            // Closing waits for the user to dismiss the success alert.
                            finish();
                        }
                    });
                } else {
                    Utils.alert(AssessInfoActivity.this, "保存失败");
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
    public void onClick(View view) {
        // This local id is the clicked view's id and hides the task id field inside this method.
        int id = view.getId();
        switch (id) {
            case R.id.tvTitleRight:
                checkRequest();
                break;
        }
    }

}
