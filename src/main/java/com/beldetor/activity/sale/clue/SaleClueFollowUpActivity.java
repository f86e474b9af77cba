/*
 * Shows a follow-up form for one sales lead, loaded by the "id" extra. Once the lead loads, four
 * form items are bound in order to the LinearLayout children of layoutBody. A speech-enabled log
 * input is bound to layoutLog. The status comes back from SaleCluesStateActivity under request
 * code 108; it sets `type`, and updateViewByFollowStatus then changes which fields are required
 * and whether the distribution section shows. A staff picker returns under request code 112. The
 * header's submit action calls onClick, which validates the form, fills a
 * FollowUpGuestEditLogRequest, sends it through addLog, and on a positive result either closes or
 * offers to open the sales work order editor.
 */
package com.beldetor.activity.sale.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.sale.workorder.AddSaleWorkOrderActivity;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.FollowUpGuestEditLogRequest;
import com.beldetor.dto.sale.FollowUpRequest;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.CarRegionSub;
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
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 销售线索-跟进
 */

public class SaleClueFollowUpActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivUser;
    private LinearLayout layoutBody;
    private List<View> views = new ArrayList<View>();
    private List<CommonInputItem> items = new ArrayList<>();
    /**
     * Matched against each item's name in onClick. The order matches the items built in
     * initLayout, so index 0 is status, 1 is customer level, 2 is region and store, and 3 is the
     * next visit date.
     */
    private String[] configNames = new String[]{"状态", "客户级别", "大区专卖店", "下次回访时间"};
    private CommonInputItem commonItem;
    private LinearLayout layoutLog;    //跟进日志布局
    private SpecchEditTextInput specchEditTextInput;
    //是否是从列表页面进入的标识
    private boolean flag = false;
    /**
     * Whether the follow-up log must be filled in. It is true by default and for statuses "2", "3"
     * and "4", and false only for "7". Its value is also passed to remark whenever the log input
     * is rebuilt.
     */
    private boolean isNeccessaryOfLog = true;
    private FollowUpRequest followUpRequest;
    private FollowUpGuestEditLogRequest fgReq;
    private LinearLayout llUser;            //选择直销人员布局
    private TextView tvUser;                //直销人员姓名
    /**
     * Set only from the picker result under request code 112. When it is null, onClick sends the
     * current user's id as Xss instead.
     */
    private String userid;            //直销人员ID
    /**
     * onClick tests this for null to decide whether a staff member is chosen for status "7". It is
     * filled from the picker result, or with the current user's id in updateViewByFollowStatus.
     */
    private String username;            //直销人员帐号
    private CheckBox cbCheck;            //是否需要分配给直销
    private Account account;            //当前登录人员信息
    /**
     * Read from the "id" extra. If it stays 0, loadData never runs, so initLayout is never called
     * and items stays empty.
     */
    private int pid;
    /**
     * A status code of "2", "3", "4" or "7" returned by SaleCluesStateActivity. It is null until a
     * status is picked, and onClick refuses to submit while it fails Utils.stringIsFormat.
     */
    private String type;                        //跟进状态类型
    private LinearLayout llDistributed;        //	是否分配地直销布局
    private TextView tvIsDistributed;            //是否分配地直销人员布局
    private TextView tvDistributeName;            //分配的人员名字布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleclue_followup);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        // Read once here. It is used for the region tag in setTextValue and to auto-fill the staff
        // member for status "7".
        account = LoginService.getCurrentUser(this);

        // The views must be looked up before the llUser listener is attached below and before
        // remark binds to layoutLog.
        init();

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                pid = intent.getIntExtra("id", 0);
            }
        }

        if (intent != null && intent.hasExtra("flag")) {
            flag = intent.getBooleanExtra("flag", false);
        }

        smService = ServiceUtils.getService(this, SaleManageService.class);
        // The form items are created only inside the loadData callback, so nothing in items can be
        // used before the request finishes.
        if (pid > 0) {
            loadData(pid);
        }

        //跳转到选择直销人员界面
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The picker opens only while the distribution checkbox is checked. Otherwise a
                // tap does nothing.
                if (cbCheck.isChecked()) {
                    Intent intent = new Intent(SaleClueFollowUpActivity.this, SaleDistributedActivity.class);
                    intent.putExtra("type", "follow_up");
                    // onActivityResult matches this request code to read back "username" and
                    // "userid".
                    startActivityForResult(intent, 112);

                }
            }
        });

        // Builds the log input as required. A later status choice builds it again with the new
        // requirement.
        remark(isNeccessaryOfLog);

        new ActivityHeaderHelper(this, true).initHeader("销售线索跟进", true, "提交", true, this);

    }

    private SaleManageService smService;

    /**
     * Both success branches call initLayout, so the form is built even when the result is empty.
     * The business-exception path only shows a toast and leaves the form unbuilt.
     */
    private void loadData(final int pid) {
        progressDialog.show();
        smService.getByIdMsg(new PidRequest(pid), new BussinessCallBack<SaleClue>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleClueFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<SaleClue> responseInfo) {
                if (responseInfo.result != null) {
                    SaleClue saleClue = responseInfo.result;

                    initLayout();
                    setTextValue(saleClue);
                } else {
                    initLayout();
                    Utils.toast(SaleClueFollowUpActivity.this, "没有获取到跟进数据");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed here so that it closes after success and after failure
                // alike.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * set data valid show on view
     *
     * @param saleClue
     */
    private void setTextValue(SaleClue saleClue) {
        // items indexes follow configNames: 0 status, 1 customer level, 2 region and store, 3 next
        // visit date.
        // Runs before the level is set, so the level watcher can replace this date once loading ends.
        items.get(3).getCtrlView().setText(IsNullString.dateSplit(Utils.currentDate()));
        // The level is copied only when it is a valid string. The watcher from setNextTime can
        // then replace the visit date that was set just above.
        if (Utils.stringIsValid(saleClue.getpClass())) {
            items.get(1).setInitTag(saleClue.getpClass());
            items.get(1).setText(saleClue.getpClass());
            items.get(1).initTextAndTag(this);
        }

        // The region item is prefilled only when all four region and store values are valid. Its
        // CarRegionSub tag is what onClick later casts the region item's result to.
        if (Utils.paramsAllIsValid(saleClue.getFldReionId(), saleClue.getFldRegionName(), saleClue.getFldSubId(),
                saleClue.getFldSubName())) {
            commonItem = items.get(2);
            commonItem.setText(Utils.toString(saleClue.getFldRegionName()) + "\t" + Utils.toString(saleClue.getFldSubName()));
            commonItem.setInitTag(new CarRegionSub(account.getUserId(), saleClue.getFldReionId(),
                    saleClue.getFldSubId(), saleClue.getFldSubName()));
            commonItem.initTextAndTag(this);
        }
    }

    private void init() {
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvUser = (TextView) findViewById(R.id.tvUser);

        ivUser = (ImageView) findViewById(R.id.ivUser);
        llUser = (LinearLayout) findViewById(R.id.llUser);
        cbCheck = (CheckBox) findViewById(R.id.cbCheck);
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        //		是否分发到直销人员布局
        llDistributed = (LinearLayout) findViewById(R.id.llDistributed);
        tvIsDistributed = (TextView) findViewById(R.id.tvIsDistributed);
        tvDistributeName = (TextView) findViewById(R.id.tvDistributeName);
    }

    /**
     * Each item is paired with the LinearLayout child at the same position. layoutBody therefore
     * needs at least four LinearLayout children, in the order status, level, region, date.
     */
    private void initLayout() {
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        // Opens SaleCluesStateActivity with request code 108. onActivityResult reads the chosen
        // status from that result.
        commonItem = new ActivityInput(this, "状态", true, new Intent(this, SaleCluesStateActivity.class),
                108);
        items.add(commonItem);
        commonItem = new NetworkInput("客户级别", true, NetworkInput.NetworkInputType.PURPOSE_CLASS_PICKER, 4);
        items.add(commonItem);
        commonItem = new NetworkInput("大区专卖店", true, NetworkInput.NetworkInputType.REGION_PICKER);
        items.add(commonItem);
        commonItem = new DateInput("下次回访时间", true, false, 2);
        ((DateInput) commonItem).setIsHtmlOfName(true);
        items.add(commonItem);

        int i = 0;
        for (CommonInputItem commonInputItem : items) {
            commonInputItem.setLayoutView(views.get(i));
            commonInputItem.initCtrlView(this);
            i++;
        }

        // Must run after initCtrlView, because it attaches the watcher to the level item's control
        // view.
        setNextTime();
    }

    @Override
    public void onClick(View v) {
        // The checks run in order. For status "7" with distribution checked, a staff member must
        // be picked. Otherwise, a required log must be non-empty. Then a status must be chosen at
        // all. Each failing check stops the submit.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }


        if (type != null && type.equals("7") && cbCheck.isChecked() && username == null) { //已选择分配但未选择直销人员
            Utils.toast(this, "请选择直销人员");
            return;
        } else if (isNeccessaryOfLog && TextUtils.isEmpty(specchEditTextInput.getEtLog().getText())) {
            Utils.alert(this, "跟进日志不能为空");
            return;
        }

        if (!Utils.stringIsFormat(type)) {
            Utils.toast(this, "跟进状态必选");
            return;
        }

        fgReq = new FollowUpGuestEditLogRequest();
        // For items other than the status ActivityInput, an ERROR result aborts the whole submit
        // and a DEFAULT result skips that item, leaving its request field unset. The status item
        // always reaches the name check, which tests `type` again.
        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            InputResult result = commonItem.getValue(this);
            if (!(commonItem instanceof ActivityInput)) {
                if (result.getType() == EnumConst.ResultType.ERROR) {
                    return;
                } else if (result.getType() == EnumConst.ResultType.DEFAULT) {
                    continue;
                }
            }

            if (configNames[0].equals(commonItem.getName())) {    //跟进状态
                if (!Utils.stringIsFormat(type)) {
                    Utils.toast(this, "跟进状态必选");
                    return;
                }
            } else if (configNames[1].equals(commonItem.getName())) {    //客户级别
                fgReq.setpClassType(commonItem.getCtrlView().getText().toString().trim());
            } else if (configNames[2].equals(commonItem.getName())) {    //大区专卖店
                // This cast relies on the region item returning a CarRegionSub, either from the
                // prefill in setTextValue or from its picker.
                CarRegionSub carRegionSub = (CarRegionSub) result.getResult();
                fgReq.setRegionId(carRegionSub.getRegionId());
                fgReq.setSubId(carRegionSub.getSubId());
            } else if (configNames[3].equals(commonItem.getName())) {    //下次回访时间
                fgReq.setHidNextCallDate(String.valueOf(result.getResult()));
            }
        }
        fgReq.setCablerLog(specchEditTextInput.getEtLog().getText().toString());
        fgReq.setPid(String.valueOf(pid));

        Account account = LoginService.getCurrentUser(SaleClueFollowUpActivity.this);
        fgReq.setUserId(account.getUserId());
        fgReq.setStatusValue(type);
        fgReq.setIsUpdate("0");

        // IsPayXS is set only for status "7": 1 when distribution is checked and 0 when it is not.
        // Other statuses leave the request's default value.
        if (type != null && type.equals("7") && cbCheck.isChecked()) {
            fgReq.setIsPayXS(1);
        } else if (type != null && type.equals("7")) {
            fgReq.setIsPayXS(0);
        }

        if (userid != null) { //直销人员ID
            fgReq.setXss(userid);
        } else {
            fgReq.setXss(account.getUserId());
        }

        fgReq.setLylb(2);

        followUpRequest = new FollowUpRequest();
        followUpRequest.setGuestEditLog(fgReq);
        progressDialog.show();
        // addLog returns an Integer, which showGuideDialogByResult treats as the new id. A null or
        // non-positive value counts as failure.
        smService.addLog(followUpRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(SaleClueFollowUpActivity.this, errorMessage);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen returns no data, so neither the staff picker nor the status
        // picker changes anything.
        if (data == null) {
            return;
        }

        Intent intent = data;
        if (requestCode == 112) { //返回选择的直销人员
            if (intent != null && intent.hasExtra("username")) {
                tvUser.setText(intent.getStringExtra("username")); //设置直销人员姓名
                // Hides the picker icon once a name is shown in its place.
                ivUser.setVisibility(View.GONE);
                username = intent.getStringExtra("username");
            }

            if (intent != null && intent.hasExtra("userid")) {
                userid = intent.getStringExtra("userid"); //设置直销人员ID
            }
        }

        switch (requestCode) {
            case 108:
                // Both codes must be 108, which is the result code SaleCluesStateActivity sets
                // when a row is tapped.
                if (resultCode == 108
                        && data.hasExtra("type")) {
                    type = data.getStringExtra("type");
                    if (type != null) {
                        updateViewByFollowStatus(type);
                    }
                }
                break;

        }

    }

    /**
     * 设置下次回访时间
     */
    private void setNextTime() {
        // When the level text changes, it is looked up in PURPOSE_LEVELS, and the visit date
        // becomes today plus the PURPOSE_LEVELS_DAYS entry at the same index. For example, a match
        // at index 2 gives Utils.getDateStr(today, PURPOSE_LEVELS_DAYS[2]). Text with no match
        // leaves the date as it was.
        items.get(1).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = Utils.currentDate();
                for (int i = 0; i < ValueConst.PURPOSE_LEVELS.length; i++) {
                    if (s != null && s.toString().equals(ValueConst.PURPOSE_LEVELS[i])) {
                        items.get(3).getCtrlView().setText(Utils.getDateStr(str, ValueConst.PURPOSE_LEVELS_DAYS[i]));
                        break;
                    }
                }
            }
        });
    }

    /**
     * * 根据选取的跟进状态类型，改变界面的UI
     *
     * @param type
     */
    private void updateViewByFollowStatus(String type) {
        // The labels are reset on every call. Only status "7" then replaces them with the sales
        // consultant wording.
        tvIsDistributed.setText("是否派发到直销人员");
        tvDistributeName.setText("直销人员");
        // Status "2" makes level and visit date required. Statuses "3" and "4" make both optional.
        // Status "7" also makes the log optional and shows the distribution section.
        if (type.equals("2")) { //继续跟进
            items.get(0).getCtrlView().setText("继续跟进");

            llDistributed.setVisibility(View.GONE);

            //客户级别和下次回访时间必填
            commonItem = items.get(1);
            commonItem.updateNecessary(true); //客户级别
            commonItem = items.get(3);
            commonItem.updateNecessary(true); //下次回访时间

            isNeccessaryOfLog = true;
            remark(isNeccessaryOfLog);
        } else if (type.equals("3")) { //战败

            items.get(0).getCtrlView().setText("战败");

            llDistributed.setVisibility(View.GONE);

            commonItem = items.get(1);
            commonItem.updateNecessary(false); //客户级别
            commonItem = items.get(3);
            commonItem.updateNecessary(false); //下次回访时间

            isNeccessaryOfLog = true;
            remark(isNeccessaryOfLog);

        } else if (type.equals("4")) { //失控

            items.get(0).getCtrlView().setText("失控");

            llDistributed.setVisibility(View.GONE);

            commonItem = items.get(1);
            commonItem.updateNecessary(false); //客户级别
            commonItem = items.get(3);
            commonItem.updateNecessary(false); //下次回访时间

            isNeccessaryOfLog = true;
            remark(isNeccessaryOfLog);

        } else if (type.equals("7")) { //预约成功

            items.get(0).getCtrlView().setText("预约成功");

            llDistributed.setVisibility(View.VISIBLE);

            commonItem = items.get(1);
            commonItem.updateNecessary(false); //客户级别
            commonItem = items.get(3);
            commonItem.updateNecessary(false); //下次回访时间

            isNeccessaryOfLog = false;
            remark(isNeccessaryOfLog);
            tvIsDistributed.setText("是否派发给销售顾问");
            tvDistributeName.setText("销售顾问");

            // Auto-fills the current user only if the checkbox is already checked and the user
            // holds this permission. Setting username to the user id satisfies the staff check in
            // onClick.
            if (cbCheck.isChecked() && PermissionUtils.hasPermission(SaleClueFollowUpActivity.this, "0403_btn02")) {
                tvUser.setText(account.getUserName());
                ivUser.setVisibility(View.GONE);
                username = account.getUserId();
            }
        }
    }

    /**
     * 跟进日志
     */
    private void remark(boolean isNecessary) {
        // Each call creates a new input bound to layoutLog. onClick reads the log text from
        // whichever instance was created last.
        specchEditTextInput = new SpecchEditTextInput("跟进日志：", isNecessary);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
    }

    /**
     * 提示并选择是否立即编辑销售工单
     */
    private void showGuideDialogByResult(final Integer result) {
        // A null or non-positive id means the follow-up failed. The failure is shown and the
        // screen stays open.
        if (result == null || result <= 0) {
            String resultDesc = "亲,跟进失败";
            Utils.alert(this, resultDesc);
            return;
        }

        // The work order prompt appears only when the guider is enabled, the user has this
        // permission, and the submitted status is "7". In every other case the screen closes
        // through AppUtils.cancel with the entry flag.
        if (!UserInfoUtils.hasOpenGuider(this)
                || !PermissionUtils.hasPermission(this, "0403_btn02")
                || !"7".equals(fgReq.getStatusValue())) { /*没有直接开启销售工单编辑*/
            AppUtils.cancel(flag, this, "亲,跟进成功", false);
            return;
        }

        Utils.alertDialogCancel(this, "亲,跟进成功", "是否现在立即进行销售工单编辑操作？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(SaleClueFollowUpActivity.this, AddSaleWorkOrderActivity.class);
                // The id returned by addLog becomes the "pid" of the work order to edit.
                intent.putExtra("pid", Utils.toNumeric(result));
                intent.putExtra("flag", true);
                startActivity(intent);
                finish();
            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.cancel(flag, SaleClueFollowUpActivity.this, "亲,跟进成功");
            }
        });
    }
}
