/*
 * Carries one car's sale order as a flat set of properties: car identity, sale and stock status,
 * prices and fees, dealer and region assignment, picture references, service selections and
 * derivative cost data. Every method is a plain getter or setter with no validation, conversion or
 * side effect, so a value read back is exactly the last one set, or the field default if none was
 * set. Several properties come as a raw value and name pair, and some identifiers appear twice
 * under different names. Each field is stored on its own, so callers must set every member of a
 * pair they rely on.
 */
package com.beldetor.entity.sale;

import com.beldetor.entity.sale.neworder.CarCostModel;
import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.entity.sale.neworder.CarDerivativeCost;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every String, Float, List and model field
 * starts null and every int field starts at zero until its setter runs.
 */
public class SaleOrderCarList {
	
	/**
	 * carId and fldCarID are separate fields: setCarId leaves fldCarID unchanged and the reverse,
	 * so a reader of one must have been fed through that same setter.
	 */
	private String carId;
	private String vin;
	private String plate;
	private String carName;
	
	/**
	 * The reserved price is kept as text while fldSalesPrice, saleMoney and the fees are Float;
	 * nothing here converts between them, so any arithmetic needs the caller to parse this string
	 * first.
	 */
	private String reservedPrice;
	private String saleStatus;
	/**
	 * saleStatus and realStatus are independent strings; nothing in this class keeps them
	 * consistent with each other.
	 */
	private String realStatus;
	
	
	/**
	 * firstSalesType holds the raw value and firstSalesTypeName its display text; setting one
	 * leaves the other as it was.
	 */
	private String firstSalesType; //首存方式
	private String appreciationServiceName; //增值服务
	/**
	 * Each picture field holds one string per picture, accepted as given with no format check.
	 */
	private String pic1;//图片
	private String pic_CarOwnerCertificate1;
	private String pic_CarOwnerCertificate2;
	private String pic_SellAgreement;
	
	/**
	 * These names pair with extendInsurance, insurance and decorate declared further down; each
	 * name is set on its own and is not looked up from its value.
	 */
	private String extendInsuranceName;
	private String insuranceName;
	private String decorateName;
	
	private String updateLoadImgStatusName;
	/**
	 * A primitive int reads 0 before it is set, so an unset upload status cannot be told apart
	 * from a status set to 0.
	 */
	private int updateLoadImgStatus;
	
	public String getPic_CarOwnerCertificate1() {
		return pic_CarOwnerCertificate1;
	}

	public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
		this.pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
	}

	public String getPic_CarOwnerCertificate2() {
		return pic_CarOwnerCertificate2;
	}

	public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
		this.pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
	}

	public String getPic_SellAgreement() {
		return pic_SellAgreement;
	}

	public void setPic_SellAgreement(String pic_SellAgreement) {
		this.pic_SellAgreement = pic_SellAgreement;
	}

	public String getUpdateLoadImgStatusName() {
		return updateLoadImgStatusName;
	}

	public void setUpdateLoadImgStatusName(String updateLoadImgStatusName) {
		this.updateLoadImgStatusName = updateLoadImgStatusName;
	}

	public int getUpdateLoadImgStatus() {
		return updateLoadImgStatus;
	}

	public void setUpdateLoadImgStatus(int updateLoadImgStatus) {
		this.updateLoadImgStatus = updateLoadImgStatus;
	}
	
	/**
	 * The loan field sits between methods, which Java allows anywhere in a class body; it pairs
	 * with loanName, which is set separately.
	 */
	private String loan;
	public String getLoan() {
		return loan;
	}

	public void setLoan(String loan) {
		this.loan = loan;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public String getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		this.saleStatus = saleStatus;
	}

	public String getReservedPrice() {
		return reservedPrice;
	}

	public void setReservedPrice(String reservedPrice) {
		this.reservedPrice = reservedPrice;
	}

	public String getDecorateName() {
		return decorateName;
	}

	public void setDecorateName(String decorateName) {
		this.decorateName = decorateName;
	}

	public String getExtendInsuranceName() {
		return extendInsuranceName;
	}

	public void setExtendInsuranceName(String extendInsuranceName) {
		this.extendInsuranceName = extendInsuranceName;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

	/**
	 * These accessors use regionName, subName, transferTypeName and loanName, which are declared
	 * lower in the class; field order does not change behaviour.
	 */
	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getTransferTypeName() {
		return transferTypeName;
	}

	public void setTransferTypeName(String transferTypeName) {
		this.transferTypeName = transferTypeName;
	}

	public String getLoanName() {
		return loanName;
	}

	public void setLoanName(String loanName) {
		this.loanName = loanName;
	}

	private String firstSalesTypeName;
	private String salesTypeName;

	/**
	 * fldDealerID is stored apart from dealerId, so a dealer id set through one setter is not
	 * visible through the other getter.
	 */
	private String fldDealerID;
	private String fldCarID;
	/**
	 * The last-modified time is a plain string, so no parsing or ordering of dates happens here.
	 */
	private String saleLastModifyOn;
	private String fldCostMemo;     // 成本备注
	private String fldCostInputUserID; //成本录入人ID
	private String fldCostInputUserName; //成本录入人名
	
	private String salesType;
	private String saleDate;
	private String loanName;
	private String transferTypeName;
	private String subName;
	/**
	 * regionName and subName are held apart from saleRegionName and saleSubName; a caller filling
	 * one pair leaves the other null.
	 */
	private String regionName;
	
	private String extendInsurance;
	private String insurance;
	private String decorate;
	private String dealerId;
	private String saleRegionId;
	private String saleRegionName;
	private String saleSubId;
	private String saleSubName;
	
    /**
     * Boxed Float fields return null until set, and unboxing that null into a float throws
     * NullPointerException, for example in price plus fee sums.
     */
    private Float fldSalesPrice;
	
	private Float transferFee;
	private Float otherFee;
	private Float commission;
	private String commitRemark;
	private String dealerName;
	private String dealerTel;
	private String creater;
	private String createTime;
	/**
	 * dataStatus is a primitive int, so it reads 0 when never set.
	 */
	private int dataStatus;
	private Float saleMoney;
	
	
	/**
	 * carDerivativeCost and carDerivativeCosts share a type but are two fields; setting one never
	 * fills the other.
	 */
	private CarDerivativeCost carDerivativeCost; //衍生费用
	private CarDerivativeCost carDerivativeCosts; //衍生费用基础信息
	private CarCostModel carCostInfo; //衍生费用基础信息
	private List<CarCostRecordCreateModel> carCostRecordList; //衍生费用增加 成本明细
	private List<CarCostRecordDetailDataModel> carCostRecordDetailList; //衍生费用 成本明细
	
	
	public Float getFldSalesPrice() {
		return fldSalesPrice;
	}

	public void setFldSalesPrice(Float fldSalesPrice) {
		this.fldSalesPrice = fldSalesPrice;
	}

	
	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public Float getTransferFee() {
		return transferFee;
	}

	public void setTransferFee(Float transferFee) {
		this.transferFee = transferFee;
	}

	public Float getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(Float otherFee) {
		this.otherFee = otherFee;
	}

	/**
	 * transferType holds the raw transfer value; transferTypeName is its separately set text.
	 */
	private String transferType;
	public String getTransferType() {
		return transferType;
	}

	public void setTransferType(String transferType) {
		this.transferType = transferType;
	}

	public Float getCommission() {
		return commission;
	}

	public void setCommission(Float commission) {
		this.commission = commission;
	}

	public String getCommitRemark() {
		return commitRemark;
	}

	public void setCommitRemark(String commitRemark) {
		this.commitRemark = commitRemark;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDealerTel() {
		return dealerTel;
	}

	public void setDealerTel(String dealerTel) {
		this.dealerTel = dealerTel;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(int dataStatus) {
		this.dataStatus = dataStatus;
	}

	public Float getSaleMoney() {
		return saleMoney;
	}

	public void setSaleMoney(Float saleMoney) {
		this.saleMoney = saleMoney;
	}

	public String getSalesType() {
		return salesType;
	}

	public void setSalesType(String salesType) {
		this.salesType = salesType;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getFldDealerID() {
		return fldDealerID;
	}

	public void setFldDealerID(String fldDealerID) {
		this.fldDealerID = fldDealerID;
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

	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

	public String getExtendInsurance() {
		return extendInsurance;
	}

	public void setExtendInsurance(String extendInsurance) {
		this.extendInsurance = extendInsurance;
	}

	public String getInsurance() {
		return insurance;
	}

	public void setInsurance(String insurance) {
		this.insurance = insurance;
	}

	public String getDecorate() {
		return decorate;
	}

	public void setDecorate(String decorate) {
		this.decorate = decorate;
	}
	
	public String getFirstSalesType() {
		return firstSalesType;
	}

	public void setFirstSalesType(String firstSalesType) {
		this.firstSalesType = firstSalesType;
	}

	public String getAppreciationServiceName() {
		return appreciationServiceName;
	}

	public void setAppreciationServiceName(String appreciationServiceName) {
		this.appreciationServiceName = appreciationServiceName;
	}

	public String getSaleLastModifyOn() {
		return saleLastModifyOn;
	}

	public void setSaleLastModifyOn(String saleLastModifyOn) {
		this.saleLastModifyOn = saleLastModifyOn;
	}

	public String getFldCarID() {
		return fldCarID;
	}

	public void setFldCarID(String fldCarID) {
		this.fldCarID = fldCarID;
	}

	public String getFldCostMemo() {
		return fldCostMemo;
	}

	public void setFldCostMemo(String fldCostMemo) {
		this.fldCostMemo = fldCostMemo;
	}

	public String getFldCostInputUserID() {
		return fldCostInputUserID;
	}

	public void setFldCostInputUserID(String fldCostInputUserID) {
		this.fldCostInputUserID = fldCostInputUserID;
	}

	public String getFldCostInputUserName() {
		return fldCostInputUserName;
	}

	public void setFldCostInputUserName(String fldCostInputUserName) {
		this.fldCostInputUserName = fldCostInputUserName;
	}
	
	public String getFirstSalesTypeName() {
		return firstSalesTypeName;
	}

	public void setFirstSalesTypeName(String firstSalesTypeName) {
		this.firstSalesTypeName = firstSalesTypeName;
	}

	public String getSalesTypeName() {
		return salesTypeName;
	}

	public void setSalesTypeName(String salesTypeName) {
		this.salesTypeName = salesTypeName;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}
	/**
	 * The getter hands back the stored list itself, so changes a caller makes to it show up in
	 * this object, and a never-set list comes back null.
	 */
	public List<CarCostRecordDetailDataModel> getCarCostRecordDetailList() {
		return carCostRecordDetailList;
	}

	public void setCarCostRecordDetailList(
			List<CarCostRecordDetailDataModel> carCostRecordDetailList) {
		this.carCostRecordDetailList = carCostRecordDetailList;
	}

	public CarDerivativeCost getCarDerivativeCost() {
		return carDerivativeCost;
	}

	public void setCarDerivativeCost(CarDerivativeCost carDerivativeCost) {
		this.carDerivativeCost = carDerivativeCost;
	}

	public CarDerivativeCost getCarDerivativeCosts() {
		return carDerivativeCosts;
	}

	public void setCarDerivativeCosts(CarDerivativeCost carDerivativeCosts) {
		this.carDerivativeCosts = carDerivativeCosts;
	}

	public CarCostModel getCarCostInfo() {
		return carCostInfo;
	}
		
	public void setCarCostInfo(CarCostModel carCostInfo) {
		this.carCostInfo = carCostInfo;
	}

	public List<CarCostRecordCreateModel> getCarCostRecordList() {
		return carCostRecordList;
	}

	/**
	 * The setter keeps the caller's list reference instead of a copy, so later edits to that list
	 * by the caller are seen through getCarCostRecordList.
	 */
	public void setCarCostRecordList(
			List<CarCostRecordCreateModel> carCostRecordList) {
		this.carCostRecordList = carCostRecordList;
	}
}
