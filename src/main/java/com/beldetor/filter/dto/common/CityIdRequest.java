/*
 * Request carrying a city ID, given at construction; the setter can replace it.
 */
package com.beldetor.filter.dto.common;

public class CityIdRequest {

    private String cityId;

    public CityIdRequest(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
