/*
 * Holds one car's brand, series and model names, its int modelID, plateFirstDate and km, with
 * plain getters and setters and no validation.
 */
package com.beldetor.business.tool.workbenchtools.entity;

/**
 * 车辆基本信息（车价查询时整体转成 JSON 交给页面）
 */
public class CarBaseInfo {

    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * modelID is the only numeric field, so unset it reads 0, while the String fields read null.
     */
    private int modelID;
    /**
     * plateFirstDate and km stay strings exactly as set, and nothing here parses them, so their
     * format is up to whoever fills the object.
     */
    private String plateFirstDate;
    private String km;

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

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
}
