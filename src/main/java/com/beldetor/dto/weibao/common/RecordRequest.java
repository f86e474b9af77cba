/*
 * Adds a query user id and a group id to PageRequest for a record query.
 */
package com.beldetor.dto.weibao.common;

import com.beldetor.library.entity.PageRequest;

public class RecordRequest extends PageRequest {
    /**
     * 用户ID
     */
    private String queryUserID;
    /**
     * groupID is a primitive int, so it reads as 0 when never set, while queryUserID stays null.
     */
    private int groupID;

    public String getQueryUserID() {
        return queryUserID;
    }

    public void setQueryUserID(String queryUserID) {
        this.queryUserID = queryUserID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }
}
