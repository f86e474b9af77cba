/*
 * Adds the current user, that user's region and subsidiary ids and an int getType selector to what
 * PageRequest supplies, set either all at once through the four-argument constructor or one by one
 * through setters.
 */
package com.beldetor.dto.car;

import com.beldetor.library.entity.PageRequest;

/**
 * 查询车辆请求
 */
public class VehicleRequest extends PageRequest {
    //当前用户
    private String currentUser;
    //当前用户区域编号
    private String currentUserRegionId;
    //当前用户分公司编号
    private String currentUserSubId;
    //获取类型:0-车辆选择;1-要车管理;2-调车管理;3-先卖后付;4-车辆转籍
    private int getType;

    /**
     * Leaves getType at 0, the first code in its list, and the three user fields null.
     */
    public VehicleRequest() {
    }

    public VehicleRequest(String currentUser, String currentUserRegionId, String currentUserSubId, int getType) {
        this.currentUser = currentUser;
        this.currentUserRegionId = currentUserRegionId;
        this.currentUserSubId = currentUserSubId;
        this.getType = getType;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public String getCurrentUserRegionId() {
        return currentUserRegionId;
    }

    public void setCurrentUserRegionId(String currentUserRegionId) {
        this.currentUserRegionId = currentUserRegionId;
    }

    public String getCurrentUserSubId() {
        return currentUserSubId;
    }

    public void setCurrentUserSubId(String currentUserSubId) {
        this.currentUserSubId = currentUserSubId;
    }

    /**
     * Named getGetType because the field is called getType; JavaBeans introspection turns this
     * accessor into the property name getType.
     */
    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }
}
