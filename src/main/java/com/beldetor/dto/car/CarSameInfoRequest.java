/*
 * Holds a brand name, a series name and an int sellState. The names are free text, and the state
 * has no fixed range here.
 */
package com.beldetor.dto.car;

public class CarSameInfoRequest {

    private String brandName;
    private String seriesName;
    /**
     * Primitive int, so an unset sell state reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int sellState;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSellState() {
        return sellState;
    }

    public void setSellState(int sellState) {
        this.sellState = sellState;
    }
}
