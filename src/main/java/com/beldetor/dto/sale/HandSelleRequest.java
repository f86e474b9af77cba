/*
 * Collects the fields of a hand-over record for one car: an int car id plus ten String values
 * covering dates, a submit status, a file name, a remark, a creator and a case value. Accessors
 * copy values in and out unchanged, and no date format or status value is checked here.
 */
package com.beldetor.dto.sale;

public class HandSelleRequest {

    /**
     * The car id is a primitive int: it defaults to 0 when never set, and values beyond 2147483647
     * do not fit.
     */
    private int fldCarID;
    /**
     * All five date and time fields are plain text, so any text in any format is accepted.
     */
    private String tradingInvoiceDate;
    private String closingDate;
    private String mentionTime;
    private String descriptionItemDate;
    private String recoveryTime;
    private String fldSubmitStatus;
    private String remark;
    /**
     * Only the file name travels here; the file content is not part of this object.
     */
    private String fldSubmitFileName;
    private String creator;
    private String casevalue;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getTradingInvoiceDate() {
        return tradingInvoiceDate;
    }

    public void setTradingInvoiceDate(String tradingInvoiceDate) {
        this.tradingInvoiceDate = tradingInvoiceDate;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public String getMentionTime() {
        return mentionTime;
    }

    public void setMentionTime(String mentionTime) {
        this.mentionTime = mentionTime;
    }

    public String getDescriptionItemDate() {
        return descriptionItemDate;
    }

    public void setDescriptionItemDate(String descriptionItemDate) {
        this.descriptionItemDate = descriptionItemDate;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public String getFldSubmitStatus() {
        return fldSubmitStatus;
    }

    public void setFldSubmitStatus(String fldSubmitStatus) {
        this.fldSubmitStatus = fldSubmitStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFldSubmitFileName() {
        return fldSubmitFileName;
    }

    public void setFldSubmitFileName(String fldSubmitFileName) {
        this.fldSubmitFileName = fldSubmitFileName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCasevalue() {
        return casevalue;
    }

    public void setCasevalue(String casevalue) {
        this.casevalue = casevalue;
    }
}
