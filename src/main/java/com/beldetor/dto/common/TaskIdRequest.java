/*
 * Holds a task id and a carCheckedType, both ints, with one constructor per combination.
 */
package com.beldetor.dto.common;

public class TaskIdRequest {

    private int taskId;
    private int carCheckedType;

    /**
     * This constructor leaves carCheckedType at 0.
     */
    public TaskIdRequest(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Takes carCheckedType first and taskId second. Both are ints, so swapped arguments still
     * compile.
     */
    public TaskIdRequest(int carCheckedType, int taskId) {
        this.carCheckedType = carCheckedType;
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getCarCheckedType() {
        return carCheckedType;
    }

    public void setCarCheckedType(int carCheckedType) {
        this.carCheckedType = carCheckedType;
    }
}
