/*
 * Wraps one int carId, given to the only constructor and changeable by its setter.
 */
package com.beldetor.dto.auction;

public class CWAllianceAuctionRequest {

    private int carId;

    public CWAllianceAuctionRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
