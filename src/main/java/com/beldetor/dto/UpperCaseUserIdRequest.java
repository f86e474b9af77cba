/*
 * Holds one String userID, which reads null until setUserID is called.
 */
package com.beldetor.dto;

public class UpperCaseUserIdRequest {

    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
