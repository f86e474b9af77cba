/*
 * Wraps one int fldCarID, given to the only constructor and changeable by its setter.
 */
package com.beldetor.dto;

public class FldCarIDRequest {

    private int fldCarID;

    public FldCarIDRequest(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }
}
