/*
 * Carries one int car id, settable at construction or later.
 */
package com.beldetor.dto.sale;

public class SalesOrderDetailRequest {

    private int carID;

    /**
     * Keeps a no-argument constructor alongside the int one.
     */
    public SalesOrderDetailRequest() {
    }

    public SalesOrderDetailRequest(int carID) {
        this.carID = carID;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }
}
