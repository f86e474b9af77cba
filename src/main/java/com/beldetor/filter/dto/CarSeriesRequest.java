/*
 * Request carrying a car series ID; an unset ID reads 0.
 */
package com.beldetor.filter.dto;

public class CarSeriesRequest {

    private int seriesID;

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }
}
