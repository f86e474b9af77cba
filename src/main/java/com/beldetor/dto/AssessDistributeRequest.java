/*
 * Request bean built with an int id, a followUpPeopleID and an operator, all of which setters can
 * change afterwards.
 */
package com.beldetor.dto;

public class AssessDistributeRequest {

    private int id;
    private String followUpPeopleID;
    private String operator;

    /**
     * The two String arguments bind by position, so swapping followUpPeopleID and operator still
     * compiles.
     */
    public AssessDistributeRequest(int id, String followUpPeopleID, String operator) {
        this.id = id;
        this.followUpPeopleID = followUpPeopleID;
        this.operator = operator;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
