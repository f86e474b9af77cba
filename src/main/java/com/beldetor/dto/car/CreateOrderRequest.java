/*
 * Carries a car id, a buy price, and the receiver's name, account and bank for one order.
 */
package com.beldetor.dto.car;

public class CreateOrderRequest {

    private int carId;
    /**
     * Boxed Float, so an unset price is null rather than 0. A float keeps only about seven
     * significant digits, so large amounts may not be stored exactly; for example, 16777217 is
     * stored as 16777216.
     */
    private Float buyPrice;
    private String receiver;
    private String receAccounts;
    private String receBank;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public Float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(Float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceAccounts() {
        return receAccounts;
    }

    public void setReceAccounts(String receAccounts) {
        this.receAccounts = receAccounts;
    }

    public String getReceBank() {
        return receBank;
    }

    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }
}
