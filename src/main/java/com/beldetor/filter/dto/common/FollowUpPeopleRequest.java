/*
 * Request carrying an opt value, a follow-up person, a region ID and a sub ID, all Strings. They
 * are set through setters, since no constructor takes them. Any field left unset stays null.
 */
package com.beldetor.filter.dto.common;

public class FollowUpPeopleRequest {

    private String opt;
    private String followupPeople;
    private String regionId;
    private String subId;

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getFollowupPeople() {
        return followupPeople;
    }

    public void setFollowupPeople(String followupPeople) {
        this.followupPeople = followupPeople;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
