/*
 * Request carrying a group ID, a business category and a carousel figure type. groupID is a boxed
 * Integer, so unlike the int IDs in several other requests, it stays null when unset.
 */
package com.beldetor.filter.dto.common;

public class IndexPicRequest {

    private Integer groupID;
    private String businessCategory;
    private String carouselFigureType;

    public Integer getGroupID() {
        return groupID;
    }

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getCarouselFigureType() {
        return carouselFigureType;
    }

    public void setCarouselFigureType(String carouselFigureType) {
        this.carouselFigureType = carouselFigureType;
    }
}
