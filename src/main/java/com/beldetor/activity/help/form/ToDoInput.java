/*
 * Form item that acts as a clickable entry. It carries no input value and only attaches a
 * caller-supplied click listener to its control view.
 */
package com.beldetor.activity.help.form;

import android.content.Context;
import android.view.View;

import com.beldetor.filter.constant.EnumConst;
import com.beldetor.filter.help.form.CommonInputItem;
import com.beldetor.filter.help.form.InputResult;

/**
 * 此类描述的是：点击跳转表单项相关逻辑
 */
public class ToDoInput extends CommonInputItem {

    /**
     * Set once in the constructor and attached to the control view in initListener.
     */
    private View.OnClickListener onClickListener;

    public ToDoInput(String name, Boolean isNecessary, View.OnClickListener onClickListener) {
        super(name, isNecessary);
        this.onClickListener = onClickListener;
    }

    /**
     * 点击跳转表单项无输入值，始终返回默认结果
     */
    @Override
    public InputResult getValue(Context mContext) {
        return new InputResult(EnumConst.ResultType.DEFAULT);
    }

    @Override
    public void initListener(Context mContext) {
        super.getCtrlView().setOnClickListener(onClickListener);
    }
}
