/*
 * Holds one vehicle's status, sale type ID, name, plate, VIN, sales price, sub name, picture,
 * store flag and car ID. The primitive int fields read 0 when unset, while the boxed salesPrice
 * stays null.
 */
package com.beldetor.entity.sale;

/**
 * 库存匹配的车辆
 */
public class InventoryMatchData {

    private String realStatus;
    private int saleTypeID;
    private String carName;
    private String plate;
    private String vin;
    /**
     * Boxed Double, so unboxing it while null throws NullPointerException. Double values can also
     * carry binary rounding: 0.1 + 0.2 adds up to 0.30000000000000004.
     */
    private Double salesPrice;
    private String subName;
    private String carPic;
    /**
     * Kept as an int, not a boolean, so any integer can be stored here.
     */
    private int isBelongStore;
    private int carID;

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public int getSaleTypeID() {
        return saleTypeID;
    }

    public void setSaleTypeID(int saleTypeID) {
        this.saleTypeID = saleTypeID;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public Double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public int getIsBelongStore() {
        return isBelongStore;
    }

    public void setIsBelongStore(int isBelongStore) {
        this.isBelongStore = isBelongStore;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }
}
