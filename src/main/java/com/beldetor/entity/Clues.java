/*
 * Holds one clue row: the customer's name, phone, incoming and source details, car model, plate,
 * quoted price, current status, timestamps and the users handling it. Every field except pid is a
 * String, so price and dates are not parsed or checked here. Accessors store and return values
 * unchanged, and toString renders most fields for display or logs.
 */
package com.beldetor.entity;

public class Clues {
    /**
     * 当前登录人姓名
     */
    private String ClueSunbmitUserName;
    /**
     * 当前登录人ID
     */
    private String followUpPeopleUserID;
    //报价ID
    private int pid;
    //客户明细列表
    private String userName;
    /**
     * incomingT and webFrom are stored as given, and the values they take are decided by whoever
     * fills this object.
     */
    private String incomingT;
    private String webFrom;
    /**
     * phone is a String, so leading zeros and symbols such as + are kept, and no format check is
     * made.
     */
    private String phone;
    private String carModel;
    //对应接单员ID
    private String followUpPeopleID;
    //车牌
    private String fldPlate;
    //报价金额
    private String price;
    //当前状态（节点）
    private String newStatus;
    //进入时间
    private String enterDateTime;
    //客户下次联系时间
    private String nextCallDate;
    /**
     * 负责人
     */
    private String clueSunbmitUser;

    /**
     * The field behind this pair is ClueSunbmitUserName with a capital C, which is distinct from
     * the lowercase clueSunbmitUser. The setter can assign it without this. because the parameter
     * name differs from the field in case.
     */
    public String getClueSunbmitUserName() {
        return ClueSunbmitUserName;
    }

    public void setClueSunbmitUserName(String clueSunbmitUserName) {
        ClueSunbmitUserName = clueSunbmitUserName;
    }

    public String getFollowUpPeopleUserID() {
        return followUpPeopleUserID;
    }

    public void setFollowUpPeopleUserID(String followUpPeopleUserID) {
        this.followUpPeopleUserID = followUpPeopleUserID;
    }

    /**
     * pid is the only primitive field, so it reads 0 until set.
     */
    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(String incomingT) {
        this.incomingT = incomingT;
    }

    public String getWebFrom() {
        return webFrom;
    }

    public void setWebFrom(String webFrom) {
        this.webFrom = webFrom;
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

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    /**
     * price is text, so "1500" and "1500.00" count as different values here; parse them before
     * comparing amounts.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getEnterDateTime() {
        return enterDateTime;
    }

    public void setEnterDateTime(String enterDateTime) {
        this.enterDateTime = enterDateTime;
    }

    /**
     * nextCallDate is a String, and text order equals time order only when all values share one
     * fixed-width format.
     */
    public String getNextCallDate() {
        return nextCallDate;
    }

    public void setNextCallDate(String nextCallDate) {
        this.nextCallDate = nextCallDate;
    }

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    /**
     * Prints carModel first, then pid through clueSunbmitUser in field order, and leaves out
     * ClueSunbmitUserName and followUpPeopleUserID. A null String appears as the text null inside
     * quotes, for example phone='null'.
     */
    @Override
    public String toString() {
        return "Clues{" +
                "carModel='" + carModel + '\'' +
                ", pid=" + pid +
                ", userName='" + userName + '\'' +
                ", incomingT='" + incomingT + '\'' +
                ", webFrom='" + webFrom + '\'' +
                ", phone='" + phone + '\'' +
                ", followUpPeopleID='" + followUpPeopleID + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                ", price='" + price + '\'' +
                ", newStatus='" + newStatus + '\'' +
                ", enterDateTime='" + enterDateTime + '\'' +
                ", nextCallDate='" + nextCallDate + '\'' +
                ", clueSunbmitUser='" + clueSunbmitUser + '\'' +
                '}';
    }
}
