/*
 * Flat holder for the fields of a VIN lookup: catalog, brand, series and model ids and names,
 * prices, body and transmission type, displacement, and door and cylinder counts. Every field is a
 * String except modelCount, an int, so numeric values such as prices or displacement arrive as
 * text that callers must parse. No constructor is declared, so a fresh instance has all strings
 * null and modelCount at 0 until the setters run.
 */
package com.beldetor.filter.entity.common;

/**
 * VIN 码解析结果
 */
public class VinCodeInfo {

    /**
     * Ids are kept as strings, so compare them with equals, not ==.
     */
    private String modelID;
    private String brandName;
    private String catalogID;
    private String carSession;
    /**
     * The year is text here, unlike the int year in CarModel.
     */
    private String year;
    private String modelName;
    private String brandID;
    private String seriesID;
    /**
     * Both prices are strings that stay null until set; parse them before comparing or summing.
     */
    private String newCarSalePrice;
    private String guidePrice;
    private String vehicleType;
    private String transmissionType;
    private String displacement;
    private String doorNumber;
    private String engineCylinderNumber;
    /**
     * The only primitive field: it reads 0 both when unset and when the count really is zero, so
     * the two cases cannot be told apart.
     */
    private int modelCount;

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getCarSession() {
        return carSession;
    }

    public void setCarSession(String carSession) {
        this.carSession = carSession;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public String getNewCarSalePrice() {
        return newCarSalePrice;
    }

    public void setNewCarSalePrice(String newCarSalePrice) {
        this.newCarSalePrice = newCarSalePrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getEngineCylinderNumber() {
        return engineCylinderNumber;
    }

    public void setEngineCylinderNumber(String engineCylinderNumber) {
        this.engineCylinderNumber = engineCylinderNumber;
    }

    public int getModelCount() {
        return modelCount;
    }

    public void setModelCount(int modelCount) {
        this.modelCount = modelCount;
    }
}
