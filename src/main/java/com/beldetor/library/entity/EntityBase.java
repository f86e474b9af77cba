/*
 * Common base for locally stored entities, giving each one the int id field; because it is
 * Serializable, subclasses can travel in Intent extras.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 本地表实体的基类：id 为 DbUtils 的自增主键
 */
public class EntityBase implements Serializable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
