/*
 * Id and name pair for one address level, both strings that stay null until their setters run.
 */
package com.beldetor.filter.entity.common;

/**
 * 省、市、区、街道
 */
public class Address {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
