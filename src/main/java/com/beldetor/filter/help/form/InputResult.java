/*
 * Value object a form row returns from getValue: a result type such as NORMAL, EMPTY, ERROR or
 * DEFAULT, plus an optional payload, which is the entered text, the selected tag or a blank row's
 * name.
 */
package com.beldetor.filter.help.form;

import com.beldetor.filter.constant.EnumConst;

/**
 * 表单项的取值结果
 */
public class InputResult {

    private EnumConst.ResultType type;
    private Object result;

    public InputResult(EnumConst.ResultType type) {
        this.type = type;
    }

    public InputResult(EnumConst.ResultType type, Object result) {
        this.type = type;
        this.result = result;
    }

    public EnumConst.ResultType getType() {
        return type;
    }

    public void setType(EnumConst.ResultType type) {
        this.type = type;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
