/*
 * Carries paged search criteria: order name and style, a keyword, a status, a follow-up person,
 * team and region, and a pair of entry date-time strings. Its nine-argument constructor sets every
 * field in declaration order, leaving nothing that only a setter can fill. The no-argument
 * constructor leaves all fields null for setter-based filling.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SaleClueRequest extends PageRequest{

	private String orderName;
	private String orderStyle;
	private String keyWord;
	private String newStatus;
	private String followUpPeopleID;
	private String subId;
	private String regionId;
	/**
	 * Both date-time values are unparsed Strings, and nothing here checks their format or that the
	 * pair is in order.
	 */
	private String enterDateTimeS;
	private String enterDateTimeE;

	
	public SaleClueRequest(){
		
	}
	/**
	 * All nine parameters are Strings, so arguments passed out of order, such as subId and
	 * regionId swapped, compile and end up in the wrong fields.
	 */
	public SaleClueRequest(String orderName, String orderStyle, String keyWord,
			String newStatus, String followUpPeopleID, String subId,
			String regionId, String enterDateTimeS, String enterDateTimeE) {
		// PageRequest's no-argument constructor runs first.
		super();
		this.orderName = orderName;
		this.orderStyle = orderStyle;
		this.keyWord = keyWord;
		this.newStatus = newStatus;
		this.followUpPeopleID = followUpPeopleID;
		this.subId = subId;
		this.regionId = regionId;
		this.enterDateTimeS = enterDateTimeS;
		this.enterDateTimeE = enterDateTimeE;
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
	public String getFollowUpPeopleID() {
		return followUpPeopleID;
	}
	public void setFollowUpPeopleID(String followUpPeopleID) {
		this.followUpPeopleID = followUpPeopleID;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getEnterDateTimeS() {
		return enterDateTimeS;
	}
	public void setEnterDateTimeS(String enterDateTimeS) {
		this.enterDateTimeS = enterDateTimeS;
	}
	public String getEnterDateTimeE() {
		return enterDateTimeE;
	}
	public void setEnterDateTimeE(String enterDateTimeE) {
		this.enterDateTimeE = enterDateTimeE;
	}
	
	

	
	
}
