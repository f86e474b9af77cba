/*
 * Carries a single isReturn flag for a payment detail, kept as a String code.
 */
package com.beldetor.entity.tax;

/**
 * 收付款明细
 */
public class BuySaleDetail {

    private String isReturn;

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }
}
