/*
 * Holds the filter and sort conditions for an order list query. Current user, brand name, keyword,
 * pay status, region and sub IDs are Strings, and the sort field is an Integer. OrderDataRequest
 * wraps one instance with paging, and values are stored as given with no checks.
 */
package com.beldetor.dto.buy.neworder;

public class OrderQuery {
    //当前用户ID
    private String currentUserID,
            brandName,
            keyWord,
            orderStyle,
            payStatus,
            regionID,
            subID;

    /**
     * Integer, so a missing sort field is null rather than 0; the sort direction is a separate
     * String in orderStyle.
     */
    private Integer orderName;//排序字段

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    /**
     * payStatus is a free String, and no allowed values are enforced here.
     */
    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
