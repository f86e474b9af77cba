/*
 * Gathers one car's listing and pricing view as a flat bean: identity, several status codes
 * alongside their display names, ownership on both sides of a transfer, report figures and dates.
 * Getters and setters copy values straight through, so nothing keeps a status code and its name in
 * step. Numeric fields use wrapper types and may be null.
 */
package com.beldetor.entity.pricecenter;

public class SalePriceData {
	
	/**
	 * Wrapper types such as Integer and Float start as null, and a caller that unboxes one, for
	 * example by passing getFldCarID() to an int parameter, throws NullPointerException when the
	 * value was never set.
	 */
	private Integer fldCarID;                   //车辆ID
	
	private String  fldCarName;                 //车辆名称
	
	private String  fldCarInfoStatus;           //车辆信息验证状态(  待验证\审核不合格\审核通过 )
	
	/**
	 * The code and its display name are separate fields. Setting commonStatus leaves
	 * commonStatusName unchanged, so a caller that changes one must set the other itself.
	 */
	private String  commonStatus;               //车辆上报状态(待上报：未发起申请、审核不合格)
	
	private String  commonStatusName;           //车辆上报状态(待上报：未发起申请、审核不合格) 
	
	private String  realStatus;                 //车辆在售状态(在售,超期,锁车,售出)
	
	private String  salesTypeName;              //车辆发布类型名称(竞价,运营,自售,紧急打折 )
	
	/**
	 * Stored as a nullable Integer beside the free-text salesTypeName. The id-to-name pairs listed
	 * in the comment are not checked, so an id of 3 may sit next to any name.
	 */
	private Integer  fldSaleTypeID;              //车发布类型ID(1:竞价,2:运营,3:自售,4:紧急打折 ,5:对内处理车,6:对外处理车)
	
	private String  applicationTimeStr;         //上报时间
	
	/**
	 * Holds the same kind of pairing as the fields above: fldAddSellPriceStatus is the value, and
	 * addSellPriceStatusName is set independently for display.
	 */
	private String  fldAddSellPriceStatus;      //状态：(已上报,审核不合格，待审核，审核通过)
	
	private String  addSellPriceStatusName;     //状态：(已上报,审核不合格，待审核，审核通过)
	
	private String  startFldSubName;            //上一级资源所属方
	
	private String  endFldSubName;              //下一级资源所属方
	
	private String  startSellManager;           //上家经理
	
	/**
	 * An Integer code, while reorganizeStatusName holds its text. Code 1 is expected to pair with
	 * the matching name, but only the caller that fills both fields keeps them consistent.
	 */
	private Integer  reorganizeStatus;           //重整状态(  0 -正常、1-重整中、2-重整结束、3-已入库 )
	
	private String  reorganizeStatusName;       //重整状态名称(正常/重整中/重整结束/已入库 )
	
	/**
	 * These flags are Strings holding digit codes, so callers compare against text such as "1"
	 * rather than the number 1. A null value matches neither listed code.
	 */
	private String  isRemoved;                  //是否回退(0:正常 1：回退)
	
	private String  moveCarStatus;              //转车状态(0-正常 1-撤回中 2-撤回失败 )
	
	private Integer id;                         //计价ID(用于上报进入自售/4S店)
	
	/**
	 * The dates in this class use different text patterns: this one is date only, while
	 * fldPlateFirstDate also carries a time. A caller parsing both needs a pattern for each.
	 */
	private String  fldStorageDate;             //车辆入库时间(yyyy-MM-dd)(用于车库-自售/4S店)
	
	private String  assessmentId;               //评估编号
	
	/**
	 * All the figures in this group are nullable Floats, so an unreported price reads as null, not
	 * 0, unlike the int prices in CarSalePriceV1.
	 */
	private Float   fldBuyPrice;                //上报价格
	
	private Integer fldKM;                      //上报公里
	
	private String  fldPlate;                   //牌照
	
	private String  fldPlateFirstDate;          //车辆首次上牌日期(格式：yyyy-MM-dd HH:mm:ss)
	
	private Float   fldMinPrice;                //车辆收车保留价
	
	private Float   fldReservedPrice;           //车辆比价价格
	
	private Float   fldSalesPrice;              //展示价格
	
	private String  fldSubName;                 //上报资源所属方名称
	
	private String  picture;                    //车图片
	
	private String 	fldRegionName;				//车库

	/**
	 * The accessors follow no field order and simply return or assign the named field, with no
	 * defaulting or trimming.
	 */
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

	public Integer getFldSaleTypeID() {
		return fldSaleTypeID;
	}

	public void setFldSaleTypeID(Integer fldSaleTypeID) {
		this.fldSaleTypeID = fldSaleTypeID;
	}

	public String getSalesTypeName() {
		return salesTypeName;
	}

	public void setSalesTypeName(String salesTypeName) {
		this.salesTypeName = salesTypeName;
	}
}
