/*
 * Pairs PageRequest paging with a single car id. The only constructor takes that id, so no
 * no-argument constructor exists.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SaleOrderInfosRequest extends PageRequest{

	private String fldCarId;

	public SaleOrderInfosRequest(String fldCarId){
		this.fldCarId = fldCarId;
	}
	public String getFldCarId() {
		return fldCarId;
	}

	public void setFldCarId(String fldCarId) {
		this.fldCarId = fldCarId;
	}
}
