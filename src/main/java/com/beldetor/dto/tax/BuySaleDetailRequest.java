/*
 * Holds a car id and an opt value, both as text with no checks.
 */
package com.beldetor.dto.tax;

public class BuySaleDetailRequest {

    private String carId;
    private String opt;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
