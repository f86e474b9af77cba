/*
 * Carries the four string inputs for exempting a car cost from review: the cost key, the exempting
 * user, a reason type and a free-text remark. There is no constructor besides the implicit one and
 * no validation, so any field may be null.
 */
package com.beldetor.dto.tax;

/**
 * 免审车辆批率维护请求参数
 * */
public class FreeAuditRequest {

    /**
     * 费用ID，车费用主键
     * */
    private String carCostID;
    /**
     * 免审人
     * */
    private String auditingUserID;
    /**
     * 免审原因类型ID
     * */
    private String auditingType;
    /**
     * 免审原因说明
     * */
    private String auditingRemark;

    public String getCarCostID() {
        return carCostID;
    }

    public void setCarCostID(String carCostID) {
        this.carCostID = carCostID;
    }

    public String getAuditingUserID() {
        return auditingUserID;
    }

    public void setAuditingUserID(String auditingUserID) {
        this.auditingUserID = auditingUserID;
    }

    public String getAuditingType() {
        return auditingType;
    }

    public void setAuditingType(String auditingType) {
        this.auditingType = auditingType;
    }

    public String getAuditingRemark() {
        return auditingRemark;
    }

    public void setAuditingRemark(String auditingRemark) {
        this.auditingRemark = auditingRemark;
    }
}
