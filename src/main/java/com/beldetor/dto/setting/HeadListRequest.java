/*
 * Holds only a text user id, read and written through plain accessors.
 */
package com.beldetor.dto.setting;

public class HeadListRequest {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
