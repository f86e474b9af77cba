/*
 * Holds an int platform info id, 0 until set, and a list of OtherParmsRequest key and value pairs;
 * PuhlisCarCreateTaskRequest carries a list of these objects.
 */
package com.beldetor.dto.vehiclesync;

import java.util.List;

public class PlateParmsRequest {

    private int publishPlatformInfoID;
    private List<OtherParmsRequest> otherParms;

    public int getPublishPlatformInfoID() {
        return publishPlatformInfoID;
    }

    public void setPublishPlatformInfoID(int publishPlatformInfoID) {
        this.publishPlatformInfoID = publishPlatformInfoID;
    }

    public List<OtherParmsRequest> getOtherParms() {
        return otherParms;
    }

    public void setOtherParms(List<OtherParmsRequest> otherParms) {
        this.otherParms = otherParms;
    }
}
