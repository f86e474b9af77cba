/*
 * Holds the sort, keyword and filter settings for a paged order list query, on top of the paging
 * fields inherited from PageRequest. Every field is a plain String with a getter and setter, so
 * callers fill in only what they need and the rest stay null; only orderName starts with a value.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class OrderAllRequest extends PageRequest {

    /**
     * Defaults to "fldBuyDateValue", so a request that never calls setOrderName still carries a
     * sort column; passing null to the setter removes that default, and orderStyle has no default
     * at all.
     */
    private String orderName = "fldBuyDateValue";
    private String orderStyle;
    private String keyWord;
    private String payStatus;
    private  String fldSalesType;
    /**
     * buyDateB and buyDateE are raw strings with no format or range check here, so an end date
     * earlier than the start date passes through unchanged.
     */
    private String buyDateB;
    private String buyDateE;
    private String saleType;
    private String regionId;
    private String subId;
    private String detectStatus;
    /**
     * currentUserRegionId and currentUserSubId are kept apart from regionId and subId; nothing in
     * this class copies or links one pair to the other, so each must be set on its own.
     */
    private String currentUserRegionId;
    private String currentUserSubId;
    private String applicationStatus;

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getFldSalesType() {
        return fldSalesType;
    }

    public void setFldSalesType(String fldSalesType) {
        this.fldSalesType = fldSalesType;
    }

    public String getBuyDateB() {
        return buyDateB;
    }

    public void setBuyDateB(String buyDateB) {
        this.buyDateB = buyDateB;
    }

    public String getBuyDateE() {
        return buyDateE;
    }

    public void setBuyDateE(String buyDateE) {
        this.buyDateE = buyDateE;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getDetectStatus() {
        return detectStatus;
    }

    public void setDetectStatus(String detectStatus) {
        this.detectStatus = detectStatus;
    }

    public String getCurrentUserRegionId() {
        return currentUserRegionId;
    }

    public void setCurrentUserRegionId(String currentUserRegionId) {
        this.currentUserRegionId = currentUserRegionId;
    }

    public String getCurrentUserSubId() {
        return currentUserSubId;
    }

    public void setCurrentUserSubId(String currentUserSubId) {
        this.currentUserSubId = currentUserSubId;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }
}
