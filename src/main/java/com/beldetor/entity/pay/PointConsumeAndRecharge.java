/*
 * Holds one row of a points history, either a consume or a recharge, as a plain bean. Each setter
 * stores its value as given and each getter returns it unchanged, with no validation or conversion
 * between fields.
 */
package com.beldetor.entity.pay;

/**
 * 积分消费及充值记录
 */
public class PointConsumeAndRecharge {
	
	private String orderName;//订单名称、标题（如：PC端短信充值）
	
	/**
	 * The time is kept as text in the pattern its comment names; nothing here parses it or checks
	 * that pattern.
	 */
	private String payDate;//消费及充值时间（格式：yyyyMMdd HH:mm）
	
	/**
	 * A primitive float, so a record whose setter was never called reports 0 rather than null. The
	 * one value carries both the direction and the size of the change.
	 */
	private float rechargePoint;//充值积分（如：950，负数为消费，正数为充值）
	
	private String payTypeName;//充值/消费名称（如充值、消费）
	
	private String payUser;//用户名称 
	
	private String orderStatus;//订单状态：（如已支付）
	
	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public float getRechargePoint() {
		return rechargePoint;
	}

	public void setRechargePoint(float rechargePoint) {
		this.rechargePoint = rechargePoint;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public void setPayTypeName(String payTypeName) {
		this.payTypeName = payTypeName;
	}

	public String getPayUser() {
		return payUser;
	}

	public void setPayUser(String payUser) {
		this.payUser = payUser;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

}
