/*
 * Adds a transfer direction and a user id to the inherited paging fields.
 */
package com.beldetor.dto.backlog;

import com.beldetor.library.entity.PageRequest;

public class HandleTransferRequest extends PageRequest {

    /**
     * An Integer rather than int, so a request can leave the direction unset as null instead of
     * sending 0.
     */
    private Integer transferDirection;
    private String userID;

    public Integer getTransferDirection() {
        return transferDirection;
    }

    public void setTransferDirection(Integer transferDirection) {
        this.transferDirection = transferDirection;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
