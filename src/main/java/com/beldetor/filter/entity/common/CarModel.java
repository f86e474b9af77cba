/*
 * Serializable model record of an int id, a name and an int year, so it can be passed wherever
 * Java serialization is used. The empty constructor leaves the id and year at 0, and the
 * three-argument one fills all fields at once.
 */
package com.beldetor.filter.entity.common;

import java.io.Serializable;

/**
 * 车型
 */
public class CarModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int year;

    public CarModel() {
    }

    public CarModel(int id, String name, int year) {
        this.id = id;
        this.name = name;
        this.year = year;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
