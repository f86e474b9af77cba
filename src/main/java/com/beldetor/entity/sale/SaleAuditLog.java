/*
 * Holds only an int id, which defaults to 0 when unset.
 */
package com.beldetor.entity.sale;

/**
 * 销售线索审核记录
 */
public class SaleAuditLog {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
