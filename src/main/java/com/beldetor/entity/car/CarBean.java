/*
 * Holds a car's full record as a plain mutable bean: private fields, each read by a getter that
 * returns it unchanged and written by a setter that stores its argument with no check or
 * conversion. No constructor is declared, so the implicit no-arg one leaves every String, wrapper
 * and the list null and every int field 0, and callers fill the bean through setters in any order.
 * Nothing links related fields, such as an ID and its name or a replac* field and its plain
 * counterpart, so keeping them consistent is left to the caller. The bean is Serializable and
 * carries a list of CarConfigItem entries, whose class is Serializable too.
 */
package com.beldetor.entity.car;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆（新增、编辑车辆时的整车数据）
 */
public class CarBean implements Serializable {

    /**
     * Fixed at 1L, so the stream id stays the same when fields are added or removed; by standard
     * Java serialization rules an older stream still loads, with fields it lacks left at their
     * defaults and fields it has but the class lacks skipped.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain String with no length or format check; whatever the setter receives, including null or
     * empty text, is stored as is.
     */
    private String certificateRecordName;
    /**
     * Wrapper type, so null means not set; unboxing it, as in int n = bean.getCertificateNum(),
     * throws NullPointerException while it is null, and the same applies to every Integer and
     * Float field here.
     */
    private Integer certificateNum;
    /**
     * Primitive int, so an unset carId reads as 0 and cannot be told from one set to 0; catalogID,
     * fld_ND, brandID, seriesID, modelID, ycysCount, ownersType and replacOtherType behave the
     * same way.
     */
    private int carId;
    private String plate;
    private Integer newCarTax;
    /**
     * pic1, pic2, pic3 and picVariable match CarPicInfo's fields in name and type, so moving
     * pictures between the two classes is a field-by-field copy with no conversion.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    /**
     * The certificate and image fields are Strings stored exactly as given; nothing here checks or
     * splits their content.
     */
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    private String otherImages;
    /**
     * provinceID and areaID are Strings while brandID, seriesID and modelID are ints, so code that
     * compares or copies across the two kinds needs an explicit parse or String.valueOf.
     */
    private String provinceID;
    private String provinceName;
    private String areaID;
    private String cityName;
    private Integer otherType;
    private String brandName;
    /**
     * catalogID is an int but replacCatalogId is a String; copying between them needs
     * Integer.parseInt or String.valueOf, and parseInt throws NumberFormatException on empty or
     * non-numeric text such as "".
     */
    private int catalogID;
    private String seriesName;
    /**
     * The underscore carries into getFld_ND and setFld_ND, so bean introspection reports the
     * property as fld_ND; renaming the field or its accessors changes the property name that
     * anything binding by name sees.
     */
    private int fld_ND;
    private String modelName;
    private int brandID;
    private int seriesID;
    private int modelID;
    private String carAddress;
    private String certificateDescription;
    /**
     * Stored exactly as given, with no length or character check.
     */
    private String vin;
    private Integer km;
    private Integer scgj;
    private Integer clsc;
    private Integer clsms;
    private Integer useType;
    /**
     * Held as a String with no parsing, like prodDate, expiredBX, expiredNJ, businessInsuranceDate
     * and scrapDate, so the format is whatever callers supply, and sorting these as text puts
     * dates in order only if all callers use one fixed-width, year-first format.
     */
    private String plateFirstDate;
    private String prodDate;
    /**
     * colorID and chairColorId are Integer wrappers, so null is kept apart from any numeric id,
     * unlike the int id fields.
     */
    private Integer colorID;
    private String expiredBX;
    private String expiredNJ;
    private Integer havingTax;
    private Integer emissionStdID;
    private String certificateStatus;
    private String certificateRecord;
    private Integer illegal_score;
    /**
     * Held as Float, a binary floating-point type, so a decimal amount is stored as the nearest
     * float; for example 0.1f is not exactly 0.1, so sums and equality tests on it should allow
     * for rounding.
     */
    private Float illegal_money;
    private String carTypeId;
    /**
     * A String rather than a boolean, so any text or null is accepted and its meaning is left to
     * callers; isxgcs is handled the same way.
     */
    private String stopwatchIsChanage;
    private String businessInsuranceDate;
    private Integer chairColorId;
    private String isxgcs;
    private String busType;
    /**
     * ycysCount is a primitive int, so it starts at 0 and can never be null.
     */
    private int ycysCount;
    private int ownersType;
    private String carDescription;
    /**
     * replacOtherType is a primitive int while otherType is an Integer, so passing getOtherType()
     * to setReplacOtherType unboxes it and throws NullPointerException when otherType is null.
     */
    private int replacOtherType;
    /**
     * BSX through AQQN are String fields with all-capital names; under JavaBeans introspection a
     * name whose first two letters are capitals keeps its case, so getBSX maps to the property
     * BSX, not bSX.
     */
    private String BSX;
    private String BSQLX;
    private String PL;
    private String ZBZL;
    private String CSXS;
    private String CMS;
    private String FDJGS;
    private String FDJXH;
    private String QGXS;
    private String FDJGL;
    private String FDJPSLX;
    private String GLZS;
    private String RYLX;
    private String DWS;
    private String ZZC;
    private String AQQN;
    private String raiseCarPrices;
    private String cszdj;
    /**
     * Holds whatever list the setter received, possibly null; the class never creates or copies
     * it, and serializing the bean works only if the runtime list class is Serializable, as
     * ArrayList is, because the List type itself does not require it.
     */
    private List<CarConfigItem> carConfigItemList;
    /**
     * Integer, so null, 0 and any other value are three distinct states here.
     */
    private Integer isOffsetPrice;
    private String subName;
    private String subID;
    private String regionName;
    private String purchaseTypeTwoName;
    private String purchaseTypeTwo;
    private String purchaseType;
    private String carInfoStatus;
    /**
     * The replac* fields hold their IDs, year and type as Strings, unlike the int brandID,
     * seriesID and modelID, and no code here fills them from those fields or checks them against
     * them.
     */
    private String replacCarType;
    private String replacBrandName;
    private String replacCatalogId;
    private String replacSeriesName;
    private String replacYear;
    private String replacModelName;
    private String replacBrandId;
    private String replacSeriesId;
    private String replacModelId;
    private String clxh;
    /**
     * A date kept as text like plateFirstDate, with the same ordering rule.
     */
    private String scrapDate;
    private String QDXS;
    private String carName;
    private String regionId;
    /**
     * Float like illegal_money, with the same rounding behaviour; null means no value was set.
     */
    private Float fldBuyPrice;
    private String replacSubsidy;
    /**
     * Owner and receiver details are plain Strings with no validation, and because the bean is
     * Serializable they are included in any serialized copy of it.
     */
    private String fldOwnerName;
    private String receiver;
    private String receAccounts;
    private String receBank;

    public String getCertificateRecordName() {
        return certificateRecordName;
    }

    public void setCertificateRecordName(String certificateRecordName) {
        this.certificateRecordName = certificateRecordName;
    }

    /**
     * Returns null until setCertificateNum is called with a non-null value.
     */
    public Integer getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(Integer certificateNum) {
        this.certificateNum = certificateNum;
    }

    /**
     * Returns 0 on a fresh bean, because carId is primitive and no constructor sets it.
     */
    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public Integer getNewCarTax() {
        return newCarTax;
    }

    public void setNewCarTax(Integer newCarTax) {
        this.newCarTax = newCarTax;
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

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * May return null, which must be checked before any unboxing to int.
     */
    public Integer getOtherType() {
        return otherType;
    }

    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getCertificateDescription() {
        return certificateDescription;
    }

    public void setCertificateDescription(String certificateDescription) {
        this.certificateDescription = certificateDescription;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public Integer getScgj() {
        return scgj;
    }

    public void setScgj(Integer scgj) {
        this.scgj = scgj;
    }

    public Integer getClsc() {
        return clsc;
    }

    public void setClsc(Integer clsc) {
        this.clsc = clsc;
    }

    public Integer getClsms() {
        return clsms;
    }

    public void setClsms(Integer clsms) {
        this.clsms = clsms;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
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

    public Integer getColorID() {
        return colorID;
    }

    public void setColorID(Integer colorID) {
        this.colorID = colorID;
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

    public Integer getHavingTax() {
        return havingTax;
    }

    public void setHavingTax(Integer havingTax) {
        this.havingTax = havingTax;
    }

    public Integer getEmissionStdID() {
        return emissionStdID;
    }

    public void setEmissionStdID(Integer emissionStdID) {
        this.emissionStdID = emissionStdID;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateRecord() {
        return certificateRecord;
    }

    public void setCertificateRecord(String certificateRecord) {
        this.certificateRecord = certificateRecord;
    }

    public Integer getIllegal_score() {
        return illegal_score;
    }

    public void setIllegal_score(Integer illegal_score) {
        this.illegal_score = illegal_score;
    }

    /**
     * Returns the stored Float itself, which may be null.
     */
    public Float getIllegal_money() {
        return illegal_money;
    }

    public void setIllegal_money(Float illegal_money) {
        this.illegal_money = illegal_money;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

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

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public int getYcysCount() {
        return ycysCount;
    }

    public void setYcysCount(int ycysCount) {
        this.ycysCount = ycysCount;
    }

    public int getOwnersType() {
        return ownersType;
    }

    public void setOwnersType(int ownersType) {
        this.ownersType = ownersType;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public int getReplacOtherType() {
        return replacOtherType;
    }

    public void setReplacOtherType(int replacOtherType) {
        this.replacOtherType = replacOtherType;
    }

    public String getBSX() {
        return BSX;
    }

    /**
     * Paired with getBSX so introspection sees BSX as a read-write property; both accessor names
     * have to change together or the property becomes read-only or write-only.
     */
    public void setBSX(String BSX) {
        this.BSX = BSX;
    }

    public String getBSQLX() {
        return BSQLX;
    }

    public void setBSQLX(String BSQLX) {
        this.BSQLX = BSQLX;
    }

    public String getPL() {
        return PL;
    }

    public void setPL(String PL) {
        this.PL = PL;
    }

    public String getZBZL() {
        return ZBZL;
    }

    public void setZBZL(String ZBZL) {
        this.ZBZL = ZBZL;
    }

    public String getCSXS() {
        return CSXS;
    }

    public void setCSXS(String CSXS) {
        this.CSXS = CSXS;
    }

    public String getCMS() {
        return CMS;
    }

    public void setCMS(String CMS) {
        this.CMS = CMS;
    }

    public String getFDJGS() {
        return FDJGS;
    }

    public void setFDJGS(String FDJGS) {
        this.FDJGS = FDJGS;
    }

    public String getFDJXH() {
        return FDJXH;
    }

    public void setFDJXH(String FDJXH) {
        this.FDJXH = FDJXH;
    }

    public String getQGXS() {
        return QGXS;
    }

    public void setQGXS(String QGXS) {
        this.QGXS = QGXS;
    }

    public String getFDJGL() {
        return FDJGL;
    }

    public void setFDJGL(String FDJGL) {
        this.FDJGL = FDJGL;
    }

    public String getFDJPSLX() {
        return FDJPSLX;
    }

    public void setFDJPSLX(String FDJPSLX) {
        this.FDJPSLX = FDJPSLX;
    }

    public String getGLZS() {
        return GLZS;
    }

    public void setGLZS(String GLZS) {
        this.GLZS = GLZS;
    }

    public String getRYLX() {
        return RYLX;
    }

    public void setRYLX(String RYLX) {
        this.RYLX = RYLX;
    }

    public String getDWS() {
        return DWS;
    }

    public void setDWS(String DWS) {
        this.DWS = DWS;
    }

    public String getZZC() {
        return ZZC;
    }

    public void setZZC(String ZZC) {
        this.ZZC = ZZC;
    }

    public String getAQQN() {
        return AQQN;
    }

    public void setAQQN(String AQQN) {
        this.AQQN = AQQN;
    }

    public String getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(String raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public String getCszdj() {
        return cszdj;
    }

    public void setCszdj(String cszdj) {
        this.cszdj = cszdj;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean's list; null if the setter was never called.
     */
    public List<CarConfigItem> getCarConfigItemList() {
        return carConfigItemList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through this bean.
     */
    public void setCarConfigItemList(List<CarConfigItem> carConfigItemList) {
        this.carConfigItemList = carConfigItemList;
    }

    public Integer getIsOffsetPrice() {
        return isOffsetPrice;
    }

    public void setIsOffsetPrice(Integer isOffsetPrice) {
        this.isOffsetPrice = isOffsetPrice;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPurchaseTypeTwoName() {
        return purchaseTypeTwoName;
    }

    public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
        this.purchaseTypeTwoName = purchaseTypeTwoName;
    }

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getCarInfoStatus() {
        return carInfoStatus;
    }

    public void setCarInfoStatus(String carInfoStatus) {
        this.carInfoStatus = carInfoStatus;
    }

    public String getReplacCarType() {
        return replacCarType;
    }

    public void setReplacCarType(String replacCarType) {
        this.replacCarType = replacCarType;
    }

    public String getReplacBrandName() {
        return replacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        this.replacBrandName = replacBrandName;
    }

    public String getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(String replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
    }

    public String getReplacSeriesName() {
        return replacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        this.replacSeriesName = replacSeriesName;
    }

    public String getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(String replacYear) {
        this.replacYear = replacYear;
    }

    public String getReplacModelName() {
        return replacModelName;
    }

    public void setReplacModelName(String replacModelName) {
        this.replacModelName = replacModelName;
    }

    public String getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(String replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(String replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacModelId() {
        return replacModelId;
    }

    public void setReplacModelId(String replacModelId) {
        this.replacModelId = replacModelId;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(String scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getQDXS() {
        return QDXS;
    }

    public void setQDXS(String QDXS) {
        this.QDXS = QDXS;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public Float getFldBuyPrice() {
        return fldBuyPrice;
    }

    public void setFldBuyPrice(Float fldBuyPrice) {
        this.fldBuyPrice = fldBuyPrice;
    }

    public String getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(String replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    public String getFldOwnerName() {
        return fldOwnerName;
    }

    public void setFldOwnerName(String fldOwnerName) {
        this.fldOwnerName = fldOwnerName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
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

    /**
     * Stores the value without checks, like every other setter in the class.
     */
    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }
}
