/*
 * Holds a user id, a name and a task count. count is a primitive int, so it reads 0 until set and
 * is never null, while the two Strings start as null.
 */
package com.beldetor.entity;

/**
 * 派工人
 */
public class DistributedWorker {
    /**
     * 派工的ID
     */
    private String fldUserID;
    /**
     * 派工人的名字
     */
    private String fldName;
    /**
     * 任务数
     */
    private int count;

    public String getFldUserID() {
        return fldUserID;
    }

    public void setFldUserID(String fldUserID) {
        this.fldUserID = fldUserID;
    }

    public String getFldName() {
        return fldName;
    }

    public void setFldName(String fldName) {
        this.fldName = fldName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
