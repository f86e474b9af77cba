/*
 * Pairs PageRequest with one nested BuyPayQuery; query stays null until setQuery is called, so
 * readers must check it before use.
 */
package com.beldetor.dto.tax.newtax;

import com.beldetor.library.entity.PageRequest;

public class BuyPayQueryRequest extends PageRequest {
    private BuyPayQuery query;

    public BuyPayQuery getQuery() {
        return query;
    }

    public void setQuery(BuyPayQuery query) {
        this.query = query;
    }
}
