/*
 * Describes a paged query for distributed leads, filtered by region, company, menu code, button
 * code and follow-up person. Two constructors fill different button-code fields: btnCode and
 * buttonCode are separate, so readers must use the one their construction path set.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class CluesDistributedListRequest extends PageRequest {

    /**
     * 小区id
     */
    private String regionId;
    /**
     * 公司id
     */
    private String subId;
    /**
     * 菜单编码
     */
    private String menuCode;
    /**
     * 按钮编码
     */
    private String btnCode;

    /**
     * 按钮编码
     */
    private String buttonCode;

    /***
     * 跟进人员
     */
    private String followupPeople;

    /**
     * Leaves every filter null. Paging comes from PageRequest's no-argument constructor through
     * the implicit super() call.
     */
    public CluesDistributedListRequest(){

    }

    /**
     * Sets buttonCode, not btnCode, and leaves followupPeople null. Paging comes from
     * PageRequest's no-argument constructor.
     */
    public CluesDistributedListRequest(String regionId, String subId, String menuCode, String buttonCode) {
        this.regionId = regionId;
        this.subId = subId;
        this.menuCode = menuCode;
        this.buttonCode = buttonCode;
    }

    /**
     * Passes pageNo and pageSize to PageRequest and stores the button code in btnCode, leaving
     * buttonCode null.
     */
    public CluesDistributedListRequest(String regionId, String subId, String menuCode, String btnCode, String followupPeople, int pageNo, int pageSize) {
        super(pageNo, pageSize);
        this.regionId = regionId;
        this.subId = subId;
        this.menuCode = menuCode;
        this.btnCode = btnCode;
        this.followupPeople = followupPeople;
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

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    /**
     * Returns only what setBtnCode or the seven-argument constructor stored. getButtonCode reads
     * the separate buttonCode field.
     */
    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getFollowupPeople() {
        return followupPeople;
    }

    public void setFollowupPeople(String followupPeople) {
        this.followupPeople = followupPeople;
    }

    public String getButtonCode() {
        return buttonCode;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }
}
