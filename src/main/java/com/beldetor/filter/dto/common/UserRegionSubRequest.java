/*
 * Request carrying a user ID and a region ID, passed to the constructor in that order. Both are
 * Strings, so swapped arguments still compile.
 */
package com.beldetor.filter.dto.common;

public class UserRegionSubRequest {

    private String userId;
    private String regionId;

    public UserRegionSubRequest(String userId, String regionId) {
        this.userId = userId;
        this.regionId = regionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
