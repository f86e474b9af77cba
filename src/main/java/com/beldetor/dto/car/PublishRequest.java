/*
 * Holds one car id as a String rather than an int.
 */
package com.beldetor.dto.car;

public class PublishRequest {

    private String carID;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }
}
