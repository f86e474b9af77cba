package com.beldetor.library.util.permission;

/**
 * 运行时权限申请结果
 */
public interface PermissionCallback {
    /** 全部同意 */
    void agreed();

    /** 拒绝并选了不再询问 */
    void denied();

    /** 拒绝 */
    void cancel();
}
