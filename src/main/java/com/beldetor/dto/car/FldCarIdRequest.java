/*
 * Wraps one int fldCarId given through the only constructor, which setFldCarId can later replace.
 */
package com.beldetor.dto.car;

public class FldCarIdRequest {

    private int fldCarId;

    public FldCarIdRequest(int fldCarId) {
        this.fldCarId = fldCarId;
    }

    public int getFldCarId() {
        return fldCarId;
    }

    public void setFldCarId(int fldCarId) {
        this.fldCarId = fldCarId;
    }
}
