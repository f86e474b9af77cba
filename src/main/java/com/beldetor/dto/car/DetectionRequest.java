/*
 * Wraps one DetectionQueryRequest as its query and adds it to what it inherits from PageRequest;
 * the no-argument constructor leaves query null.
 */
package com.beldetor.dto.car;

import com.beldetor.library.entity.PageRequest;

public class DetectionRequest extends PageRequest {
	private DetectionQueryRequest query;

	public DetectionRequest(){}

	public DetectionRequest(DetectionQueryRequest query) {
		this.query = query;
	}

	public DetectionQueryRequest getQuery() {
		return query;
	}

	public void setQuery(DetectionQueryRequest query) {
		this.query = query;
	}
}
