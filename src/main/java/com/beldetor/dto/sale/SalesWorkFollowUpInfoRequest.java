/*
 * Holds a text pId and an orderBy value, both passed through unchanged by plain accessors.
 */
package com.beldetor.dto.sale;

public class SalesWorkFollowUpInfoRequest {

    private String pId;
    private String orderBy;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }
}
