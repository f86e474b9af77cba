/*
 * Pairs a car id with a string opt on top of the PageRequest paging fields; the no-arg constructor
 * leaves carId at 0 and opt null.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

/**
 * 统一支付流程
 */
public class PaymentRequest extends PageRequest {

    private int carId;
    private String opt;

    public PaymentRequest() {

    }

    public PaymentRequest(int carId, String opt) {
        this.carId = carId;
        this.opt = opt;
    }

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
