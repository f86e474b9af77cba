/*
 * Holds either a pid or a car ID together with sort settings for a paged car-list query; each
 * constructor fills one combination and leaves the other fields null.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SelectCarListRequest extends PageRequest {
	private String pid;
	private String fldCarID;
	//排序字段
	private String orderName;
	//排序类型：desc或者asc
	private String orderStyle;
	
	public SelectCarListRequest() {
		super();
	}

	/**
	 * Leaves pid null and stores the sort values unchecked.
	 */
	public SelectCarListRequest(String fldCarID, String orderName, String orderStyle) {
		super();
		this.fldCarID = fldCarID;
		this.orderName = orderName;
		this.orderStyle = orderStyle;
	}

	/**
	 * Leaves fldCarID, orderName and orderStyle null, so no sort is specified.
	 */
	public SelectCarListRequest(String pid) {
		super();
		this.pid = pid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getFldCarID() {
		return fldCarID;
	}

	public void setFldCarID(String fldCarID) {
		this.fldCarID = fldCarID;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getOrderStyle() {
		return orderStyle;
	}

	public void setOrderStyle(String orderStyle) {
		this.orderStyle = orderStyle;
	}
}
