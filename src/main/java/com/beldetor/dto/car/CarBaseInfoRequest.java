/*
 * Carries a business type together with a business id. Both are ints set through the only
 * constructor, and the class places no limits on either value.
 */
package com.beldetor.dto.car;

public class CarBaseInfoRequest {

    private int businessType;
    private int businessID;

    /**
     * Argument order is type first, then id. Both are ints, so a call that swaps them still
     * compiles.
     */
    public CarBaseInfoRequest(int businessType, int businessID) {
        this.businessType = businessType;
        this.businessID = businessID;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }
}
