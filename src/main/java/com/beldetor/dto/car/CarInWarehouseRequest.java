/*
 * Carries an id, a description, an operator id and an isSuccess flag for one warehouse-in action.
 * Values are stored exactly as set.
 */
package com.beldetor.dto.car;

public class CarInWarehouseRequest {

    private int id;
    private String descript;
    private String operatorId;
    /**
     * Held as an int rather than a boolean, so any integer is accepted, and an unset value reads
     * as 0.
     */
    private int isSuccess;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }
}
