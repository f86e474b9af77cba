/*
 * Lets the user pick a follow-up status for a task (follow, deal or defeat), collects the details
 * that status needs, and hands them back to the calling activity as an AssessFollowUpRequest under
 * result code 102. onCreate reads the task extras, binds views through init, starts the car info
 * fetch when a task id is given, and wires up the status list, the header save button, the date
 * field and the fail reason picker. Tapping a status only changes which detail sections are shown.
 * Picking a fail reason rebuilds the shared inputItem that save reads later. save checks the
 * fields of the chosen status, fills a new request and finishes, and any failed check leaves the
 * screen open.
 */
package com.beldetor.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.adapter.FollowUpStatusAdapter;
import com.beldetor.backstage.SysApplication;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.workbenchtools.CWCarPriceWebActivity;
import com.beldetor.business.tool.workbenchtools.WorkbenchHtmlModel;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Arrays;
import java.util.Date;

/**
 * 状态选择
 *
 */
public class CommonFollowUpStatusActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String tag = "状态选择 ";
    private LinearLayout layoutSuccessPrice;
    private LinearLayout layoutSuccessDate;
    private TextView tvDate;
    private NoScrollListView listView;
    private FollowUpStatusAdapter adapter;
    private EditText etPrice;
    private LinearLayout layoutFailReason;
    private LinearLayout layoutFailLog;
    private SpecchEditTextInput specchEditTextInput;
    private String fldPurchareprice;
    private TextView tvFailReason;
    private LinearLayout layoutOtherFailReason;

    private TextView tvPriceQuery;

    private Account account;
    private CommonInputItem inputItem;

    private AssessFollowUpRequest request;
    private CarService service;
    private int taskId;
    private String[] carIds;

    /**
     * Filled only by getCarBaseInfo, and read when the price query link builds its URL.
     */
    private CarBaseInfo carBaseInfo;//车辆基本信息
    private Float suggestPrice;
    private WorkbenchHtmlModel workbenchHtmlModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_follow_up_status);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("suggestPrice"))
                suggestPrice = intent.getFloatExtra("suggestPrice", 0);
            if (intent.hasExtra("carIds"))
                carIds = intent.getStringArrayExtra("carIds");
            if (intent.hasExtra("taskId"))
                taskId = intent.getIntExtra("taskId", 0);
        }

        // The dialog must exist before getCarBaseInfo runs, because that method shows it and
        // dismisses it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        service = ServiceUtils.getService(this, CarService.class);
        account = LoginService.getCurrentUser(this);
        workbenchHtmlModel = new WorkbenchHtmlModel(this);

        // Views are bound here before any listener or adapter below touches them. listView, for
        // example, is first used when the adapter is set.
        init();
        // The car info is fetched only for a positive task id, since taskId stays 0 when the extra
        // is absent.
        if (taskId > 0) {
            getCarBaseInfo();
        }

        tvPriceQuery = findViewById(R.id.tvPriceQuery);
        tvPriceQuery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The province and city come from the map location helper at click time, so the
                // URL reflects where the device is when the link is tapped.
                String curProvince = AmapLocationHelper.getAmapLocationProvince(SysApplication.getInstance());
                String curCity = AmapLocationHelper.getAmapLocationCity(SysApplication.getInstance());

                // The URL is built from the car info loaded by getCarBaseInfo together with the
                // location read above.
                String url = workbenchHtmlModel.getCarPriceUrl(carBaseInfo, curProvince, curCity);
                Intent intent = new Intent(CommonFollowUpStatusActivity.this, CWCarPriceWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("taskId", taskId);
                intent.putExtra("userId", account.getUserId());
                intent.putExtra("isAssessNotifyPricing", true);
                startActivity(intent);
            }
        });

        tvDate = findViewById(R.id.tvDate);
        SelectorHelper.dateChoiceDialog(this, tvDate);

        // This activity is registered as the header click listener, so the right-hand save text is
        // routed to onClick.
        new ActivityHeaderHelper(this).initHeader(tag, true, "保存", true, this);

        // The list position is the status index used everywhere else: 0 is follow, 1 is deal and 2
        // is defeat. onItemClick and save both switch on it.
        adapter = new FollowUpStatusAdapter(this, R.layout.item_follow_up_status,
                Arrays.asList("跟进", "成交", "战败"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Passing null values makes the picker store the chosen index as an Integer tag on
        // tvFailReason, which save later casts back.
        chooseFailReasonType(ValueConst.FAIL_REASONS, null);
    }

    private void init() {
        listView = findViewById(R.id.listView);
        layoutSuccessPrice = findViewById(R.id.layoutSuccessPrice);
        layoutSuccessDate = findViewById(R.id.layoutSuccessDate);
        etPrice = findViewById(R.id.etPrice);

        layoutFailReason = findViewById(R.id.layoutFailReason);
        layoutFailLog = findViewById(R.id.layoutFailLog);
        tvFailReason = findViewById(R.id.tvFailReason);
        layoutOtherFailReason = findViewById(R.id.layoutOtherFailReason);

        // The defeat remark input is attached to layoutFailLog, and save reads its text through
        // getEtLog.
        specchEditTextInput = new SpecchEditTextInput("战败说明", true);
        specchEditTextInput.setLinearLayout(layoutFailLog);
        specchEditTextInput.initView(this);
    }

    /**
     * builds the extra fail reason input: a price choice or a free text field
     *
     * @param isPricingReason true for the price choice input
     * @param isNecessary     whether the input is required
     */
    private void changeFailReasonView(boolean isPricingReason, boolean isNecessary) {
        if (isPricingReason) {
            String name = "价格因素选择";
            // The choice pairs the ValueConst.PRICE_RANGES labels with the values "0" to "4". save
            // turns the picked result into the difference price with Utils.toInteger.
            inputItem = new SingleChoiceInput(name, isNecessary,
                    ValueConst.PRICE_RANGES,
                    new String[]{
                            "0",
                            "1",
                            "2",
                            "3",
                            "4",
                    });
        } else {
            String name = "其他原因";
            inputItem = new EditInput(name, isNecessary);
        }
        // The old inputItem is simply replaced, so after each pick save only sees the input built
        // by the latest call.
        inputItem.setLayoutView(layoutOtherFailReason);
        inputItem.initCtrlView(CommonFollowUpStatusActivity.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The checked position is kept in the adapter, and save reads it back with getCheckedPos,
        // where -1 means nothing has been chosen.
        adapter.setCheckedPos(position);
        switch (position) {
            case 0:
                layoutSuccessPrice.setVisibility(View.GONE);
                layoutSuccessDate.setVisibility(View.GONE);
                layoutFailReason.setVisibility(View.GONE);
                break;
            case 1:
                layoutSuccessPrice.setVisibility(View.VISIBLE);
                layoutSuccessDate.setVisibility(View.VISIBLE);
                // The date is filled with the current date every time deal is tapped, which
                // overwrites any date picked earlier.
                tvDate.setText(Utils.currentDate());
                layoutFailReason.setVisibility(View.GONE);
                break;
            case 2:
                layoutSuccessPrice.setVisibility(View.GONE);
                layoutSuccessDate.setVisibility(View.GONE);
                layoutFailReason.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the header's right text triggers saving; any other view id routed here is ignored.
        if (i == R.id.tvTitleRight) {//保存

            save();

        }

    }

    @SuppressWarnings("deprecation")
    private void save() {
        int chooseType = -1;
        // A new request is built on every attempt, so fields set during an earlier failed attempt
        // never carry over.
        request = new AssessFollowUpRequest();

        chooseType = adapter.getCheckedPos();
        if (chooseType == -1) {
            Utils.alert(this, "亲，你没有选择状态哦...");
            return;
        }
        switch (chooseType) {
            case 0:
                // The list positions map to request status codes as 0 to 2, 1 to 4 and 2 to 6.
                request.setStatus(2);
                break;
            case 1:
                request.setStatus(4);

                // The price is kept in a field rather than a local, because it is also returned as
                // the "price" extra once the switch ends.
                fldPurchareprice = etPrice.getText().toString().trim();
                // There are two checks. A blank entry such as "  " fails the first, and text like
                // "12a" passes it but fails the numeric check.
                if (!Utils.stringIsFormat(fldPurchareprice)) {
                    Utils.toast(this, "亲，成交价格不能为空");
                    return;
                }
                if (!Utils.isNumeric(fldPurchareprice)) {
                    Utils.toast(this, "亲，成交价格只能是数字");
                    return;
                }
                String date = tvDate.getText().toString().trim();
                if ("".equals(date)) {
                    Utils.toast(this, "亲，采购日期不能为空");
                    return;
                }

                request.setPurchareprice(Utils.toFloat(fldPurchareprice));

                if ("".equals(date)) {
                    date = ValueConst.fullDateFormat.format(new Date());
                    request.setPurchareDate(date);
                }
                request.setPurchareDate(date);
                break;
            case 2:
                request.setStatus(6);

                // The defeat remark is checked first, so an empty remark is reported even when the
                // fail reason is also missing.
                String fldDefeatRemark = Utils.toString(specchEditTextInput.getEtLog().getText()).trim();
                if (Utils.stringIsNullOrEmpty(fldDefeatRemark)) {
                    Utils.toast(this, "亲，战败说明不能为空");
                    return;
                }
                request.setDefeatRemark(fldDefeatRemark);

                String fldDefeatReasonName = tvFailReason.getText().toString().trim();
                if ("".equals(fldDefeatReasonName)) {
                    Utils.toast(this, "亲，战败原因不能为空");
                    return;
                }
                request.setDefeatReason(fldDefeatReasonName);

                // The tag is the Integer picker index stored by chooseFailReasonType, because
                // onCreate passes null values.
                int failIndex = (Integer) tvFailReason.getTag();
                Object otherPriceReason = inputItem.getValue(CommonFollowUpStatusActivity.this).getResult();
                // Indexes 0 and 1 are the price reasons. When the input is required and has no
                // result, save returns without a toast of its own here.
                if (failIndex >= 0 && failIndex < 2) {
                    if (inputItem.isNecessary()) {
                        if (otherPriceReason == null) {
                            return;
                        }
                    }
                    request.setDifferencePrice(Utils.toInteger(otherPriceReason));
                } else if (failIndex == 4) {
                    if (inputItem.isNecessary()) {
                        if (otherPriceReason == null) {
                            return;
                        }
                    }
                    request.setOtherRemark((String) otherPriceReason);
                } else {
                    // For any other index, a result is still stored as text, and an empty input
                    // leaves the remark null.
                    request.setOtherRemark(otherPriceReason == null ? null : String.valueOf(otherPriceReason));
                }
                break;
            default:
                break;
        }

        // The request goes back as "status". "price" carries fldPurchareprice, which only the deal
        // branch assigns.
        Intent intent = new Intent().putExtra("status", request).putExtra("price", Utils.toString(fldPurchareprice));
        setResult(102, intent);
        finish();
    }

    public void chooseFailReasonType(String[] items, Object[] values) {
        tvFailReason.setClickable(true);
        tvFailReason.setFocusable(false);
        tvFailReason.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonFollowUpStatusActivity.this);
                View dialogView = LayoutInflater.from(CommonFollowUpStatusActivity.this).inflate(R.layout.layout_single_numpicker, null);
                final NumberPicker numberPicker = dialogView.findViewById(R.id.numberPicker);
                // The picker range runs from 0 to items.length - 1, so each index names one reason
                // label.
                numberPicker.setDisplayedValues(items);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(items.length - 1);
                builder.setView(dialogView);
                builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is shown, and the tag holds either the matching entry of
                        // values or, when values is null, the index itself.
                        tvFailReason.setText(items[numberPicker.getValue()]);
                        if (values != null)
                            tvFailReason.setTag(values[numberPicker.getValue()]);
                        else
                            tvFailReason.setTag(numberPicker.getValue());

                        // Indexes 0 and 1 need a price choice and the last item needs free text, all
                        // required. Any other pick hides the extra input but still rebuilds it as
                        // optional, so inputItem never keeps a stale required input.
                        if (numberPicker.getValue() <= 1) {
                            layoutOtherFailReason.setVisibility(View.VISIBLE);
                            changeFailReasonView(true, true);
                        } else if (numberPicker.getValue() == numberPicker.getMaxValue()) {//其他原因
                            layoutOtherFailReason.setVisibility(View.VISIBLE);
                            changeFailReasonView(false, true);
                        } else {
                            layoutOtherFailReason.setVisibility(View.GONE);
                            changeFailReasonView(false, false);
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    /********************************************************* 业务代码 *********************************************************/

    /**
     * 获取车辆基本信息
     */
    private void getCarBaseInfo() {
        // The dialog is shown only when it is not already up, so starting a second fetch does not
        // stack dialogs.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        // On success a non-null result replaces carBaseInfo. Business errors are ignored and leave
        // any earlier car info in place.
        service.getCarBaseInfo(new CarBaseInfoRequest(1, taskId), new BussinessCallBack<CarBaseInfo>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    carBaseInfo = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed in onFinish, so it closes whether the call succeeds or
                // fails.
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }


}
