/*
 * Carries the values for updating one task's assessment details. These are an int taskId set
 * through the constructor, an assessDate, and the same vehicle fields AssessInfo holds except its
 * province, area and emission name strings. Each field has a plain getter and setter that store
 * and return the value unchanged.
 */
package com.beldetor.dto.buy.assess;

public class AssessInfoUpdateRequest {

    /**
     * taskId is a primitive int, so it cannot be null, though setTaskId can still replace the
     * value given to the constructor.
     */
    private int taskId;
    /**
     * assessDate exists only in this class, not in AssessInfo, so a copy from an AssessInfo leaves
     * it null until it is set.
     */
    private String assessDate;
    private String fldPlate;
    private String vehicleModel;
    /**
     * Only the ids are carried for province, area and emission; AssessInfo's display names have no
     * field here, so a copy from AssessInfo must skip them.
     */
    private String fldProvinceID;
    private String fldAreaID;
    /**
     * Boxed Integer fields default to null, so a request built with just a taskId carries null for
     * each of them and 0 only where taskId is 0.
     */
    private Integer carUseType;
    private Integer carBusType;
    private Integer carOwnersType;
    private Integer fldEmissionStdID;
    private Integer carTax;
    /**
     * Date fields are text, and no parsing or ordering check is done here.
     */
    private String fldPlateFirstDate;
    private String fldProdDate;
    private String fldExpiredNJ;
    private String fldExpiredBX;
    private String fldInsurance;
    private String mandatoryScrappingDate;
    private Integer certificateStatus;

    /**
     * Declaring this constructor removes Java's implicit no-argument constructor. Every instance
     * must be created with a taskId, and code that instantiates through a no-argument constructor
     * cannot build one.
     */
    public AssessInfoUpdateRequest(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getFldProvinceID() {
        return fldProvinceID;
    }

    public void setFldProvinceID(String fldProvinceID) {
        this.fldProvinceID = fldProvinceID;
    }

    public String getFldAreaID() {
        return fldAreaID;
    }

    public void setFldAreaID(String fldAreaID) {
        this.fldAreaID = fldAreaID;
    }

    public Integer getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(Integer carUseType) {
        this.carUseType = carUseType;
    }

    public Integer getCarBusType() {
        return carBusType;
    }

    public void setCarBusType(Integer carBusType) {
        this.carBusType = carBusType;
    }

    public Integer getCarOwnersType() {
        return carOwnersType;
    }

    public void setCarOwnersType(Integer carOwnersType) {
        this.carOwnersType = carOwnersType;
    }

    public Integer getFldEmissionStdID() {
        return fldEmissionStdID;
    }

    public void setFldEmissionStdID(Integer fldEmissionStdID) {
        this.fldEmissionStdID = fldEmissionStdID;
    }

    public Integer getCarTax() {
        return carTax;
    }

    public void setCarTax(Integer carTax) {
        this.carTax = carTax;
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

    public String getFldExpiredNJ() {
        return fldExpiredNJ;
    }

    public void setFldExpiredNJ(String fldExpiredNJ) {
        this.fldExpiredNJ = fldExpiredNJ;
    }

    public String getFldExpiredBX() {
        return fldExpiredBX;
    }

    public void setFldExpiredBX(String fldExpiredBX) {
        this.fldExpiredBX = fldExpiredBX;
    }

    public String getFldInsurance() {
        return fldInsurance;
    }

    public void setFldInsurance(String fldInsurance) {
        this.fldInsurance = fldInsurance;
    }

    public String getMandatoryScrappingDate() {
        return mandatoryScrappingDate;
    }

    public void setMandatoryScrappingDate(String mandatoryScrappingDate) {
        this.mandatoryScrappingDate = mandatoryScrappingDate;
    }

    public Integer getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(Integer certificateStatus) {
        this.certificateStatus = certificateStatus;
    }
}
