/*
 * Holds a single String id, stored and returned unchanged; it starts as null.
 */
package com.beldetor.entity.buy;

/**
 * 线索审核记录
 */
public class AuditLog {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
