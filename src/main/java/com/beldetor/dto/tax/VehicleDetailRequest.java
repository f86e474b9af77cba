/*
 * Holds one finance id, as text, behind a getter and setter.
 */
package com.beldetor.dto.tax;

public class VehicleDetailRequest {

    private String financeID;

    public String getFinanceID() {
        return financeID;
    }

    public void setFinanceID(String financeID) {
        this.financeID = financeID;
    }
}
