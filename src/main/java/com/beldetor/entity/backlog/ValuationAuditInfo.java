/*
 * Holds one valuation audit entry: amount, time, name and remark as strings, plus task, price-log
 * and price ids and an ordering value as ints. Values go in through setters and come out through
 * getters, and toString renders all eight fields in one line.
 */
package com.beldetor.entity.backlog;

public class ValuationAuditInfo {
    private String valuationMoney;
    private String valuationTime;
    private String valuationName;
    private String valuationRemark;
    /**
     * The int fields default to 0 when never set, so a 0 cannot be told apart from a value that
     * was never given.
     */
    private int taskID;
    private int taskPriceLogID;
    private int taskPriceID;
    private int orderBy;

    public void setValuationMoney(String valuationMoney) {
        this.valuationMoney = valuationMoney;
    }
    public void setValuationTime(String valuationTime) {
        this.valuationTime = valuationTime;
    }
    public void setValuationName(String valuationName) {
        this.valuationName = valuationName;
    }
    public void setValuationRemark(String valuationRemark) {
        this.valuationRemark = valuationRemark;
    }
    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
    public void setTaskPriceLogID(int taskPriceLogID) {
        this.taskPriceLogID = taskPriceLogID;
    }
    public void setTaskPriceID(int taskPriceID) {
        this.taskPriceID = taskPriceID;
    }

    public String getValuationMoney() {
        return valuationMoney;
    }
    public String getValuationTime() {
        return valuationTime;
    }
    public String getValuationName() {
        return valuationName;
    }
    public String getValuationRemark() {
        return valuationRemark;
    }
    public int getTaskID() {
        return taskID;
    }
    public int getTaskPriceLogID() {
        return taskPriceLogID;
    }
    public int getTaskPriceID() {
        return taskPriceID;
    }
    public int getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
	/**
	 * Strings are wrapped in single quotes and ints are not; a null string still prints inside
	 * quotes, as valuationMoney='null', and a taskID of 12 prints as ", taskID=12".
	 */
	@Override
    public String toString() {
        return "ValuationAuditInfo{" +
                "valuationMoney='" + valuationMoney + '\'' +
                ", valuationTime='" + valuationTime + '\'' +
                ", valuationName='" + valuationName + '\'' +
                ", valuationRemark='" + valuationRemark + '\'' +
                ", taskID=" + taskID +
                ", taskPriceLogID=" + taskPriceLogID +
                ", taskPriceID=" + taskPriceID +
                ", orderBy=" + orderBy +
                '}';
    }
}
