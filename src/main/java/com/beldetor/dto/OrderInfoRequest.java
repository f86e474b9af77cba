/*
 * Wraps one int carId; the no-argument constructor leaves it 0 for a later setCarId call, while
 * the other constructor sets it at once.
 */
package com.beldetor.dto;

public class OrderInfoRequest {

    private int carId;

    public OrderInfoRequest() {
    }

    public OrderInfoRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
