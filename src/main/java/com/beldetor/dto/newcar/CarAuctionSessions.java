/*
 * Filter and sort values for listing auction sessions: order column and style, keywords, region,
 * company number, place and auction type. Each is stored as given, with no constructor beyond the
 * default one.
 */
package com.beldetor.dto.newcar;

public class CarAuctionSessions {

	private String orderName;
	private String orderStyle;
	/**
	 * Named keyWords here, while the other query classes use keyWord, so any property-name based
	 * mapping must use this exact spelling.
	 */
	private String keyWords;
	private String regionID;
	private String subID;
	/**
	 * A boxed Integer, so an absent place reads as null and is distinct from place 0; unboxing it
	 * while null throws NullPointerException.
	 */
	private Integer placeID;
        private String auctionType;

    public String getAuctionType() {
            return auctionType;
        }

    public void setAuctionType(String auctionType) {
            this.auctionType = auctionType;
        }

    public Integer getPlaceID() {
        return placeID;
    }

    public void setPlaceID(Integer placeID) {
        this.placeID = placeID;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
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
}
