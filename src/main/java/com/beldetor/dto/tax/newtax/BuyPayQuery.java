/*
 * Holds the filter and sort settings for a buy-pay list query, and BuyPayQueryRequest nests one
 * instance beside its PageRequest fields. All values are stored and returned unchanged with no
 * defaults, so each unset field reads as null.
 */
package com.beldetor.dto.tax.newtax;

public class BuyPayQuery {
    private String currentUserID;
    /**
     * isReturn is a String rather than a boolean, so the values it may take are decided by the
     * code that reads it.
     */
    private String isReturn;
    private String keyWord;
    /**
     * orderName is a boxed Integer, so an unset value reads as null rather than 0, and unboxing it
     * at the call site then throws NullPointerException.
     */
    private Integer orderName;
    private String orderStyle;
    private String regionID;
    private String subID;

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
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

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
