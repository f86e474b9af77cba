/*
 * Carries a rejection for a car: an int car id plus opt, user id and a remark as text, each with
 * plain accessors.
 */
package com.beldetor.dto.tax;

public class FinceRejectRequest {

    /**
     * A primitive int, so the car id reads 0 when never set.
     */
    private int carId;
    private String opt;
    private String userID;
    private String payRemark;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }
}
