/*
 * Serializable snapshot of one vehicle listing. It holds identifiers, plate and first registration
 * date, mileage, picture and mobile link, several status codes with display names, listing and
 * sale locations, and a group of prices. Every member is a plain accessor pair with no validation,
 * formatting or derived value, so the object keeps exactly what was set, field by field. Status
 * codes and their names sit in separate fields that no setter keeps in step, and numbers appear in
 * three forms: primitive int, boxed Integer or Float, and text.
 */
package com.beldetor.entity.newcar;

import java.io.Serializable;

/**
 * Serializable, so every field here (String, Float, Integer or int) goes through default Java
 * serialization; adding a field of a non-serializable type would make writing the object fail with
 * NotSerializableException.
 */
public class VehicleData  implements Serializable{

	/**
	 * These status values are kept as text rather than numbers, so matching them against codes
	 * must be done with string comparison.
	 */
	private String moveCarStatus;
	private String fldCarInfoStatus;
	private String reorganizeStatusName;
	private String addSellPriceStatusName;
	/**
	 * The attention count is stored as a String, so any arithmetic on it needs parsing first, and
	 * parsing non-numeric text throws NumberFormatException.
	 */
	private String carAttentionCount;
	/***  实际状态*/
	private String realStatus;
	/*** 状态*/
	private String commonStatus;
	/*** 状态名称*/
	private String commonStatusName;
	/*** 起拍经理*/
	private String startSellManager;
	/*** 申请时间*/
	private String applicationTimeStr;
	/*** 网络上架地点*/
	private String startFldSubName;
	/*** 最终全款竞买地点*/
	private String endFldSubName;
	private String assessmentId;//车辆估卖单ID
	/**
	 * Primitive int flag defaulting to 0; isLegalizeName beside it is set on its own and never
	 * derived from this value.
	 */
	private int isLegalize;//是否已合法化
	private String isLegalizeName;
	/**
	 * Also a primitive int defaulting to 0, so an unset flag reads the same as an explicit 0.
	 */
	private int isConsignment;//是否已寄售
	/**
	 * reorganizeStatus is a boxed Integer, while reorganizeStatusName is a separate String, so
	 * either can be null independently of the other.
	 */
	private Integer reorganizeStatus;
	/**
	 * Prices are boxed Float, so an unknown price is null and unboxing it into a float throws
	 * NullPointerException; Float keeps about seven significant digits, so 1234567.89f prints as
	 * 1234567.9.
	 */
	private Float fldSalesPrice;
	private String fldAddSellPriceStatus;
	private String isRemoved;//是否下架
	/**
	 * fldCarID and id below are separate boxed Integers, and nothing here ties one to the other.
	 */
	private Integer fldCarID; //主键id
	private String picture;//车辆图片
	private String fldCarName;//车型名称
	private String fldPlate;//车牌号
	/**
	 * First registration and storage dates are kept as unparsed strings, with no format enforced.
	 */
	private String fldPlateFirstDate;//首次上牌时间
	/**
	 * Mileage as a boxed Integer, null when unknown, with no lower bound checked.
	 */
	private Integer fldKM;//里程
	private String fldSubName; //上牌地点
	private Float fldMinPrice;//起拍价
	private String fldStorageDate;// 送车入库时间
	private String fldRegionName;// 场站名称
	private Integer id;
	private String mobileUrl;
	/**
	 * Buy and reserved prices share the Float behaviour described for fldSalesPrice.
	 */
	private Float fldBuyPrice;
	private Float fldReservedPrice;

	public String getAddSellPriceStatusName() {
		return addSellPriceStatusName;
	}
	public void setAddSellPriceStatusName(String addSellPriceStatusName) {
		this.addSellPriceStatusName = addSellPriceStatusName;
	}

	public String getApplicationTimeStr() {
		return applicationTimeStr;
	}
	public void setApplicationTimeStr(String applicationTimeStr) {
		this.applicationTimeStr = applicationTimeStr;
	}
	public String getAssessmentId() {
		return assessmentId;
	}

	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}

	public String getCommonStatus() {
		return commonStatus;
	}

	public void setCommonStatus(String commonStatus) {
		this.commonStatus = commonStatus;
	}

	public String getCommonStatusName() {
		return commonStatusName;
	}

	public void setCommonStatusName(String commonStatusName) {
		this.commonStatusName = commonStatusName;
	}


	public String getEndFldSubName() {
		return endFldSubName;
	}

	public void setEndFldSubName(String endFldSubName) {
		this.endFldSubName = endFldSubName;
	}

	public String getFldAddSellPriceStatus() {
		return fldAddSellPriceStatus;
	}

	public void setFldAddSellPriceStatus(String fldAddSellPriceStatus) {
		this.fldAddSellPriceStatus = fldAddSellPriceStatus;
	}

	public Float getFldBuyPrice() {
		return fldBuyPrice;
	}

	public void setFldBuyPrice(Float fldBuyPrice) {
		this.fldBuyPrice = fldBuyPrice;
	}

	public Integer getFldCarID() {
		return fldCarID;
	}

	public void setFldCarID(Integer fldCarID) {
		this.fldCarID = fldCarID;
	}

	public String getFldCarInfoStatus() {
		return fldCarInfoStatus;
	}

	public void setFldCarInfoStatus(String fldCarInfoStatus) {
		this.fldCarInfoStatus = fldCarInfoStatus;
	}


	public String getFldCarName() {
		return fldCarName;
	}

	public void setFldCarName(String fldCarName) {
		this.fldCarName = fldCarName;
	}

	public Integer getFldKM() {
		return fldKM;
	}

	public void setFldKM(Integer fldKM) {
		this.fldKM = fldKM;
	}

	public Float getFldMinPrice() {
		return fldMinPrice;
	}

	public void setFldMinPrice(Float fldMinPrice) {
		this.fldMinPrice = fldMinPrice;
	}

	public String getFldPlate() {
		return fldPlate;
	}

	public void setFldPlate(String fldPlate) {
		this.fldPlate = fldPlate;
	}

	public String getFldPlateFirstDate() {
		return fldPlateFirstDate;
	}

	public void setFldPlateFirstDate(String fldPlateFirstDate) {
		this.fldPlateFirstDate = fldPlateFirstDate;
	}

	public String getFldRegionName() {
		return fldRegionName;
	}

	public void setFldRegionName(String fldRegionName) {
		this.fldRegionName = fldRegionName;
	}

	public Float getFldReservedPrice() {
		return fldReservedPrice;
	}

	public void setFldReservedPrice(Float fldReservedPrice) {
		this.fldReservedPrice = fldReservedPrice;
	}

	public Float getFldSalesPrice() {
		return fldSalesPrice;
	}

	public void setFldSalesPrice(Float fldSalesPrice) {
		this.fldSalesPrice = fldSalesPrice;
	}

	public String getFldStorageDate() {
		return fldStorageDate;
	}

	public void setFldStorageDate(String fldStorageDate) {
		this.fldStorageDate = fldStorageDate;
	}

	public String getFldSubName() {
		return fldSubName;
	}

	public void setFldSubName(String fldSubName) {
		this.fldSubName = fldSubName;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getIsRemoved() {
		return isRemoved;
	}

	public void setIsRemoved(String isRemoved) {
		this.isRemoved = isRemoved;
	}

	public String getMoveCarStatus() {
		return moveCarStatus;
	}

	public void setMoveCarStatus(String moveCarStatus) {
		this.moveCarStatus = moveCarStatus;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public Integer getReorganizeStatus() {
		return reorganizeStatus;
	}

	public void setReorganizeStatus(Integer reorganizeStatus) {
		this.reorganizeStatus = reorganizeStatus;
	}

	public String getReorganizeStatusName() {
		return reorganizeStatusName;
	}

	public void setReorganizeStatusName(String reorganizeStatusName) {
		this.reorganizeStatusName = reorganizeStatusName;
	}

	public String getStartFldSubName() {
		return startFldSubName;
	}

	public void setStartFldSubName(String startFldSubName) {
		this.startFldSubName = startFldSubName;
	}

	public String getStartSellManager() {
		return startSellManager;
	}

	public void setStartSellManager(String startSellManager) {
		this.startSellManager = startSellManager;
	}

	public String getMobileUrl() {
		return mobileUrl;
	}

	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}

	/**
	 * Returns the primitive flag, 0 if setIsLegalize was never called.
	 */
	public int getIsLegalize() {
		return isLegalize;
	}

	public void setIsLegalize(int isLegalize) {
		this.isLegalize = isLegalize;
	}

	public String getIsLegalizeName() {
		return isLegalizeName;
	}

	public void setIsLegalizeName(String isLegalizeName) {
		this.isLegalizeName = isLegalizeName;
	}

	public int getIsConsignment() {
		return isConsignment;
	}

	public void setIsConsignment(int isConsignment) {
		this.isConsignment = isConsignment;
	}

	/**
	 * Returns the count as text, exactly as set, and possibly null.
	 */
	public String getCarAttentionCount() {
		return carAttentionCount;
	}

	public void setCarAttentionCount(String carAttentionCount) {
		this.carAttentionCount = carAttentionCount;
	}
}
