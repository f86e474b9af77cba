/*
 * Region as a string id and name; BaseRegionSub extends it, so a store record also carries these
 * region fields.
 */
package com.beldetor.filter.entity.common;

/**
 * 大区
 */
public class BaseRegion {

    private String regionName;
    private String regionId;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
