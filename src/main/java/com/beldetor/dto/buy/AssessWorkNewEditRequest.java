/*
 * Extends AssessWorkNewFormRequest with a task id given at construction, which may be null since
 * it is a boxed Integer.
 */
package com.beldetor.dto.buy;

public class AssessWorkNewEditRequest extends  AssessWorkNewFormRequest{

    /**
     * The overridden getTaskId and setTaskId read and write this field rather than calling the
     * parent's versions.
     */
    private Integer TaskID;

    public AssessWorkNewEditRequest(Integer taskId) {
        TaskID = taskId;
    }

    @Override
    public Integer getTaskId() {
        return TaskID;
    }

    @Override
    public void setTaskId(Integer taskId) {
        TaskID = taskId;
    }
}
