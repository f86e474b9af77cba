/*
 * Carries an audit decision: int pid and logId, text audit log and status, and the operator;
 * SaleWorkAuditRequest reuses all of it by extending this class.
 */
package com.beldetor.dto.sale;

public class SaleAuditRequest {

    /**
     * Both ids are primitive ints, so a missing id reads as 0, not null.
     */
    private int pid;
    private int logId;
    private String auditLog;
    private String auditStatus;
    private String operator;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(String auditLog) {
        this.auditLog = auditLog;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
