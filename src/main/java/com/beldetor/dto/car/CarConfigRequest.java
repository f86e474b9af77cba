/*
 * Adds a car id and an rllx value to the fields inherited from AssessConfig. Both are boxed
 * Integers, so either can stay null.
 */
package com.beldetor.dto.car;

import com.beldetor.dto.buy.assess.AssessConfig;

/**
 * 保存车辆配置：车辆ID、燃料类型，其余配置项同评估配置
 */
public class CarConfigRequest extends AssessConfig {

    private Integer carId;
    private Integer rllx;

    /**
     * The only constructor sets carId, and rllx stays null until setRllx is called.
     */
    public CarConfigRequest(Integer carId) {
        this.carId = carId;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public Integer getRllx() {
        return rllx;
    }

    public void setRllx(Integer rllx) {
        this.rllx = rllx;
    }
}
