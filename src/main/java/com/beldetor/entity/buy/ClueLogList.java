/*
 * Holds one String pClassType; the accessors keep the lowercase p, so the bean property name
 * equals the field name.
 */
package com.beldetor.entity.buy;

/**
 * 线索跟进记录
 */
public class ClueLogList {

    private String pClassType;

    public String getpClassType() {
        return pClassType;
    }

    public void setpClassType(String pClassType) {
        this.pClassType = pClassType;
    }
}
