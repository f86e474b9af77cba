/*
 * Serializable follow-up person with a string user id and name and an int nowFollCount, which
 * defaults to 0 when it is not set. Being Serializable lets the whole object travel through Java
 * serialization.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 跟进人
 */
public class FollowUpPeople implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private int nowFollCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getNowFollCount() {
        return nowFollCount;
    }

    public void setNowFollCount(int nowFollCount) {
        this.nowFollCount = nowFollCount;
    }
}
