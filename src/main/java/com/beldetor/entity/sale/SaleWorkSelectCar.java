/*
 * Describes one selectable car by a check flag, car ID, sale and pay status fields, name, plate,
 * VIN, price, sub and region names, picture and reserved price. It is Serializable with a fixed
 * serialVersionUID of 1.
 */
package com.beldetor.entity.sale;

import java.io.Serializable;

/**
 * 销售可选车辆
 */
public class SaleWorkSelectCar implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false. The getter is named isCheck, so bean tools see the property as check.
     */
    private boolean check;
    private int fldCarID;
    /**
     * isSaled is a String, and its getter is getIsSaled, so bean tools see the String property
     * isSaled, not a boolean is-style property.
     */
    private String isSaled;
    /**
     * Boxed Integer that stays null until set, unlike the primitive fldCarID, which reads 0.
     */
    private Integer fldSaleTypeID;
    private String fldCarName;
    private String fldPlate;
    private String fldVin;
    /**
     * Boxed Float that stays null until set. A float keeps only about seven significant digits, so
     * a price of 123456789 is stored as 123456792.
     */
    private Float fldSalesPrice;
    private String fldSubName;
    private String fldPic1;
    /**
     * A primitive int, so unlike fldSalesPrice it can never be null and holds whole numbers only.
     */
    private int fldReservedPrice;
    private String realStatus;
    private String payStatus;
    private String fldRegionName;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getIsSaled() {
        return isSaled;
    }

    public void setIsSaled(String isSaled) {
        this.isSaled = isSaled;
    }

    public Integer getFldSaleTypeID() {
        return fldSaleTypeID;
    }

    public void setFldSaleTypeID(Integer fldSaleTypeID) {
        this.fldSaleTypeID = fldSaleTypeID;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public Float getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Float fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public int getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(int fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
    }
}
