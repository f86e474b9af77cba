/*
 * Wraps a LogQueryRequest with the paging fields from PageRequest; the query stays null until
 * setQuery is called.
 */
package com.beldetor.dto.buy;

import com.beldetor.library.entity.PageRequest;

public class AssessLogQueryRequest extends PageRequest {

    private LogQueryRequest query;

    public LogQueryRequest getQuery() {
        return query;
    }

    public void setQuery(LogQueryRequest query) {
        this.query = query;
    }
}
