/*
 * Callback an input row fires once the user has picked a value.
 */
package com.beldetor.filter.help.form;

/**
 * 表单项选择完成后的回调
 */
public interface CommonInputCallBack {

    void clickCallBack();
}
