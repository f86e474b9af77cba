/*
 * Holds one person a clue can be assigned to: a display name and a user ID, both Strings that stay
 * null until set.
 */
package com.beldetor.filter.entity;

/**
 * 线索可分配的人员
 */
public class CluesDistributedList {

    private String userName;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
