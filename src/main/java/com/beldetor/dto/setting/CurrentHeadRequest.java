/*
 * Pairs a text user id with one avatar id.
 */
package com.beldetor.dto.setting;

public class CurrentHeadRequest {

    private String userID;
    /**
     * Integer, so an avatar id that was never set reads as null, not 0.
     */
    private Integer userAvatarID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getUserAvatarID() {
        return userAvatarID;
    }

    public void setUserAvatarID(Integer userAvatarID) {
        this.userAvatarID = userAvatarID;
    }
}
