/*
 * Holds one String, orderMobilePublicReport, stored as received with no parsing or checks; the
 * class has no other state.
 */
package com.beldetor.activity.tool.myorder.weibao.entity;

/**
 * 维保查询报告
 */
public class CBSMaintainceInquery {

    private String orderMobilePublicReport;

    public String getOrderMobilePublicReport() {
        return orderMobilePublicReport;
    }

    public void setOrderMobilePublicReport(String orderMobilePublicReport) {
        this.orderMobilePublicReport = orderMobilePublicReport;
    }
}
