/*
 * Request bean with an int carId, float payMoney and defaultingMoney, and String retReason,
 * retRemark, carProblems, applyer, retDate, defaulting, applyType and creator, all set through
 * setters.
 */
package com.beldetor.dto;

public class RefundCarMsgRequest {

    /**
     * With no constructor, carId, payMoney and defaultingMoney read 0 until set, and every String
     * reads null.
     */
    private int carId;
    private String retReason;
    private String retRemark;
    private String carProblems;
    private String applyer;
    /**
     * retDate is held as a String and never parsed here, so its format is whatever the caller
     * writes.
     */
    private String retDate;
    private float payMoney;
    /**
     * defaulting is a String kept apart from defaultingMoney, and setting one never changes the
     * other.
     */
    private String defaulting;
    private float defaultingMoney;
    /**
     * applyType is a free String, and nothing here limits its values.
     */
    private String applyType;
    private String creator;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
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

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public String getDefaulting() {
        return defaulting;
    }

    public void setDefaulting(String defaulting) {
        this.defaulting = defaulting;
    }

    public float getDefaultingMoney() {
        return defaultingMoney;
    }

    public void setDefaultingMoney(float defaultingMoney) {
        this.defaultingMoney = defaultingMoney;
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
