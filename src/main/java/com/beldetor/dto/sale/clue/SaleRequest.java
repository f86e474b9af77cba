/*
 * Wraps a SaleQueryModel as the criteria of a paged lead search; the model is null until
 * setQueryModel is called.
 */
package com.beldetor.dto.sale.clue;

import com.beldetor.library.entity.PageRequest;

/** 销售线索分页查询请求对象 */
public class SaleRequest extends PageRequest {

    /**
     * 查询条件
     */
    private SaleQueryModel queryModel;

    public SaleQueryModel getQueryModel() {
        return queryModel;
    }

    public void setQueryModel(SaleQueryModel queryModel) {
        this.queryModel = queryModel;
    }
}
