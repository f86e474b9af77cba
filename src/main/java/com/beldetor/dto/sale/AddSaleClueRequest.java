/*
 * Gathers the inputs for adding one sale clue as a mutable bean. Every value is stored and
 * returned unchanged, with no validation.
 */
package com.beldetor.dto.sale;

public class AddSaleClueRequest {

    /**
     * pid, incomingT and contentType are primitive ints, so each reads 0 when unset, and an unset
     * value cannot be told apart from an explicit 0.
     */
    private int pid;
    private int incomingT;
    private String networkSources;
    private String webFrom;
    private String userName;
    /**
     * The phone is kept as a String, so leading zeros and separators survive as typed.
     */
    private String phone;
    private String carModel;
    private int contentType;
    /**
     * The accessors repeat this field's spelling, getFldReionId and setFldReionId, so callers must
     * use that exact form.
     */
    private String fldReionId;
    private String fldSubId;
    /**
     * The current user's id travels as a String, unlike the int values above.
     */
    private String currentUserID;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(int incomingT) {
        this.incomingT = incomingT;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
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

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }
}
