/*
 * Holds one sale order: pid, user name, phone, car model, follow-up person ID, entry time, next
 * call date, creator name, content type and status. Several fields repeat SaleClue fields under
 * access-prefixed names, but the class shares no type with SaleClue. No conversion between the two
 * is defined here.
 */
package com.beldetor.entity.sale;

/**
 * 销售工单
 */
public class SaleOrder {

    private String pid;
    private String userName;
    private String phone;
    private String carModel;
    private String accessFollowUpPeopleID;
    private String enterDateTime;
    /**
     * The lowercase fld inside the name carries through to the accessor and property names, so
     * mapping must use accessfldNextCallDate exactly.
     */
    private String accessfldNextCallDate;
    private String createUserName;
    /**
     * Boxed Integer that stays null until set, so unboxing it while unset throws
     * NullPointerException.
     */
    private Integer contentType;
    private String accessNewStatus;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getAccessFollowUpPeopleID() {
        return accessFollowUpPeopleID;
    }

    public void setAccessFollowUpPeopleID(String accessFollowUpPeopleID) {
        this.accessFollowUpPeopleID = accessFollowUpPeopleID;
    }

    public String getEnterDateTime() {
        return enterDateTime;
    }

    public void setEnterDateTime(String enterDateTime) {
        this.enterDateTime = enterDateTime;
    }

    public String getAccessfldNextCallDate() {
        return accessfldNextCallDate;
    }

    public void setAccessfldNextCallDate(String accessfldNextCallDate) {
        this.accessfldNextCallDate = accessfldNextCallDate;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public String getAccessNewStatus() {
        return accessNewStatus;
    }

    public void setAccessNewStatus(String accessNewStatus) {
        this.accessNewStatus = accessNewStatus;
    }
}
