/*
 * Pairs paging from PageRequest with a SaleSettleQuery that holds the settlement criteria; the
 * getter returns the stored criteria object, which is null until set.
 */
package com.beldetor.dto.sale.neworder;

import com.beldetor.library.entity.PageRequest;

/** 结算分页查询请求对象 */
public class SaleSettleQueryRequest extends PageRequest {

    /**
     * 结算查询条件
     */
    private SaleSettleQuery settleQuery;

    public SaleSettleQuery getSettleQuery() {
        return settleQuery;
    }

    public void setSettleQuery(SaleSettleQuery settleQuery) {
        this.settleQuery = settleQuery;
    }
}
