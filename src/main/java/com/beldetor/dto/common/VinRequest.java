/*
 * Wraps one VIN string from the only constructor. Its text is neither checked nor normalised here.
 */
package com.beldetor.dto.common;

public class VinRequest {

    private String vin;

    public VinRequest(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
