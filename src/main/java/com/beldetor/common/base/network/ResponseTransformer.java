/*
 * Supplies a transformer, applied with compose, after which the stream's only error type is
 * ApiException. The map step turns an APIResponseList with a negative code into one, and
 * onErrorResumeNext wraps every other upstream failure. Values of other types pass through
 * untouched.
 */
package com.beldetor.common.base.network;

import com.beldetor.common.base.network.entity.APIResponseList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 返回 code &lt; 0 的结果变成 ApiException，其它错误统一为 ApiException
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<T, T> handleResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.map(new Function<T, T>() {
                    @Override
                    public T apply(T response) {
                        // For example, code -2 with message m throws ApiException(-2, m), while
                        // code 0 or above returns the response unchanged.
                        if (response instanceof APIResponseList && ((APIResponseList<?>) response).getCode() < 0) {
                            APIResponseList<?> list = (APIResponseList<?>) response;
                            throw new ApiException(list.getCode(), list.getMessage());
                        }
                        return response;
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        // An ApiException, including one thrown by the map above, is re-emitted as
                        // is so its code survives; anything else becomes code -1 with its message,
                        // or the text null when the message is null.
                        if (throwable instanceof ApiException)
                            return Observable.error(throwable);
                        return Observable.error(new ApiException(-1, String.valueOf(throwable.getMessage())));
                    }
                });
            }
        };
    }
}
