/*
 * Form for adding or editing one received or paid amount item with four inputs: item type, amount,
 * date and payment method. onCreate reads the Intent extras, initLayout builds the inputs and
 * binds each to a LinearLayout child of layoutBody by position, updateViewByData fills them from
 * an existing record, and setTitle wires the confirm button to save. save validates the inputs in
 * order, copies them into an OrderPaymentList and returns it with the original position, unless a
 * new item's type is already listed.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.DateInput;
import com.beldetor.filter.help.form.EditInput;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.help.form.NetworkInput;
import com.beldetor.library.helper.title.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TaxIncomingsAmountActivity extends BaseActivity {

    public static final String KEY_COST_INFO = "cost_info";
    /**
     * Extra key for the type ids the caller already holds; save uses them to refuse a new item of
     * a type already added.
     */
    public static final String KEY_PRICE_TYPE_IDS = "price_type_ids";

    private LinearLayout layoutBody;
    /**
     * LinearLayout children of layoutBody in layout order; input i is bound to views.get(i), so at
     * least four are needed.
     */
    private List<View> views = new ArrayList<>();
    private List<CommonInputItem> items = new ArrayList<>();
    private Intent intent;
    private OrderPaymentList costInfo = null;
    private String[] itemNames;
    private CommonInputItem commonItem;
    private ArrayList<Integer> priceTypeIds = new ArrayList<>();
    /**
     * -1 when no position extra is given, which marks a new item; it is returned unchanged so the
     * caller can tell adding from editing.
     */
    private int position = -1;
    /**
     * Must be exactly "sale" or "pay"; initLayout picks the labels and the item-type source from
     * it and has no other branch.
     */
    private String opt = "";
    //车辆金额，选择全款时自动填入
    private Float carSaleAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_incomings_amount);

        intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_COST_INFO)) {
                costInfo = (OrderPaymentList) intent.getSerializableExtra(KEY_COST_INFO);
            }

            if (intent.hasExtra("position")) {
                position = intent.getIntExtra("position", -1);
            }

            if (intent.hasExtra("opt")) {
                opt = intent.getStringExtra("opt");
            }
            if (intent.hasExtra("carSaleAmount")) {
                carSaleAmount = intent.getFloatExtra("carSaleAmount", 0.0f);
            }

            if (intent.hasExtra(KEY_PRICE_TYPE_IDS)) {
                priceTypeIds = intent.getIntegerArrayListExtra(KEY_PRICE_TYPE_IDS);
            }
        }

        // The inputs must exist before updateViewByData fills them, and opt is read above because
        // initLayout and setTitle both depend on it.
        initLayout();

        updateViewByData(costInfo);

        setTitle();
    }

    private void setTitle() {
        // Only opt "sale" gets the receipt title; any other value gets the payment title.
        String headerText = Utils.stringIsValid(opt) && "sale".equals(opt) ? "收款项目" : "付款项目";
        new ActivityHeaderHelper(this, true).initHeader(headerText, true, "确认", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void initLayout() {
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

        // Only direct LinearLayout children are collected; other children are skipped and do not
        // shift the binding index.
        int count = layoutBody.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        //创建相应控件
        if (Utils.stringIsValid(opt) && "sale".equals(opt)) {
            itemNames = new String[]{"收款项目名称", "实际收款金额（元）", "实际收款日期", "收款方式"};
            //收款项目选择
            commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.SALE_INCOMINGS_TYPE);
        } else if (Utils.stringIsValid(opt) && "pay".equals(opt)) {
            itemNames = new String[]{"付款项目名称", "实际付款金额（元）", "实际付款日期", "付款方式"};
            //付款项目选择
            commonItem = new NetworkInput(itemNames[0], true, NetworkInput.NetworkInputType.PAY_INCOMINGS_TYPE);
        }

        items.add(commonItem);

        //实际付款金额
        commonItem = new EditInput(itemNames[1], true, 20, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, new Pattern[]{ValueConst.decimalNumberTwo});
        items.add(commonItem);

        //实际付款时间
        commonItem = new DateInput(itemNames[2], true);
        items.add(commonItem);

        //付款方式
        commonItem = new NetworkInput(itemNames[3], true, NetworkInput.NetworkInputType.DATA_TYPE, DataType.DataTypeCategory.SKLX);
        items.add(commonItem);

        // Binds by index, so the order the inputs were added above must match the order of rows in
        // the layout; the layout view is set before initCtrlView.
        int i = 0;
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }
        //默认日期为当天
        commonItem = items.get(2);
        // Today's date is the default; for an existing record updateViewByData runs later and
        // replaces it.
        commonItem.setText(Utils.currentDate());
        commonItem.initTextAndTag(this);

        //选择全款时自动填入车辆金额，否则清空金额
        items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the exact text "全款" fills the amount, and only when a positive car amount
                // was passed; any other item type clears the amount so a full-payment figure is
                // not left behind.
                if (editable != null && "全款".equals(editable.toString())) {
                    if (carSaleAmount != null && carSaleAmount > 0) {
                        items.get(1).getCtrlView().setText(Utils.toString(carSaleAmount));
                    }
                } else {
                    items.get(1).getCtrlView().setText("");
                }

            }
        });
    }


    private void updateViewByData(OrderPaymentList costInfo) {
        if (costInfo != null) {
            //付款项目
            commonItem = items.get(0);
            commonItem.setInitTag(costInfo.getPriceTypeId());
            commonItem.setText(costInfo.getPriceName());
            commonItem.initTextAndTag(this);

            //实际付款金额
            commonItem = items.get(1);
            commonItem.setText(costInfo.getPriceValue());
            commonItem.initTextAndTag(this);

            //实际付款日期
            commonItem = items.get(2);
            // Keeps only the text before the first space, so a stored value "D T" shows as "D"; a
            // value without a space is kept whole.
            commonItem.setText(Utils.toString(costInfo.getPriceDate()).split(" ")[0]);
            commonItem.initTextAndTag(this);

            //付款方式
            commonItem = items.get(3);
            commonItem.setInitTag(costInfo.getPayType());
            commonItem.setText(costInfo.getPayTypeName());
            commonItem.initTextAndTag(this);
        }
    }

    private void save() {
        if (costInfo == null) {
            costInfo = new OrderPaymentList();
        }
        costInfo.setOpt(opt);

        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);

            InputResult inputResult = commonItem.getValue(this);

            // The first invalid input stops saving with no result set and the screen stays open.
            // DEFAULT skips the field, so its previous value in costInfo stays as it was.
            if (inputResult.getType() == EnumConst.ResultType.ERROR) {
                return;
            } else if (inputResult.getType() == EnumConst.ResultType.DEFAULT) {
                continue;
            }

            switch (i) {
                case 0://付款项目
                    // The selected type id comes from the input result, while the shown name is
                    // read from the control's text.
                    costInfo.setPriceTypeId(Utils.toNumeric(inputResult.getResult()));
                    costInfo.setPriceName(commonItem.getCtrlView().getText().toString().trim());
                    break;

                case 1://实际付款金额
                    costInfo.setPriceValue(Utils.toString(inputResult.getResult()));
                    break;

                case 2://实际付款时间
                    costInfo.setPriceDate(Utils.toString(inputResult.getResult()));
                    break;

                case 3://付款方式
                    costInfo.setPayType(Utils.toString(inputResult.getResult()));
                    costInfo.setPayTypeName(commonItem.getCtrlView().getText().toString().trim());
                    break;
            }
        }

        // Duplicates are checked only for new items: with priceTypeIds [3, 5], a new item of type
        // 5 is refused with a toast and the screen stays open, but editing the item at position 1
        // with type 5 is returned.
        if (position < 0 && priceTypeIds.contains(costInfo.getPriceTypeId())) {
            Utils.toast(this, "亲，你已经添加了" + costInfo.getPriceName());
        } else {
            //返回至上一页面
            intent = new Intent().putExtra(KEY_COST_INFO, costInfo)
                    .putExtra("position", position);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
