/*
 * Holds the filter and sort conditions for an assessment task query, and TaskQueryRequest wraps
 * one instance with paging. It mirrors ClueQueryModel but adds an evaluation status and uses an
 * appointment date range instead of next-call dates. It also has only pClass, with no pClassID.
 * All conditions are Strings passed through unchanged, so the two appointment dates are not parsed
 * or compared here.
 */
package com.beldetor.dto.buy.newassess;

public class AssessQuery{
	private String currentUserID,//当前用户ID
			evaluateStatus,//评估状态
			followStatus,//跟进状态
			followUserID,//跟进人员

			keyWord,

			orderStyle,//排序方式
			pClass,//线索类型ID
			regionID,//公司ID
			subID,//子公司ID
			appointDateS,//预约上门时间（开始）
			appointDateE;//预约上门时间（结束）
	/**
	 * Integer, so an absent sort field stays null; this class does not map the number to any
	 * column.
	 */
	private Integer orderName;//排序字段

	public String getCurrentUserID() {
		return currentUserID;
	}

	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}

	public String getEvaluateStatus() {
		return evaluateStatus;
	}

	public void setEvaluateStatus(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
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
	 * This is the only type condition in this class, and its getter and setter keep the lowercase
	 * p in their names.
	 */
	public String getpClass() {
		return pClass;
	}

	public void setpClass(String pClass) {
		this.pClass = pClass;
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

	public String getAppointDateS() {
		return appointDateS;
	}

	public void setAppointDateS(String appointDateS) {
		this.appointDateS = appointDateS;
	}

	public String getAppointDateE() {
		return appointDateE;
	}

	public void setAppointDateE(String appointDateE) {
		this.appointDateE = appointDateE;
	}
}
