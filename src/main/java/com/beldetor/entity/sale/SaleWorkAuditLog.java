package com.beldetor.entity.sale;

/**
 * 销售工单审核记录
 */
public class SaleWorkAuditLog {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
