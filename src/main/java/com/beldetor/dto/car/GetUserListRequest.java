/*
 * Carries four String values: a button code, a menu code, a region id and a sub id. All are null
 * until set and are returned unchanged.
 */
package com.beldetor.dto.car;

public class GetUserListRequest {

    /**
     * These four fields match those of CarReceiverRequest, which adds only searchName.
     */
    private String buttonCode;
    private String menuCode;
    private String regionId;
    private String subId;

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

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
}
