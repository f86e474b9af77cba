/*
 * Holds only an int id, which reads 0 when never set.
 */
package com.beldetor.entity.sale;

/**
 * 销售工单审核记录
 */
public class SaleWorkAuditLog {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
