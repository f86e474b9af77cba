/*
 * Holds a car id, a user id and a status for one legalize action. The status is free text, and
 * this class enforces no fixed set of values for it.
 */
package com.beldetor.dto.car;

public class CJLegalizeByCarIdRequest {

    /**
     * An unset carID reads as 0 because the field is a primitive int.
     */
    private int carID;
    private String legalizeUserID;
    private String legalizeStatus;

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

    public String getLegalizeStatus() {
        return legalizeStatus;
    }

    public void setLegalizeStatus(String legalizeStatus) {
        this.legalizeStatus = legalizeStatus;
    }
}
