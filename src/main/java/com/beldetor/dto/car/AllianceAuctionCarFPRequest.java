/*
 * Carries one vehicle's details for an alliance auction request as a mutable bean, where each
 * private field has a getter and setter that read or write it directly, with no validation,
 * conversion or derived values. The primitive int fields fldCarID, ownersType, ycysCount and
 * allianceInstitutionId start at 0 and cannot express "not set". The Integer, Float and String
 * fields start as null, so callers must treat 0 and null differently when deciding whether a value
 * was supplied. Dates and several codes are raw Strings, so their format is whatever the caller
 * set.
 */
package com.beldetor.dto.car;

public class AllianceAuctionCarFPRequest{

	/**
	 * Primitive int, so a car id that was never set reads as 0 rather than null, and a real id of
	 * 0 cannot be told apart from a missing one.
	 */
	private int fldCarID;

	private String fldPlate;
	private String fldVin;
	/**
	 * The area id is a String, unlike numeric ids such as fldColorID, so it is kept exactly as
	 * given, including any leading zeros or non-digit characters.
	 */
	private String fldAreaID;
	/**
	 * Both ownersType and ycysCount are primitives, so each reads 0 until its setter runs;
	 * CarBasicRequest keeps its owner type as a nullable Integer instead.
	 */
	private int ownersType;//所有权人
	private int ycysCount;//移车验收次数
	private Integer fldKM;
	private Integer fldSCGJ;
	private Integer fldCLSMS;
	private Integer fldCLSC;
	private Integer fldUseType;
	/**
	 * These date fields, and the two expiry fields below, are plain Strings with no parsing, so
	 * whatever format the caller supplies passes through unchanged.
	 */
	private String fldPlateFirstDate;
	private String fldProdDate;
	private Integer fldColorID;
	private String fldExpiredBX;
	private String fldExpiredNJ;
	private Integer fldHavingTax;
	private Integer fldEmissionStdID;
	/**
	 * Certificate status is held as text here, while the certificate count below is an Integer
	 * that stays null when not supplied.
	 */
	private String fldCertificateStatus;
	private String fldCertificateRecord;
	private Integer fldCertificateNum;
	private Integer fldIllegal_score;
	/**
	 * Float stores binary fractions, so an amount such as 0.1 is held only approximately; being
	 * boxed, null means no amount was given.
	 */
	private Float fldIllegal_money;
	private String certificateDescription;
	private String businessInsuranceDate ; //商业保险到期时间  
	
	private String duplicateCertificate ; //行驶证副本证 
	private String originalCertificate ; //行驶证正本证
	private String duplicateBackCertificate ; //行驶证副本背面
	private String otherImages ; //其他图片
	
	private Integer chairColorId;// 内饰颜色id
	/**
	 * 是否需要更改车速
	 */
	private String isxgcs;
	
	/**
	 * 码表是否更换
	 */
	private String stopwatchIsChanage;
	
	/**
	 *fldBusType 是否电子化流程车辆（1是，0或者null否）
	 * */
	private String fldBusType;
	/**
	 * Primitive int like fldCarID, so an institution that was never set reads as 0.
	 */
	private int allianceInstitutionId;
	
	/**
	 * 图片资源
	 * */
	private String fldPic1 ; //第一张图片
	private String fldPic2 ; //第二张图片
	private String fldPic3 ;  //第三张图片
	private String fldPicVariable ;  //第一张变形图片  
	
	/**
	 * Kept as a String, so the car type id is stored exactly as supplied and is not converted to a
	 * number.
	 */
	private String fldCarTypeID;
	private String fldCarAddress;
	
	/**
	 * Every accessor in this class is a plain pass-through: the getter returns the field as stored
	 * and the setter overwrites it, accepting null for String and boxed fields without checks.
	 */
	public String getFldCarAddress() {
		return fldCarAddress;
	}
	public void setFldCarAddress(String fldCarAddress) {
		this.fldCarAddress = fldCarAddress;
	}
	/**
	 * Takes and returns a primitive int, so passing a null Integer to setOwnersType throws
	 * NullPointerException during unboxing.
	 */
	public int getOwnersType() {
		return ownersType;
	}
	public void setOwnersType(int ownersType) {
		this.ownersType = ownersType;
	}
	public int getYcysCount() {
		return ycysCount;
	}
	public void setYcysCount(int ycysCount) {
		this.ycysCount = ycysCount;
	}
	public String getCertificateDescription() {
		return certificateDescription;
	}
	public void setCertificateDescription(String certificateDescription) {
		this.certificateDescription = certificateDescription;
	}
	/**
	 * As with ownersType, a null Integer given to setFldCarID fails on unboxing, and getFldCarID
	 * returns 0 when the id was never set.
	 */
	public int getFldCarID() {
		return fldCarID;
	}
	public void setFldCarID(int fldCarID) {
		this.fldCarID = fldCarID;
	}
	public String getFldPlate() {
		return fldPlate;
	}
	public void setFldPlate(String fldPlate) {
		this.fldPlate = fldPlate;
	}
	public String getFldVin() {
		return fldVin;
	}
	public void setFldVin(String fldVin) {
		this.fldVin = fldVin;
	}
	public String getFldAreaID() {
		return fldAreaID;
	}
	public void setFldAreaID(String fldAreaID) {
		this.fldAreaID = fldAreaID;
	}
	public Integer getFldKM() {
		return fldKM;
	}
	public void setFldKM(Integer fldKM) {
		this.fldKM = fldKM;
	}
	public Integer getFldSCGJ() {
		return fldSCGJ;
	}
	public void setFldSCGJ(Integer fldSCGJ) {
		this.fldSCGJ = fldSCGJ;
	}
	public Integer getFldCLSMS() {
		return fldCLSMS;
	}
	public void setFldCLSMS(Integer fldCLSMS) {
		this.fldCLSMS = fldCLSMS;
	}
	public Integer getFldCLSC() {
		return fldCLSC;
	}
	public void setFldCLSC(Integer fldCLSC) {
		this.fldCLSC = fldCLSC;
	}
	public Integer getFldUseType() {
		return fldUseType;
	}
	public void setFldUseType(Integer fldUseType) {
		this.fldUseType = fldUseType;
	}
	public String getFldPlateFirstDate() {
		return fldPlateFirstDate;
	}
	public void setFldPlateFirstDate(String fldPlateFirstDate) {
		this.fldPlateFirstDate = fldPlateFirstDate;
	}
	public String getFldProdDate() {
		return fldProdDate;
	}
	public void setFldProdDate(String fldProdDate) {
		this.fldProdDate = fldProdDate;
	}
	public Integer getFldColorID() {
		return fldColorID;
	}
	public void setFldColorID(Integer fldColorID) {
		this.fldColorID = fldColorID;
	}
	public String getFldExpiredBX() {
		return fldExpiredBX;
	}
	public void setFldExpiredBX(String fldExpiredBX) {
		this.fldExpiredBX = fldExpiredBX;
	}
	public String getFldExpiredNJ() {
		return fldExpiredNJ;
	}
	public void setFldExpiredNJ(String fldExpiredNJ) {
		this.fldExpiredNJ = fldExpiredNJ;
	}
	public Integer getFldHavingTax() {
		return fldHavingTax;
	}
	public void setFldHavingTax(Integer fldHavingTax) {
		this.fldHavingTax = fldHavingTax;
	}
	public Integer getFldEmissionStdID() {
		return fldEmissionStdID;
	}
	public void setFldEmissionStdID(Integer fldEmissionStdID) {
		this.fldEmissionStdID = fldEmissionStdID;
	}
	public String getFldCertificateStatus() {
		return fldCertificateStatus;
	}
	public void setFldCertificateStatus(String fldCertificateStatus) {
		this.fldCertificateStatus = fldCertificateStatus;
	}
	public String getFldCertificateRecord() {
		return fldCertificateRecord;
	}
	public void setFldCertificateRecord(String fldCertificateRecord) {
		this.fldCertificateRecord = fldCertificateRecord;
	}
	public Integer getFldCertificateNum() {
		return fldCertificateNum;
	}
	public void setFldCertificateNum(Integer fldCertificateNum) {
		this.fldCertificateNum = fldCertificateNum;
	}
	public Integer getFldIllegal_score() {
		return fldIllegal_score;
	}
	public void setFldIllegal_score(Integer fldIllegal_score) {
		this.fldIllegal_score = fldIllegal_score;
	}
	/**
	 * Returns the boxed Float as stored, so null comes back when no fine was set, and unboxing
	 * that result without a check throws.
	 */
	public Float getFldIllegal_money() {
		return fldIllegal_money;
	}
	public void setFldIllegal_money(Float fldIllegal_money) {
		this.fldIllegal_money = fldIllegal_money;
	}
	/**
	 * The flag is kept as a String, so callers compare text values rather than a boolean, and null
	 * is returned when unset.
	 */
	public String getStopwatchIsChanage() {
		return stopwatchIsChanage;
	}
	public void setStopwatchIsChanage(String stopwatchIsChanage) {
		this.stopwatchIsChanage = stopwatchIsChanage;
	}
	public String getBusinessInsuranceDate() {
		return businessInsuranceDate;
	}
	public void setBusinessInsuranceDate(String businessInsuranceDate) {
		this.businessInsuranceDate = businessInsuranceDate;
	}
	public Integer getChairColorId() {
		return chairColorId;
	}
	public void setChairColorId(Integer chairColorId) {
		this.chairColorId = chairColorId;
	}
	
	
	public String getIsxgcs() {
		return isxgcs;
	}
	public void setIsxgcs(String isxgcs) {
		this.isxgcs = isxgcs;
	}
	public String getFldBusType() {
		return fldBusType;
	}
	public void setFldBusType(String fldBusType) {
		this.fldBusType = fldBusType;
	}
	/**
	 * Reads 0 when never set, and setAllianceInstitutionId rejects a null Integer with
	 * NullPointerException on unboxing.
	 */
	public int getAllianceInstitutionId() {
		return allianceInstitutionId;
	}
	public void setAllianceInstitutionId(int allianceInstitutionId) {
		this.allianceInstitutionId = allianceInstitutionId;
	}
	public String getFldPic1() {
		return fldPic1;
	}
	public void setFldPic1(String fldPic1) {
		this.fldPic1 = fldPic1;
	}
	public String getFldPic2() {
		return fldPic2;
	}
	public void setFldPic2(String fldPic2) {
		this.fldPic2 = fldPic2;
	}
	public String getFldPic3() {
		return fldPic3;
	}
	public void setFldPic3(String fldPic3) {
		this.fldPic3 = fldPic3;
	}
	public String getFldPicVariable() {
		return fldPicVariable;
	}
	public void setFldPicVariable(String fldPicVariable) {
		this.fldPicVariable = fldPicVariable;
	}
	public String getOriginalCertificate() {
		return originalCertificate;
	}
	public void setOriginalCertificate(String originalCertificate) {
		this.originalCertificate = originalCertificate;
	}
	public String getDuplicateCertificate() {
		return duplicateCertificate;
	}
	public void setDuplicateCertificate(String duplicateCertificate) {
		this.duplicateCertificate = duplicateCertificate;
	}
	public String getDuplicateBackCertificate() {
		return duplicateBackCertificate;
	}
	public void setDuplicateBackCertificate(String duplicateBackCertificate) {
		this.duplicateBackCertificate = duplicateBackCertificate;
	}
	public String getOtherImages() {
		return otherImages;
	}
	public void setOtherImages(String otherImages) {
		this.otherImages = otherImages;
	}
	public String getFldCarTypeID() {
		return fldCarTypeID;
	}
	public void setFldCarTypeID(String fldCarTypeID) {
		this.fldCarTypeID = fldCarTypeID;
	}
}
