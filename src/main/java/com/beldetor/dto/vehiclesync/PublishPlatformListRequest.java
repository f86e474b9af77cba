/*
 * Carries four text identifiers, a car id, group id, sub id and region id, each exposed through a
 * plain getter and setter with no checks, so any of them may be null or empty.
 */
package com.beldetor.dto.vehiclesync;

public class PublishPlatformListRequest {

    private String carID;
    private String groupID;
    private String subID;
    private String regionID;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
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
}
