/*
 * Request carrying a region ID, which must be supplied through the only constructor.
 */
package com.beldetor.filter.dto;

public class RegionSubRequest {

    private String regionId;

    public RegionSubRequest(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
