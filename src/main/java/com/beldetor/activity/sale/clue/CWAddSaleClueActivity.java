/*
 * Builds a form for creating a sales clue, or for editing one when a positive pid arrives in the
 * intent, and submits it to SaleOrderManageService. Nine input items are bound in order to the
 * LinearLayout children of layoutBody, and every method reaches them by fixed index 0–8. In new
 * mode, defaults come from the local region tables, a data-type lookup and the current account. In
 * edit mode, getByIdMsg fetches the record and updateViewByData fills the items. Picker screens
 * return through onActivityResult and update the shared car fields, key/val and fuserID. onClick
 * reads these back into an add or edit request and then passes the server result to
 * showGuideDialogByResult.
 */
package com.beldetor.activity.sale.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.sale.workorder.SaleFollowUpActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.adapter.sale.SelectedCarAdapter;
import com.beldetor.business.tool.carmodel.CarModelChoiceActivity;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddWorkOrderRequest;
import com.beldetor.dto.sale.EditSaleWorkRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.entity.CarRegion;
import com.beldetor.filter.entity.CarRegionSub;
import com.beldetor.filter.entity.common.CarBrand;
import com.beldetor.filter.entity.common.CarModel;
import com.beldetor.filter.entity.common.CarSeries;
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
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增、编辑销售线索
 *
 */
public class CWAddSaleClueActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshView refreshView;
    private LinearLayout layoutBody;
    private ListView lvCarList;

    private SaleOrderManageService somService;
    private SelectedCarAdapter adapter;

    /**
     * Scratch reference that init, onClick, onActivityResult and the fill methods all reassign;
     * nothing relies on its value between calls.
     */
    private CommonInputItem commonItem;
    /**
     * Rebuilt on every save click, so values from an earlier failed attempt are never carried
     * over.
     */
    private AddWorkOrderRequest request;
    private Account account;
    private DbUtils dbUtils;
    /**
     * Cleared just before a car-list request is sent and set back to true in that request's
     * onFinish.
     */
    private boolean canLoadData = false;
    /**
     * The order here must match configNames, the LinearLayout children of layoutBody and the
     * hard-coded indices used elsewhere, for example 4 for the car model, 6 for the region and 8
     * for the watched cars.
     */
    private List<CommonInputItem> items = new ArrayList<>();
    /**
     * Holds only the LinearLayout children of layoutBody, in layout order; the i-th entry becomes
     * the layout of item i.
     */
    private List<View> views = new ArrayList<>();
    /**
     * These labels double as item names; onClick matches each item's name against this array to
     * pick the request field, so changing an entry changes both the label and the mapping.
     */
    private String[] configNames = {"线索来源", "客户姓名", "手机号码", "客户意向", "意向车型", "线索类型", "大区专卖店", "线索跟进人",
            "关注车辆"};
    /**
     * Id of the follow-up person sent on save. It comes from the account (new mode with permission
     * 0404_btn07), from the loaded record, or from the picker result 1017/112; otherwise it stays
     * null.
     */
    private String fuserID;
    /**
     * key and val hold what the car picker returns with result code 113; val is a comma-separated
     * id list, so "12,34" counts as 2 cars.
     */
    private String key = "";
    private String val = "";

    /**
     * Backing list for the selected-car adapter; loadData replaces its rows.
     */
    private List<SaleWorkSelectCar> list = new ArrayList<SaleWorkSelectCar>();

    /**
     * -1 means a new clue and a positive value means editing. After a successful add it takes the
     * returned id (0 when null), so the follow-up screen opened afterwards receives it.
     */
    private int pid = -1;
    /**
     * Taken from the loaded record, then overwritten by the reserved price of the first car that
     * loadData returns.
     */
    private String retainPrice = "";
    /**
     * Loaded record in edit mode; showGuideDialogByResult reads its status to decide whether to
     * offer the follow-up dialog.
     */
    private SaleWorkByIdCarMsg saleWorkByIdCarMsg;

    /**
     * Read from the intent and handed to AppUtils.cancel when the screen closes after a save.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sale_workorder);

        init();
    }

    /**
     * UI初始化
     */
    private void init() {
        // The account, database, service and progress dialog are set up first, because getByIdMsg
        // below shows the dialog and initLayout queries the database with the user id.
        account = LoginService.getCurrentUser(this);
        dbUtils = Databases.create(this);
        somService = ServiceUtils.getService(this, SaleOrderManageService.class);
        progressDialog = Utils.createProgressDialog(this, "加载中...");


        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
        lvCarList = (ListView) findViewById(R.id.lvCarList);

        Intent in = getIntent();
        if (in != null) {
            // A present pid extra that is 0 or missing keeps the screen in new mode, because only
            // pid > 0 selects editing.
            if (in.hasExtra("pid")) {
                pid = in.getIntExtra("pid", 0);
            }
            if (in.hasExtra("flag")) {
                flag = in.getBooleanExtra("flag", false);
            }
        }
        if (pid > 0) {
            //编辑线索，获取头部详情数据
            getByIdMsg();
            new ActivityHeaderHelper(this, true).initHeader("编辑销售线索", true, "保存",
                    true, this);

        } else {
            new ActivityHeaderHelper(this, true).initHeader("新增销售线索", true, "保存",
                    true, this);
        }
        //初始化布局
        initLayout();

        // The adapter shares the list field; loadData later clears it and adds the returned rows.
        adapter = new SelectedCarAdapter(this,
                R.layout.item_sale_clue_select_car, list);

        adapter.setIsShow(true);
        lvCarList.setAdapter(adapter);


    }

    /**
     * 初始化字段信息及布局
     */
    private void initLayout() {
        // Non-LinearLayout children are skipped, so each child that should hold an item must be a
        // LinearLayout.
        int layoutCount = layoutBody.getChildCount();
        for (int j = 0; j < layoutCount; j++) {
            View nextChild = layoutBody.getChildAt(j);
            if (nextChild instanceof LinearLayout) {
                views.add(nextChild);
            }
        }
        //必填状态
        //线索来源
        commonItem = new NetworkInput(configNames[0], true, true, NetworkInput.NetworkInputType.CLUES_SOURCE).setShowErrorInfo(false);
        items.add(commonItem);
        //客户姓名
        commonItem = new EditInput(configNames[1], true).setShowErrorInfo(false);
        items.add(commonItem);
        //手机号码
        commonItem = new EditInput(configNames[2], true, 20, InputType.TYPE_CLASS_PHONE,
                ValueConst.mobilePattern).setShowErrorInfo(false);
        items.add(commonItem);
        //客户意向
        commonItem = new EditInput(configNames[3], true).setShowErrorInfo(false);
        items.add(commonItem);
        //意向车型
        commonItem = new ActivityInput(this, configNames[4], false, new Intent(
                this, CarModelChoiceActivity.class).putExtra("type", "follow_up"),
                100).setShowErrorInfo(false);
        // Request code 100; onActivityResult handles the brand/series/model result when both the
        // request and result codes are 100.
        items.add(commonItem);
        //线索类型
        commonItem = new SingleChoiceInput(configNames[5], true, ValueConst.ClueType, false).setShowErrorInfo(false);
        items.add(commonItem);
        //大区专卖店
        commonItem = new NetworkInput(configNames[6], true, NetworkInput.NetworkInputType.REGION_PICKER_USERID).setShowErrorInfo(false);
        items.add(commonItem);
        //线索跟进人
        commonItem = new ActivityInput(
                this,
                configNames[7],
                false,
                new Intent(this, SaleDistributedActivity.class).putExtra("type",
                        "follow_up"),
                1017).setShowErrorInfo(false);
        // Request code 1017; the selected user returns with result code 112.
        items.add(commonItem);
        //关注车辆
        commonItem = new ActivityInput(this, configNames[8], false, new Intent(
                this, SelectCarActivity.class).putExtra("key", key)
                .putExtra("val", val).putExtra("type", "Sale"),
                113).setShowErrorInfo(false);
        // Request code 113. The key and val extras here are the initial empty values;
        // updateCarSelectRequest later replaces all extras on this intent.
        items.add(commonItem);

        // Item i takes views.get(i), so the layout needs at least nine LinearLayout children or
        // get throws.
        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));//设置布局
            item.initCtrlView(this);
            i++;
        }

        try {
            // Looks up the first stored region for the current user. The store is queried even in
            // edit mode, but only new mode uses the result.
            CarRegion carRegion = dbUtils.findFirst(Selector
                    .from(CarRegion.class).where("userId", "=",
                            account.getUserId()));
            // The default store must belong to that same region. The text joins the region and
            // store names with a tab, and the CarRegionSub tag is what onClick later casts back.
            if (pid <= 0 && carRegion != null) {
                //默认选中一个大区
                CarRegionSub carRegionSub = dbUtils
                        .findFirst(Selector
                                .from(CarRegionSub.class)
                                .where("userId", "=", account.getUserId())
                                .and("regionId", "=", carRegion.getRegionId()));
                if (carRegionSub != null) {
                    commonItem = items.get(6);

                    commonItem.setText(Utils.toString(carRegion.getRegionName())
                            + "\t"
                            + Utils.toString(carRegionSub.getSubName()));
                    commonItem.setInitTag((Object) carRegionSub);
                    commonItem.initTextAndTag(this);
                }
            }
        } catch (DbException e) {
            // When the database fails, the region field is simply left without a default.
            e.printStackTrace();
        }

        // A hidden phone item is skipped by the visibility check in onClick, so it is neither
        // required nor sent.
        if (getResources().getBoolean(R.bool.hidden_sale_workorder_edit_phone)) {
            items.get(2).getLayoutView().setVisibility(View.GONE);
        }
        //填充默认值
        if (pid <= 0) {//新增

            //默认值
            new CommonInfoHelper(this).getDataTypes(new DataTypeRequest(DataType.DataTypeCategory.XSLY
                    .name()), new CommonInfoHelper.CommonCallback<List<DataType>>() {

                @Override
                public void report(ResponseInfo<List<DataType>> responseInfo) {
                    // Asynchronous default for the clue source: the first data type whose value
                    // equals the default_incoming string fills item 0, with the value as text and
                    // the key as tag; with no match, the field stays empty.
                    List<DataType> dataTypes = responseInfo.result;
                    if (Utils.listIsValid(dataTypes)) {
                        for (DataType dataType : dataTypes) {
                            if (getResources().getString(R.string.default_incoming)
                                    .equals(dataType.getDataValue())) {
                                CommonInputItem item = items.get(0);
                                item.setText(dataType.getDataValue());
                                item.setInitTag(dataType.getDataKey());
                                item.initTextAndTag(CWAddSaleClueActivity.this);

                                break;
                            }
                        }
                    }

                }
            });

            //线索跟进人默认为当前用户
            if (PermissionUtils.hasPermission(this, "0404_btn07")) {
                // Only the display name is written to the item; the id goes into fuserID, which is
                // what onClick sends.
                commonItem = items.get(7);
                commonItem.setText(account.getUserName());
                commonItem.initTextAndTag(this);

                fuserID = account.getUserId();
            }

            //是否具有线索跟进人变更的权限
            if (!PermissionUtils.hasPermission(this, "0403_btn04")) {

                //初始化跟进人单击事件
                items.get(7).getCtrlView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces the item's click listener in new mode, so tapping shows this
                        // alert instead of opening the follow-up person picker.
                        Utils.alert(CWAddSaleClueActivity.this, "您没有销售线索派发权限！");
                    }
                });
            }
        }
    }

    /**
     * Runs when the header save button is clicked. Visible items are checked in list order: an
     * ERROR result aborts the whole save, EMPTY adds the label to the missing list, and DEFAULT
     * skips the field. Accepted values are copied into the request by item name. The request is
     * sent only when nothing was missing.
     */
    @Override
    public void onClick(View v) {
        if (pid > 0) {
            request = new EditSaleWorkRequest(String.valueOf(pid));
        } else {
            request = new AddWorkOrderRequest();
        }
        //验证必填项
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);

            // Items hidden at runtime, such as the phone field, take part in neither validation
            // nor the request.
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
                InputResult inputResult = commonItem.getValue(this);

                //过滤界面跳转的不必检查的字段
                if (!(commonItem instanceof ActivityInput)) {
                    // ERROR returns immediately, leaving any feedback to the input item, and
                    // nothing is sent.
                    if (inputResult.getType() == EnumConst.ResultType.ERROR) {
                        return;
                    } else if (inputResult.getType() == EnumConst.ResultType.EMPTY) {
                        // For EMPTY, the result carries the text that is listed, followed by a
                        // comma, in the missing-fields toast.
                        stringBuffer.append(inputResult.getResult().toString() + ",");
                        continue;
                    } else if (inputResult.getType() == EnumConst.ResultType.DEFAULT) {
                        continue;
                    }
                }

                // ActivityInput items skip the result-type checks above and always reach this
                // mapping; their values come from activity fields such as fuserID and val rather
                // than from inputResult.
                if (configNames[0].equals(commonItem.getName())) {//线索来源
                    request.setIncomingT(String.valueOf(inputResult.getResult()));
                } else if (configNames[1].equals(commonItem.getName())) {//客户姓名
                    request.setUserName(String.valueOf(inputResult.getResult()));
                } else if (configNames[2].equals(commonItem.getName())) {//手机号码
                    request.setPhone(String.valueOf(inputResult.getResult()));
                } else if (configNames[3].equals(commonItem.getName())) {//客户意向
                    request.setCarModel(String.valueOf(inputResult.getResult()));
                } else if (configNames[4].equals(commonItem.getName())) {//意向车型
                    // A blank car-model text sends no car fields. A non-blank text is rejected
                    // unless carInfoIsCorrect holds, and that aborts the whole save.
                    if (Utils.stringIsValid(commonItem.getCtrlView().getText()
                            .toString().trim())) {
                        if (!carInfoIsCorrect) {
                            Utils.toast(this, "请输入完整车型");
                            return;
                        }
                        // With otherType 1, only the brand, series and model names and the year
                        // are sent; otherwise the ids are sent as well.
                        if (otherType == 1) {
                            request.setBrandName(carBrand.getName());
                            if (carModel != null) {
                                request.setYear(carModel.getYear());
                                request.setModelName(carModel.getName());
                            }
                            if (carSeries != null) {
                                request.setSeriesName(carSeries.getName());
                            }
                        } else {
                            request.setBrandID(carBrand.getId());
                            request.setBrandName(carBrand.getName());

                            if (carSeries != null) {
                                request.setSeriesID(carSeries.getId());
                                // The catalog id is parsed back from the series group id, which
                                // updateViewByData built from the record's catalog id.
                                request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
                                request.setSeriesName(carSeries.getName());
                            }
                            if (carModel != null) {
                                request.setModelID(carModel.getId());
                                request.setYear(carModel.getYear());
                                request.setModelName(carModel.getName());
                            }
                        }
                        request.setModels(commonItem.getCtrlView().getText()
                                .toString().trim());
                    }
                } else if (configNames[5].equals(commonItem.getName())) {//线索类型
                    request.setContentType(String.valueOf(inputResult.getResult()));
                } else if (configNames[6].equals(commonItem.getName())) {//大区专卖店
                    // The tag is a CarRegionSub, set either by the database default in initLayout
                    // or by updateViewByData.
                    CarRegionSub regionSub = (CarRegionSub) inputResult.getResult();
                    request.setFldRegionId(regionSub.getRegionId());
                    request.setFldSubId(regionSub.getSubId());
                } else if (configNames[7].equals(commonItem.getName())) {//线索跟进人
                    request.setAccessFollowUpPeopleID(fuserID);
                } else if (configNames[8].equals(commonItem.getName())) {
                    // The first id in the list becomes the single car id when it is numeric; for
                    // example "12,34" sends carID "12" alongside the full list.
                    request.setCarIdList(val);
                    if (Utils.stringIsFormat(request.getCarIdList())) {
                        String[] carIdArr = request.getCarIdList().split(",");
                        String carId = carIdArr[0];
                        if (Utils.isNumeric(carId)) {
                            request.setCarID(carId);
                        }
                    }
                    request.setRetainPrice(retainPrice);
                }
            }
        }

        // All empty required fields are reported in one toast, for example "A,B," followed by the
        // suffix, and no request is made.
        if (Utils.stringIsValid(stringBuffer.toString())) {
            Utils.toast(this, stringBuffer.toString() + "必填字段不能为空！");
        } else {
            request.setOperatorID(account.getUserId());
            // The request type chosen at the start of onClick decides the call: an edit calls
            // updateByIdCarMsg, and a new clue calls addWorkOrder.
            if (request instanceof EditSaleWorkRequest) {//编辑工单
                progressDialog.show();
                somService.updateByIdCarMsg((EditSaleWorkRequest) request, new BussinessCallBack<Integer>() {

                    @Override
                    public void onBussinessException(int errorNo, String errorMsg) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // The Integer result is judged by showGuideDialogByResult, where only a
                        // value above 0 counts as success.
                        showGuideDialogByResult(true, responseInfo.result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            } else {//新增工单
                progressDialog.show();
                somService.addWorkOrder(request, new BussinessCallBack<Integer>() {

                    @Override
                    public void onBussinessException(int errorNo, String errorMsg) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // pid must be updated before the dialog, because the follow-up screen
                        // launched from it reads pid.
                        pid = responseInfo.result != null ? responseInfo.result : 0;

                        showGuideDialogByResult(false, responseInfo.result);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs whether the call succeeded or failed, so the dialog shown before
                        // the call is always closed.
                        progressDialog.dismiss();
                    }
                });

            }

        }
    }

    /**
     * Handles three pickers: the car model (100/100), the watched cars (any request code with
     * result 113) and the follow-up person (1017/112).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing brand extra keeps the previous brand, while a missing series or model clears
        // it; otherType keeps its old value when absent. The picker intent for the watched cars is
        // then refreshed with the new names, without changing its count label.
        if (requestCode == 100
                && resultCode == 100) {
            //需刷新车辆
            if (data.hasExtra("carBrand")) {
                carBrand = (CarBrand) data
                        .getSerializableExtra("carBrand");
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            } else {
                carSeries = null;
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
            } else {
                carModel = null;
            }
            if (data.hasExtra("otherType")) {
                otherType = data.getIntExtra("otherType", 0);
            }
            //更新车型编辑框
            updateCarModelChecking(items.get(4), false);
            //更新车辆请求信息
            updateCarSelectRequest(false);

        } else if (resultCode == 113) {
            //关注车辆
            if (data.hasExtra("key")) {
                // A missing val leaves the current list and adapter rows as they were;
                // updateCarSelectRequest still rewrites the count label and the picker extras.
                key = data.getStringExtra("key");
            }
            if (data.hasExtra("val")) {
                val = data.getStringExtra("val");
                // The rows are cleared before loading, so a failed or empty response leaves the
                // list blank.
                adapter.clear();
                loadData(val);
            }
            updateCarSelectRequest(true);
        } else if (1017 == requestCode && 112 == resultCode) {
            // The name is only shown; the id in fuserID is what onClick sends.
            fuserID = data.getStringExtra("userid");
            String username = data.getStringExtra("username");
            commonItem = items.get(7);
            commonItem.setText(username);
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * Has no body, so any item click it receives has no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Fetches the cars in the given comma-separated id list and shows them in the adapter.
     */
    private void loadData(String val) {
        // The request is created once with page 1 and a page size of 100 and then reused; only the
        // car id filter changes between calls.
        if (scReq == null) {
            scReq = new SelectCarListRequest();
            scReq.setFldCarID(val);
            scReq.setPageNo(1);
            scReq.setPageSize(100);
        }
        scReq.setFldCarID(val);

        canLoadData = false;
        somService.getCarList(scReq,
                new BussinessCallBack<List<SaleWorkSelectCar>>() {

                    @Override
                    public void onSuccess(
                            ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
                        // Rows are replaced only when the result list is valid, and the first
                        // row's reserved price becomes retainPrice.
                        if (Utils.listIsValid(responseInfo.result)) {

                            adapter.clear();
                            adapter.addRows(responseInfo.result);

                            retainPrice = String.valueOf(responseInfo.result.get(0).getFldReservedPrice());
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onBussinessException(int errorNo, String errorMsg) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CWAddSaleClueActivity.this.canLoadData = true;
                    }
                });
    }

    private SelectCarListRequest scReq;

    /**
     * 获取根据 作业ID获取 销售跟踪 详情
     */
    private void getByIdMsg() {

        // The dialog is dismissed in onFinish whatever the outcome; a failure only shows a toast
        // and leaves the form as it was.
        progressDialog.show();
        somService.getByIdCarMsg(new PidRequest(pid),
                new BussinessCallBack<SaleWorkByIdCarMsg>() {

                    @Override
                    public void onBussinessException(int errorNo,
                                                    String errorMsg) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMsg);
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<SaleWorkByIdCarMsg> responseInfo) {
                        // The record is kept for showGuideDialogByResult before it fills the form.
                        saleWorkByIdCarMsg = responseInfo.result;
                        updateViewByData(saleWorkByIdCarMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * 根据数据更新界面UI
     *
     * @param saleWorkOrder
     */
    private void updateViewByData(SaleWorkByIdCarMsg saleWorkOrder) {
        // Copies a loaded record into the nine items; a null record leaves the form unchanged.
        if (saleWorkOrder != null) {
            //线索来源
            commonItem = items.get(0);
            // The source tag is the numeric form of the record's source key, and its name becomes
            // the shown text.
            commonItem.setInitTag(Utils.toNumeric(saleWorkOrder.getIncomingT()));
            commonItem.setText(Utils.toString(saleWorkOrder.getIncomingTName()));
            commonItem.initTextAndTag(this);

            commonItem = items.get(1);
            commonItem.setText(saleWorkOrder.getNetworkSources());
            commonItem.initTextAndTag(this);

            commonItem = items.get(2);
            commonItem.setText(saleWorkOrder.getWebFrom());
            commonItem.initTextAndTag(this);

            // Items 1 and 2 are written again here, so the user name and phone are what remain
            // shown.
            commonItem = items.get(1);
            //联系人
            commonItem.setText(saleWorkOrder.getUserName());
            commonItem.initTextAndTag(this);

            commonItem = items.get(2);
            commonItem.setText(saleWorkOrder.getPhone());
            commonItem.initTextAndTag(this);

            commonItem = items.get(3);
            commonItem.setText(saleWorkOrder.getCarModel());
            commonItem.initTextAndTag(this);

            commonItem = items.get(4);

            // A record with brand and series ids but no model id counts as otherType 1. For
            // example, brand 5, series 12 and model 0 give 1, while model 30 gives 0.
            otherType = (saleWorkOrder.getFldBrandID() > 0
                    && saleWorkOrder.getFldSeriesID() > 0 && saleWorkOrder
                    .getFldModelID() <= 0) ? 1 : 0;

            if (otherType == 1) {
                // 如果为其他车型状态
                carBrand = new CarBrand(0, saleWorkOrder.getBrandName());
                // In otherType 1, the brand, series and model are rebuilt with id 0, because
                // onClick sends only their names in that mode.
                carSeries = new CarSeries(0, saleWorkOrder.getSeriesName(),
                        Utils.toString(Integer.valueOf(saleWorkOrder.getFldCatalogID())));
                carModel = new CarModel(0, saleWorkOrder.getModelName(),
                        saleWorkOrder.getFld_ND());

            } else {
                // 如果为默认的车型状态
                carBrand = new CarBrand(saleWorkOrder.getFldBrandID(),
                        saleWorkOrder.getBrandName());
                carSeries = new CarSeries(saleWorkOrder.getFldSeriesID(),
                        saleWorkOrder.getSeriesName(),
                        Utils.toString(Integer.valueOf(saleWorkOrder.getFldCatalogID())));
                carModel = new CarModel(saleWorkOrder.getFldModelID(),
                        saleWorkOrder.getModelName(), saleWorkOrder.getFld_ND());

            }

            // updateCarSelectRequest is called with false because the count label for the watched
            // cars is set later from the record.
            updateCarModelChecking(commonItem, false);

            //更新车辆请求信息
            updateCarSelectRequest(false);

            commonItem = items.get(5);
            // Only the tag is set for the clue type; the item derives its own text from it during
            // initTextAndTag.
            commonItem.setInitTag(saleWorkOrder.getContentType());
            commonItem.initTextAndTag(this);
            //大区专卖店
            if (Utils.paramsAllIsValid(saleWorkOrder.getFldReionId(),
                    saleWorkOrder.getFldReionName(),
                    saleWorkOrder.getFldSubId(), saleWorkOrder.getFldSubName())) {
                // The store is shown only when the region id, region name, store id and store name
                // are all valid; otherwise item 6 keeps whatever it had.
                commonItem = items.get(6);
                commonItem.setText(Utils.toString(saleWorkOrder.getFldReionName())
                        + "\t"
                        + Utils.toString(saleWorkOrder.getFldSubName()));
                commonItem.setInitTag(new CarRegionSub(account
                        .getUserId(), saleWorkOrder
                        .getFldReionId(), saleWorkOrder
                        .getFldSubId(), saleWorkOrder
                        .getFldSubName()));
                commonItem.initTextAndTag(this);
            }

            //线索跟进人
            commonItem = items.get(7);
            commonItem.setText(saleWorkOrder.getAccessFollowUpPeopleName());
            commonItem.initTextAndTag(this);
            // The id is taken from the record even when the name is empty, and onClick sends it
            // unchanged.
            fuserID = saleWorkOrder.getAccessFollowUpPeopleID();

            //关注车辆
            commonItem = items.get(8);

            // The label counts the ids after splitting on commas; for example "3,7" shows 2. A
            // blank list shows red text instead and skips loadData.
            if (Utils.stringIsValid(saleWorkOrder.getCarIdList())) {
                String[] valStr = saleWorkOrder.getCarIdList().split(
                        ",");
                commonItem.getCtrlView().setText(
                        "已挑选车辆(" + valStr.length + ")");

                val = saleWorkOrder.getCarIdList();
                retainPrice = saleWorkOrder.getRetainPrice();

                loadData(val);
            } else {
                commonItem.getCtrlView().setText(Html
                        .fromHtml("<font color='#d32f2f'>未挑选车辆</font>"));
            }


        }
    }

    /**
     * Rewrites the watched-car picker intent and the item's tag from key, val and the current car
     * choice. The count label changes only when selectedNumIsUpdate is true.
     */
    private void updateCarSelectRequest(boolean selectedNumIsUpdate) {


        commonItem = items.get(8);

        if (commonItem instanceof ActivityInput) {
            ActivityInput activityInput = (ActivityInput) commonItem;

            Bundle bundle = new Bundle();

            bundle.putString("type", "Sale");
            bundle.putString("key", key);
            bundle.putString("val", val);

            if (carBrand != null) {
                bundle.putString("carname", carBrand.getName());
            } else {
                bundle.putString("carname", "");
            }
            if (carSeries != null) {
                bundle.putString("carseries", carSeries.getName());
            } else {
                bundle.putString("carseries", "");
            }
            if (carModel != null) {
                bundle.putString("carmodel", carModel.getName());
            } else {
                bundle.putString("carmodel", "");
            }

            // replaceExtras drops every earlier extra, which is why type, key and val are put
            // again alongside the car names. A null brand, series or model is sent as an empty
            // string.
            activityInput.getIntent().replaceExtras(bundle);

        }

        // An empty or invalid val gives a count of 0 rather than splitting a blank string.
        String[] valStr = Utils.stringIsValid(val) ? val.split(",") : new String[0];
        if (selectedNumIsUpdate) {
            items.get(8).getCtrlView().setText("已挑选车辆(" + valStr.length + ")");
        }
        // The tag is key and val joined with no separator.
        items.get(8).getCtrlView().setTag(key + val);

    }

    /**
     * 导购操作提示框
     *
     * @param isEditing 是否是编辑
     * @param result    返回结果
     */
    private void showGuideDialogByResult(boolean isEditing, Integer result) {
        // The save counts as successful only when the result is non-null and positive; 0, a
        // negative value or null is reported as a failure.
        boolean operateResult = result != null && result > 0;

        final String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (operateResult ? "成功" : "失败");

        //判断新增/编辑成功
        if (operateResult) {
            //判断是否用过导购
            if (UserInfoUtils.hasOpenGuider(this)
                    && PermissionUtils.hasPermission(this, "0404_btn07")
                    //判断是编辑条件
                    && ((isEditing && saleWorkByIdCarMsg != null && "8".equals(saleWorkByIdCarMsg.getAccessNewStatus()))
                    //判断是新增条件
                    || !isEditing)) {
                // Offered only on success, with the guider opened and permission 0404_btn07, for a
                // new clue or for an edited record whose status is "8". Confirming opens the
                // follow-up screen with the current pid and closes this one.
                Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行销售工单跟进操作？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CWAddSaleClueActivity.this, SaleFollowUpActivity.class);
                        intent.putExtra("pid", pid);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining hands the flag from the intent and the result text to
                        // AppUtils.cancel.
                        AppUtils.cancel(flag, CWAddSaleClueActivity.this, resultDesc);
                    }
                });

            } else {
                // Used when the guide conditions fail; this overload also receives false.
                AppUtils.cancel(flag, this, resultDesc, false);
            }

        } else {
            // On failure, only a toast is shown and the form stays open, so the user can change
            // the input and save again.
            Utils.toast(this, resultDesc);
        }
    }
}
