/*
 * Carries a paged ranking query: a user ID, a start and end time kept as text, and a count of rows
 * to show.
 */
package com.beldetor.dto;

import com.beldetor.library.entity.PageRequest;

public class AppraiseRankRequest extends PageRequest {

    /**
     * 用户id
     */
    private String userID;

    /**
     * 开始时间
     */
    private String time_F;
    /**
     * 结束时间
     */
    private String time_T;

    /**
     * 显示条数
     */
    private int startSize;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * The accessors keep the underscore, so the bean properties are time_F and time_T rather than
     * camel case.
     */
    public String getTime_F() {
        return time_F;
    }

    public void setTime_F(String time_F) {
        this.time_F = time_F;
    }

    public String getTime_T() {
        return time_T;
    }

    public void setTime_T(String time_T) {
        this.time_T = time_T;
    }

    /**
     * startSize is a primitive int, so it reads 0 when the request omits it.
     */
    public int getStartSize() {
        return startSize;
    }

    public void setStartSize(int startSize) {
        this.startSize = startSize;
    }
}
