/*
 * Maps rows of the xUtils table car_region_sub, linking a user, a region and a sub, with names for
 * the region and the sub. There are three constructors: an empty one, one that sets all five
 * fields, and one that leaves regionName unset.
 */
package com.beldetor.filter.entity;

import com.beldetor.library.entity.EntityBase;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 大区下的专卖店（按用户存于本地库）
 */
@Table(name = "car_region_sub")
public class CarRegionSub extends EntityBase {

    @Column
    private String userId;
    @Column
    private String regionId;
    @Column
    private String regionName;
    @Column
    private String subId;
    @Column
    private String subName;

    /**
     * No-argument constructor kept alongside the others; every field starts null.
     */
    public CarRegionSub() {
    }

    /**
     * Argument order is userId, regionId, regionName, subId, subName. All five are Strings, so a
     * swap still compiles.
     */
    public CarRegionSub(String userId, String regionId, String regionName, String subId, String subName) {
        this.userId = userId;
        this.regionId = regionId;
        this.regionName = regionName;
        this.subId = subId;
        this.subName = subName;
    }

    /**
     * Skips regionName, so objects built this way keep it null until setRegionName is called.
     */
    public CarRegionSub(String userId, String regionId, String subId, String subName) {
        this.userId = userId;
        this.regionId = regionId;
        this.subId = subId;
        this.subName = subName;
    }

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
