/*
 * Groups configuration items under one item type: an Integer type id, its name, and the list of
 * CarConfigItemList entries that belong to that type. Each is exposed through a plain getter and
 * setter with no checks.
 */
package com.beldetor.entity.buy;

import com.beldetor.business.tool.quotation.entity.CarConfigItemList;

import java.util.List;

public class CarConfigItemTypeList {
    private Integer carConfigItemTypeID; //配置项目类型编号
    private String carConfigItemTypeName; //配置项目类型名称
    /**
     * Null until set. The setter keeps the caller's list reference and the getter returns that
     * same list, so the caller and this object share one list.
     */
    private List<CarConfigItemList> carConfigItemList; //配置项目Item列表

    public Integer getCarConfigItemTypeID() {
        return carConfigItemTypeID;
    }

    public void setCarConfigItemTypeID(Integer carConfigItemTypeID) {
        this.carConfigItemTypeID = carConfigItemTypeID;
    }

    public String getCarConfigItemTypeName() {
        return carConfigItemTypeName;
    }

    public void setCarConfigItemTypeName(String carConfigItemTypeName) {
        this.carConfigItemTypeName = carConfigItemTypeName;
    }

    public List<CarConfigItemList> getCarConfigItemList() {
        return carConfigItemList;
    }

    public void setCarConfigItemList(List<CarConfigItemList> carConfigItemList) {
        this.carConfigItemList = carConfigItemList;
    }
}
