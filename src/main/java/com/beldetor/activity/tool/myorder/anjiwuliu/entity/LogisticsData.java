/*
 * Holds one logistics order row as returned by the list call in CWScreeningActivity, which hands
 * these objects to LogisticsAdapter. Every field is a String with a plain getter and setter, so
 * values such as dates and amounts are kept exactly as received, with no parsing or checks.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.entity;

/**
 * 物流订单
 */
public class LogisticsData {

    private String localOrderNo;
    private String orderStatusName;
    private String shipperStartCity;
    private String shipperCloseCity;
    private String shipperCar;
    private String shipperCarModel;
    private String createDate;
    /**
     * Kept as a String, unlike the Float amount in PayMentOrderPageList, so any number formatting
     * is left to whoever displays it.
     */
    private String orderAmount;
    /**
     * A status value stored next to orderStatusName. This class does not tie the two together, so
     * each must be set on its own.
     */
    private String orderStatus;

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getShipperStartCity() {
        return shipperStartCity;
    }

    public void setShipperStartCity(String shipperStartCity) {
        this.shipperStartCity = shipperStartCity;
    }

    public String getShipperCloseCity() {
        return shipperCloseCity;
    }

    public void setShipperCloseCity(String shipperCloseCity) {
        this.shipperCloseCity = shipperCloseCity;
    }

    public String getShipperCar() {
        return shipperCar;
    }

    public void setShipperCar(String shipperCar) {
        this.shipperCar = shipperCar;
    }

    public String getShipperCarModel() {
        return shipperCarModel;
    }

    public void setShipperCarModel(String shipperCarModel) {
        this.shipperCarModel = shipperCarModel;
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

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
