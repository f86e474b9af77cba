/*
 * Holds one history row. WeibaoHistoryAdapter shows each field, and WeibaoHistoryFragmeng uses
 * localOrderNo to open the details page.
 */
package com.beldetor.activity.tool.myorder.weibao.entity;

/**
 * 维保查询记录
 */
public class HistoryData {

    /**
     * On click, WeibaoHistoryFragmeng ignores a row whose localOrderNo fails Utils.stringIsValid,
     * so that row cannot open the details page.
     */
    private String localOrderNo;
    private String vin;
    private String orderStatusName;
    private String createDate;
    /**
     * Kept as a String, so the adapter shows it without number formatting.
     */
    private String orderAmount;

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }
}
