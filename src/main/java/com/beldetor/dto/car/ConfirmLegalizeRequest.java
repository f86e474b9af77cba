/*
 * Holds a car id and a legalizing user id. It has the same fields as CJLegalizeByCarIdRequest,
 * minus the status field.
 */
package com.beldetor.dto.car;

public class ConfirmLegalizeRequest {

    private int carID;
    private String legalizeUserID;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public String getLegalizeUserID() {
        return legalizeUserID;
    }

    public void setLegalizeUserID(String legalizeUserID) {
        this.legalizeUserID = legalizeUserID;
    }
}
