/*
 * Holds a business type and a business id, like CarBaseInfoRequest but with no constructor, so
 * both start at 0 and are filled in through setters.
 */
package com.beldetor.dto.pricecenter;

public class PricingReportRequest {

    private int businessType;
    private int businessID;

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
