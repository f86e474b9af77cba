/*
 * Wraps one int task id, supplied through the only constructor and replaceable through setTaskID.
 */
package com.beldetor.dto.buy.assess;

public class TaskIDRequest {

    private int taskID;

    public TaskIDRequest(int taskID) {
        this.taskID = taskID;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
