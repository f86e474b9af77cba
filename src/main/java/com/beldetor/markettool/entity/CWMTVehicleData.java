/*
 * One in-stock car from the shared-library list endpoint, shown by CWMTVehicleListAdapter. When a
 * car is checked, the shared-library screen copies its id, name, price, picture, first-plate date,
 * km, city and PL into a CWMTMarketingShareCare for the cart. The fldCarID values of all checked
 * cars are joined into the share request. All fields are plain values with getters and setters.
 */
package com.beldetor.markettool.entity;

/**
 * 营销工具的车辆
 */
public class CWMTVehicleData {

    /**
     * Joined with commas into the shared car id string, for example "101,205" for two cars.
     */
    private int fldCarID;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }


    private String fldCarName;
    private String fldPlate;
    private String fldPlateFirstDate;
    private Double fldKM;
    private String fldStorageDate;
    private int isLegalize;
    private String assessmentId;
    private String fldSubName;
    /**
     * Can be null, and it is copied into the cart record unchanged.
     */
    private Double fldSalesPrice;
    private int isConsignment;
    /**
     * Copied into fldPic1 of the cart record.
     */
    private String picture;
    private String carCity;
    private String fld_PL;

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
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

    public Double getFldKM() {
        return fldKM;
    }

    public void setFldKM(Double fldKM) {
        this.fldKM = fldKM;
    }

    public String getFldStorageDate() {
        return fldStorageDate;
    }

    public void setFldStorageDate(String fldStorageDate) {
        this.fldStorageDate = fldStorageDate;
    }

    public int getIsLegalize() {
        return isLegalize;
    }

    public void setIsLegalize(int isLegalize) {
        this.isLegalize = isLegalize;
    }

    public String getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(String assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public Double getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Double fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public int getIsConsignment() {
        return isConsignment;
    }

    public void setIsConsignment(int isConsignment) {
        this.isConsignment = isConsignment;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCarCity() {
        return carCity;
    }

    public void setCarCity(String carCity) {
        this.carCity = carCity;
    }

    public String getFld_PL() {
        return fld_PL;
    }

    public void setFld_PL(String fld_PL) {
        this.fld_PL = fld_PL;
    }
}
