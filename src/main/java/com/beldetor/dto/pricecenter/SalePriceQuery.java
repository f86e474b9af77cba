/*
 * Carries the filter values for a sale-side price query, with the same shape as PriceQuery except
 * for a brand parameter and a sale status code in place of the buy status. Setters store values
 * unchecked.
 */
package com.beldetor.dto.pricecenter;

public class SalePriceQuery {

	private String brandName; 					//成色查询参数
	private String currentUserID; 				//当前用户ID
	/**
	 * Boxed Integer, so null means the value was never set, unlike a primitive that would default
	 * to 0.
	 */
	private Integer orderName; 					//委托方
	private String orderStyle; 					//订单状态
	private String regionID; 					//对应手机端地区查询
	/**
	 * Stored as a String, so the codes 1, 2 and 3 arrive as text such as "3", and nothing here
	 * checks the range.
	 */
	private String saleEvaluateStatus; 			//销售状态 查询参数,1表示有未达成的记录，2表示有达成的记录,3表示全部
	private String subID; 						//对应手机端商家查询
	
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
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
	public String getSaleEvaluateStatus() {
		return saleEvaluateStatus;
	}
	public void setSaleEvaluateStatus(String saleEvaluateStatus) {
		this.saleEvaluateStatus = saleEvaluateStatus;
	}
	public String getSubID() {
		return subID;
	}
	public void setSubID(String subID) {
		this.subID = subID;
	}
	
	
}
