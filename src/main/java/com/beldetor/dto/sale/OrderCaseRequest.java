/*
 * Carries paged search criteria: a keyword, sales type, salePaid value, region and team selectors,
 * order style and name, plus the current user's region and team. The seven-argument constructor
 * fills the search criteria. The two current-user fields can only be filled afterwards through
 * their setters, because neither constructor touches them.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class OrderCaseRequest extends PageRequest{

	private String keyWord;
	private String salesType;
	private String salePaid;
	private String regionId;
	private String subId;
	private String orderStyle;
	private String orderName;
	private String currentUserRegionId;
	private String currentUserSubId;
	
	public OrderCaseRequest(){
		
	}
	
	/**
	 * Arguments are all Strings in the order keyWord, salesType, salePaid, regionId, subId,
	 * orderStyle, orderName. Passing them out of order still compiles and silently puts values in
	 * the wrong fields.
	 */
	public OrderCaseRequest(String keyWord, String salesType,
			String salePaid, String regionId, String subId,
			String orderStyle, String orderName) {
		// Runs PageRequest's no-argument constructor first, the same call Java would insert if
		// this line were absent.
		super();
		this.keyWord = keyWord;
		this.salesType = salesType;
		this.salePaid = salePaid;
		this.regionId = regionId;
		this.subId = subId;
		this.orderStyle = orderStyle;
		this.orderName = orderName;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getSalesType() {
		return salesType;
	}

	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}

	public String getSalePaid() {
		return salePaid;
	}

	public void setSalePaid(String salePaid) {
		this.salePaid = salePaid;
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

	public String getOrderStyle() {
		return orderStyle;
	}

	public void setOrderStyle(String orderStyle) {
		this.orderStyle = orderStyle;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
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
