/*
 * Pairs a SelectCarQuery of search criteria with what PageRequest supplies; the criteria stay null
 * until setCarSelectWhereQuery is called.
 */
package com.beldetor.dto.car;

import com.beldetor.library.entity.PageRequest;

/**
 * 选寻车源请求
 */
public class SelectCarRequest extends PageRequest {
    private SelectCarQuery carSelectWhereQuery;

    public SelectCarQuery getCarSelectWhereQuery() {
        return carSelectWhereQuery;
    }

    public void setCarSelectWhereQuery(SelectCarQuery carSelectWhereQuery) {
        this.carSelectWhereQuery = carSelectWhereQuery;
    }
}
