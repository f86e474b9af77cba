/*
 * Request body for VinService.getDrivingLicenseInfo, the driving-licence image recognition call; a
 * plain bean with getters and setters and no checks.
 */
package com.beldetor.activity.help.vin.dto;

public class VinParseRequest {

    private String path;
    private String operationalSource;
    /**
     * Both ID fields are int, so an unset one reads as 0 rather than null.
     */
    private int operationalPersonMerchantID;
    private int groupID;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOperationalSource() {
        return operationalSource;
    }

    public void setOperationalSource(String operationalSource) {
        this.operationalSource = operationalSource;
    }

    public int getOperationalPersonMerchantID() {
        return operationalPersonMerchantID;
    }

    public void setOperationalPersonMerchantID(int operationalPersonMerchantID) {
        this.operationalPersonMerchantID = operationalPersonMerchantID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
