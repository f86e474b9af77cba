/*
 * Holds one payment record row for WeibaoQueryRecordsAdapter: amount, local order number and
 * creation date.
 */
package com.beldetor.activity.tool.myorder.weibao.entity;

/**
 * 消费记录
 */
public class PayMentOrderPageList {

    /**
     * A boxed Float, so it can be null when unset, whereas a primitive float would read as 0.
     */
    private Float orderAmount;
    private String localOrderNo;
    private String createDate;

    public Float getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Float orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
