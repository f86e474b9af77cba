/*
 * Holds one car's insurance and installment-payment details as a plain bean. It keeps premium and
 * fee amounts, loan terms, pick-up state and audit text. All setters come first, then all getters,
 * and each one only stores or returns its field. toString renders every field into a single line
 * for logging.
 */
package com.beldetor.entity.sale;

public class CarInstallmentPaymentByCarId {
	/**
	 * Primitive fields start at 0 or 0.0, so an unset car id, fee or flag cannot be told apart
	 * from an explicit zero. The String fields start as null.
	 */
	private int carID;// 车辆ID
	private String insuranceCompany;// 保险公司
	private String issuanceDate;// 签单日期
	private String insuranceDate;// 生效日期
	private String endDate;// 结束日期
	/**
	 * Money amounts are doubles, so toString prints them in Double form: a fee of 1200 set as 1200
	 * appears as 1200.0.
	 */
	private double compulsoryInsurance;// 交强险
	private double collectionTax;// 船税
	private double threeInsurancePremiums;// 三者险保费
	/**
	 * Unlike the neighbouring premiums, blddps is an int, so any fraction is dropped by the caller
	 * before it arrives, and toString prints it with no decimal part.
	 */
	private int blddps;// 车损盗抢保费
	private double otherPremiums;// 其他保费
	private String stagingProducts;// 分期产品
	private double financialServiceFee;// 金融服务费
	private double renewalDeposit;// 续保保证金
	private double gpsInstallationFee;// gps 安装费
	private double homeVisitFee;// 上门费
	private double assessment;// 上牌评估费
	private double otherExpenses;// 其他费用
	private int pickUpStatus;// 提货状态
	/**
	 * The number of periods is stored as text, so callers must parse it before doing any
	 * arithmetic, and nothing checks that it holds digits.
	 */
	private String period;// 期数
	/**
	 * Kept as the percentage figure its comment describes. The class does not check its range or
	 * relate it to loanAmount.
	 */
	private double downpaymentPercentage;// 首付比例百分数
	private double loanAmount;// 贷款额度
	/**
	 * Every date and time in this class is a String with no pattern enforced, so ordering such as
	 * pick-up after payment is left to callers.
	 */
	private String pickUpTime;// 预计提货时间（保提）
	private String downPaymentTime;// 结款时间
	private String ladingTime;// 提货时间
	private String installmentRemarks;// 分期备注
	private String createTime;// 创建时间
	private String updateTime;// 修改时间
	private String createPerson;// 创建人
	/**
	 * Both choice flags are ints rather than booleans. They default to 0 and accept any value
	 * through their setters.
	 */
	private int isChooseInsurance;//是否选择保险
	private int isChooseInstallmentPayment;//是否选择分期付款

	/**
	 * Each setter assigns its argument directly with no validation, so negative fees or null dates
	 * are accepted as given.
	 */
	public void setCarID(int carID) {
		this.carID = carID;
	}

	public void setInsuranceCompany(String insuranceCompany) {
		this.insuranceCompany = insuranceCompany;
	}

	public void setIssuanceDate(String issuanceDate) {
		this.issuanceDate = issuanceDate;
	}

	public void setInsuranceDate(String insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setCompulsoryInsurance(double compulsoryInsurance) {
		this.compulsoryInsurance = compulsoryInsurance;
	}

	public void setCollectionTax(double collectionTax) {
		this.collectionTax = collectionTax;
	}

	public void setThreeInsurancePremiums(double threeInsurancePremiums) {
		this.threeInsurancePremiums = threeInsurancePremiums;
	}

	public void setBlddps(int blddps) {
		this.blddps = blddps;
	}

	public void setOtherPremiums(double otherPremiums) {
		this.otherPremiums = otherPremiums;
	}

	public void setStagingProducts(String stagingProducts) {
		this.stagingProducts = stagingProducts;
	}

	public void setFinancialServiceFee(double financialServiceFee) {
		this.financialServiceFee = financialServiceFee;
	}

	public void setRenewalDeposit(double renewalDeposit) {
		this.renewalDeposit = renewalDeposit;
	}

	public void setGpsInstallationFee(double gpsInstallationFee) {
		this.gpsInstallationFee = gpsInstallationFee;
	}

	public void setHomeVisitFee(double homeVisitFee) {
		this.homeVisitFee = homeVisitFee;
	}

	public void setAssessment(double assessment) {
		this.assessment = assessment;
	}

	public void setOtherExpenses(double otherExpenses) {
		this.otherExpenses = otherExpenses;
	}

	public void setPickUpStatus(int pickUpStatus) {
		this.pickUpStatus = pickUpStatus;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setDownpaymentPercentage(double downpaymentPercentage) {
		this.downpaymentPercentage = downpaymentPercentage;
	}

	public void setLoanAmount(double loanAmount) {
		this.loanAmount = loanAmount;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public void setDownPaymentTime(String downPaymentTime) {
		this.downPaymentTime = downPaymentTime;
	}

	public void setLadingTime(String ladingTime) {
		this.ladingTime = ladingTime;
	}

	public void setInstallmentRemarks(String installmentRemarks) {
		this.installmentRemarks = installmentRemarks;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public void setIsChooseInsurance(int isChooseInsurance) {
		this.isChooseInsurance = isChooseInsurance;
	}

	public void setIsChooseInstallmentPayment(int isChooseInstallmentPayment) {
		this.isChooseInstallmentPayment = isChooseInstallmentPayment;
	}

	/**
	 * Each getter returns the stored field as is; for String fields that may be null if the setter
	 * was never called.
	 */
	public int getCarID() {
		return carID;
	}

	public String getInsuranceCompany() {
		return insuranceCompany;
	}

	public String getIssuanceDate() {
		return issuanceDate;
	}

	public String getInsuranceDate() {
		return insuranceDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public double getCompulsoryInsurance() {
		return compulsoryInsurance;
	}

	public double getCollectionTax() {
		return collectionTax;
	}

	public double getThreeInsurancePremiums() {
		return threeInsurancePremiums;
	}

	public int getBlddps() {
		return blddps;
	}

	public double getOtherPremiums() {
		return otherPremiums;
	}

	public String getStagingProducts() {
		return stagingProducts;
	}

	public double getFinancialServiceFee() {
		return financialServiceFee;
	}

	public double getRenewalDeposit() {
		return renewalDeposit;
	}

	public double getGpsInstallationFee() {
		return gpsInstallationFee;
	}

	public double getHomeVisitFee() {
		return homeVisitFee;
	}

	public double getAssessment() {
		return assessment;
	}

	public double getOtherExpenses() {
		return otherExpenses;
	}

	public int getPickUpStatus() {
		return pickUpStatus;
	}

	public String getPeriod() {
		return period;
	}

	public double getDownpaymentPercentage() {
		return downpaymentPercentage;
	}

	public double getLoanAmount() {
		return loanAmount;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public String getDownPaymentTime() {
		return downPaymentTime;
	}

	public String getLadingTime() {
		return ladingTime;
	}

	public String getInstallmentRemarks() {
		return installmentRemarks;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getCreatePerson() {
		return createPerson;
	}

	public int getIsChooseInsurance() {
		return isChooseInsurance;
	}

	public int getIsChooseInstallmentPayment() {
		return isChooseInstallmentPayment;
	}

	/**
	 * Lists all thirty fields in declaration order. The output is built once per call by string
	 * concatenation and reflects the current field values.
	 */
	@Override
	public String toString() {
		// String fields are wrapped in single quotes and numbers are not. A null company therefore
		// prints as insuranceCompany='null', which looks the same as the literal text null.
		return "CarInstallmentPaymentByCarId{" +
				"carID=" + carID +
				", insuranceCompany='" + insuranceCompany + '\'' +
				", issuanceDate='" + issuanceDate + '\'' +
				", insuranceDate='" + insuranceDate + '\'' +
				", endDate='" + endDate + '\'' +
				", compulsoryInsurance=" + compulsoryInsurance +
				", collectionTax=" + collectionTax +
				", threeInsurancePremiums=" + threeInsurancePremiums +
				", blddps=" + blddps +
				", otherPremiums=" + otherPremiums +
				", stagingProducts='" + stagingProducts + '\'' +
				", financialServiceFee=" + financialServiceFee +
				", renewalDeposit=" + renewalDeposit +
				", gpsInstallationFee=" + gpsInstallationFee +
				", homeVisitFee=" + homeVisitFee +
				", assessment=" + assessment +
				", otherExpenses=" + otherExpenses +
				", pickUpStatus=" + pickUpStatus +
				", period='" + period + '\'' +
				", downpaymentPercentage=" + downpaymentPercentage +
				", loanAmount=" + loanAmount +
				", pickUpTime='" + pickUpTime + '\'' +
				", downPaymentTime='" + downPaymentTime + '\'' +
				", ladingTime='" + ladingTime + '\'' +
				", installmentRemarks='" + installmentRemarks + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", createPerson='" + createPerson + '\'' +
				", isChooseInsurance=" + isChooseInsurance +
				", isChooseInstallmentPayment=" + isChooseInstallmentPayment +
				'}';
	}
}
