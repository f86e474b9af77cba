/*
 * An HttpException subtype holding only a message, catchable apart from other HTTP errors.
 */
package com.beldetor.library.network;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络未连接
 */
public class NetworkDisconnectException extends HttpException {
    public NetworkDisconnectException(String message) {
        super(message);
    }
}
