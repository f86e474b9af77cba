/*
 * Wraps a list of CarSeries entries; the setter keeps the given list itself, not a copy.
 */
package com.beldetor.filter.entity.common;

import java.util.List;

/**
 * 按厂商分组的车系
 */
public class CarSeriesGroup {

    private List<CarSeries> list;

    public List<CarSeries> getList() {
        return list;
    }

    public void setList(List<CarSeries> list) {
        this.list = list;
    }
}
