/*
 * Choice field that shows its options in a dialog and stores the picked labels as the control's
 * text, with the matching values comma-joined as its tag. Options come either from the
 * constructor's arrays or, when a type is set, from CommonService on every click. CZBG loads a
 * data dictionary category, both color types load car colors, and each load replaces items and
 * values before showChoice runs. COLOR_PICKER takes one item at once, while every other case uses
 * checkboxes confirmed with 确定. getValue reports the tag when it has one, else the text.
 */
package com.beldetor.activity.help.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.dto.common.DataTypeRequest;
import com.beldetor.filter.entity.common.CarColor;
import com.beldetor.filter.entity.common.DataType;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.filter.service.common.CommonService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 多选表单项：文本为所选项以逗号连接，值（Tag）为所选值以逗号连接
 */
public class MultiChoiceInput extends CommonInputItem {

    public enum MultiInputType {
        COLOR_MULTI_PICKER, // 颜色多选
        COLOR_PICKER, // 颜色单选
        CZBG // 车主报过（数据字典）
    }

    private String[] items;
    private Object[] values;// 为空时以下标为值
    /**
     * Null means the constructor's arrays are used and nothing is fetched.
     */
    private MultiInputType type;

    public MultiChoiceInput(String name, Boolean necessary, String[] items, Object[] values) {
        super(name, necessary);
        this.items = items;
        this.values = values;
    }

    public MultiChoiceInput(String name, Boolean necessary, MultiInputType type) {
        super(name, necessary);
        this.type = type;
    }

    public MultiChoiceInput(String name, boolean htmlOfName, Boolean necessary, MultiInputType type) {
        super(name, necessary, htmlOfName);
        this.type = type;
    }

    @Override
    public void initListener(final Context context) {
        getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == null) {
                    showChoice(context);
                } else {
                    load(context);
                }
            }
        });
    }

    /**
     * 从服务端取选项
     */
    private void load(final Context context) {
        CommonService service = ServiceUtils.getService(context, CommonService.class);
        if (type == MultiInputType.CZBG) {
            service.getDataType(new DataTypeRequest(DataType.DataTypeCategory.CZBG.name()), new BussinessCallBack<List<DataType>>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(context, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<List<DataType>> responseInfo) {
                    List<DataType> list = responseInfo.result;
                    // A null list yields empty arrays, which showChoice answers with its
                    // nothing-to-choose toast.
                    int size = list == null ? 0 : list.size();
                    items = new String[size];
                    values = new Object[size];
                    for (int i = 0; i < size; i++) {
                        // Each entry shows its value text and stores its key, so the tag carries
                        // keys, not labels.
                        items[i] = list.get(i).getDataValue();
                        values[i] = list.get(i).getDataKey();
                    }
                    showChoice(context);
                }
            });
        } else {
            service.getCarColors(new BussinessCallBack<List<CarColor>>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(context, errorMessage);
                }

                @Override
                public void onSuccess(ResponseInfo<List<CarColor>> responseInfo) {
                    List<CarColor> list = responseInfo.result;
                    int size = list == null ? 0 : list.size();
                    items = new String[size];
                    values = new Object[size];
                    for (int i = 0; i < size; i++) {
                        items[i] = list.get(i).getName();
                        values[i] = list.get(i).getId();
                    }
                    showChoice(context);
                }
            });
        }
    }

    private Object valueAt(int index) {
        // Falls back to the index when values is null or shorter, e.g. no values and three items
        // give 0, 1 and 2 as the stored values.
        return values != null && values.length > index ? values[index] : index;
    }

    private void showChoice(Context context) {
        if (items == null || items.length == 0) {
            Utils.toast(context, "暂无可选的" + getClearHtmlName());
            return;
        }
        // 已选的项（按当前Tag）
        final boolean[] checked = new boolean[items.length];
        // Pre-ticks from the current tag by comparing strings: tag "2,5" with values {1, 2, 5}
        // checks items 1 and 2 only. A null tag leaves every box unticked.
        Object tag = getCtrlView().getTag();
        if (tag != null) {
            List<String> old = Arrays.asList(String.valueOf(tag).split(","));
            for (int i = 0; i < items.length; i++) {
                checked[i] = old.contains(String.valueOf(valueAt(i)));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(getClearHtmlName());
        if (type == MultiInputType.COLOR_PICKER) {
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A single pick replaces tag and text outright, and the list dialog closes on
                    // selection without a confirm button.
                    getCtrlView().setTag(String.valueOf(valueAt(which)));
                    getCtrlView().setText(items[which]);
                }
            });
        } else {
            builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // This is the same array passed to setMultiChoiceItems, so the confirm handler
                    // reads the ticks as they stand. 取消 discards them without touching the
                    // control.
                    checked[which] = isChecked;
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StringBuilder text = new StringBuilder();
                    StringBuilder value = new StringBuilder();
                    // Joins in item order, not click order: ticks on items 红 (value 1) and 白
                    // (value 4) give the text 红,白 and the tag "1,4".
                    for (int i = 0; i < items.length; i++) {
                        if (!checked[i]) continue;
                        if (text.length() > 0) {
                            text.append(",");
                            value.append(",");
                        }
                        text.append(items[i]);
                        value.append(valueAt(i));
                    }
                    // With no ticks, the tag is cleared to null and the text to empty, which
                    // getValue treats as unset.
                    getCtrlView().setTag(value.length() > 0 ? value.toString() : null);
                    getCtrlView().setText(text.toString());
                }
            }).setNegativeButton("取消", null);
        }
        builder.show();
    }

    @Override
    public InputResult getValue(Context context) {
        setText(getCtrlView().getText().toString().trim());
        // Emptiness is judged by the text, so a tag on its own does not count.
        if (!Utils.stringIsValid(getText())) {
            if (isNecessary()) {
                return emptyResult(context);
            }
            return new InputResult(EnumConst.ResultType.DEFAULT);
        }
        Object tag = getCtrlView().getTag();
        // String.valueOf keeps multiple picks as one comma-joined string such as "1,4"; without a
        // valid tag, the text is sent instead.
        return new InputResult(EnumConst.ResultType.NORMAL, Utils.objectIsValid(tag) ? String.valueOf(tag) : getText());
    }
}
