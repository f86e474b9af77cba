/*
 * Pairs the paging fields inherited from PageRequest with one PriceQuery filter, which stays null
 * until setQuery is called.
 */
package com.beldetor.dto.pricecenter;

import com.beldetor.library.entity.PageRequest;

public class PriceQueryRequest extends PageRequest{

	private PriceQuery query;

	public PriceQuery getQuery() {
		return query;
	}

	public void setQuery(PriceQuery query) {
		this.query = query;
	}
}
