/*
 * Adds group, sub and region ids to PageRequest for a platform info list query. All three ids are
 * Strings stored without parsing or checks. An unset id reads as null, and nothing here requires a
 * numeric form.
 */
package com.beldetor.dto.vehiclesync;

import com.beldetor.library.entity.PageRequest;

public class GetPlatformInfoListRequest extends PageRequest {

    private String groupId;

    private String subId;

    private String regionId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
