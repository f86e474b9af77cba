/*
 * Holds a share id string, a car id and a user id. The share ids are text, while carId is an int
 * that reads 0 when unset.
 */
package com.beldetor.dto.car;

public class ShareCareSingleRequest {

    /**
     * Kept as one String; this class neither splits it nor checks what it contains.
     */
    private String shareCarIdString;
    private int carId;
    private String userId;

    public String getShareCarIdString() {
        return shareCarIdString;
    }

    public void setShareCarIdString(String shareCarIdString) {
        this.shareCarIdString = shareCarIdString;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
