/*
 * Carries one clue record as a mutable bean: each field is private and has a getter and setter
 * that store or return the value unchanged. There is no validation, conversion or derived state.
 * Identifier and text fields are Strings that start as null. The flag, year and numeric id fields
 * are ints that start at 0, so a fresh instance cannot tell an unset number from an explicit zero.
 */
package com.beldetor.entity;

/**
 * 待分配（跟进）的收购线索
 */
public class CluesDistributed {

    private String carModel;
    /**
     * nextCallDate and realCallDate are plain strings, so their format is whatever the setter
     * received, and ordering clues by them needs parsing first.
     */
    private String nextCallDate;
    private String realCallDate;
    private String regionName;
    /**
     * subName/subID and regionName/regionID are separate name and id fields; setting one never
     * updates its partner, so callers must set both together to keep them consistent.
     */
    private String subName;
    private String subID;
    private String regionID;
    /**
     * other is an int with no range check; any value, including a negative one, is stored as is.
     */
    private int other;
    private String brandName;
    private String catalogID;
    private String seriesName;
    /**
     * year is an int here, whereas CarBasic holds its year as a String, so moving a value between
     * the two needs an explicit parse or format.
     */
    private int year;
    private String modelName;
    /**
     * brandID, seriesID and modelID are ints while catalogID is a String; for example,
     * getBrandID() on a fresh instance returns 0, but getCatalogID() returns null.
     */
    private int brandID;
    private int seriesID;
    private int modelID;
    /**
     * incomingT and incomingTName are independent strings; nothing in this class looks up one from
     * the other.
     */
    private String incomingT;
    private String incomingTName;
    private String userName;
    private String phone;
    /**
     * plate has counterparts in SaleValuation, WillHandleCarMoveData and CarBasic, but nothing
     * here copies values between those types.
     */
    private String plate;
    /**
     * The accessor names keep the field's exact spelling, so renaming the field changes the
     * property name seen by anything that maps fields or getters by name.
     */
    private String clueSunbmitUser;
    private String followUpPeopleID;
    private String followUpPeopleName;
    /**
     * newStatus, isCanEditRole and isCanPayOutRole are ints, not booleans; the class puts no limit
     * on their values, so the meaning of any value is decided by callers.
     */
    private int newStatus;
    private int isCanEditRole;
    private int isCanPayOutRole;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getNextCallDate() {
        return nextCallDate;
    }

    public void setNextCallDate(String nextCallDate) {
        this.nextCallDate = nextCallDate;
    }

    public String getRealCallDate() {
        return realCallDate;
    }

    public void setRealCallDate(String realCallDate) {
        this.realCallDate = realCallDate;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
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

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }

    public String getFollowUpPeopleName() {
        return followUpPeopleName;
    }

    public void setFollowUpPeopleName(String followUpPeopleName) {
        this.followUpPeopleName = followUpPeopleName;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public int getIsCanEditRole() {
        return isCanEditRole;
    }

    public void setIsCanEditRole(int isCanEditRole) {
        this.isCanEditRole = isCanEditRole;
    }

    public int getIsCanPayOutRole() {
        return isCanPayOutRole;
    }

    public void setIsCanPayOutRole(int isCanPayOutRole) {
        this.isCanPayOutRole = isCanPayOutRole;
    }
}
