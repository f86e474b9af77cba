/*
 * Holds one sale clue as a flat record: region and sub IDs and names, pid, follow-up and creator
 * IDs, phone, status, incoming and source fields, user name, car model, content type, creator
 * name, entry time, next call date and pClass. Every field except contentType is a String. IDs and
 * dates are therefore stored as text, and any parsing or comparison happens outside this class.
 */
package com.beldetor.entity.sale;

/**
 * 销售线索
 */
public class SaleClue {

    /**
     * The accessors mirror this spelling exactly, so property-based mapping must use fldReionId as
     * written, not the spelling of fldRegionName.
     */
    private String fldReionId;
    private String fldRegionName;
    private String fldSubId;
    private String fldSubName;
    private String pid;
    /**
     * followUpPeopleUserID and followUpPeopleID are separate fields with no link between them, so
     * setting one leaves the other unchanged.
     */
    private String followUpPeopleUserID;
    private String phone;
    private String newStatus;
    private String followUpPeopleID;
    private String createUserID;
    private String incomingT;
    private String incomingTName;
    private String networkSources;
    private String webFrom;
    private String userName;
    private String carModel;
    /**
     * The only boxed Integer field. It stays null until set, and unboxing it to an int, as in a
     * switch, throws NullPointerException.
     */
    private Integer contentType;
    private String createUserName;
    private String enterDateTime;
    /**
     * Dates are stored as text, so compareTo orders them by characters. For example, the strings 9
     * and 10 sort with 10 first.
     */
    private String fldNextCallDate;
    private String pClass;

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getFollowUpPeopleUserID() {
        return followUpPeopleUserID;
    }

    public void setFollowUpPeopleUserID(String followUpPeopleUserID) {
        this.followUpPeopleUserID = followUpPeopleUserID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }

    public String getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(String createUserID) {
        this.createUserID = createUserID;
    }

    public String getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(String incomingT) {
        this.incomingT = incomingT;
    }

    public String getIncomingTName() {
        return incomingTName;
    }

    public void setIncomingTName(String incomingTName) {
        this.incomingTName = incomingTName;
    }

    public String getNetworkSources() {
        return networkSources;
    }

    public void setNetworkSources(String networkSources) {
        this.networkSources = networkSources;
    }

    public String getWebFrom() {
        return webFrom;
    }

    public void setWebFrom(String webFrom) {
        this.webFrom = webFrom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getEnterDateTime() {
        return enterDateTime;
    }

    public void setEnterDateTime(String enterDateTime) {
        this.enterDateTime = enterDateTime;
    }

    public String getFldNextCallDate() {
        return fldNextCallDate;
    }

    public void setFldNextCallDate(String fldNextCallDate) {
        this.fldNextCallDate = fldNextCallDate;
    }

    /**
     * The lowercase p after get makes java.beans derive the property name pClass, which matches
     * the field. A getter named getPClass would yield PClass instead.
     */
    public String getpClass() {
        return pClass;
    }

    public void setpClass(String pClass) {
        this.pClass = pClass;
    }
}
