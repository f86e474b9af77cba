/*
 * Shows an eight-row form for creating or editing a sales lead, collects the visible rows into one
 * AddSaleClueRequest and sends it through SaleManageService. onCreate reads the "id" and "flag"
 * extras. A positive id selects edit mode, which loads the record asynchronously and fills the
 * rows. Otherwise defaults come from the local database and from a remote list of lead-source
 * types. The header button calls onClick, which checks every visible row and submits;
 * showGuideDialogByResult then offers the follow-up screen or closes through AppUtils.cancel.
 */
package com.beldetor.activity.sale.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleClueRequest;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.help.CommonInfoHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.filter.util.UserInfoUtils;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建\编辑销售线索
 */
public class AddSaleClueActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the row layouts; initLayout pairs its first configNames.length children with items by
     * position.
     */
    private LinearLayout layoutBody;
    private SaleManageService saleManageService;
    /**
     * Rows in configNames order, so items.get(i) is the row labelled configNames[i]; the fixed
     * indexes used below (0 source, 1 network source, 2 description, 4 phone, 6 clue type, 7
     * region/store) depend on this order.
     */
    private List<CommonInputItem> items=new ArrayList<CommonInputItem>();
    /**
     * Only LinearLayout children of layoutBody are collected, so any other child shifts the
     * pairing between views and items.
     */
    private List<View> views=new ArrayList<View>();

    /**
     * Scratch reference shared by initLayout, updateTextVal and onClick; it points at whichever
     * row was handled last.
     */
    private CommonInputItem commonItem; //通用编辑项
    /**
     * One request object is reused for every click of the header button.
     */
    public AddSaleClueRequest addSaleClueRequest = null;
    private Account account;

    /**
     * Record id from the "id" extra: 0 when the extra is absent (create mode), and any value above
     * 0 means edit mode.
     */
    private int pid;
    /**
     * Car model text, taken from the loaded lead in updateTextVal and from the form in onClick.
     */
    private String model;
    private String state;
    /**
     * Loaded record in edit mode; it stays null in create mode, and showGuideDialogByResult checks
     * for null before reading the follower and status.
     */
    private SaleClue saleClue;

    //配置名称
    private String[] configNames = new String[]
            {"线索来源", "网络来源", "来源描述", "客户姓名", "手机号码", "客户意向", "线索类型","大区专卖店"};
    /**
     * Derived from the account; ONLY_REGION changes which stored fields updateTextVal needs before
     * it fills the region/store row.
     */
    private EnumConst.RegionStoreLevel regionStoreLevel;

    /**
     * Local database handle; initLayout uses it to read the user's cached CarRegion and
     * CarRegionSub.
     */
    private DbUtils dbUtils;

    /**
     * Taken from the "flag" extra (default false) and passed unchanged to AppUtils.cancel when the
     * screen closes after a save.
     */
    private boolean flag = false; //{跟进流程}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saleclue);

        Intent intent = getIntent();
        if(intent!=null){
            if(intent.hasExtra("id")){
                pid= intent.getIntExtra("id", 0);
            }
            if(intent.hasExtra("flag")){
                flag= intent.getBooleanExtra("flag", false);
            }
        }
        // Created before initLayout, which queries it.
        dbUtils = Databases.create(this);
        addSaleClueRequest=new AddSaleClueRequest();
        saleManageService = ServiceUtils.getService(this, SaleManageService.class);
        progressDialog = Utils.createProgressDialog(this, "加载中...");

        this.layoutBody=(LinearLayout) this.findViewById(R.id.layoutBody);

        // Must be set before initLayout, which filters the cached region rows by this user's id.
        account = LoginService.getCurrentUser(this);
        regionStoreLevel = UserInfoUtils.checkRegionStoreLevel(account);

        // Builds items before loadData starts, because the load callback writes into items by
        // index.
        this.initLayout();

        if(pid > 0){
            loadData();
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
            headerHelper.initHeader("编辑销售线索", true, "保存", true, this);
        }else{
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this, true);
            headerHelper.initHeader("新建销售线索", true, "提交", true, this);
        }
    }

    private void loadData() {
        progressDialog.show();
        // A business error is shown, and the form keeps its initial values. The progress dialog
        // is always dismissed in onFinish.
        saleManageService.getByIdMsg(new PidRequest(pid), new BussinessCallBack<SaleClue>() {
            @Override
            public void onSuccess(ResponseInfo<SaleClue> responseInfo) {
                // A null result leaves the form exactly as initLayout built it.
                if(responseInfo.result != null)
                    updateTextVal(responseInfo.result);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(AddSaleClueActivity.this, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }


    //更新
    private void updateTextVal(SaleClue saleClue) {
        // Kept for showGuideDialogByResult, which reads the follower id and status from it.
        this.saleClue = saleClue;

        //线索来源
        commonItem= items.get(0);
        // The tag takes the source id and the text its display name; the two are set separately.
        commonItem.setInitTag(Utils.toString(saleClue.getIncomingT()));
        commonItem.setText(Utils.toString(saleClue.getIncomingTName()));
        commonItem.initTextAndTag(this);

        //网络来源
        commonItem= items.get(1);
        // The network source row uses the same string for both tag and text.
        commonItem.setInitTag(Utils.toString(saleClue.getNetworkSources()));
        commonItem.setText(Utils.toString(saleClue.getNetworkSources()));
        commonItem.initTextAndTag(this);

        //来源描述
        commonItem= items.get(2);
        commonItem.setText(Utils.toString(saleClue.getWebFrom()));
        commonItem.initTextAndTag(this);

        //客户姓名
        commonItem= items.get(3);
        commonItem.setText(Utils.toString(saleClue.getUserName()));
        commonItem.initTextAndTag(this);

        //手机号码
        commonItem= items.get(4);
        commonItem.setText(Utils.toString(saleClue.getPhone()));
        commonItem.initTextAndTag(this);

        //客户意向
        commonItem= items.get(5);
        commonItem.setText(Utils.toString(saleClue.getCarModel()));
        commonItem.initTextAndTag(this);
        model= Utils.toString(saleClue.getCarModel());

        //线索类型
        commonItem= items.get(6);
        // The content type becomes a number that serves as the tag and as an index into
        // ValueConst.ClueType for the label; for example, 0 shows ClueType[0], the same label
        // create mode preselects.
        commonItem.setInitTag(Utils.toNumeric(saleClue.getContentType()));
        commonItem.setText(ValueConst.ClueType[Utils.toNumeric(saleClue.getContentType())]);
        commonItem.initTextAndTag(this);

        //大区专卖店
        if(regionStoreLevel == EnumConst.RegionStoreLevel.ONLY_REGION){
            if(Utils.paramsAllIsValid(saleClue.getFldReionId(), saleClue.getFldRegionName())){
                commonItem= items.get(7);
                commonItem.setText(Utils.toString(saleClue.getFldRegionName()));
                commonItem.setInitTag(new CarRegionSub(account.getUserId(),
                        Utils.toString(saleClue.getFldReionId()), Utils.toString(saleClue.getFldSubId()), Utils.toString(saleClue.getFldSubName())));
                commonItem.initTextAndTag(this);
            }
        }else{
            if(Utils.paramsAllIsValid(saleClue.getFldReionId(), saleClue.getFldRegionName(), saleClue.getFldSubId(), saleClue.getFldSubName())){
                commonItem= items.get(7);
                commonItem.setText(Utils.toString(saleClue.getFldRegionName())
                        + "\t" + Utils.toString(saleClue.getFldSubName()));
                commonItem.setInitTag(new CarRegionSub(account.getUserId(), saleClue.getFldReionId(), saleClue.getFldSubId(), saleClue.getFldSubName()));
                commonItem.initTextAndTag(this);
            }
        }

        // Stores the lead's status string as loaded.
        state= Utils.toString(saleClue.getNewStatus());
    }

    private void initLayout() {
        // Scans as many children as there are labels, which is eight.
        for(int i = 0,len = configNames.length;i < len;i ++){
            View child = this.layoutBody.getChildAt(i);
            if(child instanceof LinearLayout){
                views.add(child);
            }
        }

        //线索来源
        commonItem = new NetworkInput(configNames[0], true, true, NetworkInput.NetworkInputType.XSLY).setShowErrorInfo(false);
        items.add(commonItem);

        //网络来源
        commonItem = new NetworkInput(configNames[1], true, NetworkInput.NetworkInputType.WLLY_TYPE).setShowErrorInfo(false);
        items.add(commonItem);

        //来源描述
        commonItem = new EditInput(configNames[2], false).setShowErrorInfo(false);
        items.add(commonItem);

        //客户姓名
        commonItem = new EditInput(configNames[3], true).setShowErrorInfo(false);
        items.add(commonItem);

        //手机号码
        commonItem = new EditInput(configNames[4], true, 20, InputType.TYPE_CLASS_PHONE,
                new Pattern[]{ValueConst.mobilePattern}).setShowErrorInfo(false);
        items.add(commonItem);

        //客户意向
        commonItem = new EditInput(configNames[5], true).setShowErrorInfo(false);
        items.add(commonItem);

        //线索类型
        commonItem = new SingleChoiceInput(configNames[6], true, ValueConst.ClueType, false).setShowErrorInfo(false);
        items.add(commonItem);

        //大区专卖店
        commonItem = new NetworkInput(configNames[7], true, NetworkInput.NetworkInputType.REGION_PICKER_USERID).setShowErrorInfo(false);
        items.add(commonItem);

        // Attaches each row to the view at the same position and builds its control; views needs
        // at least as many entries as items.
        int i = 0;
        for(CommonInputItem commonInputItem : items){
            commonInputItem.setLayoutView(views.get(i++));
            commonInputItem.initCtrlView(this);
        }

        // In create mode, prefills the region/store row from the first cached CarRegion for this
        // user and the first CarRegionSub under that region, and both lookups must find a record.
        // In edit mode the CarRegion query still runs but its result is ignored. A DbException is
        // only printed, and the row stays empty.
        try{
            CarRegion carRegion = dbUtils.findFirst(Selector.from(CarRegion.class)
                    .where("userId", "=", account.getUserId()));
            if(pid == 0 && carRegion != null){
                CarRegionSub carRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class)
                        .where("userId", "=", account.getUserId())
                        .and("regionId", "=", carRegion.getRegionId()));
                if(carRegionSub != null){
                    commonItem= items.get(7);
                    commonItem.setText(Utils.toString(carRegion.getRegionName())
                            + "\t" + Utils.toString(carRegionSub.getSubName()));
                    commonItem.setInitTag(carRegionSub);
                    commonItem.initTextAndTag(this);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //隐藏客户手机号码
        if(getResources().getBoolean(R.bool.hidden_sale_clue_edit_phone)){
            commonItem = items.get(4);
            commonItem.getLayoutView().setVisibility(View.GONE);
        }

        //设置线索来源改变监听
        items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                    String content = s.toString();
                    setNetSourceFromLayout(content);
                    items.get(2).getCtrlView().setText(content);
                }
            }
        });

        //默认选中的线索来源
        if(pid <= 0){
            CommonInfoHelper helper = new CommonInfoHelper(this);
            helper.getDataTypes(new DataTypeRequest(DataType.DataTypeCategory.XSLY.name()),
                    new CommonInfoHelper.CommonCallback<List<DataType>>() {
                        @Override
                        public void report(ResponseInfo<List<DataType>> callBack) {
                            List<DataType> list = callBack.result;
                            if(Utils.listIsValid(list)){
                                // The first type whose value equals R.string.default_incoming is
                                // selected; with an empty list or no match, row 0 keeps its
                                // current value.
                                for(DataType dataType : list){
                                    if(getResources().getString(R.string.default_incoming).equals(dataType.getDataValue())){
                                        CommonInputItem commonInputItem = items.get(0);
                                        commonInputItem.setText(dataType.getDataValue());
                                        commonInputItem.setInitTag(dataType.getDataKey());
                                        commonInputItem.initTextAndTag(AddSaleClueActivity.this);
                                        break;
                                    }
                                }
                            }
                        }
                    });

            commonItem= items.get(6);
            commonItem.setInitTag(0);
            commonItem.setText(ValueConst.ClueType[0]);
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * 设置网络来源的布局是否可见
     */
    private void setNetSourceFromLayout(String inComing){
        // The network source row is shown only when the source text equals INCOMING_TYPES[2] or
        // the literal web-marketing label; any other text, including empty, hides it.
        boolean isShow = ValueConst.INCOMING_TYPES[2].equals(inComing)
                || "网上营销".equals(inComing);
        items.get(1).getLayoutView().setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        //点击保存按钮
        StringBuffer sb=new StringBuffer();
        // Cleared on each click, so the network source is sent only when its row is visible on
        // this click.
        addSaleClueRequest.setNetworkSources(null);
        for(int i=0;i<items.size();i++){
            commonItem=items.get(i);
            // Hidden rows are skipped completely: they are not checked and write nothing to the
            // request.
            if(commonItem.getLayoutView().getVisibility() == View.VISIBLE){
                InputResult inputResult = commonItem.getValue(this);
                // ActivityInput rows bypass the result-type checks and go straight to the field
                // mapping. For other rows, ERROR aborts the whole submit at once, DEFAULT leaves
                // the field as it is, and EMPTY appends the result text to sb so that all empty
                // rows are reported together.
                if(!(commonItem instanceof ActivityInput)){
                    if(inputResult.getType() == EnumConst.ResultType.ERROR){
                        return;
                    }else if(inputResult.getType() == EnumConst.ResultType.DEFAULT){
                        continue;
                    }else if(inputResult.getType() == EnumConst.ResultType.EMPTY){
                        sb.append(inputResult.getResult().toString());
                        continue;
                    }
                }

                // Rows 0 and 6 are parsed as integers through String.valueOf; row 7's result is
                // cast to CarRegionSub, the tag type that initLayout and updateTextVal set.
                if(configNames[0].equals(commonItem.getName())){
                    addSaleClueRequest.setIncomingT(Integer.parseInt(String.valueOf(inputResult.getResult())));
                }else if(configNames[1].equals(commonItem.getName())){
                    addSaleClueRequest.setNetworkSources(String.valueOf(inputResult.getResult()));
                }else if(configNames[2].equals(commonItem.getName())){
                    addSaleClueRequest.setWebFrom(String.valueOf(inputResult.getResult()));
                }else if(configNames[3].equals(commonItem.getName())){
                    addSaleClueRequest.setUserName(String.valueOf(inputResult.getResult()));
                }else if(configNames[4].equals(commonItem.getName())){
                    addSaleClueRequest.setPhone(String.valueOf(inputResult.getResult()));
                }else if(configNames[5].equals(commonItem.getName())){
                    model= String.valueOf(inputResult.getResult());
                    addSaleClueRequest.setCarModel(model);
                }else if(configNames[6].equals(commonItem.getName())){
                    addSaleClueRequest.setContentType(Integer.parseInt(String.valueOf(inputResult.getResult())));
                }else if(configNames[7].equals(commonItem.getName())){
                    CarRegionSub carRegionSub = (CarRegionSub) inputResult.getResult();
                    addSaleClueRequest.setFldReionId(carRegionSub.getRegionId());
                    addSaleClueRequest.setFldSubId(carRegionSub.getSubId());
                }
            }
        }

        // Any EMPTY row blocks the submit; for example, two empty rows produce a toast with both
        // texts joined, followed by the fixed suffix.
        if(Utils.stringIsValid(sb.toString())){
            Utils.toast(this, sb.toString()+"必填字段不能为空！");
            return;
        }

        // addSaleClueRequest lives as long as the activity, so a field other than the network
        // source that was set on an earlier click stays set when its row is hidden or DEFAULT on a
        // later click.
        addSaleClueRequest.setCurrentUserID(account.getUserId());

        // Only edit mode sets pid on the request; create mode sends it without one.
        if(pid > 0){//填写完点击“保存”按钮调用的方法
            addSaleClueRequest.setPid(pid);
            progressDialog.show();
            saleManageService.updateById(addSaleClueRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    Utils.toast(AddSaleClueActivity.this, errorMsg);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // The server's integer result decides success or failure in
                    // showGuideDialogByResult.
                    showGuideDialogByResult(true, responseInfo.result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        }else{//填写完点击“提交”按钮调用的方法
            progressDialog.show();
            saleManageService.addSaleClue(addSaleClueRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    Utils.toast(AddSaleClueActivity.this, errorMsg);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Create mode also passes the server result on, and it becomes the follow-up
                    // screen's id if the user accepts the prompt.
                    showGuideDialogByResult(false, responseInfo.result);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void showGuideDialogByResult(boolean isEditing, final Integer result) {
        // Success needs a non-null result above 0; for example, 0 or null shows a failure toast
        // and keeps the screen open. The text varies by mode and outcome: an edit that succeeds
        // gives "亲,编辑成功".
        boolean isSuccess = (result != null && result > 0);
        final String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");

        if(isSuccess){
            // Follow-up is offered only when the guider is enabled, the "0402_btn07" permission is
            // held, and either this is a new lead or the edited lead's follower id equals the
            // current user id and its status is "2". Otherwise the screen closes through the
            // four-argument AppUtils.cancel.
            if (UserInfoUtils.hasOpenGuider(this)
                    && PermissionUtils.hasPermission(this, "0402_btn07")
                    && (
                            !isEditing
                            || (isEditing && saleClue != null
                                && Utils.toString(saleClue.getFollowUpPeopleID()).equals(account.getUserId())
                                && "2".equals(saleClue.getNewStatus()))
                    )
            ) {
                Utils.alertDialogCancel(AddSaleClueActivity.this,
                        resultDesc,
                        "是否现在立即进行销售线索跟进操作？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the follow-up screen with the server result as "id" and
                                // flag set to true, then finishes this activity so back does not
                                // return to the form.
                                Intent intent = new Intent(AddSaleClueActivity.this, SaleClueFollowUpActivity.class);
                                intent.putExtra("id", Utils.toNumeric(result));
                                intent.putExtra("flag", true);
                                startActivity(intent);
                                finish();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining closes through the three-argument AppUtils.cancel with
                                // the same result text.
                                AppUtils.cancel(flag, AddSaleClueActivity.this, resultDesc);
                            }
                        });
            }else{
                AppUtils.cancel(flag, AddSaleClueActivity.this, resultDesc, false);
            }
        }else{
            Utils.toast(this, resultDesc);
        }
    }
}
