/*
 * Pairs a String id with the current user's name. Unlike several sibling requests, the id here is
 * text rather than an int.
 */
package com.beldetor.dto.car;

public class CancelPublishRequest {

    private String id;
    private String currentUserName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }
}
