/*
 * Holds one key string and one value string, both null until set. It is the element type of the
 * list inside PublishPlatformParam, and it is serializable so that list's elements can be
 * serialized too.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 同步平台的参数项
 */
public class KeyValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-arg one, so this explicit
     * constructor is what keeps new KeyValue() available.
     */
    public KeyValue() {
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
