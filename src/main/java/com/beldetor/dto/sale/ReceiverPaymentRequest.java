/*
 * Describes one payment entry for a car: a car id, creator, amount, date and name as text, plus a
 * nullable price type id. Instances are also the element type of the list in
 * ReceiverPaymentTotalRequest.
 */
package com.beldetor.dto.sale;

public class ReceiverPaymentRequest {

    private String carId;
    private String creator;
    /**
     * The amount stays a String, so no numeric parsing or rounding happens here.
     */
    private String price1;
    private String date1;
    private String priceName;
    /**
     * Integer rather than int, so an absent type reads as null instead of 0.
     */
    private Integer priceTypeId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public Integer getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(Integer priceTypeId) {
        this.priceTypeId = priceTypeId;
    }
}
