/*
 * Groups a car id, an expected sell date, a reason text and an operator id for one record. All
 * values pass through unchanged.
 */
package com.beldetor.dto.car;

public class AddStockOverRecordRequest {

    /**
     * Primitive int, so an unset car id reads as 0.
     */
    private int carId;
    /**
     * Kept as a String, so this class does no date parsing or format check.
     */
    private String expectedSellDate;
    private String overDueReason;
    private String operationUserId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getExpectedSellDate() {
        return expectedSellDate;
    }

    public void setExpectedSellDate(String expectedSellDate) {
        this.expectedSellDate = expectedSellDate;
    }

    public String getOverDueReason() {
        return overDueReason;
    }

    public void setOverDueReason(String overDueReason) {
        this.overDueReason = overDueReason;
    }

    public String getOperationUserId() {
        return operationUserId;
    }

    public void setOperationUserId(String operationUserId) {
        this.operationUserId = operationUserId;
    }
}
