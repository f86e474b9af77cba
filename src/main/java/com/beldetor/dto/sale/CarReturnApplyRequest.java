/*
 * Carries the inputs of a car return application as twelve text fields, each read and written
 * through a plain getter and setter pair with no checks or conversion. Every value, including the
 * date, the money amounts and the ids, stays a String, so parsing and validation are left to
 * whatever code consumes the object.
 */
package com.beldetor.dto.sale;

public class CarReturnApplyRequest {

    /**
     * The car id is kept as text here, unlike the int car id in HandSelleRequest, so code moving
     * ids between these types has to convert them.
     */
    private String fldCarID;
    private String retReason;
    private String retRemark;
    private String carProblems;
    private String applyer;
    private String retDate;
    /**
     * payMoney and defaultingMoney are unparsed text; this class accepts any value for them,
     * including an empty string or null, and does no rounding or range check.
     */
    private String payMoney;
    private String defaulting;
    private String defaultingMoney;
    private String fldAuctionID;
    private String applyType;
    private String creator;

    public String getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(String fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getRetReason() {
        return retReason;
    }

    public void setRetReason(String retReason) {
        this.retReason = retReason;
    }

    public String getRetRemark() {
        return retRemark;
    }

    public void setRetRemark(String retRemark) {
        this.retRemark = retRemark;
    }

    public String getCarProblems() {
        return carProblems;
    }

    public void setCarProblems(String carProblems) {
        this.carProblems = carProblems;
    }

    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    public String getRetDate() {
        return retDate;
    }

    public void setRetDate(String retDate) {
        this.retDate = retDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getDefaulting() {
        return defaulting;
    }

    public void setDefaulting(String defaulting) {
        this.defaulting = defaulting;
    }

    public String getDefaultingMoney() {
        return defaultingMoney;
    }

    public void setDefaultingMoney(String defaultingMoney) {
        this.defaultingMoney = defaultingMoney;
    }

    public String getFldAuctionID() {
        return fldAuctionID;
    }

    public void setFldAuctionID(String fldAuctionID) {
        this.fldAuctionID = fldAuctionID;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
