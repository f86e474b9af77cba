/*
 * Unchecked exception that carries an int error code beside its message; the network classes here
 * use -1 when no server code exists.
 */
package com.beldetor.common.base.network;

/**
 * 接口返回的错误（code &lt; 0）或网络错误
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
