/*
 * Plain holder for a price, a date string and a person string, each stored and returned unchanged
 * by its accessors.
 */
package com.beldetor.entity;

/**
 * 过户流程
 */
public class TransferList {

    /**
     * fldBuyPrice is a boxed Double that starts as null; unboxing it to double before it is set
     * throws NullPointerException.
     */
    private Double fldBuyPrice;
    private String fldBuyDate;
    private String fldBuyMan;

    public Double getFldBuyPrice() {
        return fldBuyPrice;
    }

    public void setFldBuyPrice(Double fldBuyPrice) {
        this.fldBuyPrice = fldBuyPrice;
    }

    public String getFldBuyDate() {
        return fldBuyDate;
    }

    public void setFldBuyDate(String fldBuyDate) {
        this.fldBuyDate = fldBuyDate;
    }

    public String getFldBuyMan() {
        return fldBuyMan;
    }

    public void setFldBuyMan(String fldBuyMan) {
        this.fldBuyMan = fldBuyMan;
    }
}
