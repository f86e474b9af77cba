/*
 * Holds one sale work record with its wanted car: contact and status, follow-up person ID and
 * name, region and sub IDs and names, and incoming and source fields. It also holds brand, series
 * and model IDs and names, a catalog ID, fld_ND, content type, a retain price and a car ID list.
 * Brand, series, model and fld_ND are primitive ints; every other field is a String.
 */
package com.beldetor.entity.sale;

/**
 * 销售工单（含意向车辆）
 */
public class SaleWorkByIdCarMsg {

    private String phone;
    /**
     * accessNewStatus and accessFollowUpPeopleID use the same names as the fields in SaleOrder, so
     * their accessor names match across the two classes.
     */
    private String accessNewStatus;
    private String accessFollowUpPeopleID;
    private String fldSubId;
    /**
     * The accessors keep the spellings fldReionId and fldReionName, so property-based mapping must
     * use these exact names.
     */
    private String fldReionId;
    private String incomingT;
    private String incomingTName;
    private String networkSources;
    private String webFrom;
    private String userName;
    private String carModel;
    /**
     * Primitive ints default to 0, so an unset brand, series or model ID cannot be told apart from
     * an explicit 0.
     */
    private int fldBrandID;
    private int fldSeriesID;
    private int fldModelID;
    private String brandName;
    private String fldCatalogID;
    private String seriesName;
    /**
     * The underscore carries into getFld_ND and setFld_ND, which gives the property name fld_ND.
     */
    private int fld_ND;
    private String modelName;
    /**
     * contentType is a String here, while SaleClue and SaleOrder hold it as an Integer. Moving it
     * between them needs Integer.parseInt or String.valueOf, and parseInt throws
     * NumberFormatException on text that is not a number.
     */
    private String contentType;
    private String fldReionName;
    private String fldSubName;
    /**
     * Retain price is text, so any numeric use needs parsing first.
     */
    private String retainPrice;
    private String accessFollowUpPeopleName;
    /**
     * Holds all car IDs in one string rather than a list. Nothing here splits it, so the separator
     * and format are whatever the setter is given.
     */
    private String carIdList;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessNewStatus() {
        return accessNewStatus;
    }

    public void setAccessNewStatus(String accessNewStatus) {
        this.accessNewStatus = accessNewStatus;
    }

    public String getAccessFollowUpPeopleID() {
        return accessFollowUpPeopleID;
    }

    public void setAccessFollowUpPeopleID(String accessFollowUpPeopleID) {
        this.accessFollowUpPeopleID = accessFollowUpPeopleID;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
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

    public int getFldBrandID() {
        return fldBrandID;
    }

    public void setFldBrandID(int fldBrandID) {
        this.fldBrandID = fldBrandID;
    }

    public int getFldSeriesID() {
        return fldSeriesID;
    }

    public void setFldSeriesID(int fldSeriesID) {
        this.fldSeriesID = fldSeriesID;
    }

    public int getFldModelID() {
        return fldModelID;
    }

    public void setFldModelID(int fldModelID) {
        this.fldModelID = fldModelID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFldCatalogID() {
        return fldCatalogID;
    }

    public void setFldCatalogID(String fldCatalogID) {
        this.fldCatalogID = fldCatalogID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFldReionName() {
        return fldReionName;
    }

    public void setFldReionName(String fldReionName) {
        this.fldReionName = fldReionName;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getRetainPrice() {
        return retainPrice;
    }

    public void setRetainPrice(String retainPrice) {
        this.retainPrice = retainPrice;
    }

    public String getAccessFollowUpPeopleName() {
        return accessFollowUpPeopleName;
    }

    public void setAccessFollowUpPeopleName(String accessFollowUpPeopleName) {
        this.accessFollowUpPeopleName = accessFollowUpPeopleName;
    }

    public String getCarIdList() {
        return carIdList;
    }

    public void setCarIdList(String carIdList) {
        this.carIdList = carIdList;
    }
}
