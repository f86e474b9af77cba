/*
 * Wraps one int fldId, given to the only constructor and changeable by its setter.
 */
package com.beldetor.dto;

public class FldIdRequest {

    private int fldId;

    public FldIdRequest(int fldId) {
        this.fldId = fldId;
    }

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }
}
