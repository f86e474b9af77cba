/*
 * A flat record for one car's sale order: prices and amounts, sale and plate dates, status and
 * type codes, region and sub names and IDs, and several text fields. Every field is a boxed number
 * or a String, so each reads null until set, and no getter computes or converts anything. Several
 * values come as a code field plus a matching name field, and this class stores them separately
 * without checking that they agree. Dates are kept as strings, including the two sale date fields,
 * with no parsing.
 */
package com.beldetor.entity.sale.neworder;

public class SaleOrderData {
	
	/**
	 * These amounts are Float, so adding two nulls together, or doing arithmetic such as
	 * fldSalesPrice minus fldBuyPrice, throws NullPointerException when either one is unset. Check
	 * both before using them.
	 */
	private Float fldBuyPrice;
	private Float fldCarSaleAmount;

	/**
	 * A numeric code with no range check. It reads as null, not 0, when absent.
	 */
	private Integer fldOwnersType;
	private String fldSaleDate;
	private Float fldSaleSR;

	/**
	 * applicationSellStatus, realStatus and saleStatus are strings, while fldStockStatus is an
	 * Integer, so compare each with equals and never with ==.
	 */
	private String applicationSellStatus;
	/**
	 * Boxed Integer, so an absent count is null; callers that treat a missing count as 0 must do
	 * so themselves.
	 */
	private Integer carCount;
	/**
	 * costIsApprove and costPaid are Integer codes, and costPaidName is stored apart from
	 * costPaid. Comparing the codes with == only works reliably for values that Integer caches, so
	 * use equals after a null check.
	 */
	private Integer costIsApprove;
	private Integer costPaid;
	private String costPaidName;
	private String creater;
	/**
	 * firstSalesType is a String code, while fldSalesType, fldSaleTypeID and salesType are
	 * Integers. None of these four is derived from another here, and firstSalesTypeName is kept
	 * separately from firstSalesType.
	 */
	private String firstSalesType;
	private String firstSalesTypeName;
	/**
	 * The accessors keep the underscore, as getFld_ND and setFld_ND.
	 */
	private Integer fld_ND;
	private Integer fldCarID;
	private String fldCarName;
	private String fldModelName2;
	private String fldPicOne;
	private String fldPlate;
	private String fldRegionName;
	/**
	 * This is an Integer while fldSalesPrice is a Float, so a fractional value cannot be stored
	 * here. Mixed arithmetic with the Float prices widens to float.
	 */
	private Integer fldReservedPrice;
	/**
	 * A second String sale date next to fldSaleDate. The class stores both and never derives one
	 * from the other, so they can hold different values.
	 */
	private String fldSaleDateT;
	private Float fldSalesPrice;
	private Integer fldSalesType;
	private Integer fldSaleTypeID;
	private Integer fldStockStatus;
	private String fldSubName;
	private String fldVin;
	/**
	 * loan, plateFirstDate and the purchase type fields are all free strings, with no format or
	 * value check.
	 */
	private String loan;
	private String plateFirstDate;
	private String purchaseType;
	private String purchaseTypeName;
	private String purchaseTypeTwoName;
	private String realStatus;
	/**
	 * saleRegionId and saleSubId are String IDs stored next to saleRegionName, saleSubName,
	 * fldRegionName and fldSubName. Setting one of them never updates the others.
	 */
	private String saleRegionId;
	private String saleRegionName;
	private String saleStatus;
	private Integer salesType;
	private String saleSubId;
	private String saleSubName;
	private String saleTypeName;
	/**
	 * Boxed Integer with no constraint; it is null when unset.
	 */
	private Integer tempRowNum;
	private Integer transferType;
	/**
	 * The accessors match this exact spelling, getSaleSatatusName and setSaleSatatusName. It is
	 * stored separately from saleStatus, and nothing here keeps the two consistent.
	 */
	private String saleSatatusName;

	public String getApplicationSellStatus() {
		return applicationSellStatus;
	}

	public void setApplicationSellStatus(String applicationSellStatus) {
		this.applicationSellStatus = applicationSellStatus;
	}

	public Integer getCarCount() {
		return carCount;
	}

	public void setCarCount(Integer carCount) {
		this.carCount = carCount;
	}

	public Integer getCostIsApprove() {
		return costIsApprove;
	}

	public void setCostIsApprove(Integer costIsApprove) {
		this.costIsApprove = costIsApprove;
	}

	public Integer getCostPaid() {
		return costPaid;
	}

	public void setCostPaid(Integer costPaid) {
		this.costPaid = costPaid;
	}

	public String getCostPaidName() {
		return costPaidName;
	}

	public void setCostPaidName(String costPaidName) {
		this.costPaidName = costPaidName;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getFirstSalesType() {
		return firstSalesType;
	}

	public void setFirstSalesType(String firstSalesType) {
		this.firstSalesType = firstSalesType;
	}

	public String getFirstSalesTypeName() {
		return firstSalesTypeName;
	}

	public void setFirstSalesTypeName(String firstSalesTypeName) {
		this.firstSalesTypeName = firstSalesTypeName;
	}

	public Integer getFld_ND() {
		return fld_ND;
	}

	public void setFld_ND(Integer fld_ND) {
		this.fld_ND = fld_ND;
	}

	/**
	 * Returns null when unset. A margin such as fldSalesPrice 100.0 minus fldBuyPrice 80.0 gives
	 * 20.0 only when both are set.
	 */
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

	public String getFldCarName() {
		return fldCarName;
	}

	public void setFldCarName(String fldCarName) {
		this.fldCarName = fldCarName;
	}

	public Float getFldCarSaleAmount() {
		return fldCarSaleAmount;
	}

	public void setFldCarSaleAmount(Float fldCarSaleAmount) {
		this.fldCarSaleAmount = fldCarSaleAmount;
	}

	public String getFldModelName2() {
		return fldModelName2;
	}

	public void setFldModelName2(String fldModelName2) {
		this.fldModelName2 = fldModelName2;
	}

	public Integer getFldOwnersType() {
		return fldOwnersType;
	}

	public void setFldOwnersType(Integer fldOwnersType) {
		this.fldOwnersType = fldOwnersType;
	}

	public String getFldPicOne() {
		return fldPicOne;
	}

	public void setFldPicOne(String fldPicOne) {
		this.fldPicOne = fldPicOne;
	}

	public String getFldPlate() {
		return fldPlate;
	}

	public void setFldPlate(String fldPlate) {
		this.fldPlate = fldPlate;
	}

	public String getFldRegionName() {
		return fldRegionName;
	}

	public void setFldRegionName(String fldRegionName) {
		this.fldRegionName = fldRegionName;
	}

	public Integer getFldReservedPrice() {
		return fldReservedPrice;
	}

	public void setFldReservedPrice(Integer fldReservedPrice) {
		this.fldReservedPrice = fldReservedPrice;
	}

	public String getFldSaleDate() {
		return fldSaleDate;
	}

	public void setFldSaleDate(String fldSaleDate) {
		this.fldSaleDate = fldSaleDate;
	}

	public String getFldSaleDateT() {
		return fldSaleDateT;
	}

	public void setFldSaleDateT(String fldSaleDateT) {
		this.fldSaleDateT = fldSaleDateT;
	}

	public Float getFldSalesPrice() {
		return fldSalesPrice;
	}

	public void setFldSalesPrice(Float fldSalesPrice) {
		this.fldSalesPrice = fldSalesPrice;
	}

	public Float getFldSaleSR() {
		return fldSaleSR;
	}

	public void setFldSaleSR(Float fldSaleSR) {
		this.fldSaleSR = fldSaleSR;
	}

	public Integer getFldSalesType() {
		return fldSalesType;
	}

	public void setFldSalesType(Integer fldSalesType) {
		this.fldSalesType = fldSalesType;
	}

	public Integer getFldSaleTypeID() {
		return fldSaleTypeID;
	}

	public void setFldSaleTypeID(Integer fldSaleTypeID) {
		this.fldSaleTypeID = fldSaleTypeID;
	}

	public Integer getFldStockStatus() {
		return fldStockStatus;
	}

	public void setFldStockStatus(Integer fldStockStatus) {
		this.fldStockStatus = fldStockStatus;
	}

	public String getFldSubName() {
		return fldSubName;
	}

	public void setFldSubName(String fldSubName) {
		this.fldSubName = fldSubName;
	}

	public String getFldVin() {
		return fldVin;
	}

	public void setFldVin(String fldVin) {
		this.fldVin = fldVin;
	}

	public String getLoan() {
		return loan;
	}

	public void setLoan(String loan) {
		this.loan = loan;
	}

	public String getPlateFirstDate() {
		return plateFirstDate;
	}

	public void setPlateFirstDate(String plateFirstDate) {
		this.plateFirstDate = plateFirstDate;
	}

	public String getPurchaseType() {
		return purchaseType;
	}

	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}

	public String getPurchaseTypeName() {
		return purchaseTypeName;
	}

	public void setPurchaseTypeName(String purchaseTypeName) {
		this.purchaseTypeName = purchaseTypeName;
	}

	public String getPurchaseTypeTwoName() {
		return purchaseTypeTwoName;
	}

	public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
		this.purchaseTypeTwoName = purchaseTypeTwoName;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public String getSaleRegionId() {
		return saleRegionId;
	}

	public void setSaleRegionId(String saleRegionId) {
		this.saleRegionId = saleRegionId;
	}

	public String getSaleRegionName() {
		return saleRegionName;
	}

	public void setSaleRegionName(String saleRegionName) {
		this.saleRegionName = saleRegionName;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public Integer getSalesType() {
		return salesType;
	}

	public void setSalesType(Integer salesType) {
		this.salesType = salesType;
	}

	public String getSaleSubId() {
		return saleSubId;
	}

	public void setSaleSubId(String saleSubId) {
		this.saleSubId = saleSubId;
	}

	public String getSaleSubName() {
		return saleSubName;
	}

	public void setSaleSubName(String saleSubName) {
		this.saleSubName = saleSubName;
	}

	public String getSaleTypeName() {
		return saleTypeName;
	}

	public void setSaleTypeName(String saleTypeName) {
		this.saleTypeName = saleTypeName;
	}

	public Integer getTempRowNum() {
		return tempRowNum;
	}

	public void setTempRowNum(Integer tempRowNum) {
		this.tempRowNum = tempRowNum;
	}

	public Integer getTransferType() {
		return transferType;
	}

	public void setTransferType(Integer transferType) {
		this.transferType = transferType;
	}

	public String getSaleSatatusName() {
		return saleSatatusName;
	}

	public void setSaleSatatusName(String saleSatatusName) {
		this.saleSatatusName = saleSatatusName;
	}

}
