/*
 * Holds the service price as a String, stored as received with no conversion.
 */
package com.beldetor.activity.tool.myorder.weibao.entity;

/**
 * 维保查询所需积分与价格
 */
public class WBQueryUseIntegralAndPrice {

    private String servicePrice;

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }
}
