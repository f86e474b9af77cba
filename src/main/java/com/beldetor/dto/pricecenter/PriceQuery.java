/*
 * Holds the filter values for a price-center query: the current user, a buy status code, an order
 * name code, and region and team selectors. Each value is read and written through plain getters
 * and setters, and nothing here checks it.
 */
package com.beldetor.dto.pricecenter;

public class PriceQuery {
	
	private String buyEvaluateStatus; 						//评估询价状态 查询参数,1表示有未达成的记录，2表示有达成的记录,3表示全部
	private String currentUserID; 							//当前用户ID
	/**
	 * Boxed Integer, so an unset value stays null and is distinct from 0, which the comment maps
	 * to all.
	 */
	private Integer orderName; 								//委托方 ,0:表示全部,1:表示云车大厅,2:表示会议预售,3:表示销售委托
	private String orderStyle; 								//订单 状态 已达成 未达成
	private String regionID; 								//地区 对应手机端地区查询
	private String subID; 									//商家 对应手机端商家查询
	
	public String getBuyEvaluateStatus() {
		return buyEvaluateStatus;
	}
	public void setBuyEvaluateStatus(String buyEvaluateStatus) {
		this.buyEvaluateStatus = buyEvaluateStatus;
	}
	public String getCurrentUserID() {
		return currentUserID;
	}
	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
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
