/*
 * Serializable flat record of a region id and name plus a store id and name.
 * SelectorHelper.regionChoiceDialog fills one from the getters of the chosen CarRegionSub and
 * hands it to CallbackSub, so the field values are exactly what those getters returned.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 按关键字查到的门店
 */
public class SubsidiaryRegionByKeyword implements Serializable {

    private static final long serialVersionUID = 1L;

    private String regionId;
    private String subId;
    private String regionName;
    private String subName;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
