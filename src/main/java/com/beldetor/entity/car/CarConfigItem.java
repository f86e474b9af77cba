/*
 * Describes one configuration entry as held in CarBean's carConfigItemList, pairing an item ID
 * with its checked state.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 车辆配置项
 */
public class CarConfigItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String carConfigItemID;
    /**
     * The checked state is a String, not a boolean, so any text or null is stored unchanged.
     */
    private String isChecked;

    public String getCarConfigItemID() {
        return carConfigItemID;
    }

    public void setCarConfigItemID(String carConfigItemID) {
        this.carConfigItemID = carConfigItemID;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
