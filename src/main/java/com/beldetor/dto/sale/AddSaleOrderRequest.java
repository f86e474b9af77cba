/*
 * Collects the inputs for creating a sale order for one car. These include the car, dealer,
 * creator, region and team identifiers, the sale type and date, money amounts held as strings, a
 * list of extra cost records and three pic_ string fields. Every field is written and read through
 * bean accessors without validation, so nothing here enforces the fields that the comments mark as
 * required.
 */
package com.beldetor.dto.sale;

import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;

import java.util.List;

public class AddSaleOrderRequest {
	/**
	 * Field names start with an upper-case letter while each setter parameter starts lower-case,
	 * which is why the setters can assign without this. Renaming a parameter to the exact field
	 * name would turn the assignment into a self-assignment and leave the field unset.
	 */
	private String CarID; 								// 车ID（必填）
	/**
	 * Money values, this one included, are Strings rather than numbers, so nothing here parses or
	 * rounds them, and a value like "1200.50" is kept exactly as given.
	 */
	private String TransferFee; 						// 已缴过户费填为0,待缴过户费需填相应费用（高精度）
	private String SaleMoney; 							// 成交金额
	private String OtherFee; 							// 其他款项
	private String TransferType; 						// 过户方式 1全款, 2贷款过户
	private String Commission; 							// 支付佣金
	private String CommitRemark; 						// 备注
	private String DealerID; 							// 实例化流程时传入对应车商的id
	private String DealerTel; 							// 录入车商手机号
	private String Creater; 							// 创建人ID（必填）
	private String Opt; 								// 录入人姓名
	private String SalesType; 							// 销售类型 1现车销售,2代发车销售（必填）
	/**
	 * Has no check of its own and is a separate String from SalesType, not derived from it.
	 */
	private String firstSalesType;
	private String SaleDate; 							// 销售日期（必填）
	private String SaleRegionId; 						// 销售车 所处地区id（必填）
	private String SaleSubId; 							// 销售车所处团队id（必填）
	/**
	 * These four amounts are Strings too, independent of SaleMoney, and no member sums or compares
	 * them.
	 */
	private String Loan; 								// 零首付贷款金额
	private String ExtendInsurance; 					// 零首付延保服务金额
	private String Insurance;							 // 零首付汽车保险金额
	private String Decorate; 							// 零首付汽车装潢金额
	/**
	 * An empty or null list is passed through unchanged, since no member inspects it.
	 */
	private List<CarCostRecordCreateModel> CarCostRecordList; 	// 其他费用（高精度）
	/**
	 * The three pic_ fields are plain Strings with no format check.
	 */
	private String pic_CarOwnerCertificate1;
	private String pic_CarOwnerCertificate2;
	private String pic_SellAgreement;
	
	public String getCarID() {
		return CarID;
	}
	public void setCarID(String carID) {
		CarID = carID;
	}
	public String getTransferFee() {
		return TransferFee;
	}
	public void setTransferFee(String transferFee) {
		TransferFee = transferFee;
	}
	public String getSaleMoney() {
		return SaleMoney;
	}
	public void setSaleMoney(String saleMoney) {
		SaleMoney = saleMoney;
	}
	public String getOtherFee() {
		return OtherFee;
	}
	public void setOtherFee(String otherFee) {
		OtherFee = otherFee;
	}
	public String getTransferType() {
		return TransferType;
	}
	public void setTransferType(String transferType) {
		TransferType = transferType;
	}
	public String getCommission() {
		return Commission;
	}
	public void setCommission(String commission) {
		Commission = commission;
	}
	public String getCommitRemark() {
		return CommitRemark;
	}
	public void setCommitRemark(String commitRemark) {
		CommitRemark = commitRemark;
	}
	public String getDealerID() {
		return DealerID;
	}
	public void setDealerID(String dealerID) {
		DealerID = dealerID;
	}
	public String getDealerTel() {
		return DealerTel;
	}
	public void setDealerTel(String dealerTel) {
		DealerTel = dealerTel;
	}
	public String getCreater() {
		return Creater;
	}
	public void setCreater(String creater) {
		Creater = creater;
	}
	public String getOpt() {
		return Opt;
	}
	public void setOpt(String opt) {
		Opt = opt;
	}
	public String getSalesType() {
		return SalesType;
	}
	public void setSalesType(String salesType) {
		SalesType = salesType;
	}
	public String getSaleDate() {
		return SaleDate;
	}
	public void setSaleDate(String saleDate) {
		SaleDate = saleDate;
	}
	public String getSaleRegionId() {
		return SaleRegionId;
	}
	public void setSaleRegionId(String saleRegionId) {
		SaleRegionId = saleRegionId;
	}
	public String getSaleSubId() {
		return SaleSubId;
	}
	public void setSaleSubId(String saleSubId) {
		SaleSubId = saleSubId;
	}
	public String getLoan() {
		return Loan;
	}
	public void setLoan(String loan) {
		Loan = loan;
	}
	public String getExtendInsurance() {
		return ExtendInsurance;
	}
	public void setExtendInsurance(String extendInsurance) {
		ExtendInsurance = extendInsurance;
	}
	public String getInsurance() {
		return Insurance;
	}
	public void setInsurance(String insurance) {
		Insurance = insurance;
	}
	public String getDecorate() {
		return Decorate;
	}
	public void setDecorate(String decorate) {
		Decorate = decorate;
	}
	public String getFirstSalesType() {
		return firstSalesType;
	}
	public void setFirstSalesType(String firstSalesType) {
		this.firstSalesType = firstSalesType;
	}
	public List<CarCostRecordCreateModel> getCarCostRecordList() {
		return CarCostRecordList;
	}
	/**
	 * Stores the passed list itself, not a copy, so a caller that keeps changing the list after
	 * setting it shares those changes with this request.
	 */
	public void setCarCostRecordList(
			List<CarCostRecordCreateModel> carCostRecordList) {
		CarCostRecordList = carCostRecordList;
	}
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


	
}
