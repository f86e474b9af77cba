/*
 * Paged wrapper for a MarketingShareCareQuery; paging comes from PageRequest, and the filter
 * object stays null until setQuery is called.
 */
package com.beldetor.dto.marketingtool;

import com.beldetor.library.entity.PageRequest;

/**
* @className MarketingShareCareRequest
*/
public class MarketingShareCareRequest extends PageRequest {
    private MarketingShareCareQuery query;

    public MarketingShareCareQuery getQuery() {
        return query;
    }

    public void setQuery(MarketingShareCareQuery query) {
        this.query = query;
    }
}
