/*
 * Adds an int taskId to the fields inherited from AssessConfig.
 */
package com.beldetor.dto.buy.assess;

/**
 * 保存车辆配置：配置项与 AssessConfig 相同，另带 taskId
 */
public class AssessConfigUpdateRequest extends AssessConfig {

    private int taskId;

    /**
     * This is the only constructor and it requires taskId, so no no-argument constructor exists.
     */
    public AssessConfigUpdateRequest(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
