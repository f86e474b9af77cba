/*
 * Carries one order record, with its vehicle, owner, purchase, inspection, payment,
 * replacement-vehicle and image fields, as a mutable bean whose plain getters and setters only
 * store and return values. No method validates, converts or derives anything. Status codes, their
 * display names and date strings stay exactly as the caller set them, so keeping paired fields
 * consistent is the caller's job. Reference fields the caller never sets stay null, while the
 * primitive fldStockStatus, isRemoved and km start at zero. toString is the one method with logic:
 * it joins most fields into a single diagnostic string.
 */
package com.beldetor.entity;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * at its default. Without equals or hashCode, two instances holding identical values are still
 * unequal, and each hashes by identity, so sets and map keys treat them as distinct. Nothing is
 * synchronized, so an instance shared between threads needs outside coordination.
 */
public class OrderInfo {
    private String fldPlate;
    private String fldCarName;
    private String initialSubName;
    private String fldRegionName;
    private String fldSubName;
    /**
     * fldSalesType and fldSaleTypeID are two independent Integer slots. Neither setter touches the
     * other, so any rule linking them has to be kept by callers.
     */
    private Integer fldSalesType;
    private String fldVin;
    private String assessmentId;
    private Integer fldSaleTypeID;
    /**
     * Dates here, like fldPlateFirstDate, the fldExpired fields, businessInsuranceDate and
     * acquisitDate, are held as text with no parsing or format check. Comparing or sorting them as
     * dates needs an explicit parse wherever they are used.
     */
    private String fldBuyDate;
    /**
     * The boxed Float lets null mean "not set", as opposed to 0. Float keeps only about seven
     * significant digits. For example, 123456.78f is stored as 123456.78125 because neighbouring
     * floats near that size are 0.0078125 apart, so sums of prices can drift by fractions of a
     * cent.
     */
    private Float fldBuyPrice;
    /**
     * detectStatus is Integer, so an unset status reads as null rather than 0. Code that unboxes
     * it with an int comparison throws NullPointerException on null.
     */
    private Integer detectStatus;
    private String detectTimeValue;
    private String applicationStatus;
    private String realStatus;
    /**
     * fldRegionId and fldSubID are Strings while fldCarID is Integer. Ids of different kinds here
     * need different comparison: equals for the text ones, and a null check plus equals for the
     * boxed one.
     */
    private String fldRegionId;
    private String fldSubID;
    private String fldOwnerName;
    private Integer fldOwnersType;
    private String fldOwnerMobile;
    private String fldBuyMan;
    private String detectUser;
    /**
     * The four pictures are separate fields rather than a collection. Adding another slot means a
     * new field, a getter and setter pair, and a hand-written entry in toString.
     */
    private String fldPic1;
    private String fldPic2;
    private String fldPic3;
    private String fldPic4;
    private String fldPlateFirstDate;
    private String fldExpiredBX;
    private String fldExpiredCCS;
    private String businessInsuranceDate;
    private String receiver;
    /**
     * Account text is kept as a String, so leading zeros survive. For example, "0012" would become
     * 12 in a numeric type.
     */
    private String receAccounts;
    private String receBank;
    /**
     * payStatus is independent of payStatusName further down. Changing one never refreshes the
     * other.
     */
    private String payStatus;
    private String fldInfoMan;
    private String regCer;
    private String drivlicense;
    private String fldInfoSubID;
    private String department;
    private String acquisitDate;
    /**
     * Declared here but printed first by toString; every other field prints in declaration order.
     */
    private Integer fldCarID;
    /**
     * The replacement-vehicle ids are Strings while brandId, catalogId, seriesId and modelId are
     * Integers. Matching one set against the other needs a conversion such as Integer.valueOf,
     * which throws NumberFormatException on text like "abc".
     */
    private String replacBrandId;
    private String replacCatalogId;
    private String replacSeriesId;
    /**
     * replacYear is text while year and otherYear are Integer, so the three cannot be compared
     * directly.
     */
    private String replacYear;
    private String replacModelId;
    private String replacCarType;
    private String replacSubsidy;
    private String fldExpiredNJ;
    /**
     * fldStockStatus is a primitive int, so it cannot be null: an unset record reads 0, the same
     * as an explicit 0. Passing a null Integer to its setter fails with NullPointerException
     * during auto-unboxing.
     */
    private int fldStockStatus;
    private String appointment;
    /**
     * These counts are boxed, so null ("not loaded") and 0 are different values. Adding them with
     * + unboxes and throws on null.
     */
    private Integer turnoverCount;
    private Integer autionItemCount;
    private Integer potentialGuestBuyCount;
    /**
     * brandId, catalogId, seriesId, year and modelId are set one by one. Nothing checks that they
     * describe the same vehicle or that they match brandName, seriesName and modelName.
     */
    private Integer brandId;
    private Integer catalogId;
    private Integer seriesId;
    private Integer year;
    private Integer modelId;
    private String saleStatus;
    private String brandName;
    private String seriesName;
    private String modelName;
    private String carAddress;
    /**
     * otherType and the otherBrand, otherSeries, otherYear and otherModel fields are stored side
     * by side with the catalog ids. The class does not clear either group when the other is set.
     */
    private Integer otherType;
    private String otherBrand;
    private String otherSeries;
    private Integer otherYear;
    private String otherModel;
    private String resultCreateTime;
    private String assessmentName;
    private String picVariable;   // 图片变量
    /**
     * purchaseType, purchaseTypeTwo and clueProvideRoleId each have a matching name field. The
     * pair is only consistent if the caller sets both.
     */
    private String purchaseType;  // 收购方式
    private String purchaseTypeName;
    private String purchaseTypeTwo;
    private String purchaseTypeTwoName;
    private String clueProvideRoleId;
    private String clueProvideRoleName;
    private String clueSunbmitUser;
    private Integer purchaseTransfersStatus;
    /**
     * These names sit beside replacBrandId, replacSeriesId and replacModelId with no link, so an
     * id and its name can disagree.
     */
    private String replacBrandName; //置换品牌
    private String replacSeriesName; //置换车系
    private String replacModelName; //置换型号
    /**
     * The existing comment gives 0 and 1 as the meaningful values, but the setter accepts any
     * Integer, including null or 2. Readers should handle values outside that pair.
     */
    private Integer replacOtherType; //是否其它车型 0:否 1:是
    private String carInfoStatus;  // 车辆信息状态
    /**
     * turnoverID is a separate field from turnoverCount; neither is derived from the other.
     */
    private Integer turnoverID; // 车牌变更ID
    private String applicationReturnStatus;

    /**
     * isOffsetPrice is an Integer, not a boolean, so it can hold null or any number. Tests on it
     * should compare against explicit values.
     */
    private Integer isOffsetPrice;

    private String approvalRemark;

    private String payStatusName;  //付款状态名称

    //图片信息
    private String pic_CarAppraisal; //车辆评估单
    private String pic_CarRegistrationCertificate1; //行驶证1
    private String pic_CarRegistrationCertificate2; //行驶证2
    private String pic_CarOwnerCertificate1; //车主身份证1
    private String pic_CarOwnerCertificate2; //车主身份证2
    private String pic_BuyAgreement; //征车协议

    /**
     * updateLoadImgStatus and updateLoadImgStatusName are set independently, like the other status
     * and name pairs.
     */
    private Integer updateLoadImgStatus;
    private String updateLoadImgStatusName;

    public int getFldStockStatus() {
        return fldStockStatus;
    }

    public void setFldStockStatus(int fldStockStatus) {
        this.fldStockStatus = fldStockStatus;
    }

    /**
     * isRemoved is a primitive int declared among the methods. Its position has no effect in Java,
     * but it is one of the three fields toString leaves out.
     */
    private int isRemoved;

    public int getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(int isRemoved) {
        this.isRemoved = isRemoved;
    }

    /**
     * commonStatusName is also absent from toString, so it never appears in logged output.
     */
    private String commonStatusName;

    public String getCommonStatusName() {
        return commonStatusName;
    }

    public void setCommonStatusName(String commonStatusName) {
        this.commonStatusName = commonStatusName;
    }

    /**
     * km is a primitive float, so an unset value reads 0.0 and cannot be told apart from a real
     * zero. It carries the same precision limit as fldBuyPrice and is likewise missing from
     * toString.
     */
    private float km;

    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    public Integer getReplacOtherType() {
        return replacOtherType;
    }

    public void setReplacOtherType(Integer replacOtherType) {
        this.replacOtherType = replacOtherType;
    }

    /**
     * 评估单名称
     * @return
     */
    public String getAssessmentName() {
        return assessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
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

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    public String getPurchaseTypeTwoName() {
        return purchaseTypeTwoName;
    }

    public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
        this.purchaseTypeTwoName = purchaseTypeTwoName;
    }

    public String getClueProvideRoleId() {
        return clueProvideRoleId;
    }

    public void setClueProvideRoleId(String clueProvideRoleId) {
        this.clueProvideRoleId = clueProvideRoleId;
    }

    public String getClueProvideRoleName() {
        return clueProvideRoleName;
    }

    public void setClueProvideRoleName(String clueProvideRoleName) {
        this.clueProvideRoleName = clueProvideRoleName;
    }

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    public Integer getPurchaseTransfersStatus() {
        return purchaseTransfersStatus;
    }

    public void setPurchaseTransfersStatus(Integer purchaseTransfersStatus) {
        this.purchaseTransfersStatus = purchaseTransfersStatus;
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
        预览(置换车)车辆估值结果
     * @return 返回创建时间
     */
    public String getResultCreateTime() {
        return resultCreateTime;
    }

    public void setResultCreateTime(String resultCreateTime) {
        this.resultCreateTime = resultCreateTime;
    }

    public String getAcquisitDate() {
        return acquisitDate;
    }

    public void setAcquisitDate(String acquisitDate) {
        this.acquisitDate = acquisitDate;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public Integer getAutionItemCount() {
        return autionItemCount;
    }

    public void setAutionItemCount(Integer autionItemCount) {
        this.autionItemCount = autionItemCount;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public String getBusinessInsuranceDate() {
        return businessInsuranceDate;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        this.businessInsuranceDate = businessInsuranceDate;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Integer getDetectStatus() {
        return detectStatus;
    }

    public void setDetectStatus(Integer detectStatus) {
        this.detectStatus = detectStatus;
    }

    public String getDetectTimeValue() {
        return detectTimeValue;
    }

    public void setDetectTimeValue(String detectTimeValue) {
        this.detectTimeValue = detectTimeValue;
    }

    public String getDetectUser() {
        return detectUser;
    }

    public void setDetectUser(String detectUser) {
        this.detectUser = detectUser;
    }

    public String getDrivlicense() {
        return drivlicense;
    }

    public void setDrivlicense(String drivlicense) {
        this.drivlicense = drivlicense;
    }

    public String getFldBuyDate() {
        return fldBuyDate;
    }

    public void setFldBuyDate(String fldBuyDate) {
        this.fldBuyDate = fldBuyDate;
    }

    public String getFldBuyMan() {
        return fldBuyMan;
    }

    public void setFldBuyMan(String fldBuyMan) {
        this.fldBuyMan = fldBuyMan;
    }

    public Float getFldBuyPrice() {
        return fldBuyPrice;
    }

    /**
     * Float is immutable, so storing the caller's reference cannot let later changes leak in. The
     * value is kept as given, including null and negative numbers.
     */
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

    public String getFldExpiredBX() {
        return fldExpiredBX;
    }

    public void setFldExpiredBX(String fldExpiredBX) {
        this.fldExpiredBX = fldExpiredBX;
    }

    public String getFldExpiredCCS() {
        return fldExpiredCCS;
    }

    public void setFldExpiredCCS(String fldExpiredCCS) {
        this.fldExpiredCCS = fldExpiredCCS;
    }

    public String getFldExpiredNJ() {
        return fldExpiredNJ;
    }

    public void setFldExpiredNJ(String fldExpiredNJ) {
        this.fldExpiredNJ = fldExpiredNJ;
    }

    public String getFldInfoMan() {
        return fldInfoMan;
    }

    public void setFldInfoMan(String fldInfoMan) {
        this.fldInfoMan = fldInfoMan;
    }

    public String getFldInfoSubID() {
        return fldInfoSubID;
    }

    public void setFldInfoSubID(String fldInfoSubID) {
        this.fldInfoSubID = fldInfoSubID;
    }

    public String getFldOwnerMobile() {
        return fldOwnerMobile;
    }

    public void setFldOwnerMobile(String fldOwnerMobile) {
        this.fldOwnerMobile = fldOwnerMobile;
    }

    public String getFldOwnerName() {
        return fldOwnerName;
    }

    public void setFldOwnerName(String fldOwnerName) {
        this.fldOwnerName = fldOwnerName;
    }

    public Integer getFldOwnersType() {
        return fldOwnersType;
    }

    public void setFldOwnersType(Integer fldOwnersType) {
        this.fldOwnersType = fldOwnersType;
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

    public String getFldPic4() {
        return fldPic4;
    }

    public void setFldPic4(String fldPic4) {
        this.fldPic4 = fldPic4;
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

    public String getFldRegionId() {
        return fldRegionId;
    }

    public void setFldRegionId(String fldRegionId) {
        this.fldRegionId = fldRegionId;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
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

    public String getFldSubID() {
        return fldSubID;
    }

    public void setFldSubID(String fldSubID) {
        this.fldSubID = fldSubID;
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

    public String getInitialSubName() {
        return initialSubName;
    }

    public void setInitialSubName(String initialSubName) {
        this.initialSubName = initialSubName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    /**
     * Only the code is replaced. payStatusName keeps whatever was set before until
     * setPayStatusName is called.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPotentialGuestBuyCount() {
        return potentialGuestBuyCount;
    }

    public void setPotentialGuestBuyCount(Integer potentialGuestBuyCount) {
        this.potentialGuestBuyCount = potentialGuestBuyCount;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public String getReceAccounts() {
        return receAccounts;
    }

    public void setReceAccounts(String receAccounts) {
        this.receAccounts = receAccounts;
    }

    public String getReceBank() {
        return receBank;
    }

    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRegCer() {
        return regCer;
    }

    public void setRegCer(String regCer) {
        this.regCer = regCer;
    }

    public String getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(String replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getReplacCarType() {
        return replacCarType;
    }

    public void setReplacCarType(String replacCarType) {
        this.replacCarType = replacCarType;
    }

    public String getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(String replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
    }

    public String getReplacModelId() {
        return replacModelId;
    }

    public void setReplacModelId(String replacModelId) {
        this.replacModelId = replacModelId;
    }

    public String getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(String replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(String replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    public String getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(String replacYear) {
        this.replacYear = replacYear;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public Integer getTurnoverCount() {
        return turnoverCount;
    }

    public void setTurnoverCount(Integer turnoverCount) {
        this.turnoverCount = turnoverCount;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public Integer getOtherType() {
        return otherType;
    }

    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
    }

    public String getOtherBrand() {
        return otherBrand;
    }

    public void setOtherBrand(String otherBrand) {
        this.otherBrand = otherBrand;
    }

    public String getOtherSeries() {
        return otherSeries;
    }

    public void setOtherSeries(String otherSeries) {
        this.otherSeries = otherSeries;
    }

    public Integer getOtherYear() {
        return otherYear;
    }

    public void setOtherYear(Integer otherYear) {
        this.otherYear = otherYear;
    }

    public String getOtherModel() {
        return otherModel;
    }

    public void setOtherModel(String otherModel) {
        this.otherModel = otherModel;
    }

    public String getCarInfoStatus() {
        return carInfoStatus;
    }

    public void setCarInfoStatus(String carInfoStatus) {
        this.carInfoStatus = carInfoStatus;
    }

    public Integer getTurnoverID() {
        return turnoverID;
    }

    public void setTurnoverID(Integer turnoverID) {
        this.turnoverID = turnoverID;
    }

    public String getApplicationReturnStatus() {
        return applicationReturnStatus;
    }

    public void setApplicationReturnStatus(String applicationReturnStatus) {
        this.applicationReturnStatus = applicationReturnStatus;
    }

    public Integer getIsOffsetPrice() {
        return isOffsetPrice;
    }

    /**
     * Any Integer is stored unchanged; no range is enforced.
     */
    public void setIsOffsetPrice(Integer isOffsetPrice) {
        this.isOffsetPrice = isOffsetPrice;
    }

    /**
     * 申请单审批意见
     * @return
     */
    public String getApprovalRemark() {
        return approvalRemark;
    }

    public void setApprovalRemark(String approvalRemark) {
        this.approvalRemark = approvalRemark;
    }

    /**
     * 付款状态名称
     * @return
     */
    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    /**
     * 评估单
     * @return
     */
    public String getPic_CarAppraisal() {
        return pic_CarAppraisal;
    }

    public void setPic_CarAppraisal(String pic_CarAppraisal) {
        this.pic_CarAppraisal = pic_CarAppraisal;
    }

    /**
     * 行驶证1
     * @return
     */
    public String getPic_CarRegistrationCertificate1() {
        return pic_CarRegistrationCertificate1;
    }

    public void setPic_CarRegistrationCertificate1(String pic_CarRegistrationCertificate1) {
        this.pic_CarRegistrationCertificate1 = pic_CarRegistrationCertificate1;
    }

    /**
     * 行驶证2
     * @return
     */
    public String getPic_CarRegistrationCertificate2() {
        return pic_CarRegistrationCertificate2;
    }

    public void setPic_CarRegistrationCertificate2(String pic_CarRegistrationCertificate2) {
        this.pic_CarRegistrationCertificate2 = pic_CarRegistrationCertificate2;
    }

    /**
     * 车主身份证及复印件1
     * @return
     */
    public String getPic_CarOwnerCertificate1() {
        return pic_CarOwnerCertificate1;
    }

    public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
        this.pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
    }

    /**
     * 车主身份证及复印件2
     * @return
     */
    public String getPic_CarOwnerCertificate2() {
        return pic_CarOwnerCertificate2;
    }

    public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
        this.pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
    }

    /**
     * 征车协议
     * @return
     */
    public String getPic_BuyAgreement() {
        return pic_BuyAgreement;
    }

    public void setPic_BuyAgreement(String pic_BuyAgreement) {
        this.pic_BuyAgreement = pic_BuyAgreement;
    }

    public Integer getUpdateLoadImgStatus() {
        return updateLoadImgStatus;
    }

    public void setUpdateLoadImgStatus(Integer updateLoadImgStatus) {
        this.updateLoadImgStatus = updateLoadImgStatus;
    }

    public String getUpdateLoadImgStatusName() {
        return updateLoadImgStatusName;
    }

    public void setUpdateLoadImgStatusName(String updateLoadImgStatusName) {
        this.updateLoadImgStatusName = updateLoadImgStatusName;
    }

    /**
     * Builds the text with plain string concatenation, which turns a null reference into the word
     * null. String fields are wrapped in single quotes and numbers are not. For example, fldCarID
     * 7 with fldPlate "A1" begins OrderInfo{fldCarID=7, fldPlate='A1', and a null plate prints
     * fldPlate='null'. The output includes owner name, mobile and receiving-account fields. It
     * leaves out isRemoved, commonStatusName and km, and any new field must be added here by hand.
     */
    @Override
    public String toString() {
        // Values are inserted without escaping, so a value that itself contains a quote or a comma
        // makes the output ambiguous to split apart again. The string is meant for reading, not
        // parsing.
        return "OrderInfo{" +
                "fldCarID=" + fldCarID +
                ", fldPlate='" + fldPlate + '\'' +
                ", fldCarName='" + fldCarName + '\'' +
                ", initialSubName='" + initialSubName + '\'' +
                ", fldRegionName='" + fldRegionName + '\'' +
                ", fldSubName='" + fldSubName + '\'' +
                ", fldSalesType=" + fldSalesType +
                ", fldVin='" + fldVin + '\'' +
                ", assessmentId='" + assessmentId + '\'' +
                ", fldSaleTypeID=" + fldSaleTypeID +
                ", fldBuyDate='" + fldBuyDate + '\'' +
                ", fldBuyPrice=" + fldBuyPrice +
                ", detectStatus=" + detectStatus +
                ", detectTimeValue='" + detectTimeValue + '\'' +
                ", applicationStatus='" + applicationStatus + '\'' +
                ", realStatus='" + realStatus + '\'' +
                ", fldRegionId='" + fldRegionId + '\'' +
                ", fldSubID='" + fldSubID + '\'' +
                ", fldOwnerName='" + fldOwnerName + '\'' +
                ", fldOwnersType=" + fldOwnersType +
                ", fldOwnerMobile='" + fldOwnerMobile + '\'' +
                ", fldBuyMan='" + fldBuyMan + '\'' +
                ", detectUser='" + detectUser + '\'' +
                ", fldPic1='" + fldPic1 + '\'' +
                ", fldPic2='" + fldPic2 + '\'' +
                ", fldPic3='" + fldPic3 + '\'' +
                ", fldPic4='" + fldPic4 + '\'' +
                ", fldPlateFirstDate='" + fldPlateFirstDate + '\'' +
                ", fldExpiredBX='" + fldExpiredBX + '\'' +
                ", fldExpiredCCS='" + fldExpiredCCS + '\'' +
                ", businessInsuranceDate='" + businessInsuranceDate + '\'' +
                ", receiver='" + receiver + '\'' +
                ", receAccounts='" + receAccounts + '\'' +
                ", receBank='" + receBank + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", fldInfoMan='" + fldInfoMan + '\'' +
                ", regCer='" + regCer + '\'' +
                ", drivlicense='" + drivlicense + '\'' +
                ", fldInfoSubID='" + fldInfoSubID + '\'' +
                ", department='" + department + '\'' +
                ", acquisitDate='" + acquisitDate + '\'' +
                ", replacBrandId='" + replacBrandId + '\'' +
                ", replacCatalogId='" + replacCatalogId + '\'' +
                ", replacSeriesId='" + replacSeriesId + '\'' +
                ", replacYear='" + replacYear + '\'' +
                ", replacModelId='" + replacModelId + '\'' +
                ", replacCarType='" + replacCarType + '\'' +
                ", replacSubsidy='" + replacSubsidy + '\'' +
                ", fldExpiredNJ='" + fldExpiredNJ + '\'' +
                ", fldStockStatus=" + fldStockStatus +
                ", appointment='" + appointment + '\'' +
                ", turnoverCount=" + turnoverCount +
                ", autionItemCount=" + autionItemCount +
                ", potentialGuestBuyCount=" + potentialGuestBuyCount +
                ", brandId=" + brandId +
                ", catalogId=" + catalogId +
                ", seriesId=" + seriesId +
                ", year=" + year +
                ", modelId=" + modelId +
                ", saleStatus='" + saleStatus + '\'' +
                ", brandName='" + brandName + '\'' +
                ", seriesName='" + seriesName + '\'' +
                ", modelName='" + modelName + '\'' +
                ", carAddress='" + carAddress + '\'' +
                ", otherType=" + otherType +
                ", otherBrand='" + otherBrand + '\'' +
                ", otherSeries='" + otherSeries + '\'' +
                ", otherYear=" + otherYear +
                ", otherModel='" + otherModel + '\'' +
                ", resultCreateTime='" + resultCreateTime + '\'' +
                ", assessmentName='" + assessmentName + '\'' +
                ", picVariable='" + picVariable + '\'' +
                ", purchaseType='" + purchaseType + '\'' +
                ", purchaseTypeName='" + purchaseTypeName + '\'' +
                ", purchaseTypeTwo='" + purchaseTypeTwo + '\'' +
                ", purchaseTypeTwoName='" + purchaseTypeTwoName + '\'' +
                ", clueProvideRoleId='" + clueProvideRoleId + '\'' +
                ", clueProvideRoleName='" + clueProvideRoleName + '\'' +
                ", clueSunbmitUser='" + clueSunbmitUser + '\'' +
                ", purchaseTransfersStatus=" + purchaseTransfersStatus +
                ", replacBrandName='" + replacBrandName + '\'' +
                ", replacSeriesName='" + replacSeriesName + '\'' +
                ", replacModelName='" + replacModelName + '\'' +
                ", replacOtherType=" + replacOtherType +
                ", carInfoStatus='" + carInfoStatus + '\'' +
                ", turnoverID=" + turnoverID +
                ", applicationReturnStatus='" + applicationReturnStatus + '\'' +
                ", isOffsetPrice=" + isOffsetPrice +
                ", approvalRemark='" + approvalRemark + '\'' +
                ", payStatusName='" + payStatusName + '\'' +
                ", pic_CarAppraisal='" + pic_CarAppraisal + '\'' +
                ", pic_CarRegistrationCertificate1='" + pic_CarRegistrationCertificate1 + '\'' +
                ", pic_CarRegistrationCertificate2='" + pic_CarRegistrationCertificate2 + '\'' +
                ", pic_CarOwnerCertificate1='" + pic_CarOwnerCertificate1 + '\'' +
                ", pic_CarOwnerCertificate2='" + pic_CarOwnerCertificate2 + '\'' +
                ", pic_BuyAgreement='" + pic_BuyAgreement + '\'' +
                ", updateLoadImgStatus=" + updateLoadImgStatus +
                ", updateLoadImgStatusName='" + updateLoadImgStatusName + '\'' +
                '}';
    }
}
