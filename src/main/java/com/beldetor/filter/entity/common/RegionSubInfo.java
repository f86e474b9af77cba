/*
 * A region with its list of stores, as returned by CommonService.getAllRegionAndSubs;
 * CommonInfoHelper flattens each entry into CarRegion and CarRegionSub rows and skips entries
 * whose region is null.
 */
package com.beldetor.filter.entity.common;

import java.util.List;

/**
 * 大区及其门店
 */
public class RegionSubInfo {

    private BaseRegion region;
    private List<BaseRegionSub> subsidiaryList;

    public BaseRegion getRegion() {
        return region;
    }

    public void setRegion(BaseRegion region) {
        this.region = region;
    }

    public List<BaseRegionSub> getSubsidiaryList() {
        return subsidiaryList;
    }

    public void setSubsidiaryList(List<BaseRegionSub> subsidiaryList) {
        this.subsidiaryList = subsidiaryList;
    }
}
