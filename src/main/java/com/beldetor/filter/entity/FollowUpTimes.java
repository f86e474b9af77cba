/*
 * Holds a list sort choice as a string style plus an Integer code; there is no constructor, so
 * both fields stay null until their setters run.
 */
package com.beldetor.filter.entity;

/**
 * 列表排序方式
 */
public class FollowUpTimes {

    private String orderStyle;
    private Integer orderName;

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }
}
