/*
 * Wraps a CWAuctionQuery with the paging fields from PageRequest; the query stays null until
 * setQuery is called.
 */
package com.beldetor.dto.auction;

import com.beldetor.library.entity.PageRequest;

public class CWAuctionListRequest extends PageRequest {

    private CWAuctionQuery query;

    public CWAuctionQuery getQuery() {
        return query;
    }

    public void setQuery(CWAuctionQuery query) {
        this.query = query;
    }
}
