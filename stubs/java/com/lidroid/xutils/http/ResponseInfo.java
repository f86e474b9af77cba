package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;

/**
 * Stand-in for xUtils 2's ResponseInfo: the answer handed to RequestCallBack.onSuccess.
 * The raw response is not kept: callers read only result.
 */
public final class ResponseInfo<T> {
    public T result;
    public final boolean resultFormCache;

    public ResponseInfo(HttpResponse response, T result, boolean resultFormCache) {
        this.result = result;
        this.resultFormCache = resultFormCache;
    }
}
