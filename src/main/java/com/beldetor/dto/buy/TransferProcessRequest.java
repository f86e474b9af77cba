/*
 * Carries the values for one transfer step as a mutable bean of Strings. These cover car ids, who
 * and when, costs and fees, confirmations, the result's creator, direction, a remark and a file
 * list. Each setter stores its argument unchanged and each getter returns it.
 */
package com.beldetor.dto.buy;

public class TransferProcessRequest {

    /**
     * carID and fldCarID are both Strings here, while TransferRequest holds fldCarID as an int.
     * Moving that value between the two classes needs a conversion, and a non-numeric string fails
     * it.
     */
    private String carID;
    private String fldCarID;
    private String transferMember;
    /**
     * transferTime is text with no format check.
     */
    private String transferTime;
    /**
     * transferCosts, agencyFees and maintenanceCosts are Strings, so amounts keep whatever
     * formatting the sender used and must be parsed before any arithmetic. An empty string is
     * accepted.
     */
    private String transferCosts;
    private String agencyFees;
    /**
     * signatureConfirmation and vehicleConfirmed are Strings rather than booleans, so any value
     * can be stored, not just two.
     */
    private String signatureConfirmation;
    private String vehicleConfirmed;
    private String maintenanceCosts;
    private String resultCreator;
    private String transferDirection;
    private String remark;
    /**
     * purchaseFileList is a single String, not a collection; how entries are separated inside it
     * is up to its writer and reader.
     */
    private String purchaseFileList;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(String fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getTransferMember() {
        return transferMember;
    }

    public void setTransferMember(String transferMember) {
        this.transferMember = transferMember;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getTransferCosts() {
        return transferCosts;
    }

    public void setTransferCosts(String transferCosts) {
        this.transferCosts = transferCosts;
    }

    public String getAgencyFees() {
        return agencyFees;
    }

    public void setAgencyFees(String agencyFees) {
        this.agencyFees = agencyFees;
    }

    public String getSignatureConfirmation() {
        return signatureConfirmation;
    }

    public void setSignatureConfirmation(String signatureConfirmation) {
        this.signatureConfirmation = signatureConfirmation;
    }

    public String getVehicleConfirmed() {
        return vehicleConfirmed;
    }

    public void setVehicleConfirmed(String vehicleConfirmed) {
        this.vehicleConfirmed = vehicleConfirmed;
    }

    public String getMaintenanceCosts() {
        return maintenanceCosts;
    }

    public void setMaintenanceCosts(String maintenanceCosts) {
        this.maintenanceCosts = maintenanceCosts;
    }

    public String getResultCreator() {
        return resultCreator;
    }

    public void setResultCreator(String resultCreator) {
        this.resultCreator = resultCreator;
    }

    public String getTransferDirection() {
        return transferDirection;
    }

    public void setTransferDirection(String transferDirection) {
        this.transferDirection = transferDirection;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPurchaseFileList() {
        return purchaseFileList;
    }

    public void setPurchaseFileList(String purchaseFileList) {
        this.purchaseFileList = purchaseFileList;
    }
}
