/*
 * Base RxJava observer that hands each emitted value to the abstract onSuccess and turns each
 * error into an onFailure(code, message) call. Subclasses may override onFailure, whose default
 * only logs a warning.
 */
package com.beldetor.common.base.network;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订阅者：结果交给 onSuccess，错误交给 onFailure(code, message)
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    protected Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T response);

    public void onFailure(int code, String message) {
        Log.w(TAG, "request failed " + code + ": " + message);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        // An ApiException keeps its code; any other error becomes code -1, and String.valueOf
        // turns a null message into the text null.
        if (e instanceof ApiException)
            onFailure(((ApiException) e).getCode(), e.getMessage());
        else
            onFailure(-1, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
