/*
 * Wraps a list of CarModel entries, stored and returned as the same list object without copying.
 */
package com.beldetor.filter.entity.common;

import java.util.List;

/**
 * 按年款分组的车型
 */
public class CarModelGroup {

    private List<CarModel> list;

    public List<CarModel> getList() {
        return list;
    }

    public void setList(List<CarModel> list) {
        this.list = list;
    }
}
