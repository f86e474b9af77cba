/*
 * Pairs a car ID with the name of its creator in a paged request. The two-argument constructor
 * fills both, while the no-argument one leaves carId at 0 and creator null until the setters run.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class ApplyForRequest extends PageRequest {

    private int carId;
    private String creator;

    public ApplyForRequest(int carId, String creator) {
        this.carId = carId;
        this.creator = creator;
    }

    public ApplyForRequest() {

    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
