/*
 * Holds a vehicle return detail's apply type and data status, both as String codes that are stored
 * without checks.
 */
package com.beldetor.entity.tax;

/**
 * 退车明细
 */
public class VehicleDetail {

    private String applyType;
    private String dataStatus;

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }
}
