/*
 * Request carrying one int type, set at construction.
 */
package com.beldetor.filter.dto.common;

public class PaymentTypeRequest {

    private int type;

    public PaymentTypeRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
