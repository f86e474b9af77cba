/*
 * Holds one car's summary for an alliance-auction listing: identity and plate data, region and
 * store, publish time, the auction status as both a code and display text, and three picture
 * fields plus picVariable. Every field is a nullable reference, set and read through plain
 * accessors with no checks or conversion.
 */
package com.beldetor.entity.auction;

public class CWAuctionData {
	/**
	 * carId is the only boxed number here; it stays null until set, so unboxing it into an int
	 * would throw NullPointerException.
	 */
	private Integer carId;//车辆ID
	private String carName;//车名
	private String plate;//车牌
	/**
	 * Dates are kept as strings in whatever format the setter received; nothing here parses or
	 * validates them.
	 */
	private String plateFirstDate;//上牌日期
	private String vin;//VIN号
	private String regionId;//地区id(城市id)
	private String regionName;//地区名称
	private String subId;//店ID
	private String subName;//店名
	private String publishDate;//发布时间
	/**
	 * The status code and its text are separate fields that nothing keeps in step, so setting one
	 * leaves the other unchanged.
	 */
	private String allianceAuctionStatus;//联盟拍卖状态枚举值
	private String allianceAuctionStatusString;//联盟拍卖状态汉字
    /**
     * The three picture fields are independent slots, and any of them may be null.
     */
    private String carPic1;
    private String carPic2;
    private String carPic3;
    private String picVariable;
	public Integer getCarId() {
		return carId;
	}
	public void setCarId(Integer carId) {
		this.carId = carId;
	}
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getPlateFirstDate() {
		return plateFirstDate;
	}
	public void setPlateFirstDate(String plateFirstDate) {
		this.plateFirstDate = plateFirstDate;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getSubName() {
		return subName;
	}
	public void setSubName(String subName) {
		this.subName = subName;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getAllianceAuctionStatus() {
		return allianceAuctionStatus;
	}
	public void setAllianceAuctionStatus(String allianceAuctionStatus) {
		this.allianceAuctionStatus = allianceAuctionStatus;
	}
	public String getAllianceAuctionStatusString() {
		return allianceAuctionStatusString;
	}
	public void setAllianceAuctionStatusString(String allianceAuctionStatusString) {
		this.allianceAuctionStatusString = allianceAuctionStatusString;
	}
	public String getCarPic1() {
		return carPic1;
	}
	public void setCarPic1(String carPic1) {
		this.carPic1 = carPic1;
	}
	public String getCarPic2() {
		return carPic2;
	}
	public void setCarPic2(String carPic2) {
		this.carPic2 = carPic2;
	}
	public String getCarPic3() {
		return carPic3;
	}
	public void setCarPic3(String carPic3) {
		this.carPic3 = carPic3;
	}
	public String getPicVariable() {
		return picVariable;
	}
	public void setPicVariable(String picVariable) {
		this.picVariable = picVariable;
	}
}
