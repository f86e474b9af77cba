/*
 * Records the outcome of handling a car transfer: an int car id, transfer member and time, two
 * float amounts, two int confirmation values, the result creator and a remark. Accessors only copy
 * values in and out.
 */
package com.beldetor.dto.sale;

public class TransferHandleRequest {

    private int fldCarId;
    private String transferMember;
    /**
     * transferTime is text with no enforced format.
     */
    private String transferTime;
    /**
     * transferCosts and agencyFees are float, which keeps about seven significant digits; for
     * example 123456.78 is held as 123456.78125.
     */
    private float transferCosts;
    private float agencyFees;
    /**
     * Both confirmation fields are int rather than boolean and default to 0 when never set; no
     * meaning per value is defined here.
     */
    private int signatureConfirmation;
    private int vehicleConfirmed;
    private String resultCreator;
    private String remark;

    public int getFldCarId() {
        return fldCarId;
    }

    public void setFldCarId(int fldCarId) {
        this.fldCarId = fldCarId;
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

    public float getTransferCosts() {
        return transferCosts;
    }

    public void setTransferCosts(float transferCosts) {
        this.transferCosts = transferCosts;
    }

    public float getAgencyFees() {
        return agencyFees;
    }

    public void setAgencyFees(float agencyFees) {
        this.agencyFees = agencyFees;
    }

    public int getSignatureConfirmation() {
        return signatureConfirmation;
    }

    public void setSignatureConfirmation(int signatureConfirmation) {
        this.signatureConfirmation = signatureConfirmation;
    }

    public int getVehicleConfirmed() {
        return vehicleConfirmed;
    }

    public void setVehicleConfirmed(int vehicleConfirmed) {
        this.vehicleConfirmed = vehicleConfirmed;
    }

    public String getResultCreator() {
        return resultCreator;
    }

    public void setResultCreator(String resultCreator) {
        this.resultCreator = resultCreator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
