/*
 * Carries a car id and an optional model id. The three constructors let a caller give no ids,
 * carId only, or both. Any id that is not passed keeps the int default of 0; for example, new
 * CarModelRequest(12) has carId 12 and modelID 0.
 */
package com.beldetor.dto.vehiclesync;

public class CarModelRequest {
    private int carId;
    private int modelID;

    public CarModelRequest(){
    }

    public CarModelRequest(int carId){
        this.carId = carId;
    }

    public CarModelRequest(int carId, int modelID){
        this.carId = carId;
        this.modelID = modelID;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }
}
