/*
 * Serializable series record with an int id, a name and a string groupId linking it to its group.
 * The empty constructor leaves the id at 0 and the strings null; the three-argument one sets all
 * three fields, and the setters can change any of them later.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 车系
 */
public class CarSeries implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String groupId;

    public CarSeries() {
    }

    public CarSeries(int id, String name, String groupId) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
