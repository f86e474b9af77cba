/*
 * Carries an fldId and a user id, set together through the only constructor and changeable
 * afterwards through setters.
 */
package com.beldetor.dto.buy.assess;

public class EnquiryPriceRequest {

    private int fldId;
    private String userId;

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance starts
     * with both values supplied.
     */
    public EnquiryPriceRequest(int fldId, String userId) {
        this.fldId = fldId;
        this.userId = userId;
    }

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
