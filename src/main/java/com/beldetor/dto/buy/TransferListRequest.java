/*
 * Carries the filter, sort and paging input for a transfer list query. It inherits paging fields
 * from PageRequest and adds region, sub, user and three value filters as plain strings, plus sort
 * settings and the caller's own region and sub IDs. Values are only stored and returned, and
 * nothing here checks or converts them. The sort field starts as fldBuyDateValue unless a
 * constructor or setter replaces it.
 */
package com.beldetor.dto.buy;

import com.beldetor.library.entity.PageRequest;

/**
 * 采购 转款请求参数封装类
 *
 */
public class TransferListRequest extends PageRequest {
    private String regionId;
    private String subId;
    private String userName;
    private String hdfkValue;
    private String hdlylBvalue;
    private String hdxsfSvalue;
    /**
     * Only orderName gets a starting value; strType, orderby and orderStyle start as null.
     */
    private String strType, orderName = "fldBuyDateValue", orderby, orderStyle;
    /**
     * The current user's region and sub IDs are not among the constructor's parameters, so they
     * stay null until their setters are called.
     */
    private String currentUserRegionId;
    private String currentUserSubId;
    /**
     * Leaves every field null except orderName, which keeps fldBuyDateValue, so an object built
     * this way and filled by setters still sorts by that field.
     */
    public TransferListRequest(){}

    /**
     * All ten arguments are strings taken by position, so swapping two of them still compiles and
     * puts values in the wrong filters.
     */
    public TransferListRequest(String regionId, String subId, String userName, String hdfkValue, String hdlylBvalue, String hdxsfSvalue, String strType, String orderName, String orderby, String orderStyle) {
        super();
        this.regionId = regionId;
        this.subId = subId;
        this.userName = userName;
        this.hdfkValue = hdfkValue;
        this.hdlylBvalue = hdlylBvalue;
        this.hdxsfSvalue = hdxsfSvalue;
        this.strType = strType;
        // Passing null here replaces the fldBuyDateValue default with null.
        this.orderName = orderName;
        this.orderby = orderby;
        this.orderStyle = orderStyle;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHdfkValue() {
        return hdfkValue;
    }

    public void setHdfkValue(String hdfkValue) {
        this.hdfkValue = hdfkValue;
    }

    public String getHdlylBvalue() {
        return hdlylBvalue;
    }

    public void setHdlylBvalue(String hdlylBvalue) {
        this.hdlylBvalue = hdlylBvalue;
    }

    public String getHdxsfSvalue() {
        return hdxsfSvalue;
    }

    public void setHdxsfSvalue(String hdxsfSvalue) {
        this.hdxsfSvalue = hdxsfSvalue;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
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
}
