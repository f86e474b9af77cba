/*
 * Backlog entry holding a count and a type, both as strings; because the count is text, callers
 * must parse it before doing arithmetic.
 */
package com.beldetor.filter.entity.common;

/**
 * 首页待办
 */
public class HomeChartBacklog {

    private String willHandleNum;
    private String upcomingType;

    public String getWillHandleNum() {
        return willHandleNum;
    }

    public void setWillHandleNum(String willHandleNum) {
        this.willHandleNum = willHandleNum;
    }

    public String getUpcomingType() {
        return upcomingType;
    }

    public void setUpcomingType(String upcomingType) {
        this.upcomingType = upcomingType;
    }
}
