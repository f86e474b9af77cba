package com.beldetor.dto.sale;

public class SaleDistributedRequest {

    private int pid;
    private String fldReionId;
    private String fldSubId;
    private String operator;
    private String followUpPeopleID;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }
}
