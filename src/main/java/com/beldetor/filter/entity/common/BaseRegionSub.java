/*
 * Store record that adds a string store id and name to the region id and name inherited from
 * BaseRegion.
 */
package com.beldetor.filter.entity.common;

/**
 * 门店（所属大区见父类）
 */
public class BaseRegionSub extends BaseRegion {

    private String subId;
    private String subName;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
