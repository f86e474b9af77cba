/*
 * Bundles the twelve values of a follow-up edit log entry, held as Strings except the two int
 * fields, and is itself nested inside FollowUpRequest. Every accessor just reads or writes its
 * field.
 */
package com.beldetor.dto.sale;

public class FollowUpGuestEditLogRequest {

    private String pid;
    private String userId;
    /**
     * The lowercase-p getter and setter keep the JavaBeans property name as pClassType; renaming
     * them getPClassType would make the derived property PClassType.
     */
    private String pClassType;
    private String regionId;
    private String subId;
    /**
     * The date here is plain text; no format is checked.
     */
    private String hidNextCallDate;
    private String cablerLog;
    private String statusValue;
    private String isUpdate;
    /**
     * isPayXS is a primitive int, so an unset value reads as 0 rather than null, and a reader
     * cannot tell a missing value from an explicit 0.
     */
    private int isPayXS;
    private String xss;
    /**
     * lylb has the same int default of 0 when never set.
     */
    private int lylb;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getpClassType() {
        return pClassType;
    }

    public void setpClassType(String pClassType) {
        this.pClassType = pClassType;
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

    public String getHidNextCallDate() {
        return hidNextCallDate;
    }

    public void setHidNextCallDate(String hidNextCallDate) {
        this.hidNextCallDate = hidNextCallDate;
    }

    public String getCablerLog() {
        return cablerLog;
    }

    public void setCablerLog(String cablerLog) {
        this.cablerLog = cablerLog;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getIsPayXS() {
        return isPayXS;
    }

    public void setIsPayXS(int isPayXS) {
        this.isPayXS = isPayXS;
    }

    public String getXss() {
        return xss;
    }

    public void setXss(String xss) {
        this.xss = xss;
    }

    public int getLylb() {
        return lylb;
    }

    public void setLylb(int lylb) {
        this.lylb = lylb;
    }
}
