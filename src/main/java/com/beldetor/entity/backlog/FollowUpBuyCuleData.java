/*
 * Holds one user's row of pending-work counts (unhandled, due today, due tomorrow and overdue)
 * plus a sort field, all as strings set and read through plain accessors.
 */
package com.beldetor.entity.backlog;

public class FollowUpBuyCuleData {
	
	/**
	 * 用户ID
	 */
	private String userID;
	/**
	 * 用户名称
	 */
	private String userName;
	/**
	 * 尚未处理订单数
	 */
	private String noHandleNum;
	/**
	 * 当日待处理订单数
	 */
	private String nowHandleNum;
	/**
	 * 超时未处理订单数
	 */
	private String overTimeHandelNum;
	/**
	 * 排序字段
	 */
	private String rowNum;
	/**
	 * 明日待处理订单数
	 */
	private String tomorrowHandleNum;
	
	/**
	 * Counts are kept as strings, so adding or comparing them needs parsing first, and
	 * Integer.parseInt throws on null or non-numeric text.
	 */
	public String getNoHandleNum() {
		return noHandleNum;
	}
	public void setNoHandleNum(String noHandleNum) {
		this.noHandleNum = noHandleNum;
	}
	public String getNowHandleNum() {
		return nowHandleNum;
	}
	public void setNowHandleNum(String nowHandleNum) {
		this.nowHandleNum = nowHandleNum;
	}
	public String getOverTimeHandelNum() {
		return overTimeHandelNum;
	}
	public void setOverTimeHandelNum(String overTimeHandelNum) {
		this.overTimeHandelNum = overTimeHandelNum;
	}
	/**
	 * rowNum is a string too, so sorting on it directly compares text: "10" sorts before "9".
	 */
	public String getRowNum() {
		return rowNum;
	}
	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}
	
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTomorrowHandleNum() {
		return tomorrowHandleNum;
	}
	public void setTomorrowHandleNum(String tomorrowHandleNum) {
		this.tomorrowHandleNum = tomorrowHandleNum;
	}
	
	
}
