/*
 * Holds one cost record row for display: the car it belongs to (ID, name, plate, VIN), who applied
 * and when, the store name, the auditing type label and a picture. Every field is a String,
 * including the IDs and the date, so any parsing or numeric comparison is left to callers.
 */
package com.beldetor.entity.tax;

/**
 * 费用记录
 */
public class TaxFreeData {

    /**
     * IDs are kept as text, so compare them with equals, not ==.
     */
    private String carID;
    private String carCostID;
    private String carName;
    private String plate;
    private String vin;
    private String applyName;
    /**
     * Plain text, not parsed into a date here; its format is whatever the source supplies.
     */
    private String applyDate;
    private String subName;
    private String auditingTypeName;
    private String pic;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarCostID() {
        return carCostID;
    }

    public void setCarCostID(String carCostID) {
        this.carCostID = carCostID;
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

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getAuditingTypeName() {
        return auditingTypeName;
    }

    public void setAuditingTypeName(String auditingTypeName) {
        this.auditingTypeName = auditingTypeName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
