/*
 * Wraps one CarBackQuery beside the inherited PageRequest fields; query is null until setQuery
 * runs, so callers must check it before use.
 */
package com.beldetor.dto.tax.newtax;

import com.beldetor.library.entity.PageRequest;

public class CarBackQueryRequest extends PageRequest {
    private CarBackQuery query;

    public CarBackQuery getQuery() {
        return query;
    }

    public void setQuery(CarBackQuery query) {
        this.query = query;
    }
}
