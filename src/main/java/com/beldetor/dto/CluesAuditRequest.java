/*
 * Request bean with an int pid and String logid, auditStatus, followStatus, auditLog and operator,
 * set only through setters.
 */
package com.beldetor.dto;

public class CluesAuditRequest {

    /**
     * pid reads 0 until set, and auditStatus and followStatus are free Strings with no set of
     * values enforced here.
     */
    private int pid;
    private String logid;
    private String auditStatus;
    private String followStatus;
    private String auditLog;
    private String operator;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getAuditLog() {
        return auditLog;
    }

    public void setAuditLog(String auditLog) {
        this.auditLog = auditLog;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
