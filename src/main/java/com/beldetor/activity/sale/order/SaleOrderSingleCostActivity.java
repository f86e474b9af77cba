/*
 * Lets the user add or edit one derived cost item on a sales order and hands the result back to
 * the calling screen. The launching Intent may carry the record to edit, its position in the
 * caller's list, and the category IDs already used there. Two form inputs are bound to the
 * LinearLayout rows of layoutBody: a category picked over the network and a decimal amount. When a
 * record is passed in, both inputs are prefilled from it. The header's confirm button calls save,
 * which writes valid input back into the record and returns it with the position through
 * setResult.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.db.Databases;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售订单 -> 成本编辑/添加
 */
public class SaleOrderSingleCostActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key used both to receive the record to edit and to send the edited record back in the
     * result Intent.
     */
    public static final String KEY_CAR_COST = "car_cost";
    private DbUtils dbUtils;
    private Intent intent;

    private LinearLayout layoutBody;
    /**
     * LinearLayout children of layoutBody in layout order; items are bound to them by index, so
     * the layout needs at least as many such rows as there are items.
     */
    private List<View> views = new ArrayList<>();
    private List<CommonInputItem> items = new ArrayList<>();
    private CommonInputItem commonItem;
    private final String[] itemNames = {"衍生项目名称", "收款金额（元）",};
    /**
     * Position of the edited entry in the caller's list; -1 means a new entry, which turns on the
     * duplicate-category check in save.
     */
    private int position = -1;

    private CarCostRecordDetailDataModel carCost = null;
    /**
     * Category IDs already in the caller's list; the Intent extra replaces this empty list when
     * present.
     */
    private ArrayList<String> carCostCatagorys = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_order_single_cost);

        dbUtils = Databases.create(this);

        init();
    }

    /**
     * Extras are read before initLayout, and the items must exist before updateViewByData fills
     * them, so this order is required.
     */
    private void init() {
        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_CAR_COST))
                carCost = (CarCostRecordDetailDataModel) intent.getSerializableExtra(KEY_CAR_COST);

            if (intent.hasExtra("position"))
                position = intent.getIntExtra("position", -1);
            if (intent.hasExtra("carCostCatagorys"))
                carCostCatagorys = intent.getStringArrayListExtra("carCostCatagorys");
        }

        initLayout();

        updateViewByData(carCost);
    }

    private void initLayout() {
        new ActivityHeaderHelper(this, true).initHeader("衍生项目编辑", true, "确认", true, this);

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        // Item 0 shows the category name as its text and keeps the category ID as its tag; save
        // reads both back.
        commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.FYSR_TYPE);
        items.add(commonItem);

        commonItem = new EditInput(itemNames[1], true, 20, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        items.add(commonItem);


        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }
    }

    /**
     * Does nothing for a new entry (null record), leaving both inputs blank; otherwise sets the
     * name plus ID tag on item 0 and the amount, as a string, on item 1.
     */
    private void updateViewByData(CarCostRecordDetailDataModel carCost) {
        if (carCost != null) {
            commonItem = items.get(0);
            commonItem.setText(carCost.getCostCategoryIDName());
            commonItem.setInitTag(carCost.getCostCategoryID());
            commonItem.initTextAndTag(this);

            commonItem = items.get(1);
            commonItem.setText(Utils.toString(carCost.getAmount()));
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * The header helper was given this listener, so its confirm button lands here.
     */
    @Override
    public void onClick(View v) {
        save();
    }

    /**
     * Each input is checked in order; an ERROR result stops the save with no result returned,
     * though fields written for earlier inputs stay on carCost.
     */
    private void save() {
        if (carCost == null) {
            carCost = new CarCostRecordDetailDataModel();
        }

        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);

            InputResult value = commonItem.getValue(this);
            if (value.getType() == EnumConst.ResultType.ERROR) {
                return;
            } else if (value.getType() == EnumConst.ResultType.DEFAULT) {
                continue;
            }
            switch (i) {
                case 0:
                    carCost.setCostCategoryIDName(Utils.toString(commonItem.getCtrlView().getText().toString().trim()));
                    carCost.setCostCategoryID(Utils.toString(commonItem.getCtrlView().getTag()));
                    break;
                case 1:
                    carCost.setAmount(Utils.toFloat(commonItem.getCtrlView().getText().toString().trim()));
                    break;
                default:
                    break;
            }
        }

        // Only new entries are checked: with position -1 and a chosen category ID already in
        // carCostCatagorys, a toast is shown and the screen stays open; edits (position 0 or
        // above) skip the check.
        if (position < 0 && carCostCatagorys.contains(carCost.getCostCategoryID())) {
            Utils.toast(this, "亲，你已经添加了" + carCost.getCostCategoryIDName());
        } else {
            // The position goes back unchanged, so the caller can tell a replacement (index 0 or
            // above) from an addition (-1).
            intent = new Intent();
            intent.putExtra(KEY_CAR_COST, carCost);
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
