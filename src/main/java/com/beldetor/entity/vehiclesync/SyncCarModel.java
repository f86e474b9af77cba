/*
 * Describes one car in the sync list. It holds identity and display data: name, plate, plate first
 * date, km, stock age, store, price, one picture and the registration certificate photo. It also
 * holds its PublishCarStateInfo with success and failure groups. Values that look numeric, such as
 * km, storageAge and salesPrice, are Strings, so sorting them as text puts 100 before 20.
 */
package com.beldetor.entity.vehiclesync;

/**
 * 待同步的车辆
 */
public class SyncCarModel {

    private String carID;
    private String carName;
    private String plate;
    /**
     * Text as supplied; not parsed into a date here.
     */
    private String plateFirstDate;
    private String km;
    private String storageAge;
    private String subName;
    /**
     * Price as text; convert it before doing any arithmetic.
     */
    private String salesPrice;
    /**
     * Null until set, and its success and failure groups can each be null too, so check both
     * levels before reading counts.
     */
    private PublishCarStateInfo publishCarStateInfo;
    private String pic1;
    //登记证照片
    private String originalCertificate;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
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

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getStorageAge() {
        return storageAge;
    }

    public void setStorageAge(String storageAge) {
        this.storageAge = storageAge;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public PublishCarStateInfo getPublishCarStateInfo() {
        return publishCarStateInfo;
    }

    public void setPublishCarStateInfo(PublishCarStateInfo publishCarStateInfo) {
        this.publishCarStateInfo = publishCarStateInfo;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getOriginalCertificate() {
        return originalCertificate;
    }

    public void setOriginalCertificate(String originalCertificate) {
        this.originalCertificate = originalCertificate;
    }
}
