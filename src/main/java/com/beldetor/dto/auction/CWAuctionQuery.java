/*
 * Query bean of six String filters: publishBeginDate, publishEndDate, regionID, subID, keyWords
 * and allianceAuctionStatus, each null until set.
 */
package com.beldetor.dto.auction;

public class CWAuctionQuery {

    /**
     * The dates stay raw Strings, and nothing checks their format or that the begin date comes
     * before the end date.
     */
    private String publishBeginDate;
    private String publishEndDate;
    private String regionID;
    private String subID;
    private String keyWords;
    /**
     * allianceAuctionStatus is a String here, while CWUpdateAllanceAuctionRequest holds its
     * auctionStatus as an int.
     */
    private String allianceAuctionStatus;

    public String getPublishBeginDate() {
        return publishBeginDate;
    }

    public void setPublishBeginDate(String publishBeginDate) {
        this.publishBeginDate = publishBeginDate;
    }

    public String getPublishEndDate() {
        return publishEndDate;
    }

    public void setPublishEndDate(String publishEndDate) {
        this.publishEndDate = publishEndDate;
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

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getAllianceAuctionStatus() {
        return allianceAuctionStatus;
    }

    public void setAllianceAuctionStatus(String allianceAuctionStatus) {
        this.allianceAuctionStatus = allianceAuctionStatus;
    }
}
