/*
 * Holds province and city code/name pairs for a plate, plus the isxgcs string, all stored and
 * returned unchanged.
 */
package com.beldetor.entity.buy;

/**
 * 车牌归属地
 */
public class PlateBelongPlace {

    /**
     * Codes are Strings rather than numbers, so leading zeros survive; CarBasic keeps the same
     * kind of values under provinceId and cityId, and nothing here copies between the two classes.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String isxgcs;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIsxgcs() {
        return isxgcs;
    }

    public void setIsxgcs(String isxgcs) {
        this.isxgcs = isxgcs;
    }
}
