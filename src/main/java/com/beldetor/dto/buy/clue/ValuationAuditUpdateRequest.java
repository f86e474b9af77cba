/*
 * Carries the task ID, task price ID, remark and audit result of one valuation audit update, with
 * a toString that prints all four fields.
 */
package com.beldetor.dto.buy.clue;

public class ValuationAuditUpdateRequest {
    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public void setTaskPriceID(int taskPriceID) {
        this.taskPriceID = taskPriceID;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    /**
     * Both IDs and the audit result are primitive ints, so a value never set reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int taskID,taskPriceID;
    private String remark;
    private int auditResult;

    public int getTaskID() {
        return taskID;
    }

    public int getTaskPriceID() {
        return taskPriceID;
    }

    public String getRemark() {
        return remark;
    }

    public int getAuditResult() {
        return auditResult;
    }

    @Override
    public String toString() {
        return "ValuationAuditUpdateRequest{" +
                "taskID=" + taskID +
                ", taskPriceID=" + taskPriceID +
                ", remark='" + remark + '\'' +
                ", auditResult=" + auditResult +
                '}';
    }
}
