/*
 * Adds a group id and a task secret key id to PageRequest. Both are plain Strings that are stored
 * and returned as given, and each reads as null when it has never been set.
 */
package com.beldetor.dto.vehiclesync;

import com.beldetor.library.entity.PageRequest;

public class PlatformInfoRequest extends PageRequest {

    private String groupId;
    private String taskSecretKeyId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTaskSecretKeyId() {
        return taskSecretKeyId;
    }

    public void setTaskSecretKeyId(String taskSecretKeyId) {
        this.taskSecretKeyId = taskSecretKeyId;
    }
}
