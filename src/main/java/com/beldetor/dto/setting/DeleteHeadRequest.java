/*
 * Pairs a text user id with a list of Integer avatar ids.
 */
package com.beldetor.dto.setting;

import java.util.List;

public class DeleteHeadRequest {

    private String userID;
    private List<Integer> userAvatarList;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<Integer> getUserAvatarList() {
        return userAvatarList;
    }

    /**
     * Stores the caller's list reference without copying; the field is null until set.
     */
    public void setUserAvatarList(List<Integer> userAvatarList) {
        this.userAvatarList = userAvatarList;
    }
}
