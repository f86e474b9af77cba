/*
 * Plain holder pairing a warehouse region's string id with its display name; both fields stay null
 * until their setters run.
 */
package com.beldetor.filter.entity;

/**
 * 仓库所在大区
 */
public class WareHouseRegion {

    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
