/*
 * Carries a payment record for a car: int car and finance ids, then opt, cashier, pay type, pay
 * number, pay date and remark as text. Every accessor just reads or writes its field.
 */
package com.beldetor.dto.tax;

public class CarBackRequest {

    /**
     * Both ids are primitive ints, so an omitted id reads as 0, and code reading this object
     * cannot tell that apart from a real id of 0.
     */
    private int fldCarID;
    private int finaceId;
    private String opt;
    private String cashier;
    private String payType;
    private String payNo;
    /**
     * payDate is text; no format is checked.
     */
    private String payDate;
    private String payRemark;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public int getFinaceId() {
        return finaceId;
    }

    public void setFinaceId(int finaceId) {
        this.finaceId = finaceId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }
}
