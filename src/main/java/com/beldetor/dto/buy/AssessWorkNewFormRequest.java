/*
 * Carries the full set of values for one assessment form as a mutable bean. Each private field has
 * a getter that returns it and a setter that overwrites it, with no checks, conversion or defaults
 * beyond Java's own. Picture strings, vehicle identity, catalogue ids, location, status values,
 * paperwork, prices, creator details and a list of CarConfigItem entries all travel together. The
 * class is Serializable, so instances can be written and read through Java serialization. Nothing
 * ties the fields to one another, so the caller must fill related fields consistently.
 */
package com.beldetor.dto.buy;

import com.beldetor.entity.car.CarConfigItem;
import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives the stream version from the class
 * structure. Adding, removing or retyping any field changes that version, and bytes written before
 * such a change no longer deserialize into this class.
 */
public class AssessWorkNewFormRequest implements Serializable {

    /**
     * taskId is a boxed Integer, so null means the value was never set, and unboxing a null into
     * an int throws NullPointerException.
     */
    private Integer taskId;
    /**
     * pic1 through otherImages are plain strings held exactly as given; no setter checks their
     * format or whether they are empty.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    private String otherImages;
    /**
     * phoneRequiredFields is one String, not a collection, so any structure inside it is left to
     * whoever builds and reads it.
     */
    private String phoneRequiredFields;
    /**
     * brandID, seriesID, modelID and catalogID are boxed, so each can be null on its own. Setting
     * one neither clears nor checks the others, and nothing here relates them to each other.
     */
    private Integer brandID;
    private Integer seriesID;
    private Integer modelID;
    private Integer catalogID;
    /**
     * brandName2, seriesName2 and modelName2 are separate strings that are not derived from the
     * matching ids, so changing an id leaves the name as it was.
     */
    private String brandName2;
    private String seriesName2;
    private String modelName2;
    /**
     * fld_ND is a boxed Integer that may be null. Its accessor names keep the underscore, so
     * renaming the field without its accessors changes the property name derived from them.
     */
    private Integer fld_ND;
    private String other;
    /**
     * incomingT and incomingTName are stored independently, and the setters never fill one from
     * the other, so a name can disagree with its id when only one is set. The same holds for the
     * other id and name pairs below, such as provinceID with province_Name and store with
     * store_Name.
     */
    private String incomingT;
    private String incomingTName;
    /**
     * vin, plate, plateFirstDate and prodDate are kept as text with no parsing, format or range
     * check, so any date format is accepted.
     */
    private String vin;
    private String plate;
    private String plateFirstDate;
    private String prodDate;
    /**
     * provinceID and areaID are Strings, unlike the Integer catalogue ids, so leading zeros and
     * non-numeric values are preserved.
     */
    private String provinceID;
    private String province_Name;
    private String areaID;
    private String area_Name;
    private String regional;
    private String regional_Name;
    private String store;
    private String store_Name;
    /**
     * models and remark are unconstrained strings; both null and empty are accepted.
     */
    private String models;
    private String remark;
    /**
     * carCFGInfoStatus is a primitive int, so it defaults to 0 and cannot be null, and an unset
     * value cannot be told apart from an explicit 0. carModelConfigType below behaves the same
     * way.
     */
    private int carCFGInfoStatus;
    /**
     * carDescStatus is boxed and may be null, unlike the int status beside it, while
     * assessInfoStatus is a String. Callers must not assume one representation for every status.
     */
    private Integer carDescStatus;
    private String assessInfoStatus;
    private int carModelConfigType;
    private Integer carUseType;
    /**
     * taskProcedureInformationExistCount is held as a String despite its name, so any arithmetic
     * needs parsing by the reader, and a non-numeric value is accepted.
     */
    private String taskProcedureInformationExistCount;
    private String assessmentID;
    private String assessmentName;
    /**
     * expiredNJ, expiredBX and insurance are plain strings stored as given.
     */
    private String expiredNJ;
    private String expiredBX;
    private String insurance;
    /**
     * carTax, certificateStatus and transferChangeCount are boxed Integers; null is allowed and
     * means unset.
     */
    private Integer carTax;
    private Integer certificateStatus;
    private String certificateStatusName;
    /**
     * releaseProductionCertificateLog and its Name counterpart are both Strings and are
     * independent of certificateStatus.
     */
    private String releaseProductionCertificateLog;
    private String releaseProductionCertificateLogName;
    private Integer transferChangeCount;
    /**
     * cszdj and raiseCarPrices are Float, which keeps about seven significant digits. For example,
     * 123456.78f is stored as 123456.78125, because floats of that size step by 0.0078125, so a
     * value between representable steps is rounded to the nearest one. null means unset.
     */
    private Float cszdj;
    private Float raiseCarPrices;
    /**
     * creator, creatorName and customer are plain strings with no link to each other.
     */
    private String creator;
    private String creatorName;
    private String customer;
    /**
     * carConfigItemList is stored by reference. The setter keeps the caller's list and the getter
     * hands back that same list, so changes made through either side are seen by both. The field
     * stays null until it is set.
     */
    private List<CarConfigItem> carConfigItemList;

    /**
     * Getters return the field as stored, so a boxed field the caller never set returns null.
     */
    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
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

    public String getPhoneRequiredFields() {
        return phoneRequiredFields;
    }

    public void setPhoneRequiredFields(String phoneRequiredFields) {
        this.phoneRequiredFields = phoneRequiredFields;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public Integer getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(Integer seriesID) {
        this.seriesID = seriesID;
    }

    public Integer getModelID() {
        return modelID;
    }

    public void setModelID(Integer modelID) {
        this.modelID = modelID;
    }

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public String getBrandName2() {
        return brandName2;
    }

    public void setBrandName2(String brandName2) {
        this.brandName2 = brandName2;
    }

    public String getSeriesName2() {
        return seriesName2;
    }

    public void setSeriesName2(String seriesName2) {
        this.seriesName2 = seriesName2;
    }

    public String getModelName2() {
        return modelName2;
    }

    public void setModelName2(String modelName2) {
        this.modelName2 = modelName2;
    }

    public Integer getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(Integer fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(String incomingT) {
        this.incomingT = incomingT;
    }

    public String getIncomingTName() {
        return incomingTName;
    }

    public void setIncomingTName(String incomingTName) {
        this.incomingTName = incomingTName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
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

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvince_Name() {
        return province_Name;
    }

    public void setProvince_Name(String province_Name) {
        this.province_Name = province_Name;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getArea_Name() {
        return area_Name;
    }

    public void setArea_Name(String area_Name) {
        this.area_Name = area_Name;
    }

    public String getRegional() {
        return regional;
    }

    public void setRegional(String regional) {
        this.regional = regional;
    }

    public String getRegional_Name() {
        return regional_Name;
    }

    public void setRegional_Name(String regional_Name) {
        this.regional_Name = regional_Name;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore_Name() {
        return store_Name;
    }

    public void setStore_Name(String store_Name) {
        this.store_Name = store_Name;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the primitive, which is 0 when the field was never set.
     */
    public int getCarCFGInfoStatus() {
        return carCFGInfoStatus;
    }

    public void setCarCFGInfoStatus(int carCFGInfoStatus) {
        this.carCFGInfoStatus = carCFGInfoStatus;
    }

    public Integer getCarDescStatus() {
        return carDescStatus;
    }

    public void setCarDescStatus(Integer carDescStatus) {
        this.carDescStatus = carDescStatus;
    }

    public String getAssessInfoStatus() {
        return assessInfoStatus;
    }

    public void setAssessInfoStatus(String assessInfoStatus) {
        this.assessInfoStatus = assessInfoStatus;
    }

    public int getCarModelConfigType() {
        return carModelConfigType;
    }

    public void setCarModelConfigType(int carModelConfigType) {
        this.carModelConfigType = carModelConfigType;
    }

    public Integer getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(Integer carUseType) {
        this.carUseType = carUseType;
    }

    public String getTaskProcedureInformationExistCount() {
        return taskProcedureInformationExistCount;
    }

    public void setTaskProcedureInformationExistCount(String taskProcedureInformationExistCount) {
        this.taskProcedureInformationExistCount = taskProcedureInformationExistCount;
    }

    public String getAssessmentID() {
        return assessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    public String getAssessmentName() {
        return assessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public String getExpiredNJ() {
        return expiredNJ;
    }

    public void setExpiredNJ(String expiredNJ) {
        this.expiredNJ = expiredNJ;
    }

    public String getExpiredBX() {
        return expiredBX;
    }

    public void setExpiredBX(String expiredBX) {
        this.expiredBX = expiredBX;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public Integer getCarTax() {
        return carTax;
    }

    public void setCarTax(Integer carTax) {
        this.carTax = carTax;
    }

    public Integer getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(Integer certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateStatusName() {
        return certificateStatusName;
    }

    public void setCertificateStatusName(String certificateStatusName) {
        this.certificateStatusName = certificateStatusName;
    }

    public String getReleaseProductionCertificateLog() {
        return releaseProductionCertificateLog;
    }

    public void setReleaseProductionCertificateLog(String releaseProductionCertificateLog) {
        this.releaseProductionCertificateLog = releaseProductionCertificateLog;
    }

    public String getReleaseProductionCertificateLogName() {
        return releaseProductionCertificateLogName;
    }

    public void setReleaseProductionCertificateLogName(String releaseProductionCertificateLogName) {
        this.releaseProductionCertificateLogName = releaseProductionCertificateLogName;
    }

    public Integer getTransferChangeCount() {
        return transferChangeCount;
    }

    public void setTransferChangeCount(Integer transferChangeCount) {
        this.transferChangeCount = transferChangeCount;
    }

    /**
     * Returns the boxed Float; unboxing a null result throws NullPointerException.
     */
    public Float getCszdj() {
        return cszdj;
    }

    public void setCszdj(Float cszdj) {
        this.cszdj = cszdj;
    }

    public Float getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(Float raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public List<CarConfigItem> getCarConfigItemList() {
        return carConfigItemList;
    }

    /**
     * Passing null clears the list, and an empty list is kept distinct from null.
     */
    public void setCarConfigItemList(List<CarConfigItem> carConfigItemList) {
        this.carConfigItemList = carConfigItemList;
    }
}
