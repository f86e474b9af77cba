/*
 * Single-choice form item that pairs display labels (items) with parallel submitted values, reads
 * its result from the control view, and keeps the view's text and tag consistent. When values is
 * non-empty, the selected value is read from the view's tag. Otherwise the trimmed text is
 * reported. initListener hands the current arrays to SelectorHelper's choice dialog, so items and
 * values must be in place before it runs. initTextAndTag(String, Object, Context) checks a preset
 * label/value pair against the arrays, and initTextAndTag(Context) fills in whichever half is
 * missing by index.
 */
package com.beldetor.activity.help.form;

import android.content.Context;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.constant.ValueConst;
import com.beldetor.filter.help.SelectorHelper;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

/**
 * 此类描述的是：单选表单项相关逻辑
 */
public class SingleChoiceInput extends CommonInputItem {

    private Object[] values;//当此values.length为0或null时，按文本取值（非单选项型）
    /**
     * Display labels, where the label at index i belongs to the value at the same index in values;
     * the lookups below rely on that pairing.
     */
    private String[] items;

    public enum SingleActionType {
        INCOMING_TYPE_PICKER//进场类型
    }

    /**
     * Preset kind chosen at construction; only the two type-based constructors set it.
     */
    private SingleActionType type;

    public SingleChoiceInput(String name, Boolean isNecessary, SingleActionType type) {
        super(name, isNecessary);
        this.type = type;

        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
        // type must not be null, because switching on a null enum throws NullPointerException. For
        // INCOMING_TYPE_PICKER, labels and values come from ValueConst and replace whatever was
        // there.
        switch (type) {
            case INCOMING_TYPE_PICKER:
                setItems(ValueConst.INCOMING_TYPES);
                setValues(ValueConst.INCOMING_TYPES_VALUES);
                break;
        }
    }


    //扩展-允许关键在text字段
    public SingleChoiceInput(String name, Boolean isNecessary, String[] items, boolean valuesNullable) {
        super(name, isNecessary);
        // Assigned before the check below, so passing false makes values get derived from items
        // through SelectorHelper.singleValues, since values is still null in a new object.
        this.valuesNullable = valuesNullable;

        this.items = items;
        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
    }

    public SingleChoiceInput(String name, Boolean isNecessary, String[] items, Object[] values) {
        super(name, isNecessary);
        this.items = items;
        this.values = values;
        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
    }

    //html supported
    public SingleChoiceInput(String name, boolean isHtmlOfName, Boolean isNecessary, SingleActionType type) {
        super(name, isNecessary, isHtmlOfName);
        this.type = type;

        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
        switch (type) {
            case INCOMING_TYPE_PICKER:
                setItems(ValueConst.INCOMING_TYPES);
                setValues(ValueConst.INCOMING_TYPES_VALUES);
                break;
        }
    }

    //html supported
    public SingleChoiceInput(String name, boolean isHtmlOfName, Boolean isNecessary, String[] items, boolean valuesNullable) {
        super(name, isNecessary, isHtmlOfName);
        this.valuesNullable = valuesNullable;

        this.items = items;
        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
    }

    //html supported
    public SingleChoiceInput(String name, boolean isHtmlOfName, Boolean isNecessary, String[] items, Object[] values) {
        super(name, isNecessary, isHtmlOfName);
        this.items = items;
        this.values = values;
        if (!valuesNullable && (values == null || values.length == 0)) {
            values = SelectorHelper.singleValues(items);
        }
    }

    /**
     * Defaults to true; only the two constructors with a boolean valuesNullable parameter change
     * it.
     */
    private boolean valuesNullable = true;

    public Object[] getValues() {
        return values;
    }

    public void setValues(Object[] values) {
        this.values = values;
    }

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "SingleChoiceInput{" +
                "items=" + Arrays.toString(items) +
                ", values=" + Arrays.toString(values) +
                '}';
    }

    /**
     * 获取表单项的输入结果：有values时取tag，否则取文本
     */
    @Override
    public InputResult getValue(Context mContext) {
        // The trimmed view text is stored first so getText() below sees the current input, e.g. "
        // A " becomes "A".
        super.setText(super.getCtrlView().getText().toString().trim());

        InputResult inputResult;

        Object tag = super.getCtrlView().getTag();
        // Text mode: with no values to map to, the item is judged by its text, not by a tag.
        if (values == null || values.length == 0) {
            if (!Utils.stringIsValid(getText())) {
                // A null necessary flag counts as optional. When required and blank,
                // isShowErrorInfo decides between a toast plus ERROR, or a silent EMPTY carrying
                // getClearHtmlName() for the caller to report.
                if (getNecessary() != null && getNecessary()) {
                    if (isShowErrorInfo) {
                        Utils.toast(mContext, "亲，" + super.getClearHtmlName() + "不能为空哦~ ");
                        inputResult = new InputResult(EnumConst.ResultType.ERROR);
                    } else {
                        inputResult = new InputResult(EnumConst.ResultType.EMPTY, super.getClearHtmlName());
                    }
                } else {
                    inputResult = new InputResult(EnumConst.ResultType.DEFAULT);
                }
            } else {
                inputResult = new InputResult(EnumConst.ResultType.NORMAL, getText());
            }
        } else {
            // Value mode: only the tag matters here; a non-null tag is returned as-is under NORMAL
            // even if the text is blank.
            if (tag == null) {
                if (getNecessary() != null && getNecessary()) {
                    if (isShowErrorInfo) {
                        Utils.toast(mContext, "亲，" + super.getClearHtmlName() + "不能为空哦~ ");
                        inputResult = new InputResult(EnumConst.ResultType.ERROR);
                    } else {
                        inputResult = new InputResult(EnumConst.ResultType.EMPTY, super.getClearHtmlName());
                    }
                } else {
                    inputResult = new InputResult(EnumConst.ResultType.DEFAULT);
                }
            } else {
                inputResult = new InputResult(EnumConst.ResultType.NORMAL, tag);
            }
        }
        return inputResult;
    }

    @Override
    public void initListener(Context mContext) {
        // Passes the array references held at this moment; replacing them later with setItems or
        // setValues does not reach this dialog.
        SelectorHelper.singleChoiceDialog(mContext, this.items, this.values, super.getCtrlView());
    }

    /**
     * 针对Edit选择型或其它选型
     */
    @Override
    public void initTextAndTag(String mText, Object tag, Context mContext) {
        //单选项类型的初始化操作
        if (values != null && values.length != 0) {
            // Both halves are written first, then each is cleared on its own if it is not found in
            // its array.
            setText(mText);
            setInitTag(tag);
            if (Utils.stringIsValid(mText) && Utils.objectIsValid(tag)) {//text及tag都有效

                // indexOf compares with equals, so a tag must match a values element in type too:
                // Integer 2 does not match Long 2. items must not be null here, since
                // Arrays.asList rejects null.
                int itemsIndex = Arrays.asList(items).indexOf(mText);
                int valuesIndex = Arrays.asList(values).indexOf(tag);

                //修正传入数据非法指标
                if (itemsIndex < 0) {
                    setText("");
                }
                if (valuesIndex < 0) {
                    setInitTag(null);
                }

                // The pair is kept only when both are found at the same index. With items {A,B}
                // and values {1,2}, text B with tag 2 gives 1 and 1 and is kept. B with tag 1
                // gives 1 and 0, and both are cleared. Neither found gives -1 and -1, also
                // cleared.
                if (itemsIndex == valuesIndex) {//Text值和TAG值下标相同
                    if (itemsIndex >= 0 && valuesIndex >= 0) {//只要Text值和TAG值下标同时为0~下标时才有效
                        //这里须要调用，否则会出现坐标为0的情况
                        super.initTextAndTag(mContext);
                    } else {
                        setText("");
                        setInitTag(null);
                        //这里须要调用，否则会出现坐标为0的情况
                        super.initTextAndTag(mContext);
                    }
                } else {//不符合已知通用的任何一个条件,都把两值置空
                    if (itemsIndex != valuesIndex) {//失败：两个值下标不相等
                        setText("");
                        setInitTag(null);
                        //这里须要调用，否则会出现坐标为0的情况
                        super.initTextAndTag(mContext);
                    }
                }
            } else {//Text及tag至少其一无效

                // With one half invalid, this branch ends by calling the override below rather
                // than super, so the surviving half is used to look up and fill in the other.
                int itemsIndex = Arrays.asList(items).indexOf(mText);
                int valuesIndex = Arrays.asList(values).indexOf(tag);

                //修正传入数据非法指标
                if (itemsIndex < 0) {
                    setText("");
                }
                if (valuesIndex < 0) {
                    setInitTag(null);
                }
                //这里须要调用，否则会出现坐标为0的情况
                initTextAndTag(mContext);
            }
        } else {
            //正常的初始化操作
            super.initTextAndTag(mText, tag, mContext);
        }
    }

    @Override
    public void initTextAndTag(Context mContext) {
        //这里须要调用，否则会出现坐标为0的情况
        super.initTextAndTag(mContext);

        //单选项类型的初始化操作
        if (values != null && values.length != 0) {

            // Reads the view after the super call, so the checks below act on what the view holds
            // now.
            String value = super.getCtrlView().getText().toString();
            if (Utils.stringIsValid(value)) {//有可能只传来了value
                if (!Utils.objectIsValid(super.getCtrlView().getTag())) {//修正tag
                    //values进行赋值
                    if (values != null) {
                        // Text present but tag missing: the first label equal to the text supplies
                        // values[index] as the tag. values must be at least as long as items, or a
                        // match past its end throws.
                        for (int index = 0; index < items.length; index++) {
                            if (value.equals(items[index])) {
                                super.getCtrlView().setTag(values[index]);
                                return;
                            }
                        }
                    }
                }
            } else {//有可能只传来了内容
                Object cacheTag = super.getCtrlView().getTag();
                if (Utils.objectIsValid(cacheTag)) {//修正text
                    //values进行赋值
                    if (values != null) {
                        for (int index = 0; index < values.length; index++) {
                            // Tag present but text blank: a value matches by equals or by string
                            // form, so tag "2" matches Integer 2. The label at that index becomes
                            // the text, and the first match wins.
                            if (cacheTag.equals(values[index]) || String.valueOf(cacheTag).equals(String.valueOf(values[index]))) {
                                super.getCtrlView().setText(items[index]);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
