/*
 * Wraps an ApplyCostQuery filter in a PageRequest. The no-argument constructor leaves the query
 * null, while the other constructor sets it at creation.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class ApplyCostRequest extends PageRequest{

	private ApplyCostQuery query;
	public ApplyCostRequest(){
		
	}
	public ApplyCostRequest(ApplyCostQuery query){
		this.query = query;
	}
	public ApplyCostQuery getQuery() {
		return query;
	}
	public void setQuery(ApplyCostQuery query) {
		this.query = query;
	}
	
	
}
