/*
 * Carries a car id and an int opt on top of the inherited paging fields, and its three
 * constructors build it empty, with carId only, or with both.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class OrderDeleteRequest extends PageRequest {

    private int carId;
    /**
     * Stays 0 when built through the no-arg or one-arg constructor.
     */
    private int opt;

    public OrderDeleteRequest(){

    }

    public OrderDeleteRequest(int carId){
        this.carId = carId;
    }

    public OrderDeleteRequest(int carId,int opt){
        this.carId = carId;
        this.opt = opt;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }
}
