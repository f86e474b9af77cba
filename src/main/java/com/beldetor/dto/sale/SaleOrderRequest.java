/*
 * Carries the filter, sort and user-scope values for a paged query of sale orders, on top of
 * whatever PageRequest holds. Every field is a nullable String that is stored and returned as
 * given. Nothing here trims, validates or relates one field to another, so any check on values or
 * on the current user's region and subsidiary has to happen where the request is read.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SaleOrderRequest extends PageRequest {
    private String regionId;// 大区ID
    private String subId;// 分公司ID

    private String keyWord;
    /**
     * A status filter kept as free text; this class enforces no set of allowed values.
     */
    private String newStatus;
    //排序字段
    private String orderName;
    //排序类型：desc或者asc
    private String orderStyle;
    /**
     * 流向人id
     */
    private String followUpPeopleID;

    /**
     * 当前登录用户的对应的分公司ID，用于核对用户
     */
    private String currentUserSubId;
    /**
     * 当前登录用户的对应的集团ID，用于核对用户
     */
    private String currentUserRegionId;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /**
     * subId and regionId are separate fields from currentUserSubId and currentUserRegionId, and
     * nothing here links them, so setting one pair leaves the other untouched.
     */
    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }


    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Returns the stored text unchecked, so a value other than desc or asc is passed on as it is.
     */
    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

	public String getFollowUpPeopleID() {
		return followUpPeopleID;
	}

	public void setFollowUpPeopleID(String followUpPeopleID) {
		this.followUpPeopleID = followUpPeopleID;
	}

    public String getCurrentUserSubId() {
        return currentUserSubId;
    }

    public void setCurrentUserSubId(String currentUserSubId) {
        this.currentUserSubId = currentUserSubId;
    }

    public String getCurrentUserRegionId() {
        return currentUserRegionId;
    }

    public void setCurrentUserRegionId(String currentUserRegionId) {
        this.currentUserRegionId = currentUserRegionId;
    }

}
