/*
 * Groups CarBrand rows under one group name string; the setter keeps the given list itself, so
 * changes made through getList show in the group.
 */
package com.beldetor.filter.entity.common;

import java.util.List;

/**
 * 按首字母分组的品牌
 */
public class CarBrandGroup {

    private String groupName;
    private List<CarBrand> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarBrand> getList() {
        return list;
    }

    public void setList(List<CarBrand> list) {
        this.list = list;
    }
}
