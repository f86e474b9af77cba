/*
 * Holds the filter and sort settings for a car-back list query, and CarBackQueryRequest nests one
 * instance. It has the same fields as BuyPayQuery, except that isReturn is replaced by auditStatus
 * and returnType. Every field is stored and returned as given with no checks or defaults, so unset
 * values read as null.
 */
package com.beldetor.dto.tax.newtax;

public class CarBackQuery {
    private String auditStatus;
    private String currentUserID;
    private String keyWord;
    /**
     * Boxed Integer, so a missing orderName stays null instead of becoming 0.
     */
    private Integer orderName;
    private String orderStyle;
    private String regionID;
    /**
     * returnType, like auditStatus, is a free String, and its allowed values are set wherever this
     * object is read.
     */
    private String returnType;
    private String subID;

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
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

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
