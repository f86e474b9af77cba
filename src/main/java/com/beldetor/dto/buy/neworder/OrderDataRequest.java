/*
 * Pairs PageRequest's paging fields with one OrderQuery, which stays null until setQuery is
 * called.
 */
package com.beldetor.dto.buy.neworder;

import com.beldetor.library.entity.PageRequest;

public class OrderDataRequest extends PageRequest {
	private OrderQuery query;

	public OrderQuery getQuery() {
		return query;
	}

	public void setQuery(OrderQuery query) {
		this.query = query;
	}
}
