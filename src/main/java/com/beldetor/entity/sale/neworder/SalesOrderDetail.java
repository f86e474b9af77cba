/*
 * Holds the full detail of one vehicle sales order as a mutable bean: vehicle identity and dates,
 * sale type and prices, dealer, region and branch, customer, workflow statuses, payee bank data
 * and a list of cost records. It has no logic: each getter returns its field unchanged and each
 * setter overwrites it, so every value is exactly what a caller set, or the Java default. Many
 * coded fields have a companion Name field for display text, and nothing here keeps the two in
 * step, so whoever fills one must fill the other. Dates and most status codes are plain strings
 * with no parsing or checking.
 */
package com.beldetor.entity.sale.neworder;

import java.util.List;

/**
 * Instances start empty through the implicit no-argument constructor and are filled through
 * setters; apart from CarID, a primitive int starting at 0, every field starts as null.
 */
public class SalesOrderDetail {
	/**
	 * 车辆ID
	 */
private int CarID;
	/**
	 * 车名称
	 */
	private String CarName;
	/**
	 * 车牌号
	 */
	private String Plate;
	/**
	 * 车架号
	 */
	private String Vin;
	/***
	 * 首次上牌日期(注册日期)
	 */
	private String PlateFirstDate;
	/**
	 * 生产日期
	 */
	private String ProdDate;
	/**
	 * 商业保险到期日期
	 */
	private String BusinessInsuranceDate;
	/**
	 * 销售方式
	 */
	private Integer SalesType;
	/**
	 * 销售方式名称
	 */
	private String SalesTypeName;
	/**
	 * 经销商Id
	 */
	private String DealerID;
	/**
	 * 经销商电话
	 */
	private String DealerTel;
	/**
	 * 销售类型ID
	 */
	private Integer SaleTypeID;
	/**
	 * 销售类型名称
	 */
	private String SaleTypeName;
	/**
	 * 购入金额
	 */
	private Float BuyPrice;
	/**
	 * 购入日期
	 */
	private String BuyDate;
	/**
	 * 销售金额
	 */
	private Float SalesPrice;
	/**
	 * 车辆销售价格
	 */
	private Float CarSaleAmount;
	/**
	 * 销售日期
	 */
	private String SaleDate;
	/**
	 * 销售状态
	 */
	private String SaleStatus;
    /**
     * 网点名称
     */
	private String SubName;
	/**
	 * 区域id
	 */
	private String RegionID;
	/**
	 * 区域名称
	 */
	private String RegionName;
	/**
	 * 网点id
	 */
	private String SubID;
    /**
     * 客户
     */
	private String OwnerName;
	/**
	 * 联系电话
	 */
	private String OwnerMobile;
	/**
	 * 客户类型
	 */
	private Integer OwnersType;
	/**
	 * 二手车二次估价
	 */
	private String Appointment;
	/**
	 * 手续办理类型
	 */
	private Integer TransferType;
	/**
	 * 回收结果创建时间
	 */
	private String ResultCreateTime;
	/**
	 * 车辆信息
	 * 未填写=1,已填写=2
	 */
	private String CarInfoStatus;
	/**
	 * 是否已经审核费用信息 
	 * 
	 */
	private Integer CostIsApprove;
	/**
	 * 车辆图片
	 */
	private String Pic1;
	/**
	 * 车辆图片
	 */
	private String Pic2;
	/**
	 * 车辆图片
	 */
	private String Pic3;
	/**
	 * 车辆图片
	 */
	private String PicVariable;
	/**
	 * 出金状态 0=未出金；1=已出金
	 */
	private String RealStatus;
	/**
	 * 暂存资金状态 0=需要付款；1=都缴清
	 */
	private String PayStatus;
	/**
	 * 申请返佣状态
	 */
	private String ApplicationReturnStatus;
	/**
	 * 申请销售状态
	 */
	private String ApplicationSellStatus;
	/**
	 * 库存状态 (销售=0，库存=1)
	 */
	private String StockStatus;
	
	/**
	 * 年检到期日期
	 */
	private String ExpiredNJ;
	
	/**
	 * 保险到期日期
	 */
	private String ExpiredBX;
	/**
	 *费用是否审核名称
	 */
	private String CostIsApproveName;
	/**
	 *费是否缴费 0或null待缴费，1已缴费
	 */
	private Integer CostPaid;
	
	/**
	 *费是否缴费名称
	 */
	private String CostPaidName;
	/**
	 * 手续办理类型名称
	 */
	private String TransferTypeName;
	/**
	 * 财务单号
	 */
	private String CommitRemark;
	/**
	 * 发票日期
	 */
	private String TradingInvoiceDate;
	/**
	 * 收款日期
	 */
	private String ClosingDate;
	/**
	 * 定损时间
	 */
	private String MentionTime;
	
	/**
	 * 描述完成时间
	 */
	private String DescriptionItemDate;
	
	/**
	 * 回收时间
	 */
	private String RecoveryTime;
	
	/**
	 * 手续拍照备注
	 */
	private String Remark;
	/**
	 * 提交文件名称
	 */
	private String SubmitFileName;
	/**
	 * 提交状态名称
	 */
	private String SubmitStatusName;
	/**
	 * 转卖状态
	 */
	private Integer SalesTransferStatus;
	
	/**
	* 费用申请状态
	*/
	private Integer CostApplyStatus;
	/**
	 * 车辆入库状态
	 */
	private Integer CarStockStatus;
	/**
	 * 权限类型
	 */
	private String TSalesType;
	/**
	 * 权限类型名称
	 */
	private String TSalesTypeName;
	/**
	 * 1-合同订单  2-普通订单
	 */
	private String firstSalesType;
	/**
	 * 购销标识
	 */
	private String FirstSalesTypeName;
	/**
	 * 按揭信息:
	 * 无=0,
	 * 有=1
	 */
	private String Loan;
    /**
     * 按揭机构名称
     */
	private String LoanName;
	
	/**
   	 *是否延保字典
   	 *无=0,
	 *有=1
   	 */
	private String ExtendInsurance;
	
    /**
     * 是否投保字典
     * 无=0,
     * 有=1
     */
	private String Insurance;
	
    /**
     * 是否装潢字典
     * 无=0,
     * 有=1
     */
	private String Decorate;
	/**
   	 *是否延保字典名称
   	 */
	private String ExtendInsuranceName;
	
    /**
     * 是否投保字典名称
     */
	private String InsuranceName;
	
    /**
     * 是否装潢字典名称
     */
	private String DecorateName;
	
	/**
	 * 毛利
	 */
	private String GrossProfit;
	/**
	 * 收款人
	 */
	private String Receiver;
	/**
	 * 对公账户
	 */
	private String ReceAccounts;
	/**
	 * 开户银行
	 */
	private String ReceBank;
	/**
	 * 创建人名称
	 */
	private String CreaterName;
	/**
	 * 客户类型名称
	 */
	private String OwnersTypeName;
	/**
	 * 车辆成本费用信息
	 */
	private List<CarCostCreateModel> CarCostRecordList;

	/**
	 * Returns 0, not null, when no car ID was set, so 0 cannot be told apart from an unset value.
	 */
	public int getCarID() {
		return CarID;
	}

	/**
	 * Takes a primitive int, so passing a null Integer here throws NullPointerException during
	 * unboxing.
	 */
	public void setCarID(int carID) {
		CarID = carID;
	}

	public String getCarName() {
		return CarName;
	}

	public void setCarName(String carName) {
		CarName = carName;
	}

	public String getPlate() {
		return Plate;
	}

	public void setPlate(String plate) {
		Plate = plate;
	}

	public String getVin() {
		return Vin;
	}

	public void setVin(String vin) {
		Vin = vin;
	}

	/**
	 * Returned as stored; no date format is enforced, so comparing or sorting these date strings
	 * depends on the format the caller used.
	 */
	public String getPlateFirstDate() {
		return PlateFirstDate;
	}

	public void setPlateFirstDate(String plateFirstDate) {
		PlateFirstDate = plateFirstDate;
	}

	public String getProdDate() {
		return ProdDate;
	}

	public void setProdDate(String prodDate) {
		ProdDate = prodDate;
	}

	/**
	 * The commercial insurance end date and the separate ExpiredBX insurance expiry are
	 * independent fields; setting one does not update the other.
	 */
	public String getBusinessInsuranceDate() {
		return BusinessInsuranceDate;
	}

	public void setBusinessInsuranceDate(String businessInsuranceDate) {
		BusinessInsuranceDate = businessInsuranceDate;
	}

	public String getExpiredBX() {
		return ExpiredBX;
	}

	public void setExpiredBX(String expiredBX) {
		ExpiredBX = expiredBX;
	}

	/**
	 * SalesType and SaleTypeID are two distinct Integer fields, each with its own Name field;
	 * neither setter touches the other.
	 */
	public Integer getSalesType() {
		return SalesType;
	}

	public void setSalesType(Integer salesType) {
		SalesType = salesType;
	}

	public String getSalesTypeName() {
		return SalesTypeName;
	}

	public void setSalesTypeName(String salesTypeName) {
		SalesTypeName = salesTypeName;
	}

	public Integer getSaleTypeID() {
		return SaleTypeID;
	}

	public void setSaleTypeID(Integer saleTypeID) {
		SaleTypeID = saleTypeID;
	}

	public String getSaleTypeName() {
		return SaleTypeName;
	}

	public void setSaleTypeName(String saleTypeName) {
		SaleTypeName = saleTypeName;
	}

	/**
	 * BuyPrice, SalesPrice and CarSaleAmount are nullable Float wrappers; unboxing an unset value
	 * to float throws NullPointerException, so check for null before doing arithmetic.
	 */
	public Float getBuyPrice() {
		return BuyPrice;
	}

	public void setBuyPrice(Float buyPrice) {
		BuyPrice = buyPrice;
	}

	/**
	 * SalesPrice is kept apart from CarSaleAmount; no code here derives one from the other.
	 */
	public Float getSalesPrice() {
		return SalesPrice;
	}

	public void setSalesPrice(Float salesPrice) {
		SalesPrice = salesPrice;
	}

	public Float getCarSaleAmount() {
		return CarSaleAmount;
	}

	public void setCarSaleAmount(Float carSaleAmount) {
		CarSaleAmount = carSaleAmount;
	}

	public String getBuyDate() {
		return BuyDate;
	}

	public void setBuyDate(String buyDate) {
		BuyDate = buyDate;
	}

	public String getSaleDate() {
		return SaleDate;
	}

	public void setSaleDate(String saleDate) {
		SaleDate = saleDate;
	}

	/**
	 * SaleStatus is text stored as given; no allowed values are checked here.
	 */
	public String getSaleStatus() {
		return SaleStatus;
	}

	public void setSaleStatus(String saleStatus) {
		SaleStatus = saleStatus;
	}

	public String getSubName() {
		return SubName;
	}

	public void setSubName(String subName) {
		SubName = subName;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	/**
	 * SubID, RegionID and their Name fields are stored independently; nothing here checks that the
	 * branch belongs to the region.
	 */
	public String getSubID() {
		return SubID;
	}

	public void setSubID(String subID) {
		SubID = subID;
	}

	public String getRegionID() {
		return RegionID;
	}

	public void setRegionID(String regionID) {
		RegionID = regionID;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public void setOwnerName(String ownerName) {
		OwnerName = ownerName;
	}

	public String getOwnerMobile() {
		return OwnerMobile;
	}

	public void setOwnerMobile(String ownerMobile) {
		OwnerMobile = ownerMobile;
	}

	/**
	 * May return null; OwnersTypeName is a separate field and is not looked up from this code.
	 */
	public Integer getOwnersType() {
		return OwnersType;
	}

	public void setOwnersType(Integer ownersType) {
		OwnersType = ownersType;
	}

	public String getOwnersTypeName() {
		return OwnersTypeName;
	}

	public void setOwnersTypeName(String ownersTypeName) {
		OwnersTypeName = ownersTypeName;
	}

	public String getAppointment() {
		return Appointment;
	}

	public void setAppointment(String appointment) {
		Appointment = appointment;
	}

	/**
	 * TransferType is a nullable Integer code; its display text lives in TransferTypeName, which
	 * has its own setter.
	 */
	public Integer getTransferType() {
		return TransferType;
	}

	public void setTransferType(Integer transferType) {
		TransferType = transferType;
	}

	public String getResultCreateTime() {
		return ResultCreateTime;
	}

	public void setResultCreateTime(String resultCreateTime) {
		ResultCreateTime = resultCreateTime;
	}

	/**
	 * CostIsApprove is a nullable Integer; the readable label is held separately in
	 * CostIsApproveName.
	 */
	public Integer getCostIsApprove() {
		return CostIsApprove;
	}

	public void setCostIsApprove(Integer costIsApprove) {
		CostIsApprove = costIsApprove;
	}

	/**
	 * Pic1, Pic2, Pic3 and PicVariable are four independent strings; setting one never shifts or
	 * clears the others.
	 */
	public String getPic1() {
		return Pic1;
	}

	public void setPic1(String pic1) {
		Pic1 = pic1;
	}

	public String getPic2() {
		return Pic2;
	}

	public void setPic2(String pic2) {
		Pic2 = pic2;
	}

	public String getPic3() {
		return Pic3;
	}

	public void setPic3(String pic3) {
		Pic3 = pic3;
	}

	public String getPicVariable() {
		return PicVariable;
	}

	public void setPicVariable(String picVariable) {
		PicVariable = picVariable;
	}

	/**
	 * RealStatus uses string codes, "0" for not paid out and "1" for paid out per its field note,
	 * so compare with String equals, not as numbers.
	 */
	public String getRealStatus() {
		return RealStatus;
	}

	public void setRealStatus(String realStatus) {
		RealStatus = realStatus;
	}

	/**
	 * PayStatus holds "0" while payment is still due and "1" once everything is paid, per its
	 * field note; it is stored as given.
	 */
	public String getPayStatus() {
		return PayStatus;
	}

	public void setPayStatus(String payStatus) {
		PayStatus = payStatus;
	}

	public String getApplicationReturnStatus() {
		return ApplicationReturnStatus;
	}

	public void setApplicationReturnStatus(String applicationReturnStatus) {
		ApplicationReturnStatus = applicationReturnStatus;
	}

	public String getApplicationSellStatus() {
		return ApplicationSellStatus;
	}

	public void setApplicationSellStatus(String applicationSellStatus) {
		ApplicationSellStatus = applicationSellStatus;
	}

	/**
	 * StockStatus is a String ("0" sale, "1" stock) while CarStockStatus is a separate Integer;
	 * the two are not kept in step here.
	 */
	public String getStockStatus() {
		return StockStatus;
	}

	public void setStockStatus(String stockStatus) {
		StockStatus = stockStatus;
	}

	public String getExpiredNJ() {
		return ExpiredNJ;
	}

	public void setExpiredNJ(String expiredNJ) {
		ExpiredNJ = expiredNJ;
	}

	public String getCostIsApproveName() {
		return CostIsApproveName;
	}

	public void setCostIsApproveName(String costIsApproveName) {
		CostIsApproveName = costIsApproveName;
	}

	/**
	 * May return null, which the field note treats the same as 0 (awaiting payment), so test for 1
	 * rather than for 0 when checking whether the cost is paid.
	 */
	public Integer getCostPaid() {
		return CostPaid;
	}

	public void setCostPaid(Integer costPaid) {
		CostPaid = costPaid;
	}

	public String getCostPaidName() {
		return CostPaidName;
	}

	public void setCostPaidName(String costPaidName) {
		CostPaidName = costPaidName;
	}

	public String getTransferTypeName() {
		return TransferTypeName;
	}

	public void setTransferTypeName(String transferTypeName) {
		TransferTypeName = transferTypeName;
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

	/**
	 * Holds the finance document number according to its field note; it is unrelated to the Remark
	 * field.
	 */
	public String getCommitRemark() {
		return CommitRemark;
	}

	public void setCommitRemark(String commitRemark) {
		CommitRemark = commitRemark;
	}

	public String getTradingInvoiceDate() {
		return TradingInvoiceDate;
	}

	public void setTradingInvoiceDate(String tradingInvoiceDate) {
		TradingInvoiceDate = tradingInvoiceDate;
	}

	public String getClosingDate() {
		return ClosingDate;
	}

	public void setClosingDate(String closingDate) {
		ClosingDate = closingDate;
	}

	public String getMentionTime() {
		return MentionTime;
	}

	public void setMentionTime(String mentionTime) {
		MentionTime = mentionTime;
	}

	public String getDescriptionItemDate() {
		return DescriptionItemDate;
	}

	public void setDescriptionItemDate(String descriptionItemDate) {
		DescriptionItemDate = descriptionItemDate;
	}

	public String getRecoveryTime() {
		return RecoveryTime;
	}

	public void setRecoveryTime(String recoveryTime) {
		RecoveryTime = recoveryTime;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getSubmitFileName() {
		return SubmitFileName;
	}

	public void setSubmitFileName(String submitFileName) {
		SubmitFileName = submitFileName;
	}

	public String getSubmitStatusName() {
		return SubmitStatusName;
	}

	public void setSubmitStatusName(String submitStatusName) {
		SubmitStatusName = submitStatusName;
	}

	public Integer getSalesTransferStatus() {
		return SalesTransferStatus;
	}

	public void setSalesTransferStatus(Integer salesTransferStatus) {
		SalesTransferStatus = salesTransferStatus;
	}

	public Integer getCostApplyStatus() {
		return CostApplyStatus;
	}

	public void setCostApplyStatus(Integer costApplyStatus) {
		CostApplyStatus = costApplyStatus;
	}

	public Integer getCarStockStatus() {
		return CarStockStatus;
	}

	public void setCarStockStatus(Integer carStockStatus) {
		CarStockStatus = carStockStatus;
	}

	/**
	 * Under JavaBeans naming the property for this pair is TSalesType, keeping its capital T
	 * because its first two letters are both uppercase.
	 */
	public String getTSalesType() {
		return TSalesType;
	}

	public void setTSalesType(String tSalesType) {
		TSalesType = tSalesType;
	}

	public String getTSalesTypeName() {
		return TSalesTypeName;
	}

	public void setTSalesTypeName(String tSalesTypeName) {
		TSalesTypeName = tSalesTypeName;
	}

	/**
	 * Reads the lower-case field firstSalesType, whose note gives "1" for a contract order and "2"
	 * for an ordinary order; FirstSalesTypeName is a separate capitalized field.
	 */
	public String getFirstSalesType() {
		return firstSalesType;
	}

	/**
	 * Needs this. because the field name is identical to the parameter; without it the assignment
	 * would only set the parameter to itself and the field would stay null.
	 */
	public void setFirstSalesType(String firstSalesType) {
		this.firstSalesType = firstSalesType;
	}

	public String getFirstSalesTypeName() {
		return FirstSalesTypeName;
	}

	public void setFirstSalesTypeName(String firstSalesTypeName) {
		FirstSalesTypeName = firstSalesTypeName;
	}

	/**
	 * Loan, ExtendInsurance, Insurance and Decorate hold "0" for none and "1" for present as
	 * strings, per their notes, and may be null when not set.
	 */
	public String getLoan() {
		return Loan;
	}

	public void setLoan(String loan) {
		Loan = loan;
	}

	/**
	 * LoanName holds the mortgage institution name, not a label for Loan's 0/1 code.
	 */
	public String getLoanName() {
		return LoanName;
	}

	public void setLoanName(String loanName) {
		LoanName = loanName;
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

	public String getExtendInsuranceName() {
		return ExtendInsuranceName;
	}

	public void setExtendInsuranceName(String extendInsuranceName) {
		ExtendInsuranceName = extendInsuranceName;
	}

	public String getInsuranceName() {
		return InsuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		InsuranceName = insuranceName;
	}

	public String getDecorateName() {
		return DecorateName;
	}

	public void setDecorateName(String decorateName) {
		DecorateName = decorateName;
	}

	/**
	 * GrossProfit is a String set directly; it is not computed here from BuyPrice and SalesPrice,
	 * so it can disagree with them.
	 */
	public String getGrossProfit() {
		return GrossProfit;
	}

	public void setGrossProfit(String grossProfit) {
		GrossProfit = grossProfit;
	}

	/**
	 * CarInfoStatus uses "1" for not filled in and "2" for filled in, per its field note, as
	 * strings.
	 */
	public String getCarInfoStatus() {
		return CarInfoStatus;
	}

	public void setCarInfoStatus(String carInfoStatus) {
		CarInfoStatus = carInfoStatus;
	}

	/**
	 * Receiver, ReceAccounts and ReceBank together describe the payee's corporate account and are
	 * each set independently.
	 */
	public String getReceiver() {
		return Receiver;
	}

	public void setReceiver(String receiver) {
		Receiver = receiver;
	}

	public String getReceAccounts() {
		return ReceAccounts;
	}

	public void setReceAccounts(String receAccounts) {
		ReceAccounts = receAccounts;
	}

	public String getReceBank() {
		return ReceBank;
	}

	public void setReceBank(String receBank) {
		ReceBank = receBank;
	}

	public String getCreaterName() {
		return CreaterName;
	}

	public void setCreaterName(String createrName) {
		CreaterName = createrName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by this
	 * object; returns null if never set.
	 */
	public List<CarCostCreateModel> getCarCostRecordList() {
		return CarCostRecordList;
	}

	/**
	 * Stores the caller's list reference without copying; later changes the caller makes to that
	 * list show through getCarCostRecordList.
	 */
	public void setCarCostRecordList(List<CarCostCreateModel> carCostRecordList) {
		CarCostRecordList = carCostRecordList;
	}

}
