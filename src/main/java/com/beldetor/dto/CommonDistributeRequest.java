/*
 * Carries a paged distribution request: button and menu codes, the operator, an operation type,
 * region and company codes, and a search text. Every field is a String that starts as null and is
 * set only through its setter, and no accessor transforms its value.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class CommonDistributeRequest extends PageRequest {

    /**
     * 按钮编码
     */
    private String btnCode;

    /***
     * 菜单编码
     */
    private String menuCode;

    /**
     * 操作员
     */
    private String operator;

    /**
     * 操作类型
     */
    private String opt;

    /**
     * 小区编码
     */
    private String regionId;

    /**
     * 搜索内容
     */
    private String search;

    /**
     * 公司编码
     */
    private String subId;

    public String getBtnCode() {
        return btnCode;
    }

    public void setBtnCode(String btnCode) {
        this.btnCode = btnCode;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    /**
     * Returns the operation type string as given. No set of allowed values is checked here.
     */
    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
