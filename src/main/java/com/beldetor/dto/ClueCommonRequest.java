/*
 * Mutable bean of clue fields shared by ClueAddRequest and ClueUpdateRequest: contact details, car
 * names with matching numeric IDs, year, and string region, sub and user IDs. It has only the
 * default constructor and no checks, so every field holds whatever the caller last set.
 */
package com.beldetor.dto;

public class ClueCommonRequest {

    /**
     * incomingT and other are plain ints with no range check, and they read 0 when left unset.
     */
    private int incomingT;
    private String userName;
    private String phone;
    private String plate;
    private int other;
    /**
     * brandName, seriesName and modelName travel beside brandID, seriesID and modelID. Setting a
     * name never updates its ID or the reverse, so callers must keep each pair matched.
     */
    private String brandName;
    /**
     * year is an int, so an unset year reads 0 rather than being absent.
     */
    private int year;
    private String seriesName;
    private String modelName;
    private int brandID;
    private int seriesID;
    private int modelID;
    private int catalogID;
    /**
     * regionID and subID are Strings, unlike the int car IDs above, so when unset they read null,
     * not 0.
     */
    private String regionID;
    private String subID;
    /**
     * clueSunbmitUser, followUpPeopleID and currentUserID are separate String fields, and nothing
     * here ties them together.
     */
    private String clueSunbmitUser;
    private String followUpPeopleID;
    private String currentUserID;

    public int getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(int incomingT) {
        this.incomingT = incomingT;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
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

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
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

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }
}
