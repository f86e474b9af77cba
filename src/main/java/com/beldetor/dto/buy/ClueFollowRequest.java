/*
 * Carries the inputs for one follow-up on a record identified by pid. These are a new status,
 * vehicle catalogue ids and names, timing strings, a payment flag, the follow-up text and the
 * acting user's id. Every field is a plain get/set pair with no validation, and the class is
 * Serializable.
 */
package com.beldetor.dto.buy;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the serialized form is versioned from the
 * class structure and changes whenever the fields change.
 */
public class ClueFollowRequest implements Serializable {

    /**
     * pid, newStatus, other and the catalogue ids are primitive ints. When a caller never sets
     * them they read as 0, which cannot be told apart from an explicit 0.
     */
    private int pid;
    private int newStatus;
    private int other;
    private String brandName;
    /**
     * year is an int, so a missing value reads as 0 rather than null.
     */
    private int year;
    private String seriesName;
    private String modelName;
    private int brandID;
    private int seriesID;
    private int modelID;
    private int catalogID;
    /**
     * pClass has the accessors getpClass and setpClass with a lowercase p, so java.beans
     * introspection derives the property pClass, matching the field rather than PClass.
     */
    private String pClass;
    /**
     * nextCallDate and handelDateTime are strings, so no date format is enforced here.
     */
    private String nextCallDate;
    private String regionID;
    private String subID;
    private String handelDateTime;
    /**
     * isPayPGS is an int flag held beside the String pgs; neither setter checks or updates the
     * other.
     */
    private int isPayPGS;
    private String pgs;
    private String followContent;
    private String currentUserID;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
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

    public String getpClass() {
        return pClass;
    }

    public void setpClass(String pClass) {
        this.pClass = pClass;
    }

    public String getNextCallDate() {
        return nextCallDate;
    }

    public void setNextCallDate(String nextCallDate) {
        this.nextCallDate = nextCallDate;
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

    public String getHandelDateTime() {
        return handelDateTime;
    }

    public void setHandelDateTime(String handelDateTime) {
        this.handelDateTime = handelDateTime;
    }

    public int getIsPayPGS() {
        return isPayPGS;
    }

    public void setIsPayPGS(int isPayPGS) {
        this.isPayPGS = isPayPGS;
    }

    public String getPgs() {
        return pgs;
    }

    public void setPgs(String pgs) {
        this.pgs = pgs;
    }

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }
}
