/*
 * Integer id and name pair for a body color option; the id defaults to 0 and the name to null
 * until set.
 */
package com.beldetor.filter.entity.common;

/**
 * 车身颜色
 */
public class CarColor {

    private int id;
    private String name;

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
}
