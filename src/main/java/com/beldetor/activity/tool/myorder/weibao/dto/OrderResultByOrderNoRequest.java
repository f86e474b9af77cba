/*
 * Request keyed by a local order number, with an optional servicePriceNO.
 */
package com.beldetor.activity.tool.myorder.weibao.dto;

public class OrderResultByOrderNoRequest {

    private String localOrderNo;
    private String servicePriceNO;

    public OrderResultByOrderNoRequest() {
    }

    /**
     * Sets only localOrderNo; servicePriceNO stays null until set, and the no-argument constructor
     * leaves both null.
     */
    public OrderResultByOrderNoRequest(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getServicePriceNO() {
        return servicePriceNO;
    }

    public void setServicePriceNO(String servicePriceNO) {
        this.servicePriceNO = servicePriceNO;
    }
}
