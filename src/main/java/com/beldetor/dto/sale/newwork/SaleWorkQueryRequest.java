/*
 * Adds a SaleWorkQuery, which is null until setQuery is called, to the paging inherited from
 * PageRequest.
 */
package com.beldetor.dto.sale.newwork;

import com.beldetor.library.entity.PageRequest;

/** 销售工作分页查询请求对象 */
public class SaleWorkQueryRequest extends PageRequest {

    /**
     * 查询条件
     */
    private SaleWorkQuery query;

    public SaleWorkQuery getQuery() {
        return query;
    }

    public void setQuery(SaleWorkQuery query) {
        this.query = query;
    }
}
