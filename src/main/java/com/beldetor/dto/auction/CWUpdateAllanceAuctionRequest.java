/*
 * Request bean pairing an int carId with an int auctionStatus, both 0 until set through their
 * setters.
 */
package com.beldetor.dto.auction;

public class CWUpdateAllanceAuctionRequest {

    private int carId;
    private int auctionStatus;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }
}
