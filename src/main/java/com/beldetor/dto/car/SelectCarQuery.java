/*
 * Collects the filter and sort criteria for a car search as plain mutable fields: brand, series
 * and model names; start and end bounds for car age, mileage and price; ids for car type, colour,
 * emission standard, region and subsidiary; the current user id; sort settings; a price status; a
 * query type; and a year. Nothing here validates, parses or relates the values, so each range
 * bound and code is interpreted by the code that reads the query.
 */
package com.beldetor.dto.car;

/**
 * 选寻车源查询条件
 */
public class SelectCarQuery {
    private String brandName;
    /**
     * Range bounds come in end/start pairs of Strings, as do kmEnd/kmStart and
     * priceEnd/priceStart; nothing checks that the text is numeric or that start does not exceed
     * end, and either side can be null.
     */
    private String carAgeEnd;
    private String carAgeStart;
    private String carTypeID;
    private String colorID;
    private String currentUserID;
    private String emissionStdID;
    private String kmEnd;
    private String kmStart;
    private String modelName;
    /**
     * The sort field is a nullable Integer while orderStyle below is a String, so the two are set
     * and compared with different types.
     */
    private Integer orderName;
    private String orderStyle;
    private String priceEnd;
    private String priceStart;
    private String priceStatus;
    private String regionID;
    private String seriesName;
    private String subID;
    /**
     * Nullable, so an unset query type is null rather than 0; code wanting the default case must
     * handle null itself.
     */
    private Integer queryType; //查询类型  0：默认; 1：限时特惠; 2：特价车源
    /**
     * A String, unlike the int year in CarInfoRequest, so it may be null or any text.
     */
    private String year;


    /**
     * May return null; unboxing the result straight into an int throws NullPointerException.
     */
    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarAgeEnd() {
        return carAgeEnd;
    }

    public void setCarAgeEnd(String carAgeEnd) {
        this.carAgeEnd = carAgeEnd;
    }

    public String getCarAgeStart() {
        return carAgeStart;
    }

    public void setCarAgeStart(String carAgeStart) {
        this.carAgeStart = carAgeStart;
    }

    public String getCarTypeID() {
        return carTypeID;
    }

    public void setCarTypeID(String carTypeID) {
        this.carTypeID = carTypeID;
    }

    public String getColorID() {
        return colorID;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getEmissionStdID() {
        return emissionStdID;
    }

    public void setEmissionStdID(String emissionStdID) {
        this.emissionStdID = emissionStdID;
    }

    public String getKmEnd() {
        return kmEnd;
    }

    public void setKmEnd(String kmEnd) {
        this.kmEnd = kmEnd;
    }

    public String getKmStart() {
        return kmStart;
    }

    public void setKmStart(String kmStart) {
        this.kmStart = kmStart;
    }

    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(String priceEnd) {
        this.priceEnd = priceEnd;
    }

    public String getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(String priceStart) {
        this.priceStart = priceStart;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
