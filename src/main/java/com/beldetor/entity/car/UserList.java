/*
 * Holds one user name and one user ID, both strings that stay null until set. Despite the class
 * name, it has no collection field.
 */
package com.beldetor.entity.car;

/**
 * 可选接收人
 */
public class UserList {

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
