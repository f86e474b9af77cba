/*
 * Form field whose value comes from another page. Clicking it starts the stored intent for a
 * result with callBackCode. getValue later reads whatever tag or text that result put on the
 * control.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;
import com.beldetor.library.util.Utils;

/**
 * 点击打开另一个页面选择的表单项，结果由页面的 onActivityResult 写回
 */
public class ActivityInput extends CommonInputItem {

    private Activity activity;
    private Intent intent;
    private int callBackCode;// 请求码

    public ActivityInput(Activity activity, String name, Boolean necessary, Intent intent, int callBackCode) {
        super(name, necessary);
        this.activity = activity;
        this.intent = intent;
        this.callBackCode = callBackCode;
    }

    /**
     * Leaves the intent null, so clicks do nothing until setIntent supplies one.
     */
    public ActivityInput(Activity activity, String name, Boolean necessary, int callBackCode) {
        this(activity, name, necessary, null, callBackCode);
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setCallBackCode(int callBackCode) {
        this.callBackCode = callBackCode;
    }

    @Override
    public void initListener(Context context) {
        getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (intent != null) {
                    activity.startActivityForResult(intent, callBackCode);
                }
            }
        });
    }

    /**
     * 有Tag取Tag，否则取文本
     */
    @Override
    public InputResult getValue(Context context) {
        // The trimmed text is stored first so getText and the emptiness checks below see the same
        // value.
        setText(getCtrlView().getText().toString().trim());
        Object tag = getCtrlView().getTag();
        // A tag wins over the text, e.g. tag 35 with text 张三 yields 35. Only with neither is the
        // field empty, which gives emptyResult if the field is required and DEFAULT otherwise.
        if (Utils.objectIsValid(tag)) {
            return new InputResult(EnumConst.ResultType.NORMAL, tag);
        }
        if (Utils.stringIsValid(getText())) {
            return new InputResult(EnumConst.ResultType.NORMAL, getText());
        }
        if (isNecessary()) {
            return emptyResult(context);
        }
        return new InputResult(EnumConst.ResultType.DEFAULT);
    }
}
