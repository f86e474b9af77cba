/*
 * Holds one finance payment record: its number, its creator, two requested amounts, and two lists
 * of OrderPaymentList entries. One list is named for payment logs and the other for actual payment
 * logs. Each list is a separate field with its own getter and setter. The getters return the
 * stored list itself rather than a copy.
 */
package com.beldetor.entity.tax;

import com.beldetor.entity.OrderPaymentList;

import java.util.List;

/**
 * 财务收付款
 */
public class TaxBuyFinance {

    private List<OrderPaymentList> paySalePirceLogList;
    private String payNo;
    private String creator;
    /**
     * Boxed Double, so an unset amount is null rather than 0, and unboxing it in arithmetic throws
     * NullPointerException.
     */
    private Double applySalePrice;
    private List<OrderPaymentList> factPaySalePirceLogList;
    /**
     * Same null behaviour as applySalePrice.
     */
    private Double applyPayPrice;

    public List<OrderPaymentList> getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    public void setPaySalePirceLogList(List<OrderPaymentList> paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Double getApplySalePrice() {
        return applySalePrice;
    }

    public void setApplySalePrice(Double applySalePrice) {
        this.applySalePrice = applySalePrice;
    }

    public List<OrderPaymentList> getFactPaySalePirceLogList() {
        return factPaySalePirceLogList;
    }

    public void setFactPaySalePirceLogList(List<OrderPaymentList> factPaySalePirceLogList) {
        this.factPaySalePirceLogList = factPaySalePirceLogList;
    }

    public Double getApplyPayPrice() {
        return applyPayPrice;
    }

    public void setApplyPayPrice(Double applyPayPrice) {
        this.applyPayPrice = applyPayPrice;
    }
}
