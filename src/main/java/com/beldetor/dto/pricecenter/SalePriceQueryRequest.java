/*
 * Wraps a single SalePriceQuery filter in a PageRequest so paging fields travel with it, and the
 * filter is null until set.
 */
package com.beldetor.dto.pricecenter;

import com.beldetor.library.entity.PageRequest;

public class SalePriceQueryRequest extends PageRequest {

	private SalePriceQuery query;

	public SalePriceQuery getQuery() {
		return query;
	}

	public void setQuery(SalePriceQuery query) {
		this.query = query;
	}
}
