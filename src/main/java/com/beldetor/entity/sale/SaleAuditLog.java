package com.beldetor.entity.sale;

/**
 * 销售线索审核记录
 */
public class SaleAuditLog {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
