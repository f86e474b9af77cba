/*
 * Collects a cost application for one car. It has a remark, typed or spoken into a speech input,
 * and a list of cost rows. Rows are added or edited on CarSingleCostActivity and removed by
 * swiping. The car id and whether the costs are incoming come from the intent, and the incoming
 * flag picks cost type "2", otherwise "1". The header button converts each row to a create model
 * and sends the application through CarService.expendApply, closing the screen after a positive
 * result. getExpandInfo can instead fill the list from applications already stored for a car.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.adapter.car.CarCostAdapter;
import com.beldetor.business.component.speech.SpecchEditTextInput;
import com.beldetor.dto.car.ExpendApplyRequest;
import com.beldetor.dto.sale.CostExpendApplyRequest;
import com.beldetor.entity.sale.ExpendApply;
import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.library.view.swipemenulistview.SwipeMenuNoScrollListView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用申请
 */
public class ExpendApplyActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout layoutLog;// 费用申请的日志信息
    private LinearLayout layoutAddCost;// 添加成本项目

    private SpecchEditTextInput specchEditTextInput; // 费用申请用户填写的日志内容
    private CarService carService;// 车辆管理-申请

    /**
     * Replaced by "费用申请" in init. It is used as the header title and as the prefix of the success
     * and failure messages, for example "费用申请成功".
     */
    private String tag = "费用编辑";

    private SwipeMenuNoScrollListView listViewCosts;
    private TextView tvTotalCost;

    private CarCostAdapter carCostAdapter;

    /**
     * Request code for both adding and editing a cost. onActivityResult tells the two apart by the
     * returned "position" extra.
     */
    public final int ACTION_ADD_COST = 100;// 添加成本明细
    private ScrollView scrollView;
    private int carId;
    private ExpendApply expendApply;
    private ExpendApplyRequest request; // 费用申请的实体
    private Account account;// 用户信息
    private CommonInputItem commonItem;
    private List<View> views = new ArrayList<View>();
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    private boolean isIncomingCost = false;
    /**
     * "1" for ordinary costs and "2" for incoming costs, set from isIncomingCost in init.
     */
    private String carCostType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expend_apply);
        account = LoginService.getCurrentUser(this); // 获取当前用户
        // progressDialog is inherited from BaseActivity. It is created here as a non-cancelable
        // dialog before init, because commitRequest shows it without a null check.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        init();
    }

    private void init() {
        Intent intent = this.getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                // carId stays 0 when the intent has no "id" extra.
                carId = getIntent().getIntExtra("id", 0);
            }

            if (intent.hasExtra("isIncomingCost")) {
                isIncomingCost = getIntent().getBooleanExtra("isIncomingCost",
                        false);
            }
        }

        tag = "费用申请";

        // Derived once from the intent flag. save recomputes the same value for the request.
        carCostType = isIncomingCost ? "2" : "1";
        carService = ServiceUtils.getService(this, CarService.class);

        new ActivityHeaderHelper(this, true).initHeader(tag, true, "提交",
                true, this);

        initLayout();
    }

    private void getExpandInfo(final int id) {
        // Asks for the applications of this id and cost type, then fills the list from the first
        // one whose car id, converted to a number, equals the id. Later matches are ignored.
        carService.getApplyListById(
                new CostExpendApplyRequest(id, carCostType),
                new BussinessCallBack<List<ExpendApply>>() {
                    public void onBussinessException(int code, String message) {
                        Utils.toast(ExpendApplyActivity.this, message);
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<List<ExpendApply>> responseInfo) {
                        for (ExpendApply expendApply : responseInfo.result) {
                            if (id == Utils.toNumeric(expendApply.getCarID())) {
                                updateCostsListViewByData(expendApply
                                        .getCarCostRecordList());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void initLayout() {
        tvTotalCost = (TextView) findViewById(R.id.tvTotalCost);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);

        specchEditTextInput = new SpecchEditTextInput("申请备注：", true);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.setIsNecessary(false);
        specchEditTextInput.initView(ExpendApplyActivity.this);

        layoutAddCost = (LinearLayout) findViewById(R.id.layoutAddCost);
        layoutAddCost.setOnClickListener(this);

        listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
        // The inflated row is added as a list header, so adapter rows start at list position 1.
        // onItemClick and onActivityResult both subtract 1 for that reason.
        View costHeaderView = LayoutInflater.from(this).inflate(
                R.layout.item_car_cost, null);
        listViewCosts.addHeaderView(costHeaderView);

        carCostAdapter = new CarCostAdapter(this);
        listViewCosts.setAdapter(carCostAdapter);
        listViewCosts.setOnItemClickListener(this);

        // Every row gets one swipe action: a red 50dp delete item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(50));
                // set a icon
                deleteItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listViewCosts.setMenuCreator(creator);

        listViewCosts
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position,
                            SwipeMenu menu, int index) {
                        // Index 0 is the only menu item, the delete created above. It drops the
                        // row from the adapter and redraws.
                        switch (index) {
                        case 0:
                            // delete
                            carCostAdapter.remove(position);
                            carCostAdapter.notifyDataSetChanged();

                            break;
                        }
                        return false;
                    }
                });

        // While a finger is down on the list, the outer ScrollView is told not to intercept, so
        // horizontal swipes reach the list. On ACTION_UP interception is allowed again. Returning
        // false lets the list still handle the event itself.
        listViewCosts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, so 50dp at density 2.0 gives 100 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTitleRight) { // 提交
            save();
        } else if (v.getId() == R.id.layoutAddCost) { // 添加车辆成本
            // Adding passes the adapter's carCostCatagorys to the cost screen but no "position".
            // The result then reads position -1 and is appended.
            Intent intent = new Intent(this, CarSingleCostActivity.class);
            intent.putExtra("carCostCatagorys",
                    carCostAdapter.carCostCatagorys);
            startActivityForResult(intent, ACTION_ADD_COST);
        }
    }

    /**
     * 费用申请的保存
     */
    private void save() {
        // A new request is built on every submit, carrying the current user as both applicant and
        // creator.
        request = new ExpendApplyRequest();
        request.setCarID(Utils.toString(carId));
        request.setApplyUserID(account.getUserId());
        request.setCreateUser(account.getUserId());

        request.setApplyRemark(specchEditTextInput.getEtLog().getText()
                .toString());
        request.setCarCostType(isIncomingCost ? "2" : "1");

        List<CarCostRecordCreateModel> carCostRecordCreateModels = new ArrayList<CarCostRecordCreateModel>();
        List<CarCostRecordDetailDataModel> carCosts = carCostAdapter.getData();
        // Each row in the adapter becomes one create model. An empty list sends an empty cost
        // list.
        for (CarCostRecordDetailDataModel carCost : carCosts) {
            carCostRecordCreateModels.add(new CarCostRecordCreateModel(carCost));
        }

        request.setCarCostRecordList(carCostRecordCreateModels);
        commitRequest();
    }

    /**
     * 费用申请的请求
     */
    private void commitRequest() {
        // Uses the dialog created in onCreate. Nothing here blocks a second submit while one is
        // running.
        progressDialog.show();

        carService.expendApply(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.alert(ExpendApplyActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a result above 0 counts as success, and the screen closes after that alert
                // is dismissed. Zero or less shows the failure alert and keeps the form open.
                if (Utils.toNumeric(responseInfo.result) > 0) {
                    Utils.alert(ExpendApplyActivity.this, tag + "成功",
                            new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    finish();
                                }
                            });
                } else {
                    Utils.alert(ExpendApplyActivity.this, tag + "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    private void updateCostsListViewByData(
            List<CarCostRecordDetailDataModel> carCostsList) {
        // Null is treated as an empty list, so the adapter is still cleared and redrawn.
        if (carCostsList == null) {
            carCostsList = new ArrayList<CarCostRecordDetailDataModel>();
        }

        carCostAdapter.clear();
        carCostAdapter.addRows(carCostsList);
        carCostAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
        case R.id.listViewCosts:
            // Position 0 is the header row and opens nothing. Tapping the first cost gives
            // position 1, and that sends adapter item 0 along with position 1.
            if (position > 0) {
                Intent intent = new Intent(this, CarSingleCostActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("car_cost", carCostAdapter.getItem(position - 1));
                startActivityForResult(intent, ACTION_ADD_COST);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles an accepted result from the cost screen that carries a "car_cost" extra.
        // Anything else, including a cancel, leaves the list unchanged.
        if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK
                && data != null) {
            if (data.hasExtra("car_cost")) {
                int position = -1;
                if (data.hasExtra("position")) {
                    position = data.getIntExtra("position", -1);
                }

                CarCostRecordDetailDataModel carCostRecordDetailDataModel = (CarCostRecordDetailDataModel) data
                        .getSerializableExtra("car_cost");

                if (carCostRecordDetailDataModel != null) {
                    // A returned position of 0 or more means an edit, and the header offset is
                    // removed to find the row. Position 1 replaces adapter row 0, while -1, the
                    // default when no position comes back, appends a new row.
                    if (position >= 0) { // 编辑车辆成本, 则更新车辆成本
                        carCostAdapter.setRow(carCostRecordDetailDataModel,
                                position - 1);
                    } else { // 添加车辆成本
                        carCostAdapter.addRow(carCostRecordDetailDataModel);
                    }

                    carCostAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Writes the given total into the total-cost label as text produced by Utils.toString.
     */
    public void updateViewByTotalCosts(Float totalCosts) {
        tvTotalCost.setText(Utils.toString(totalCosts));
    }
}
