/*
 * Maps rows of the xUtils database table car_region. Each @Column field (user ID, region ID,
 * region name) becomes a column. Other base members come from EntityBase.
 */
package com.beldetor.filter.entity;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 大区（按用户存于本地库）
 */
@Table(name = "car_region")
public class CarRegion extends EntityBase {

    @Column
    private String userId;
    @Column
    private String regionId;
    @Column
    private String regionName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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
