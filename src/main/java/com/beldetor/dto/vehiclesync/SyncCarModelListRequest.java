/*
 * Adds region, sub, keyword and publish-status filters, plus a startSize, to PageRequest for a car
 * model list query. The four String filters are stored as given and stay null when unset.
 */
package com.beldetor.dto.vehiclesync;

import com.beldetor.library.entity.PageRequest;

public class SyncCarModelListRequest extends PageRequest {
    private String regionId;
    private String subId;
    private String keywords;
    private String publishStatus;
    /**
     * startSize is a primitive int, so it is 0 until set. Nothing here derives it from the
     * inherited PageRequest fields, so the caller must set it to match them.
     */
    private int startSize;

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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getStartSize() {
        return startSize;
    }

    public void setStartSize(int startSize) {
        this.startSize = startSize;
    }
}
