/*
 * Describes one parameter as a title, a key, an isInput flag kept as a string, and a list of
 * KeyValue entries. Serializing it also serializes those entries.
 */
package com.beldetor.entity.car;

import java.io.Serializable;
import java.util.List;

/**
 * 同步平台的参数
 */
public class PublishPlatformParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isInput;
    private String title;
    /**
     * getValue returns this same list reference, so a caller that adds or removes entries changes
     * this object. Serializing it also needs the list implementation itself to be serializable.
     */
    private List<KeyValue> value;
    private String key;

    public String getIsInput() {
        return isInput;
    }

    public void setIsInput(String isInput) {
        this.isInput = isInput;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<KeyValue> getValue() {
        return value;
    }

    public void setValue(List<KeyValue> value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
