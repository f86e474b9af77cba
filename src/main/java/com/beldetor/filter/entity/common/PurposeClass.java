/*
 * Serializable intent class with a string id, a string type label and an int nextCallDates that
 * defaults to 0. The getters use a lowercase p prefix, as in getpClassID. SelectorHelper shows the
 * type label as text and stores the id as the view's tag.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 客户意向类别
 */
public class PurposeClass implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pClassID;
    private String pClassType;
    private int nextCallDates;

    public String getpClassID() {
        return pClassID;
    }

    public void setpClassID(String pClassID) {
        this.pClassID = pClassID;
    }

    public String getpClassType() {
        return pClassType;
    }

    public void setpClassType(String pClassType) {
        this.pClassType = pClassType;
    }

    public int getNextCallDates() {
        return nextCallDates;
    }

    public void setNextCallDates(int nextCallDates) {
        this.nextCallDates = nextCallDates;
    }
}
