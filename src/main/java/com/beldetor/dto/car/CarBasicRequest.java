/*
 * Collects a vehicle's basic record as a mutable bean. It covers registration, ownership,
 * insurance and inspection expiries, purchase details, trade-in vehicle data, lead source and
 * violation totals. Of the two constructors, the empty one sets nothing and the other sets only
 * carId, leaving every other field at its declared default. Every accessor reads or writes its
 * field directly with no checks or conversion. Defaults matter: plate starts as a fixed literal,
 * replacOtherType is a primitive int starting at 0, and every other field starts as null.
 */
package com.beldetor.dto.car;

public class CarBasicRequest{
	
	/**
	 * Leaves carId null, so a request built this way carries no car id until setCarId is called.
	 */
	public CarBasicRequest(){}
	
	/**
	 * Sets only carId, storing a null argument as is; plate still gets its field default because
	 * field initializers run before this constructor body.
	 */
	public CarBasicRequest(Integer carId){
		this.carId = carId;
	}
	
	/**
     * 车Id
     */
    private Integer carId;
    /**
     * 车牌号
     */
    private String plate = "未上牌";
    
    /**
     * 注册城市
     */
    private Integer cityId;
    
    /**
     * 使用性质
     */
    private Integer useType;
    
    /**
     * 营运性质
     */
    private Integer busType;
    
    /**
     * 车主类型
     */
    private Integer ownersType;
    
    /**
     * 排放标准
     */
    private Integer emissionStdId;
    
    /**
     * 证书状态
     */
    private Integer certificateStatus;
    
    /**
     * 证书权证号
     */
    private String certificateRecord;
    
    /**
     * 证书权证份数
     */
    private Integer certificateRecord_Num;
    
    /**
     * 交强险到期时间
     */
    private String expiredBX;
    
    /**
     * 年检到期时间
     */
    private String expiredNJ;
    
    /**
     * 养路费到期时间
     */
    private String expiredYLF;    
    
    /**
     * 过账数
     */
    private Integer gzs;

    /**
     * 车主名称
     */
    private String ownerName;
    
    /**
     * 车主地址
     */
    private String ownerAddress;
    
    /**
     * 车主固定电话
     */
    private String ownerTel;
    
    /**
     * 车主手机
     */
    private String ownerMobile;    
    
	/**
	 * Returns the boxed id, which is null after the no-arg constructor unless setCarId supplied a
	 * value.
	 */
	public Integer getCarId() {
		return carId;
	}
	public void setCarId(Integer carId) {
		this.carId = carId;
	}

	/**
	 * 所属车仓Id
	 */
	private String wareHouseId;
	
	/**
	 * 所属人Id
	 */
	private String subId; 
	
	/**
	 * 购买时间
	 */
	private String buyDate; 
	
	/**
	 * 购买人Id
	 */
	private String buyMan; 
	
	/***
	 * 强制报废期
	 */
	private String mandatoryScrappingDate;
	
	/**
	 * A plain String like the other purchase fields, null until setBuySubId is called.
	 */
	private String buySubId; 
	/**
	 * 信息提供人id
	 */
	private String infoMan;
	/**
	 * 置换车型
	 * 0：未置换，1：新能源置换，2：非新能源置换
	 */
	private String replacCarType;
	/**
	 * 置换类型
	 */
	private int replacOtherType;
	/**
	 * 置换补贴
	 */
	private String replacSubsidy;
	
	
	/**
	 * 商业险到期时间
	 */
	private String businessInsuranceDate;
	/**
	 * 置换品牌ID
	 */
	private String replacBrandId;
	/**
	 * 置换车系ID
	 */
	private String replacSeriesId;
	/**
	 * 置换品牌名称
	 */
	private String replacBrandName;
	/**
	 * 置换车系名称
	 */
	private String replacSeriesName;
	
	/**
	 * 置换车型ID
	 */
	private String replacCatalogId;
	
	/**
	 * 置换车型名称
	 */
	private String replacModelName;
	/**
	 * 置换年份
	 */
	private String replacYear;

	/**
	 * 置换车型ID
	 */
	private String replacModelId;
	/**
	 * 客源提供角色Id
	 */
	private String clueProvideRoleId;
	/**
	 * 客源渠道(线上线下)
	 */
	private String purchaseType;
	/**
	 * 客源渠道 2（短信，电话）
	 */
	private String purchaseTypeTwo;
	/**
	 * 提供人Id(非空)
	 */
	private String clueSunbmitUser;
	/**
	 * 转数
	 */
	private Integer transferTimes;
	/**
	 * 是否需要更改车速（4，6缸）
	 */
	private String isxgcs;
	
	/**
	 * 违章扣分
	 */
	private Integer fldIllegal_score;
	
	/**
	 * 罚款金额
	 */
	private Float fldIllegal_money;
	
	/**
	 * 车源类型
	 */
	private Integer sourceType;
	
	/**
	 * 联系电话
	 */
	private String contactMobile;
	/**
	 * The remaining accessors all follow one pattern: the getter returns the stored value and the
	 * setter replaces it without trimming, validation or null checks.
	 */
	public String getWareHouseId() {
		return wareHouseId;
	}
	public void setWareHouseId(String wareHouseId) {
		this.wareHouseId = wareHouseId;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public Integer getSourceType() {
		return sourceType;
	}
	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}
	/**
	 * Returns the default literal until setPlate is called; setPlate(null) then replaces it with
	 * null, and nothing restores the default afterwards.
	 */
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public Integer getCityId() {
		return cityId;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	public Integer getUseType() {
		return useType;
	}
	public void setUseType(Integer useType) {
		this.useType = useType;
	}
	public Integer getBusType() {
		return busType;
	}
	public void setBusType(Integer busType) {
		this.busType = busType;
	}
	public Integer getOwnersType() {
		return ownersType;
	}
	public void setOwnersType(Integer ownersType) {
		this.ownersType = ownersType;
	}
	public Integer getEmissionStdId() {
		return emissionStdId;
	}
	public void setEmissionStdId(Integer emissionStdId) {
		this.emissionStdId = emissionStdId;
	}
	/**
	 * Status is an Integer here, unlike the String certificate status in
	 * AllianceAuctionCarFPRequest, so a missing status reads as null rather than empty text.
	 */
	public Integer getCertificateStatus() {
		return certificateStatus;
	}
	public void setCertificateStatus(Integer certificateStatus) {
		this.certificateStatus = certificateStatus;
	}
	public String getCertificateRecord() {
		return certificateRecord;
	}
	public void setCertificateRecord(String certificateRecord) {
		this.certificateRecord = certificateRecord;
	}
	/**
	 * The certificate count is boxed, so an unsupplied count reads as null, not 0.
	 */
	public Integer getCertificateRecord_Num() {
		return certificateRecord_Num;
	}
	public void setCertificateRecord_Num(Integer certificateRecord_Num) {
		this.certificateRecord_Num = certificateRecord_Num;
	}
	public String getExpiredBX() {
		return expiredBX;
	}
	public void setExpiredBX(String expiredBX) {
		this.expiredBX = expiredBX;
	}
	public String getExpiredNJ() {
		return expiredNJ;
	}
	public void setExpiredNJ(String expiredNJ) {
		this.expiredNJ = expiredNJ;
	}
	/**
	 * The expiry is stored as raw text; no date parsing or format check happens here.
	 */
	public String getExpiredYLF() {
		return expiredYLF;
	}
	public void setExpiredYLF(String expiredYLF) {
		this.expiredYLF = expiredYLF;
	}
	/**
	 * Because gzs is boxed, a missing count reads as null instead of 0, and callers unboxing it
	 * must check first.
	 */
	public Integer getGzs() {
		return gzs;
	}
	public void setGzs(Integer gzs) {
		this.gzs = gzs;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getOwnerAddress() {
		return ownerAddress;
	}
	public void setOwnerAddress(String ownerAddress) {
		this.ownerAddress = ownerAddress;
	}
	public String getOwnerTel() {
		return ownerTel;
	}
	public void setOwnerTel(String ownerTel) {
		this.ownerTel = ownerTel;
	}
	public String getOwnerMobile() {
		return ownerMobile;
	}
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}
	public String getBuyDate() {
		return buyDate;
	}
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	public String getBuyMan() {
		return buyMan;
	}
	public void setBuyMan(String buyMan) {
		this.buyMan = buyMan;
	}
	public String getMandatoryScrappingDate() {
		return mandatoryScrappingDate;
	}
	public void setMandatoryScrappingDate(String mandatoryScrappingDate) {
		this.mandatoryScrappingDate = mandatoryScrappingDate;
	}
	public String getBuySubId() {
		return buySubId;
	}
	public void setBuySubId(String buySubId) {
		this.buySubId = buySubId;
	}
	public String getInfoMan() {
		return infoMan;
	}
	public void setInfoMan(String infoMan) {
		this.infoMan = infoMan;
	}
	/**
	 * The 0, 1 or 2 code is held as a String, so callers compare text such as "1" rather than
	 * numbers, and the value is null when unset.
	 */
	public String getReplacCarType() {
		return replacCarType;
	}
	public void setReplacCarType(String replacCarType) {
		this.replacCarType = replacCarType;
	}
	/**
	 * The subsidy amount is kept as a String, so no numeric parsing or rounding happens in this
	 * class.
	 */
	public String getReplacSubsidy() {
		return replacSubsidy;
	}
	public void setReplacSubsidy(String replacSubsidy) {
		this.replacSubsidy = replacSubsidy;
	}
	public String getBusinessInsuranceDate() {
		return businessInsuranceDate;
	}
	public void setBusinessInsuranceDate(String businessInsuranceDate) {
		this.businessInsuranceDate = businessInsuranceDate;
	}
	public String getReplacBrandId() {
		return replacBrandId;
	}
	public void setReplacBrandId(String replacBrandId) {
		this.replacBrandId = replacBrandId;
	}
	/**
	 * The fields replacCatalogId and replacModelId are independent despite matching descriptions;
	 * setting one leaves the other unchanged.
	 */
	public String getReplacCatalogId() {
		return replacCatalogId;
	}
	public void setReplacCatalogId(String replacCatalogId) {
		this.replacCatalogId = replacCatalogId;
	}
	public String getReplacSeriesId() {
		return replacSeriesId;
	}
	public void setReplacSeriesId(String replacSeriesId) {
		this.replacSeriesId = replacSeriesId;
	}
	public String getReplacYear() {
		return replacYear;
	}
	public void setReplacYear(String replacYear) {
		this.replacYear = replacYear;
	}
	public String getReplacModelId() {
		return replacModelId;
	}
	public void setReplacModelId(String replacModelId) {
		this.replacModelId = replacModelId;
	}
	public String getClueProvideRoleId() {
		return clueProvideRoleId;
	}
	public void setClueProvideRoleId(String clueProvideRoleId) {
		this.clueProvideRoleId = clueProvideRoleId;
	}
	public String getPurchaseType() {
		return purchaseType;
	}
	public void setPurchaseType(String purchaseType) {
		this.purchaseType = purchaseType;
	}
	
	public String getPurchaseTypeTwo() {
		return purchaseTypeTwo;
	}
	public void setPurchaseTypeTwo(String purchaseTypeTwo) {
		this.purchaseTypeTwo = purchaseTypeTwo;
	}
	
	/**
	 * Although the field's note says the provider id is non-empty, this setter accepts null or
	 * empty text; any such requirement is left to the caller.
	 */
	public String getClueSunbmitUser() {
		return clueSunbmitUser;
	}
	public void setClueSunbmitUser(String clueSunbmitUser) {
		this.clueSunbmitUser = clueSunbmitUser;
	}
	public String getReplacBrandName() {
		return replacBrandName;
	}
	public void setReplacBrandName(String replacBrandName) {
		this.replacBrandName = replacBrandName;
	}
	public String getReplacSeriesName() {
		return replacSeriesName;
	}
	public void setReplacSeriesName(String replacSeriesName) {
		this.replacSeriesName = replacSeriesName;
	}
	public String getReplacModelName() {
		return replacModelName;
	}
	public void setReplacModelName(String replacModelName) {
		this.replacModelName = replacModelName;
	}
	/**
	 * The only primitive field in this class, so it reads 0 when never set, and setReplacOtherType
	 * throws NullPointerException if given a null Integer through unboxing.
	 */
	public int getReplacOtherType() {
		return replacOtherType;
	}
	public void setReplacOtherType(int replacOtherType) {
		this.replacOtherType = replacOtherType;
	}
	
	/**
	 * The transfer count is boxed, so an unknown count stays null rather than defaulting to 0.
	 */
	public Integer getTransferTimes() {
		return transferTimes;
	}
	public void setTransferTimes(Integer transferTimes) {
		this.transferTimes = transferTimes;
	}
	
	public String getIsxgcs() {
		return isxgcs;
	}
	public void setIsxgcs(String isxgcs) {
		this.isxgcs = isxgcs;
	}
	
	public Integer getFldIllegal_score() {
		return fldIllegal_score;
	}
	public void setFldIllegal_score(Integer fldIllegal_score) {
		this.fldIllegal_score = fldIllegal_score;
	}
	/**
	 * The fine is a Float with binary precision, so amounts like 0.1 are approximate, and null
	 * means no fine was recorded.
	 */
	public Float getFldIllegal_money() {
		return fldIllegal_money;
	}
	public void setFldIllegal_money(Float fldIllegal_money) {
		this.fldIllegal_money = fldIllegal_money;
	}
	
}
