/*
 * Name and key pair for a filter option; the no-argument constructor leaves both null until the
 * setters run, while the two-argument one sets them at once.
 */
package com.beldetor.entity.auction;

/**
 * 拍卖状态筛选项
 */
public class SelectData {

    private String name;
    private String key;

    public SelectData() {
    }

    public SelectData(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
