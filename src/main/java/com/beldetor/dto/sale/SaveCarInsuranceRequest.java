/*
 * Carries the data for saving one car's insurance and installment-payment record: the car ID,
 * insurer and policy dates, premiums and fees, loan terms, pick-up and payment times, audit fields
 * and two choice flags. Apart from carID, every value is a String, so amounts, percentages, counts
 * and dates arrive as unparsed text, and nothing here checks their format or range. Accessors
 * store and return values unchanged, and toString renders all fields in declaration order.
 */
package com.beldetor.dto.sale;

/**
 * Has no superclass, unlike the paged query requests in this package, so it carries no paging
 * state.
 */
public class SaveCarInsuranceRequest {
    /**
     * 车辆ID，必传
     */
    private int carID;
    /**
     * 保险公司
     */
    private String insuranceCompany;
    /**
     * 签发日期
     */
    private String issuanceDate;
    /**
     * 保险生效日期
     */
    private String insuranceDate;
    /**
     * 保险失效日期
     */
    private String endDate;
    /**
     * 交强险
     */
    private String compulsoryInsurance;
    /**
     * 代收车船税
     */
    private String collectionTax;
    /**
     * 三者保险费
     */
    private String threeInsurancePremiums;
    /**
     * 商业保险
     */
    private String blddps;
    /**
     * 其他保费
     */
    private String otherPremiums;
    /**
     * 分期产品
     */
    private String stagingProducts;
    /**
     * 金融服务费
     */
    private String financialServiceFee;
    /**
     * 续保押金
     */
    private String renewalDeposit;
    /**
     * GPS安装费
     */
    private String gPSInstallationFee;
    /**
     * 上门服务费
     */
    private String homeVisitFee;
    /**
     * 评估结果
     */
    private String assessment;
    /**
     * 其他费用
     */
    private String otherExpenses;
    /**
     * 提车情况
     */
    private String pickUpStatus;
    /**
     * 分期期数
     */
    private String period;
    /**
     * 首付比例
     */
    private String downpaymentPercentage;
    /**
     * 贷款金额
     */
    private String loanAmount;
    /**
     * 提车时间
     */
    private String pickUpTime;
    /**
     * 付款时间
     */
    private String downPaymentTime;
    /**
     * 提单时间
     */
    private String ladingTime;
    /**
     * 分期说明
     */
    private String installmentRemarks;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 更新时间
     */
    private String updateTime;
    /**
     * 创建人
     */
    private String createPerson;
    /**
     * 是否选择保险
     */
    private String isChooseInsurance;
    /**
     * 是否选择分期
     */
    private String isChooseInstallmentPayment;

    /**
     * Returns 0 when setCarID was never called, because carID is a primitive int. A request that
     * omits the car therefore cannot be told apart by this field alone from one that names car 0.
     */
    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getIssuanceDate() {
        return issuanceDate;
    }

    public void setIssuanceDate(String issuanceDate) {
        this.issuanceDate = issuanceDate;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    /**
     * endDate and insuranceDate are independent Strings; nothing checks that the policy ends after
     * it starts.
     */
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Premium and fee fields from here through otherExpenses are kept as text, so a value such as
     * 1200.50 stays the String "1200.50", and this class derives no sum or total from them.
     */
    public String getCompulsoryInsurance() {
        return compulsoryInsurance;
    }

    public void setCompulsoryInsurance(String compulsoryInsurance) {
        this.compulsoryInsurance = compulsoryInsurance;
    }

    public String getCollectionTax() {
        return collectionTax;
    }

    public void setCollectionTax(String collectionTax) {
        this.collectionTax = collectionTax;
    }

    public String getThreeInsurancePremiums() {
        return threeInsurancePremiums;
    }

    public void setThreeInsurancePremiums(String threeInsurancePremiums) {
        this.threeInsurancePremiums = threeInsurancePremiums;
    }

    public String getBlddps() {
        return blddps;
    }

    public void setBlddps(String blddps) {
        this.blddps = blddps;
    }

    public String getOtherPremiums() {
        return otherPremiums;
    }

    public void setOtherPremiums(String otherPremiums) {
        this.otherPremiums = otherPremiums;
    }

    public String getStagingProducts() {
        return stagingProducts;
    }

    public void setStagingProducts(String stagingProducts) {
        this.stagingProducts = stagingProducts;
    }

    public String getFinancialServiceFee() {
        return financialServiceFee;
    }

    public void setFinancialServiceFee(String financialServiceFee) {
        this.financialServiceFee = financialServiceFee;
    }

    public String getRenewalDeposit() {
        return renewalDeposit;
    }

    public void setRenewalDeposit(String renewalDeposit) {
        this.renewalDeposit = renewalDeposit;
    }

    public String getGPSInstallationFee() {
        return gPSInstallationFee;
    }

    public void setGPSInstallationFee(String GPSInstallationFee) {
        // The parameter GPSInstallationFee differs from the field gPSInstallationFee only in the
        // case of its first letter, so it does not shadow the field and the assignment needs no
        // this.
        gPSInstallationFee = GPSInstallationFee;
    }

    public String getHomeVisitFee() {
        return homeVisitFee;
    }

    public void setHomeVisitFee(String homeVisitFee) {
        this.homeVisitFee = homeVisitFee;
    }

    public String getAssessment() {
        return assessment;
    }

    public void setAssessment(String assessment) {
        this.assessment = assessment;
    }

    public String getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(String otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public String getPickUpStatus() {
        return pickUpStatus;
    }

    public void setPickUpStatus(String pickUpStatus) {
        this.pickUpStatus = pickUpStatus;
    }

    /**
     * The installment count is stored as text, so 12 arrives as the String "12" and is neither
     * parsed nor bounded here.
     */
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Held as a String with no numeric check, and this class does not relate it to loanAmount.
     */
    public String getDownpaymentPercentage() {
        return downpaymentPercentage;
    }

    public void setDownpaymentPercentage(String downpaymentPercentage) {
        this.downpaymentPercentage = downpaymentPercentage;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    /**
     * pickUpTime, downPaymentTime and ladingTime are free-form Strings; no date format and no
     * order among them is enforced here.
     */
    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getDownPaymentTime() {
        return downPaymentTime;
    }

    public void setDownPaymentTime(String downPaymentTime) {
        this.downPaymentTime = downPaymentTime;
    }

    public String getLadingTime() {
        return ladingTime;
    }

    public void setLadingTime(String ladingTime) {
        this.ladingTime = ladingTime;
    }

    public String getInstallmentRemarks() {
        return installmentRemarks;
    }

    public void setInstallmentRemarks(String installmentRemarks) {
        this.installmentRemarks = installmentRemarks;
    }

    /**
     * The audit values come from whatever the caller sets; this class does not fill createTime,
     * updateTime or createPerson itself.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    /**
     * The choice flags are Strings, not booleans, so any text is accepted and an unset flag is
     * null rather than false; the accessors are named getIsChoose…, so the is stays part of the
     * property name.
     */
    public String getIsChooseInsurance() {
        return isChooseInsurance;
    }

    public void setIsChooseInsurance(String isChooseInsurance) {
        this.isChooseInsurance = isChooseInsurance;
    }

    public String getIsChooseInstallmentPayment() {
        return isChooseInstallmentPayment;
    }

    public void setIsChooseInstallmentPayment(String isChooseInstallmentPayment) {
        this.isChooseInstallmentPayment = isChooseInstallmentPayment;
    }

	/**
	 * Builds one line with every field in declaration order. carID is written bare because it is
	 * an int, each String is wrapped in single quotes, and a null String prints as the text null
	 * through string concatenation. For example, carID 12 with no insurer set starts as
	 * SaveCarInsuranceRequest{carID=12, insuranceCompany='null', and the braces close the list.
	 */
	@Override
	public String toString() {
		return "SaveCarInsuranceRequest{" +
				"carID=" + carID +
				", insuranceCompany='" + insuranceCompany + '\'' +
				", issuanceDate='" + issuanceDate + '\'' +
				", insuranceDate='" + insuranceDate + '\'' +
				", endDate='" + endDate + '\'' +
				", compulsoryInsurance='" + compulsoryInsurance + '\'' +
				", collectionTax='" + collectionTax + '\'' +
				", threeInsurancePremiums='" + threeInsurancePremiums + '\'' +
				", blddps='" + blddps + '\'' +
				", otherPremiums='" + otherPremiums + '\'' +
				", stagingProducts='" + stagingProducts + '\'' +
				", financialServiceFee='" + financialServiceFee + '\'' +
				", renewalDeposit='" + renewalDeposit + '\'' +
				", gPSInstallationFee='" + gPSInstallationFee + '\'' +
				", homeVisitFee='" + homeVisitFee + '\'' +
				", assessment='" + assessment + '\'' +
				", otherExpenses='" + otherExpenses + '\'' +
				", pickUpStatus='" + pickUpStatus + '\'' +
				", period='" + period + '\'' +
				", downpaymentPercentage='" + downpaymentPercentage + '\'' +
				", loanAmount='" + loanAmount + '\'' +
				", pickUpTime='" + pickUpTime + '\'' +
				", downPaymentTime='" + downPaymentTime + '\'' +
				", ladingTime='" + ladingTime + '\'' +
				", installmentRemarks='" + installmentRemarks + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", createPerson='" + createPerson + '\'' +
				", isChooseInsurance='" + isChooseInsurance + '\'' +
				", isChooseInstallmentPayment='" + isChooseInstallmentPayment + '\'' +
				'}';
	}
}
