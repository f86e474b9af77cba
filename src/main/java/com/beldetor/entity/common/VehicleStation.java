/*
 * Holds a station name and an Integer ID. The ID is boxed, so it stays null until set, and
 * unboxing it while unset throws NullPointerException.
 */
package com.beldetor.entity.common;

/**
 * 车辆所在站点
 */
public class VehicleStation {

    private String fldName;
    private Integer fldID;

    public String getFldName() {
        return fldName;
    }

    public void setFldName(String fldName) {
        this.fldName = fldName;
    }

    public Integer getFldID() {
        return fldID;
    }

    public void setFldID(Integer fldID) {
        this.fldID = fldID;
    }
}
