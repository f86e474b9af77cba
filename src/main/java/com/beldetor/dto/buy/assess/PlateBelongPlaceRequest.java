/*
 * Wraps a single plate string, given at construction and replaceable with setPlate. Nothing checks
 * or normalises its text.
 */
package com.beldetor.dto.buy.assess;

public class PlateBelongPlaceRequest {

    private String plate;

    public PlateBelongPlaceRequest(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
