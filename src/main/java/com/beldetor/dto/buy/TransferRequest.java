/*
 * Carries the values for requesting a transfer, each held in a plain get/set field. These are an
 * int fldCarID, the creator, type and vehicle, the new owner with contact name, phone and address,
 * an appointment and an outsourcing marker.
 */
package com.beldetor.dto.buy;

public class TransferRequest {

    /**
     * fldCarID is a primitive int, so an unset request reads 0 and can never hold null.
     */
    private int fldCarID;
    private String creator;
    private String transferType;
    private String transferVehicle;
    private String newOwner;
    private String contactName;
    /**
     * tel is a String, which keeps leading zeros and separators that an integer type would drop.
     */
    private String tel;
    private String appointment;
    private String newAddress;
    /**
     * isOutsourcing is a String rather than a boolean, so the accepted values are whatever the
     * reader compares against.
     */
    private String isOutsourcing;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferVehicle() {
        return transferVehicle;
    }

    public void setTransferVehicle(String transferVehicle) {
        this.transferVehicle = transferVehicle;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getNewAddress() {
        return newAddress;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }

    public String getIsOutsourcing() {
        return isOutsourcing;
    }

    public void setIsOutsourcing(String isOutsourcing) {
        this.isOutsourcing = isOutsourcing;
    }
}
