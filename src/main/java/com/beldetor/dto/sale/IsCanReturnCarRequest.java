/*
 * Carries a car id and an opt value as text.
 */
package com.beldetor.dto.sale;

public class IsCanReturnCarRequest {

    private String carId;
    private String opt;

    /**
     * Explicit no-argument constructor, needed because declaring the one-argument constructor
     * removes the implicit default one.
     */
    public IsCanReturnCarRequest() {
    }

    public IsCanReturnCarRequest(String carId) {
        this.carId = carId;
    }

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
