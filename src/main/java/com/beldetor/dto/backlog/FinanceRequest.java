/*
 * Adds a selection type and a user id to the inherited paging fields.
 */
package com.beldetor.dto.backlog;

import com.beldetor.library.entity.PageRequest;

public class FinanceRequest extends PageRequest {

    /**
     * A boxed Integer, so the type can stay null when none is given instead of reading as 0.
     */
    private Integer selectType;
    private String userID;

    public Integer getSelectType() {
        return selectType;
    }

    public void setSelectType(Integer selectType) {
        this.selectType = selectType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
