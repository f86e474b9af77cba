/*
 * Holds the user ID that HomeBacklogRequest wraps as its model.
 */
package com.beldetor.filter.dto.common;

public class HomeBacklog {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
