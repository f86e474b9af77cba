/*
 * Callback for patch-query results; queryAndLoadNewPatch calls handle with a result code.
 */
package com.beldetor.backstage;

/**
 * 补丁加载结果
 */
public interface SophixStubListener {
    void handle(int mode, int code, String info, int handlePatchVersion);
}
