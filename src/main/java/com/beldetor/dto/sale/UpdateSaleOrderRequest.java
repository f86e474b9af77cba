/*
 * Wraps a single car-source ID on top of PageRequest, set through the one-argument constructor or
 * the setter; the no-argument constructor leaves it null.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class UpdateSaleOrderRequest extends PageRequest {
    // 车源ID
    private String fldCarId;

    public UpdateSaleOrderRequest() {
        super();
    }

    public UpdateSaleOrderRequest(String fldCarId) {
        super();
        this.fldCarId = fldCarId;
    }

    public String getFldCarId() {
        return fldCarId;
    }

    public void setFldCarId(String fldCarId) {
        this.fldCarId = fldCarId;
    }

}
