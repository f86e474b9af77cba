/*
 * Holds one city code String, which is null until setCityCode is called.
 */
package com.beldetor.dto.common;

public class CheckXGCSRequest {

    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
