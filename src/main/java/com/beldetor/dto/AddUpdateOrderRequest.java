/*
 * Carries the data for adding or updating a vehicle purchase record: owner and plate details,
 * purchase date and price, payee and payment status, expiry dates, the vehicle's brand, series and
 * model, and an optional replacement vehicle with its subsidy. It extends PageRequest, so the
 * inherited paging fields travel with it. The class holds no logic. Every getter returns its field
 * and every setter stores its argument unchanged, so any checking, parsing or defaulting of these
 * values is left to the code that reads the object.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

/**
 * Field names are mixed: some start with fld, some with a capital letter such as Department or
 * Opt. The accessors still follow the getX/setX pattern, so each setter of a capitalised field can
 * assign without this, because its lowercase parameter name differs from the field name.
 */
public class AddUpdateOrderRequest extends PageRequest {

    private String fldCarName; //线索车型

    /**
     * The acquisition date is held as free text, and nothing here checks or parses its format.
     */
    private String AcquisitDate;    //收购日期

    private String Department;    //责任部门

    private String ReceAccounts;    //收款户名

    private String ReceBank;    //收款银行

    private String Receiver;    //收款人

    /**
     * PayStatus is a String, so the codes listed in the comment arrive as "1", "2" or "0" and must
     * be compared as strings. It is null when no value was sent.
     */
    private String PayStatus;    //付款状态 (1 为付款，2付款部分首付，0为未付款)

    private String fldOwnerName;    //车主姓名

    private String fldOwnerMobile;    //车主联系方式

    private String fldPlate;    //车牌号

    /**
     * fldCarID is a primitive int, so a request that leaves it out reads 0, not null. The same
     * holds for fldSalesType, fldOwnersType, Year, OtherYear and OtherType, so 0 cannot be told
     * apart from "not supplied".
     */
    private int fldCarID;    //车辆id

    private int fldSalesType;    //买方车辆类型

    private int fldOwnersType;    //车主类型

    private String fldVin;    //车辆vin码

    private String fldBuyMan;    //获取渠道

    private String PurchaseType;    //商圈贷款(1)   车易贷(0)

    private String PurchaseTypeTwo;

    private String fldInfoMan;    //获取人员

    private String fldBuyDate;    //购买时间

    /**
     * fldBuyPrice is a Float wrapper, so unlike the int fields it stays null when absent. Unboxing
     * it into float arithmetic while it is null throws NullPointerException.
     */
    private Float fldBuyPrice;    //购买价格

    private String fldInfoSubID;    //归属单位

    private String fldExpiredNJ;    //年检到期时间

    private String fldExpiredBX;    //保险到期时间

    private String fldExpiredCCS;    //产权到期时间

    private String BusinessInsuranceDate;    //商业险到期时间

    /**
     * Year and OtherYear are ints, but ReplacYear further down is a String, so code that copies a
     * model year between the primary and replacement vehicle must convert it.
     */
    private int Year;    //车辆年款

    /**
     * Brand, series and model are held twice: as the Other* fields and as
     * BrandName/SeriesName/ModelName with their matching Id fields. The class stores both sets
     * independently and does nothing to keep them consistent.
     */
    private String OtherBrand; //车辆品牌

    private String OtherSeries; //车辆车系

    private int OtherYear;    //车辆年款

    private String OtherModel;    //车辆车型

    private int OtherType;    //车辆默认车型ID

    /**
     * Catalog IDs here are Strings, whereas AssessFollowUpRequest carries its replacement IDs as
     * ints. Moving a value between the two needs Integer.parseInt or String.valueOf, and parsing a
     * null or empty string throws NumberFormatException.
     */
    private String BrandId; //车辆品牌ID

    private String SeriesId; //车辆车系id

    private String ModelId;

    private String CatalogId; //车辆型号id

    private String AssessmentId; //评估主表id

    private String fldSubID; //线索所属销售单位

    private String BrandName; //车辆品牌

    private String SeriesName; //车辆车系

    private String ModelName; //车辆车型

    /**
     * Opt is exposed through getOpt/setOpt, so its bean property name is opt even though the field
     * is capitalised.
     */
    private String Opt; //操作类型

    private String fldPlateFirstDate;//车牌第一次上牌日期

    private String ClueSunbmitUser;//线索提报人员

    private String ClueProvideRoleId;//线索角色ID

    //替换车型
    private String ReplacBrandId;
    /**
     * The replacement-vehicle group mirrors the primary catalog fields as Strings. The exceptions
     * are ReplacSubsidy (Float) and ReplacOtherType (Integer), which stay null rather than 0 when
     * not supplied.
     */
    private String ReplacBrandName;
    private String ReplacSeriesId;
    private String ReplacSeriesName;
    private String ReplacModelId;
    private String ReplacModelName;
    private String ReplacCarType;
    private String ReplacYear;
    private String ReplacCatalogId;
    private Float ReplacSubsidy;
    private Integer ReplacOtherType;

    //车评首付是否抵扣差价--0否/1是
    private Integer isOffsetPrice;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getOpt() {
        return Opt;
    }

    /**
     * The parameter opt differs from the field Opt only by case, so the plain assignment targets
     * the field without needing this.
     */
    public void setOpt(String opt) {
        Opt = opt;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public int getFldSalesType() {
        return fldSalesType;
    }

    public void setFldSalesType(int fldSalesType) {
        this.fldSalesType = fldSalesType;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public int getFldOwnersType() {
        return fldOwnersType;
    }

    public void setFldOwnersType(int fldOwnersType) {
        this.fldOwnersType = fldOwnersType;
    }

    public String getFldOwnerName() {
        return fldOwnerName;
    }

    public void setFldOwnerName(String fldOwnerName) {
        this.fldOwnerName = fldOwnerName;
    }

    public String getFldExpiredBX() {
        return fldExpiredBX;
    }

    public void setFldExpiredBX(String fldExpiredBX) {
        this.fldExpiredBX = fldExpiredBX;
    }

    public String getFldOwnerMobile() {
        return fldOwnerMobile;
    }

    public void setFldOwnerMobile(String fldOwnerMobile) {
        this.fldOwnerMobile = fldOwnerMobile;
    }

    public String getFldBuyMan() {
        return fldBuyMan;
    }

    public void setFldBuyMan(String fldBuyMan) {
        this.fldBuyMan = fldBuyMan;
    }

    public String getFldInfoMan() {
        return fldInfoMan;
    }

    public void setFldInfoMan(String fldInfoMan) {
        this.fldInfoMan = fldInfoMan;
    }

    public String getFldBuyDate() {
        return fldBuyDate;
    }

    public void setFldBuyDate(String fldBuyDate) {
        this.fldBuyDate = fldBuyDate;
    }

    /**
     * This may return null when no price was sent, so callers that compute with it should check
     * for null first.
     */
    public Float getFldBuyPrice() {
        return fldBuyPrice;
    }

    public void setFldBuyPrice(Float fldBuyPrice) {
        this.fldBuyPrice = fldBuyPrice;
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

    public String getFldInfoSubID() {
        return fldInfoSubID;
    }

    public void setFldInfoSubID(String fldInfoSubID) {
        this.fldInfoSubID = fldInfoSubID;
    }


    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getAcquisitDate() {
        return AcquisitDate;
    }

    public void setAcquisitDate(String acquisitDate) {
        AcquisitDate = acquisitDate;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public String getFldPlateFirstDate() {
        return fldPlateFirstDate;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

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

    /**
     * Returns the raw status code string with no mapping. For example, a value of "2" stays the
     * string "2" and is never converted to a number here.
     */
    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getFldSubID() {
        return fldSubID;
    }

    public void setFldSubID(String fldSubID) {
        this.fldSubID = fldSubID;
    }

    public String getReplacCarType() {
        return ReplacCarType;
    }

    public void setReplacCarType(String replacCarType) {
        ReplacCarType = replacCarType;
    }

    public Float getReplacSubsidy() {
        return ReplacSubsidy;
    }

    public void setReplacSubsidy(Float replacSubsidy) {
        ReplacSubsidy = replacSubsidy;
    }

    public String getBusinessInsuranceDate() {
        return BusinessInsuranceDate;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        BusinessInsuranceDate = businessInsuranceDate;
    }

    public String getReplacBrandId() {
        return ReplacBrandId;
    }

    public void setReplacBrandId(String replacBrandId) {
        ReplacBrandId = replacBrandId;
    }

    public String getReplacCatalogId() {
        return ReplacCatalogId;
    }

    public void setReplacCatalogId(String replacCatalogId) {
        ReplacCatalogId = replacCatalogId;
    }

    public String getReplacSeriesId() {
        return ReplacSeriesId;
    }

    public void setReplacSeriesId(String replacSeriesId) {
        ReplacSeriesId = replacSeriesId;
    }

    /**
     * Returns the replacement year as text, unlike getYear, which returns an int.
     */
    public String getReplacYear() {
        return ReplacYear;
    }

    public void setReplacYear(String replacYear) {
        ReplacYear = replacYear;
    }

    public String getReplacModelId() {
        return ReplacModelId;
    }

    public void setReplacModelId(String replacModelId) {
        ReplacModelId = replacModelId;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getCatalogId() {
        return CatalogId;
    }

    public void setCatalogId(String catalogId) {
        CatalogId = catalogId;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    /**
     * Returns 0 when no year was set, because the field is a primitive int.
     */
    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getAssessmentId() {
        return AssessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        AssessmentId = assessmentId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getOtherBrand() {
        return OtherBrand;
    }

    public void setOtherBrand(String otherBrand) {
        OtherBrand = otherBrand;
    }

    public String getOtherSeries() {
        return OtherSeries;
    }

    public void setOtherSeries(String otherSeries) {
        OtherSeries = otherSeries;
    }

    public int getOtherYear() {
        return OtherYear;
    }

    public void setOtherYear(int otherYear) {
        OtherYear = otherYear;
    }

    public String getOtherModel() {
        return OtherModel;
    }

    public void setOtherModel(String otherModel) {
        OtherModel = otherModel;
    }

    public int getOtherType() {
        return OtherType;
    }

    public void setOtherType(int otherType) {
        OtherType = otherType;
    }

    public String getPurchaseType() {
        return PurchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        PurchaseType = purchaseType;
    }

    public String getPurchaseTypeTwo() {
        return PurchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        PurchaseTypeTwo = purchaseTypeTwo;
    }

    public String getClueProvideRoleId() {
        return ClueProvideRoleId;
    }

    public void setClueProvideRoleId(String clueProvideRoleId) {
        ClueProvideRoleId = clueProvideRoleId;
    }

    public String getClueSunbmitUser() {
        return ClueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        ClueSunbmitUser = clueSunbmitUser;
    }

    public String getReplacBrandName() {
        return ReplacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        ReplacBrandName = replacBrandName;
    }

    public String getReplacSeriesName() {
        return ReplacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        ReplacSeriesName = replacSeriesName;
    }

    public String getReplacModelName() {
        return ReplacModelName;
    }

    public void setReplacModelName(String replacModelName) {
        ReplacModelName = replacModelName;
    }

    /**
     * Returns null when no replacement type was given. Unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getReplacOtherType() {
        return ReplacOtherType;
    }

    public void setReplacOtherType(Integer replacOtherType) {
        ReplacOtherType = replacOtherType;
    }

    /**
     * Returns the offset flag as stored: 0 or 1 per the field's comment, or null when the request
     * did not include it. Callers must handle null before comparing.
     */
    public Integer getIsOffsetPrice() {
        return isOffsetPrice;
    }

    public void setIsOffsetPrice(Integer isOffsetPrice) {
        this.isOffsetPrice = isOffsetPrice;
    }
}
