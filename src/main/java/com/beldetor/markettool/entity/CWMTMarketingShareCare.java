/*
 * Car record used for sharing and posters. The poster screen reads the name, city, first-plate
 * date, PL, price and first picture from it. The shared-library screen builds one per checked
 * CWMTVehicleData to fill its cart of selected cars. All fields are plain values with getters and
 * setters.
 */
package com.beldetor.markettool.entity;

/**
 * 营销分享的车辆
 */
public class CWMTMarketingShareCare {

    /**
     * String.valueOf turns it into the share request's car id string.
     */
    private int fldCarID;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }


    private String fldCarName;
    /**
     * Can be null, and the poster screen sends null as 0.
     */
    private Double fldSalesPrice;
    /**
     * Its accessors are named getIsCheck and setIsCheck.
     */
    private boolean isCheck;
    /**
     * Set from CWMTVehicleData.picture when the shared-library screen builds the record. The
     * poster screen resolves it through Utils.getValidImagePath and drops it when that fails.
     */
    private String fldPic1;
    private String brandSeriesName;
    private String fld_ND;
    private String fldModelName2;
    private String fldPlateFirstDate;
    private Double fldKM;
    private String carCity;
    private String fld_PL;

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public Double getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Double fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public String getBrandSeriesName() {
        return brandSeriesName;
    }

    public void setBrandSeriesName(String brandSeriesName) {
        this.brandSeriesName = brandSeriesName;
    }

    public String getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(String fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getFldModelName2() {
        return fldModelName2;
    }

    public void setFldModelName2(String fldModelName2) {
        this.fldModelName2 = fldModelName2;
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
