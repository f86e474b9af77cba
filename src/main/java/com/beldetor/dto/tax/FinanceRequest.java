/*
 * Holds an int car id, which is 0 until set, and a text opt value.
 */
package com.beldetor.dto.tax;

public class FinanceRequest {

    private int carId;
    private String opt;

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
}
