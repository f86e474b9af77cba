/*
 * Carries five String values: a region id, a sub id, a search name, and a menu code with a button
 * code. All stay null until set.
 */
package com.beldetor.dto.car;

public class CarReceiverRequest {

    /**
     * The region, sub, menu and button fields also appear in GetUserListRequest. This class adds
     * searchName on top of them.
     */
    private String regionId;
    private String subId;
    private String searchName;
    private String menuCode;
    private String buttonCode;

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

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }
}
