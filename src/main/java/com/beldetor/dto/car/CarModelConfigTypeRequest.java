/*
 * Wraps one int model id set through the only constructor. NewCarSalePriceRequest, by contrast,
 * keeps its modelID as a String.
 */
package com.beldetor.dto.car;

public class CarModelConfigTypeRequest {

    private int modelID;

    public CarModelConfigTypeRequest(int modelID) {
        this.modelID = modelID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }
}
