package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's ValueCallback: hands a value back to the web view.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
