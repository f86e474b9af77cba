/*
 * Holds three text values, a pId, a follow-up person id and an operator, each with a plain getter
 * and setter and no validation.
 */
package com.beldetor.dto.sale;

public class PayoutRequest {

    private String pId;
    private String accessFollowUpPeopleID;
    private String operator;

    /**
     * getpId keeps the lowercase p so the derived bean property name stays pId.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getAccessFollowUpPeopleID() {
        return accessFollowUpPeopleID;
    }

    public void setAccessFollowUpPeopleID(String accessFollowUpPeopleID) {
        this.accessFollowUpPeopleID = accessFollowUpPeopleID;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
