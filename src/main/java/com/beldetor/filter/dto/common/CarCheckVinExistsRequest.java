/*
 * Request carrying a car ID, a type code and a VIN, all set by the one constructor.
 */
package com.beldetor.filter.dto.common;

public class CarCheckVinExistsRequest {

    private int carID;
    private int type;
    private String vin;

    /**
     * Argument order is carID, type, vin; the two ints can be swapped without any compile error.
     */
    public CarCheckVinExistsRequest(int carID, int type, String vin) {
        this.carID = carID;
        this.type = type;
        this.vin = vin;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
