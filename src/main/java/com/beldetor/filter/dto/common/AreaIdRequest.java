/*
 * Request carrying an area ID, supplied when constructed; the setter can replace it.
 */
package com.beldetor.filter.dto.common;

public class AreaIdRequest {

    private String areaId;

    public AreaIdRequest(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
