/*
 * Holds the detail view of one car sale order: vehicle identity and key dates, prices and
 * settlement amount, owner and dealer contact, region and branch, approval, payment and other
 * status fields, and picture references. Every member is a plain getter or setter that stores and
 * returns a value unchanged with no checks, so null and any string are accepted. Most dates are
 * kept as strings, and several coded values sit beside a separate name field that is set on its
 * own.
 */
package com.beldetor.entity.sale;

/**
 * With only the implicit constructor, boxed Integer and Float fields start null and the int fields
 * costPaid and isCanDeleteOrder start at 0.
 */
public class SaleOrderDetail {
	
	private String submitFileName;//文件名称
	private String plate;//车牌号
	private String carName;//车名称
	private String saleStatus;//状态
	private String tradingInvoiceDate;//交易发票到期日期
	private String businessInsuranceDate;//商业险到期日期
	private String expiredBX;//交强险到期日期
	/**
	 * Prices are boxed Float, so an unset price reads null and unboxing it into a float throws
	 * NullPointerException.
	 */
	private Float salesPrice;//销售价格
	private String saleDate;// 销售日期
	private String resultCreateTime;//提交时间
	/**
	 * carID is an Integer here while SaleOrderCarList keeps its car id as a String, so moving a
	 * value between the two needs a conversion.
	 */
	private Integer carID;//车id
	private String saleTypeName;//类型
	
	private String closingDate;//结案时间
	private String regionName;//地区
	private String subName;//分公司
	/**
	 * costPaidName is text stored beside the int costPaid; it is not derived from it, so the two
	 * can disagree if only one is set.
	 */
	private String costPaidName;//是否付款
	private String costIsApproveName;
	private String commitRemark;//备注
	private String createrName;//创建人
	private String transferTypeName;//转入方式
	private String dealerTel;//经纪人电话
	private String dealerID;//经纪人ID
	private String expiredNJ;//年检到期日
	private String vin;// 车架号
	private String remark;// 备注
	/**
	 * saleTypeID and transferType are the raw coded values paired with saleTypeName and
	 * transferTypeName; each of the four is set independently.
	 */
	private Integer saleTypeID;
	private Integer transferType;
	private Float carSaleAmount;// 结算金额
	private Float buyPrice;// 收购价格
	private String ownerName;// 业主名称
	private String ownerMobile;// 业主手机号
	/**
	 * costIsApprove is a nullable Integer, unlike costPaid, so an unset approval reads null rather
	 * than 0.
	 */
	private Integer costIsApprove;
	private Integer ownersType;// 拥有者类型
	private String appointment;// 预约看车		
	private Integer salesType;// 经纪人类型
	private String salesTypeName;// 经纪人类型名称
	private String mentionTime;
	/**
	 * Each picture field holds one string as given; nothing here checks or splits its content.
	 */
	private String picVariable;// 挂靠证明、过户证明等辅助材料	
	private String pic1;// 行驶证
	private String pic2;// 过户发票
	private String pic3;// 保险单、抵押证明、其他资料	
	private String plateFirstDate;// 首次上牌日期
	private String prodDate;// 生产日期
	private String recoveryTime;// 新车转二预计回收车辆时间
	private String buyDate;// 新车转二收购日期
    private String subID;
    private String regionID;
	private String realStatus;
	private String descriptionItemDate;//产品资料到期日期
	
	private int costPaid; //付款状态
	/**
	 * Both are primitive ints: an unset value reads 0, and no range is enforced, so any int is
	 * stored as is.
	 */
	private int isCanDeleteOrder; //是否可删除订单
	
	public int getIsCanDeleteOrder() {
		return isCanDeleteOrder;
	}

	public void setIsCanDeleteOrder(int isCanDeleteOrder) {
		this.isCanDeleteOrder = isCanDeleteOrder;
	}

	/**
	 * These accessors use applicationReturnStatus and applicationSellStatus declared just below;
	 * Java lets a field be declared after the methods that use it.
	 */
	public String getApplicationReturnStatus() {
		return applicationReturnStatus;
	}

	public void setApplicationReturnStatus(String applicationReturnStatus) {
		this.applicationReturnStatus = applicationReturnStatus;
	}

	public String getApplicationSellStatus() {
		return applicationSellStatus;
	}

	public void setApplicationSellStatus(String applicationSellStatus) {
		this.applicationSellStatus = applicationSellStatus;
	}

	private String applicationReturnStatus;
	private String applicationSellStatus;
	
	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	public String getBusinessInsuranceDate() {
		return businessInsuranceDate;
	}

	public void setBusinessInsuranceDate(String businessInsuranceDate) {
		this.businessInsuranceDate = businessInsuranceDate;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public Float getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(Float buyPrice) {
		this.buyPrice = buyPrice;
	}

	public Integer getCarID() {
		return carID;
	}

	public void setCarID(Integer carID) {
		this.carID = carID;
	}

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public Float getCarSaleAmount() {
		return carSaleAmount;
	}

	public void setCarSaleAmount(Float carSaleAmount) {
		this.carSaleAmount = carSaleAmount;
	}

	public String getClosingDate() {
		return closingDate;
	}

	public void setClosingDate(String closingDate) {
		this.closingDate = closingDate;
	}

	public Integer getCostIsApprove() {
		return costIsApprove;
	}

	public void setCostIsApprove(Integer costIsApprove) {
		this.costIsApprove = costIsApprove;
	}

	public String getDescriptionItemDate() {
		return descriptionItemDate;
	}

	public void setDescriptionItemDate(String descriptionItemDate) {
		this.descriptionItemDate = descriptionItemDate;
	}

	public String getExpiredBX() {
		return expiredBX;
	}

	public void setExpiredBX(String expiredBX) {
		this.expiredBX = expiredBX;
	}

	public String getMentionTime() {
		return mentionTime;
	}

	public void setMentionTime(String mentionTime) {
		this.mentionTime = mentionTime;
	}

	public String getOwnerMobile() {
		return ownerMobile;
	}

	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Integer getOwnersType() {
		return ownersType;
	}

	public void setOwnersType(Integer ownersType) {
		this.ownersType = ownersType;
	}

	/**
	 * ownersTypeName is declared near the end of the class and is set apart from ownersType.
	 */
	public String getOwnersTypeName() {
		return ownersTypeName;
	}

	public void setOwnersTypeName(String ownersTypeName) {
		this.ownersTypeName = ownersTypeName;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}

	public String getPicVariable() {
		return picVariable;
	}

	public void setPicVariable(String picVariable) {
		this.picVariable = picVariable;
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

	public String getProdDate() {
		return prodDate;
	}

	public void setProdDate(String prodDate) {
		this.prodDate = prodDate;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public String getRecoveryTime() {
		return recoveryTime;
	}

	public void setRecoveryTime(String recoveryTime) {
		this.recoveryTime = recoveryTime;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getResultCreateTime() {
		return resultCreateTime;
	}

	public void setResultCreateTime(String resultCreateTime) {
		this.resultCreateTime = resultCreateTime;
	}

	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

	public Float getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(Float salesPrice) {
		this.salesPrice = salesPrice;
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

	public String getSalesTypeName() {
		return salesTypeName;
	}

	public void setSalesTypeName(String salesTypeName) {
		this.salesTypeName = salesTypeName;
	}

	public Integer getSaleTypeID() {
		return saleTypeID;
	}

	public void setSaleTypeID(Integer saleTypeID) {
		this.saleTypeID = saleTypeID;
	}

	public String getSaleTypeName() {
		return saleTypeName;
	}

	public void setSaleTypeName(String saleTypeName) {
		this.saleTypeName = saleTypeName;
	}

	public String getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(String stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public String getSubmitFileName() {
		return submitFileName;
	}

	public void setSubmitFileName(String submitFileName) {
		this.submitFileName = submitFileName;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getTradingInvoiceDate() {
		return tradingInvoiceDate;
	}

	public void setTradingInvoiceDate(String tradingInvoiceDate) {
		this.tradingInvoiceDate = tradingInvoiceDate;
	}

	public Integer getTransferType() {
		return transferType;
	}

	public void setTransferType(Integer transferType) {
		this.transferType = transferType;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getCommitRemark() {
		return commitRemark;
	}

	public void setCommitRemark(String commitRemark) {
		this.commitRemark = commitRemark;
	}

	public String getCostIsApproveName() {
		return costIsApproveName;
	}

	public void setCostIsApproveName(String costIsApproveName) {
		this.costIsApproveName = costIsApproveName;
	}

	public int getCostPaid() {
		return costPaid;
	}

	public void setCostPaid(int costPaid) {
		this.costPaid = costPaid;
	}

	public String getCostPaidName() {
		return costPaidName;
	}

	public void setCostPaidName(String costPaidName) {
		this.costPaidName = costPaidName;
	}

	public String getDealerID() {
		return dealerID;
	}

	public void setDealerID(String dealerID) {
		this.dealerID = dealerID;
	}

	public String getDealerTel() {
		return dealerTel;
	}

	public void setDealerTel(String dealerTel) {
		this.dealerTel = dealerTel;
	}

	public String getExpiredNJ() {
		return expiredNJ;
	}

	public void setExpiredNJ(String expiredNJ) {
		this.expiredNJ = expiredNJ;
	}

	public String getSubmitStatusName() {
		return submitStatusName;
	}

	public void setSubmitStatusName(String submitStatusName) {
		this.submitStatusName = submitStatusName;
	}

	public String getTransferTypeName() {
		return transferTypeName;
	}

	public void setTransferTypeName(String transferTypeName) {
		this.transferTypeName = transferTypeName;
	}

	/**
	 * The field is named Loan with a capital letter; the parameter loan differs only in case, so
	 * the plain assignment in setLoan targets the field without needing this.
	 */
	public String getLoan() {
		return Loan;
	}

	public void setLoan(String loan) {
		Loan = loan;
	}

	public String getLoanName() {
		return LoanName;
	}

	/**
	 * Same pattern as setLoan: the field LoanName and the parameter loanName differ only in case,
	 * so a rename of either must keep them distinct.
	 */
	public void setLoanName(String loanName) {
		LoanName = loanName;
	}

	/**
	 * These fields are declared after the accessors that use them; their position does not change
	 * behaviour, and each starts null.
	 */
	private String submitStatusName;
	private String stockStatus;
	private String payStatus;
	private String Loan;
	private String LoanName;
	private String ownersTypeName;

	/**
	 * Returns the creator name exactly as last set, or null if it was never set.
	 */
	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
}
