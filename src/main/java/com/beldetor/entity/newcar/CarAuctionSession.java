/*
 * Mutable description of one auction session. It records where the session runs (region, sub-site
 * and place), its name, start and end dates, auction type, car count, and the inspection date and
 * address. Two numeric codes each travel with a display name in a separate field, and the
 * accessors never keep a code and its name in step. Every getter returns exactly what its setter
 * stored, with no checks or defaults beyond Java's.
 */
package com.beldetor.entity.newcar;

/**
 * 新车拍卖-场次实体类
 * 
 */
public class CarAuctionSession{

	
	private int sessionID;//int 编号
	/**
	 * regionID and placeSubID are strings while placeID is an int, so these ids are not
	 * interchangeable without conversion.
	 */
	private String regionID;//县级市ID
	private String regionName;//县级市名称
	private String placeSubID;//分站ID
	private String subName;//分站名称
	private int placeID;//int 场地id
	/**
	 * Numeric code paired with fldDisabledName below; setFldDisabled leaves the name untouched, so
	 * a caller must set both to keep them consistent.
	 */
	private int fldDisabled;//int 是否禁用
	private String fldDisabledName;//场次禁用状态
	private String placeName;//场次场地
	private String sessionName;//场次名称
	/**
	 * Start, end and inspection dates are plain strings; nothing here checks their format or that
	 * the start comes before the end.
	 */
	private String startDate;//拍卖开始日期
	private String endDate;//拍卖结束日期
	/**
	 * Same pairing as fldDisabled: auctionTypeName is set separately and is never derived from
	 * this code.
	 */
	private int auctionType;//int 拍卖类型
	private String auctionTypeName;//拍卖类型
	/**
	 * Defaults to 0 when unset, and no bound stops a negative count.
	 */
	private int carCount;//int 预展车辆数量
	private String chkDate;//验车日期
	private String chkAddress;//验车地址
		
	public int getSessionID() {
		return sessionID;
	}
	public void setSessionID(int sessionID) {
		this.sessionID = sessionID;
	}
	public String getRegionID() {
		return regionID;
	}
	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getPlaceSubID() {
		return placeSubID;
	}
	public void setPlaceSubID(String placeSubID) {
		this.placeSubID = placeSubID;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public int getPlaceID() {
		return placeID;
	}
	public void setPlaceID(int placeID) {
		this.placeID = placeID;
	}
	public int getFldDisabled() {
		return fldDisabled;
	}
	public void setFldDisabled(int fldDisabled) {
		this.fldDisabled = fldDisabled;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public String getSessionName() {
		return sessionName;
	}
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}
	public int getCarCount() {
		return carCount;
	}
	public void setCarCount(int carCount) {
		this.carCount = carCount;
	}
	public String getChkDate() {
		return chkDate;
	}
	public void setChkDate(String chkDate) {
		this.chkDate = chkDate;
	}
	public String getChkAddress() {
		return chkAddress;
	}
	public void setChkAddress(String chkAddress) {
		this.chkAddress = chkAddress;
	}
	/**
	 * Returns the stored display text, or null if it was never set, even when fldDisabled holds a
	 * code.
	 */
	public String getFldDisabledName() {
		return fldDisabledName;
	}
	public void setFldDisabledName(String fldDisabledName) {
		this.fldDisabledName = fldDisabledName;
	}
	public String getAuctionTypeName() {
		return auctionTypeName;
	}
	public void setAuctionTypeName(String auctionTypeName) {
		this.auctionTypeName = auctionTypeName;
	}

}
