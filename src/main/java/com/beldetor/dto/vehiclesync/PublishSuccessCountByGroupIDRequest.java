/*
 * Holds a region id and a sub id as text.
 */
package com.beldetor.dto.vehiclesync;

public class PublishSuccessCountByGroupIDRequest {

    private String regionID;
    private String subID;

    /**
     * The only constructor takes both ids, so no no-argument constructor exists; the setters can
     * still replace either value later.
     */
    public PublishSuccessCountByGroupIDRequest(String regionID, String subID) {
        this.regionID = regionID;
        this.subID = subID;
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
