/*
 * Collects the pricing inputs for one car, tied to the car by fldCarId and to its author by
 * createUser. Every value is stored and returned unchanged.
 */
package com.beldetor.dto.car;

public class CarPricingRequest {

    /**
     * Primitive, so it reads 0 if never set. The sale type and the three prices below are boxed
     * Integers that read null when unset.
     */
    private int fldCarId;
    private String createUser;
    private Integer fldSaleTypeId;
    /**
     * The phone number is kept as a String, so leading zeros and symbols survive untouched.
     */
    private String fldContactTel;
    private String fldCarAddress;
    /**
     * The sales, minimum and reserved prices are independent Integers. This class compares none of
     * them, so a minimum above the sales price is stored as given.
     */
    private Integer fldSalesPrice;
    private Integer fldMinPrice;
    private Integer fldReservedPrice;
    private String remark;

    public int getFldCarId() {
        return fldCarId;
    }

    public void setFldCarId(int fldCarId) {
        this.fldCarId = fldCarId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Integer getFldSaleTypeId() {
        return fldSaleTypeId;
    }

    public void setFldSaleTypeId(Integer fldSaleTypeId) {
        this.fldSaleTypeId = fldSaleTypeId;
    }

    public String getFldContactTel() {
        return fldContactTel;
    }

    public void setFldContactTel(String fldContactTel) {
        this.fldContactTel = fldContactTel;
    }

    public String getFldCarAddress() {
        return fldCarAddress;
    }

    public void setFldCarAddress(String fldCarAddress) {
        this.fldCarAddress = fldCarAddress;
    }

    public Integer getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Integer fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public Integer getFldMinPrice() {
        return fldMinPrice;
    }

    public void setFldMinPrice(Integer fldMinPrice) {
        this.fldMinPrice = fldMinPrice;
    }

    public Integer getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(Integer fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
