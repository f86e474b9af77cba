package com.beldetor.backstage;

/**
 * Stand-in for the Sophix hotfix entry application: there is no patch service here, so a
 * patch query always reports "no patch" to the listener.
 */
public class SophixStubApplication extends SysApplication {
    /** 与 Sophix 的 PatchStatus 相同的结果码 */
    public static final int CODE_LOAD_SUCCESS = 1;
    public static final int CODE_REQ_NOUPDATE = 6;
    public static final int CODE_LOAD_RELAUNCH = 12;

    public static SophixStubListener sophixStubListener;

    /**
     * 查询补丁：没有补丁服务，回报 CODE_REQ_NOUPDATE
     */
    public static void queryAndLoadNewPatch() {
        if (sophixStubListener != null)
            sophixStubListener.handle(0, CODE_REQ_NOUPDATE, "no patch", 0);
    }
}
