/*
 * Carries paged criteria for listing orders: region, team and user selectors, a sales type, two
 * pairs of date strings, order name and style, the current user's region and team, and a
 * hdlylBvalue string. The eleven-argument constructor fills every field except the two
 * current-user ones, which stay null until their setters are called.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class OrderRequest extends PageRequest{

	private String regionId;
	private String subId;
	private String userName;
	private String hdlylBvalue;
	private String salesType;
	/**
	 * All four date values are kept as raw Strings, and nothing here parses them or checks that
	 * the first of each pair comes before the second.
	 */
	private String txtBuyDateS;
	private String txtBuyDateE;
	private String txtMarketDateS;
	private String txtMarketDateE;
	private String orderName;
	private String orderStyle;
	private String currentUserRegionId;
	private String currentUserSubId;
	
	public OrderRequest(){
		
	}
	/**
	 * Parameter order differs from field declaration order. It starts with hdlylBvalue and
	 * salesType, then the four date strings, then regionId, subId, userName, orderName and
	 * orderStyle. Because every parameter is a String, a call that follows the field order instead
	 * compiles without error and swaps values, for example putting a region id into hdlylBvalue.
	 */
	public OrderRequest(String hdlylBvalue, String salesType, String txtBuyDateS, String txtBuyDateE,
			String txtMarketDateS,String txtMarketDateE,
			String regionId, String subId, String userName,String orderName, String orderStyle) {
		// Invokes PageRequest's no-argument constructor before any field is assigned.
		super();
		this.hdlylBvalue = hdlylBvalue;
		this.salesType = salesType;
		this.txtBuyDateS = txtBuyDateS;
		this.txtBuyDateE = txtBuyDateE;
		this.txtMarketDateS = txtMarketDateS;
		this.txtMarketDateE = txtMarketDateE;
		this.regionId = regionId;
		this.subId = subId;
		this.userName = userName;
		this.orderName = orderName;
		this.orderStyle = orderStyle;
	}
	public String getHdlylBvalue() {
		return hdlylBvalue;
	}
	public void setHdlylBvalue(String hdlylBvalue) {
		this.hdlylBvalue = hdlylBvalue;
	}
	public String getSalesType() {
		return salesType;
	}
	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}
	public String getTxtBuyDateS() {
		return txtBuyDateS;
	}
	public void setTxtBuyDateS(String txtBuyDateS) {
		this.txtBuyDateS = txtBuyDateS;
	}
	public String getTxtBuyDateE() {
		return txtBuyDateE;
	}
	public void setTxtBuyDateE(String txtBuyDateE) {
		this.txtBuyDateE = txtBuyDateE;
	}
	public String getTxtMarketDateS() {
		return txtMarketDateS;
	}
	public void setTxtMarketDateS(String txtMarketDateS) {
		this.txtMarketDateS = txtMarketDateS;
	}
	public String getTxtMarketDateE() {
		return txtMarketDateE;
	}
	public void setTxtMarketDateE(String txtMarketDateE) {
		this.txtMarketDateE = txtMarketDateE;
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
