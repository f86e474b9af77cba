/*
 * Carries only the car cost key, as a string that is stored without checks.
 */
package com.beldetor.dto.tax;

/**
 * 免审车辆操作所需的查询参数
 * */
public class AuditDetailRequest {
    /**
     * 费用ID，车费用主键
     * */
    private String carCostID;

    public String getCarCostID() {
        return carCostID;
    }

    public void setCarCostID(String carCostID) {
        this.carCostID = carCostID;
    }
}
