/*
 * Gathers the input of a sale work follow-up as fourteen String fields, among them ids, a
 * follow-up content and status, dates, a sale price, region and sub ids and car ids. Each accessor
 * only stores or returns its field, so every date, amount and id arrives unparsed and may be null.
 */
package com.beldetor.dto.sale;

public class SaleWorkFollowUpRequest {

    private String pid;
    /**
     * getpClassType keeps the lowercase p so the JavaBeans property name derived from it is
     * pClassType, not PClassType.
     */
    private String pClassType;
    private String followContent;
    private String followStatus;
    /**
     * nextCallDate, actualPayTime and saleDate take any text; no format is enforced.
     */
    private String nextCallDate;
    private String actualPayTime;
    private String fldISJD;
    /**
     * salePrice is text; this class neither parses nor rounds it.
     */
    private String salePrice;
    private String userId;
    private String saleDate;
    private String regionId;
    private String subId;
    /**
     * carIdList is one String, not a List, so several ids have to be packed into a single text
     * value by the caller, while carID separately holds a single id.
     */
    private String carIdList;
    private String carID;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpClassType() {
        return pClassType;
    }

    public void setpClassType(String pClassType) {
        this.pClassType = pClassType;
    }

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getNextCallDate() {
        return nextCallDate;
    }

    public void setNextCallDate(String nextCallDate) {
        this.nextCallDate = nextCallDate;
    }

    public String getActualPayTime() {
        return actualPayTime;
    }

    public void setActualPayTime(String actualPayTime) {
        this.actualPayTime = actualPayTime;
    }

    public String getFldISJD() {
        return fldISJD;
    }

    public void setFldISJD(String fldISJD) {
        this.fldISJD = fldISJD;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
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

    public String getCarIdList() {
        return carIdList;
    }

    public void setCarIdList(String carIdList) {
        this.carIdList = carIdList;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }
}
