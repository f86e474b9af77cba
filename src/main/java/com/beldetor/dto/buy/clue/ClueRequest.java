/*
 * Combines PageRequest's paging fields with one ClueQueryModel of filters; the query model is null
 * until set.
 */
package com.beldetor.dto.buy.clue;

import com.beldetor.library.entity.PageRequest;

/**
 * 采购 线索请求参数
 *
 */
public class ClueRequest extends PageRequest {
    private ClueQueryModel queryModel;

    public ClueQueryModel getQueryModel() {
        return queryModel;
    }

    public void setQueryModel(ClueQueryModel queryModel) {
        this.queryModel = queryModel;
    }
}
