/*
 * Request carrying a province ID, given at construction; the setter can replace it later.
 */
package com.beldetor.filter.dto.common;

public class ProvinceIdRequest {

    private String provinceId;

    public ProvinceIdRequest(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
