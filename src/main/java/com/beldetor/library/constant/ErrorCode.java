/*
 * Maps the negative codes the server returns to fixed messages. valueOf(int) sits beside the
 * enum's name lookup and finds a constant by scanning all of them, so valueOf(-1002) yields
 * CWNetErrorCodeSessionExpired, while an unlisted code such as -1004 is left for the caller to
 * handle from the server's message.
 */
package com.beldetor.library.constant;

/**
 * 服务端返回的错误码（code &lt; 0）；其它负数由服务端的 message 说明
 */
public enum ErrorCode {
    UNKNOWN(-1000, "未知错误"),
    CWNetErrorCodeSignatureFailure(-1001, "签名校验失败，请重新登录"),
    CWNetErrorCodeSessionExpired(-1002, "登录已过期，请重新登录"),
    CWNetErrorCodeDataCheckException(-1003, "数据校验异常");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 没有对应的错误码时返回 null
     */
    public static ErrorCode valueOf(int code) {
        for (ErrorCode error : values()) {
            if (error.code == code)
                return error;
        }
        return null;
    }
}
