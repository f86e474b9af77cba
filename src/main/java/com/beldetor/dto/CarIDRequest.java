/*
 * Wraps one int carID, given to the only constructor and changeable by its setter.
 */
package com.beldetor.dto;

public class CarIDRequest {

    private int carID;

    public CarIDRequest(int carID) {
        this.carID = carID;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }
}
