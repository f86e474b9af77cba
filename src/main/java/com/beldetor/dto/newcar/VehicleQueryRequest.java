/*
 * Paged wrapper whose VehicleQuery filter stays null until setQuery is called; paging comes from
 * PageRequest.
 */
package com.beldetor.dto.newcar;

import com.beldetor.library.entity.PageRequest;

/**
 * @className VehicleQueryRequest
 */
public class VehicleQueryRequest extends PageRequest {
    private VehicleQuery query;

    public VehicleQuery getQuery() {
        return query;
    }

    public void setQuery(VehicleQuery query) {
        this.query = query;
    }
}
