/*
 * Runs the screen for following up a purchase clue identified by the "pid" intent extra. It loads
 * the newest follow-up log, builds six form items over the body layout, and then fills them from
 * the clue's distribution record. The chosen follow-up status decides which fields are required
 * and whether the assessor-assignment panel appears. Pickers for status, car model and assignee
 * return through onActivityResult under request codes 108, 100 and 112. The header's submit button
 * lands in onClick, which checks the items, fills one ClueFollowRequest, posts it, and then may
 * offer to open the new assessment form.
 */
package com.beldetor.activity.buy.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.DistributedRequest;
import com.beldetor.dto.buy.ClueFollowRequest;
import com.beldetor.dto.buy.ClueLogListRequest;
import com.beldetor.entity.CluesDistributed;
import com.beldetor.entity.buy.ClueLogList;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
import com.beldetor.filter.entity.common.FollowUpPeople;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.BuyCluesService;
import com.beldetor.service.buy.MyFollowUpService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进线索
 */
public class CWClueFollowUpActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout layoutBody;
    private LinearLayout layoutLog;

    /**
     * Collects the LinearLayout children of layoutBody in their layout order; item i of items is
     * bound to view i, so the layout must hold at least six such children.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Holds the form items in the order of configNames; many methods reach them by fixed index (0
     * status, 1 car model, 2 intent level, 3 next visit, 4 region store, 5 actual visit).
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * Scratch reference that many methods reassign, so its target depends on whichever method
     * touched it last.
     */
    private CommonInputItem commonItem;
    private SpecchEditTextInput specchEditTextInput;

    private MyFollowUpService myFollowUpService;

    /**
     * Stays null until initLayout runs after the log loads. onClick then refuses to submit, and a
     * status pick under request code 108 replaces it as a whole.
     */
    private ClueFollowRequest clueFollowRequest;
    /**
     * Clue id from the intent; when it is 0 or absent no data is loaded and the form is never
     * built.
     */
    private int pid;

    /**
     * Item names; onClick matches each item's getName against these to decide which request fields
     * it fills, so their order must match the item construction order.
     */
    private String[] configNames = new String[]{"跟进状态", "客户车型", "客户意向级别", "下次回访时间",
            "大区专卖店", "实际回访时间"};

    private ClueLogList clueLogList;
    /**
     * Day count of the last matched intent level, used to push the next visit date forward.
     */
    private int time;
    private Account account;
    private boolean flag = false;    //为true时返回键回到主页

    //线索指派部分
    private CheckBox cbCheck;
    private TextView tvUser;
    private LinearLayout llUser;
    private LinearLayout llDistributed;

    private CluesDistributed cluesDistributed;
    private FollowUpPeople clueUser;
    private BuyCluesService distributedService;
    private DistributedRequest distributedRequest;

    /**
     * True unless the status is 7; it controls whether an empty follow-up log blocks submission.
     */
    private boolean isNeccessaryOfLog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTitle reads the flag that bindLayout parses, and setDistributed needs llUser bound,
        // so these calls must stay in this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_clue_follow_up);
        bindLayout();
        setTitle();
        setDistributed();
    }

    private void bindLayout() {
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvUser = (TextView) findViewById(R.id.tvUser);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        llUser = (LinearLayout) findViewById(R.id.llUser);
        llDistributed = (LinearLayout) findViewById(R.id.llDistributed);
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        // Both extras are optional; pid stays 0 and flag stays false when they are missing.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("pid")) {
                pid = intent.getIntExtra("pid", 0);
            }
            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
        }

        account = LoginService.getCurrentUser(this);
        myFollowUpService = ServiceUtils.getService(this, MyFollowUpService.class);
        // The dialog cannot be cancelled and is dismissed only in the request callbacks' onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        if (pid > 0) {
            getClueLog(pid);
        }

        //备注
        remark(isNeccessaryOfLog);

        // Showing the assignee row only while the box is checked also fires when code calls
        // setChecked, as updateViewByFollowStatus does for status 7.
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llUser.setVisibility(View.VISIBLE);
                } else {
                    llUser.setVisibility(View.GONE);
                }
            }

        });
    }

    private void setTitle() {
        // With flag set, the extra listener restarts MainActivity as a fresh cleared task on tab
        // index 1 instead of just closing this screen; in both branches this activity is passed as
        // the submit listener, which routes to onClick.
        if (flag) {
            new ActivityHeaderHelper(CWClueFollowUpActivity.this, true).initHeader("采购线索跟进", true, "提交", CWClueFollowUpActivity.this, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CWClueFollowUpActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("tabIndex", 1);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            new ActivityHeaderHelper(CWClueFollowUpActivity.this, true).initHeader("采购线索跟进", true, "提交", true, CWClueFollowUpActivity.this);
        }
    }

    /**
     * 获得跟进日志
     */
    private void getClueLog(int pid) {
        // Asks for the clue's logs newest first, so element 0 of the result is the latest entry.
        ClueLogListRequest request = new ClueLogListRequest();
        request.setPid(pid);
        request.setOrderStyle("desc");

        progressDialog.show();

        // A business error is only shown to the user, so initLayout never runs and the form stays
        // empty.
        myFollowUpService.getClueLogList(request, new BussinessCallBack<List<ClueLogList>>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWClueFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<ClueLogList>> responseInfo) {
                // An empty or null result still builds the form; only the preset intent level is
                // skipped.
                if (responseInfo.result != null && responseInfo.result.size() > 0) {
                    clueLogList = responseInfo.result.get(0);
                }
                initLayout();
                // The distribution lookup starts only after initLayout has built items, because
                // updateViewByData indexes into them.
                getByPidMsg();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
    }

    /**
     * 通过Pid获得线索数据
     */
    private void getByPidMsg() {
        distributedService = ServiceUtils.getService(this, BuyCluesService.class);
        distributedRequest = new DistributedRequest(pid, account.getUserId());
        distributedService.getDistributed(distributedRequest, new BussinessCallBack<CluesDistributed>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWClueFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CluesDistributed> responseInfo) {
                // A null body leaves the form at its defaults.
                cluesDistributed = responseInfo.result;
                if (cluesDistributed != null) {
                    updateViewByData(cluesDistributed);
                }
            }
        });
    }

    private void initLayout() {
        // Only LinearLayout children count, so other child views in layoutBody do not shift the
        // item-to-view pairing.
        int count = layoutBody.getChildCount();
        int i;
        for (i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        //0.选择状态
        commonItem = new ActivityInput(this, //
                configNames[0], true, //
                new Intent(CWClueFollowUpActivity.this, CluesStateActivity.class).putExtra("pid", pid), //
                108);
        items.add(commonItem);

        //1.客户车型
        commonItem = new ActivityInput(this, //
                configNames[1], false, //
                new Intent(CWClueFollowUpActivity.this, CarModelChoiceActivity.class), //
                100);
        items.add(commonItem);

        //2.客户意象级别
        commonItem = new NetworkInput(configNames[2], true, //
                NetworkInput.NetworkInputType.PURPOSE_CLASS_PICKER, new Object[]{1});
        if (clueLogList != null) {
            commonItem.setText(clueLogList.getpClassType());
        }
        items.add(commonItem);

        //3.下次回访时间
        commonItem = new DateInput(configNames[3], true, false, 2);
        items.add(commonItem);

        //4.大区专卖店
        commonItem = new NetworkInput(configNames[4], true, //
                NetworkInput.NetworkInputType.REGION_PICKER_USERID, new Object[]{});
        items.add(commonItem);

        //5.实际回访时间
        commonItem = new DateInput(configNames[5], true, true, 1);
        items.add(commonItem);

        // The counter is reused to pair each item with its view; initCtrlView must follow
        // setLayoutView.
        i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }

        // The listener has to be attached before the saved intent level is set below, so that
        // loading a level also recomputes the next visit date.
        setNextTime();

        clueFollowRequest = new ClueFollowRequest();
        // New follow-ups start in status 2 until the user picks another status.
        clueFollowRequest.setNewStatus(2);

        updateViewByFollowStatus(clueFollowRequest.getNewStatus());

        // commonItem still points to the last item built, so this defaults the actual visit time
        // (index 5) to today.
        commonItem.setText(Utils.currentDate());
        if (null != clueLogList) {
            commonItem = items.get(2);
            commonItem.setText(clueLogList.getpClassType());
            commonItem.setInitTag(clueLogList.getpClassType());
            commonItem.initTextAndTag(this);
        }

        // When this resource flag is true the next visit date can only be derived from the intent
        // level and cannot be picked by hand.
        if (getResources().getBoolean(R.bool.necessary_next_call_date)) {
            items.get(3).getCtrlView().setClickable(false);//设置回访时间不可点
        }

    }

    /**
     * 当前线索指派
     */
    private void setDistributed() {
        llUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens only while assignment is checked; request code 112 brings the
                // chosen user back to onActivityResult.
                if (cbCheck.isChecked()) {
                    Intent intent = new Intent(CWClueFollowUpActivity.this, DistributedActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("type", "follow_up");
                    startActivityForResult(intent, 112);
                }
            }
        });
    }

    /**
     * 采购交易->跟进活动提交按钮
     */
    @Override
    public void onClick(View v) {
        InputResult value;

        // Null means the form was never built, because pid was 0 or loading failed.
        if (clueFollowRequest == null) {
            Utils.toast(CWClueFollowUpActivity.this, "请选择跟进状态");
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            value = commonItem.getValue(CWClueFollowUpActivity.this);

            // ActivityInput items skip the value check and always reach the name branch; other
            // items abort the whole submit on ERROR and skip to the next item on DEFAULT.
            if (!(commonItem instanceof ActivityInput)) {
                if (value.getType() == EnumConst.ResultType.ERROR) return;
                if (value.getType() == EnumConst.ResultType.DEFAULT) continue;
            }

            if ((items.get(0).getCtrlView().getText().toString()).equals("")) {
                Utils.alert(this, "请选择跟进状态！");
                return;
            }

            if (configNames[0].equals(commonItem.getName())) {

            } else if (configNames[1].equals(commonItem.getName())) {
                // carInfoIsCorrect and the car objects come from updateCarModelChecking, which
                // runs after a car pick or after loading clue data.
                if (!carInfoIsCorrect) {
                    Utils.toast(CWClueFollowUpActivity.this, "请输入完整车型");
                    return;
                }
                clueFollowRequest.setOther(otherType);
                // otherType 1 sends only names, matching the zero-id objects built in
                // updateViewByData; any other value also sends the brand, series and model ids and
                // a numeric catalog id taken from the series group id.
                if (otherType == 1) {
                    clueFollowRequest.setBrandName(carBrand.getName());
                    clueFollowRequest.setYear(carModel.getYear());
                    clueFollowRequest.setSeriesName(carSeries.getName());
                    clueFollowRequest.setModelName(carModel.getName());
                } else {
                    clueFollowRequest.setBrandID(carBrand.getId());
                    clueFollowRequest.setSeriesID(carSeries.getId());
                    clueFollowRequest.setModelID(carModel.getId());
                    clueFollowRequest.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
                    clueFollowRequest.setBrandName(carBrand.getName());
                    clueFollowRequest.setYear(carModel.getYear());
                    clueFollowRequest.setSeriesName(carSeries.getName());
                    clueFollowRequest.setModelName(carModel.getName());
                }
            } else if (configNames[2].equals(commonItem.getName())) {
                clueFollowRequest.setpClass(commonItem.getCtrlView().getText().toString().trim());
            } else if (configNames[3].equals(commonItem.getName())) {
                String nextCallDate = String.valueOf(value.getResult());
                // This display value clears the next visit date in the request.
                if ("不回访".equals(nextCallDate)) {
                    clueFollowRequest.setNextCallDate("");
                } else {
                    clueFollowRequest.setNextCallDate(nextCallDate);
                }
            } else if (configNames[4].equals(commonItem.getName())) {
                // The region item's result is expected to be a CarRegionSub, the same type
                // updateViewByData stores as the control's tag.
                CarRegionSub carRegionSub = (CarRegionSub) value.getResult();
                clueFollowRequest.setRegionID(carRegionSub.getRegionId());
                clueFollowRequest.setSubID(carRegionSub.getSubId());
            } else if (configNames[5].equals(commonItem.getName())) {
                String handelDateTime = String.valueOf(value.getResult());
                clueFollowRequest.setHandelDateTime(handelDateTime);
            }
        }

        // The log is required for statuses 2 and 3 and optional for status 7.
        if (isNeccessaryOfLog && TextUtils.isEmpty(specchEditTextInput.getEtLog().getText().toString().trim())) {
            Utils.alert(CWClueFollowUpActivity.this, "跟进日志不能为空！");
            return;
        }

        //线索指派
        if (clueFollowRequest.getNewStatus() == 7 && cbCheck.isChecked()) {
            clueFollowRequest.setIsPayPGS(1);
            if (TextUtils.isEmpty(tvUser.getText())) {
                Utils.alert(CWClueFollowUpActivity.this, "请选择评估师！");
                return;
            }
            clueFollowRequest.setPgs(Utils.toString(tvUser.getTag()));
        } else {
            clueFollowRequest.setIsPayPGS(0);
        }

        clueFollowRequest.setFollowContent(specchEditTextInput.getEtLog().getText().toString().trim());
        clueFollowRequest.setPid(pid);
        clueFollowRequest.setCurrentUserID(account.getUserId());

        progressDialog.show();
        // A positive Integer result means success and also serves as the assessment form id.
        myFollowUpService.setLogInsert(clueFollowRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWClueFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                showGuideDialogByResult(responseInfo.result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    final private void showGuideDialogByResult(final Integer result) {
        // A null or non-positive result is treated as failure and only shown as a toast.
        boolean isSuccess = result != null && result > 0;
        final String resultDesc = "亲," + (isSuccess ? "跟进成功" : "跟进失败");

        if (isSuccess) {
            // The offer to edit the assessment form needs the guide setting on, the "0103_btn01"
            // permission and status 7; otherwise AppUtils.cancel closes the screen with the
            // success text.
            if (UserInfoUtils.hasOpenGuider(CWClueFollowUpActivity.this) && PermissionUtils.hasPermission(CWClueFollowUpActivity.this, "0103_btn01")
                    && clueFollowRequest.getNewStatus() == 7) {
                Utils.alertDialogCancel(CWClueFollowUpActivity.this, "跟进成功", "是否现在立即对评估工单进行编辑操作？", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CWClueFollowUpActivity.this, AssessFormActivity.class);
                        // The insert result is passed as the form id, and flag true is passed to
                        // the form screen.
                        intent.putExtra("id", String.valueOf(result));
                        intent.putExtra("flag", true);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.cancel(flag, CWClueFollowUpActivity.this, resultDesc);
                    }
                });
            } else {
                AppUtils.cancel(flag, CWClueFollowUpActivity.this, resultDesc, false);
            }

        } else {
            Utils.toast(CWClueFollowUpActivity.this, resultDesc);
        }
    }

    //updata在编辑时初始模式选择组件
    private void updateViewByData(final CluesDistributed cluesDistributed) {
        //客户车型
        items.get(1).getCtrlView().setText(IsNullString.isNull(cluesDistributed.getCarModel()));

        //下次回访时间
        commonItem = items.get(3);
        // dateSplit yields an empty string when there is no stored date, and the field then falls
        // back to today.
        if (!"".equals(IsNullString.dateSplit(cluesDistributed.getNextCallDate()))) {
            commonItem.getCtrlView().setText(IsNullString.dateSplit(cluesDistributed.getNextCallDate()));
        } else {
            commonItem.getCtrlView().setText(Utils.currentDate());
        }
        commonItem.initTextAndTag(this);

        //实际回访时间
        commonItem = items.get(5);
        // An invalid or empty formatted actual visit date also defaults to today, written to both
        // text and initial tag.
        String realCallDate = Utils.formatSeriousDateString2(cluesDistributed.getRealCallDate());
        if (Utils.stringIsValid(realCallDate)) {
            commonItem.setText(realCallDate);
            commonItem.setInitTag(realCallDate);
        } else {
            commonItem.setText(Utils.currentDate());
            commonItem.setInitTag(Utils.currentDate());
        }
        commonItem.initTextAndTag(this);

        //大区专卖店
        if (cluesDistributed.getRegionName() != null && cluesDistributed.getSubName() != null) {
            items.get(4).getCtrlView().setText(Utils.toString(cluesDistributed.getRegionName()) + "\t" + Utils.toString(cluesDistributed.getSubName()));
            items.get(4).getCtrlView().setTag(new CarRegionSub(account.getUserId(), cluesDistributed.getRegionID(), cluesDistributed.getRegionName(), cluesDistributed.getSubID(), cluesDistributed.getSubName()));
        }

        commonItem = items.get(1);
        commonItem.getCtrlView().setText(cluesDistributed.getCarModel());
        // Rebuilds the brand, series and model objects from stored fields. For otherType 1 the ids
        // are 0 and only names, year and catalog are kept, so onClick will send names only.
        otherType = cluesDistributed.getOther();
        if (otherType == 1) {
            carBrand = new CarBrand(0, cluesDistributed.getBrandName());
            carSeries = new CarSeries(0, cluesDistributed.getSeriesName(), Utils.toString(cluesDistributed.getCatalogID()));
            carModel = new CarModel(0, cluesDistributed.getModelName(), cluesDistributed.getYear());
        } else {
            carBrand = new CarBrand(cluesDistributed.getBrandID(), cluesDistributed.getBrandName());
            carSeries = new CarSeries(cluesDistributed.getSeriesID(), cluesDistributed.getSeriesName(), Utils.toString(cluesDistributed.getCatalogID()));
            carModel = new CarModel(cluesDistributed.getModelID(), cluesDistributed.getModelName(), cluesDistributed.getYear());
        }
        updateCarModelChecking(commonItem, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no data, which leaves all state as it was.
        if (data == null) {
            return;
        }

        if (requestCode == 112 && data != null && data.hasExtra("follow_up_user")) {//指派用户
            clueUser = (FollowUpPeople) data.getSerializableExtra("follow_up_user");
            if (clueUser != null) {
                tvUser.setText(clueUser.getUserName());
                tvUser.setTag(clueUser.getUserId());
            }
        }
        //跟进状态
        if (requestCode == 108) {
            // Only result code 102 counts, and the returned request replaces the one built in
            // initLayout before the view is updated for its status.
            if (resultCode == 102 && data.hasExtra("status")) {
                clueFollowRequest = (ClueFollowRequest) data.getSerializableExtra("status");
                updateViewByFollowStatus(clueFollowRequest.getNewStatus());
            }
        }

        //客户车型
        if (requestCode == 100) {

            // Each car extra is optional, so a missing one keeps the earlier brand, series or
            // model before the check runs again.
            if (resultCode == 100) {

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
                updateCarModelChecking(items.get(1), false);
            }
        }
    }

    private void setNextTime() {
        // Watches the intent level text: when it exactly equals PURPOSE_LEVELS[i], the next visit
        // date becomes Utils.getDateStr(today, PURPOSE_LEVELS_DAYS[i]), so a match at index 2 uses
        // the days at index 2; text with no match leaves the date alone.
        items.get(2).getCtrlView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String today = Utils.currentDate();
                for (int i = 0; i < ValueConst.PURPOSE_LEVELS.length; i++) {
                    if (s != null && s.toString().equals(ValueConst.PURPOSE_LEVELS[i])) {
                        time = ValueConst.PURPOSE_LEVELS_DAYS[i];
                        commonItem = items.get(3);
                        commonItem.setText(Utils.getDateStr(today, time));
                        commonItem.initTextAndTag(CWClueFollowUpActivity.this);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 根据跟进状态更新View 2-信息跟进,3-信息不实,7-信息真实(派往评估部)
     */
    private void updateViewByFollowStatus(int followstatus) {
        // Status 2 makes intent level and next visit required and keeps the log required; status 3
        // makes both fields optional but still needs a log; any other value except 7 changes
        // nothing.
        if (followstatus == 2) {//信息跟进
            items.get(0).getCtrlView().setText("继续跟进");
            llDistributed.setVisibility(View.GONE);

            commonItem = items.get(2);
            commonItem.updateNecessary(true);
            commonItem = items.get(3);
            commonItem.updateNecessary(true);

            isNeccessaryOfLog = true;
            remark(isNeccessaryOfLog);

        } else if (followstatus == 3) {//信息不实
            items.get(0).getCtrlView().setText("信息不实");
            llDistributed.setVisibility(View.GONE);

            commonItem = items.get(2);
            commonItem.updateNecessary(false);
            commonItem = items.get(3);
            commonItem.updateNecessary(false);

            isNeccessaryOfLog = true;
            remark(isNeccessaryOfLog);

        } else if (followstatus == 7) {//信息真实
            items.get(0).getCtrlView().setText("信息真实(派往评估部)");
            // The assignment panel always shows for status 7 with the box checked. Holders of
            // "0104_btn07" default to themselves as assessor, and others must pick one.
            if (PermissionUtils.hasPermission(CWClueFollowUpActivity.this, "0104_btn07")) {
                llDistributed.setVisibility(View.VISIBLE);
                cbCheck.setChecked(true);
                tvUser.setText(account.getUserName());
                tvUser.setTag(account.getUserId());
            } else {
                llDistributed.setVisibility(View.VISIBLE);
                cbCheck.setChecked(true);
                tvUser.setText("");
            }
            // Without "0101_btn04" the assignee row stops taking clicks, so the default assignee
            // cannot be changed.
            if (!PermissionUtils.hasPermission(CWClueFollowUpActivity.this, "0101_btn04")) {
                llUser.setClickable(false);
            }

            commonItem = items.get(2);
            commonItem.updateNecessary(false);
            commonItem = items.get(3);
            commonItem.updateNecessary(false);

            isNeccessaryOfLog = false;
            remark(isNeccessaryOfLog);

        }
    }

    /**
     * 跟进日志
     */
    private void remark(boolean isNecessary) {
        // Builds a fresh log input on layoutLog each time the required state changes, so the log's
        // required flag follows the status.
        specchEditTextInput = new SpecchEditTextInput("跟进日志：", isNecessary);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(CWClueFollowUpActivity.this);
    }

}
