/*
 * Carries a review result for a car payment: an int car id, an int isPass value and a remark.
 */
package com.beldetor.dto.tax;

public class OrderPaymentReviewRequest {

    private int fldCarID;
    /**
     * isPass is an int, not a boolean, and reads 0 when never set.
     */
    private int isPass;
    private String remark;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
