/*
 * Holds one model identifier as a String. No constructor is declared, so the identifier starts as
 * null.
 */
package com.beldetor.dto.buy.assess;

public class NewCarSalePriceRequest {

    private String modelID;

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }
}
