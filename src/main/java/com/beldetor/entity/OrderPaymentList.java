/*
 * Holds one payment line as a Serializable bean whose accessors store and return each field
 * unchanged; amounts and dates are strings, so arithmetic or date sorting needs parsing by the
 * caller.
 */
package com.beldetor.entity;

import java.io.Serializable;

/**
 * 订单收付款项
 */
public class OrderPaymentList implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after fields are added;
     * fields absent from an older stream come back as null or 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * priceTypeId is a boxed Integer and may be null, unlike the primitive fldCarID, which
     * defaults to 0; unboxing a null priceTypeId into an int throws NullPointerException.
     */
    private Integer priceTypeId;
    private String priceName;
    private String priceValue;
    private String priceDate;
    private String opt;
    private int fldCarID;
    private String payTypeName;
    private String payType;

    public Integer getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(Integer priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
