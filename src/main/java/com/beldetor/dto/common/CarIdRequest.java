/*
 * Wraps one int car id. It can be built empty, which leaves carId at 0, or with the id supplied.
 */
package com.beldetor.dto.common;

public class CarIdRequest {

    private int carId;

    public CarIdRequest() {
    }

    public CarIdRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
