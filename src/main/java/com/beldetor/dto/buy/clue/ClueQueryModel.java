/*
 * Holds the filter and sort conditions for a clue list query as plain fields with getters and
 * setters, and ClueRequest wraps one instance alongside paging. Every condition is a String,
 * including the two next-call dates, so no parsing or range check happens here. The sort field is
 * an Integer that stays null when not given. Nothing links pClassID and pClass, so a caller may
 * set either, both or neither.
 */
package com.beldetor.dto.buy.clue;

/**
 * 采购 线索查询条件
 *
 */
public class ClueQueryModel {
    private String currentUserID,//当前用户ID
            followStatus,//跟进状态
            followUserID,//跟进人员
            keyWord,
            orderStyle,//排序方式
            pClassID,//线索类型ID
            pClass,//线索类型
            regionID,//公司ID
            subID,//子公司ID
            nextCallDateS,//下次回访时间（开始）
            nextCallDateE;//下次回访时间（结束）
    /**
     * Integer rather than int, so an unset sort field reads as null instead of 0.
     */
    private Integer orderName;//排序字段

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getFollowUserID() {
        return followUserID;
    }

    public void setFollowUserID(String followUserID) {
        this.followUserID = followUserID;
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
     * The getter keeps the field's lowercase p, as do setpClassID, getpClass and setpClass;
     * renaming them to the getPClassID style changes the property name that bean-style binding
     * derives from them.
     */
    public String getpClassID() {
        return pClassID;
    }

    public void setpClassID(String pClassID) {
        this.pClassID = pClassID;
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

    public String getNextCallDateS() {
        return nextCallDateS;
    }

    public void setNextCallDateS(String nextCallDateS) {
        this.nextCallDateS = nextCallDateS;
    }

    public String getNextCallDateE() {
        return nextCallDateE;
    }

    public void setNextCallDateE(String nextCallDateE) {
        this.nextCallDateE = nextCallDateE;
    }

    public String getpClass() {
        return pClass;
    }

    public void setpClass(String pClass) {
        this.pClass = pClass;
    }
}
