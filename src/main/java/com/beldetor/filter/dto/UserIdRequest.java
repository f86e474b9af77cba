/*
 * Request carrying a user ID; it must be built with the ID, since there is no no-argument
 * constructor.
 */
package com.beldetor.filter.dto;

public class UserIdRequest {

    private String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
