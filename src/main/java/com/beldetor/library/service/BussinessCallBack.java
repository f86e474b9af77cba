package com.beldetor.library.service;

import android.util.Log;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 业务回调：onSuccess 收到按泛型参数转换好的 data，
 * 服务端返回错误码时走 onBussinessException，每次请求结束调用 onFinish
 */
public abstract class BussinessCallBack<T> extends RequestCallBack<T> {
    private static final String TAG = "BussinessCallBack";

    /**
     * 业务异常（code < 0 或数据转换失败）
     */
    public abstract void onBussinessException(int errorCode, String errorMessage);

    /**
     * 请求结束（成功、失败、异常之后都会调用）
     */
    public void onFinish() {
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.w(TAG, "request failed: " + msg, error);
    }

    /**
     * 回调类声明的父类型，如 BussinessCallBack&lt;Account&gt;，第一个类型参数用来转换返回的 data
     */
    public Type getGenericType() {
        return getClass().getGenericSuperclass();
    }

    /**
     * For a callback whose item type comes from a generic class rather than from its own
     * declaration: the type of a list of the first type argument that "from" (or the superclass of
     * it that extends "generic" directly) gives to "generic"
     */
    public static Type listOf(Class<?> from, Class<?> generic) {
        Class<?> c = from;
        while (c.getSuperclass() != generic)
            c = c.getSuperclass();
        Type item = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        return new ParameterizedTypeImpl(new Type[]{new ParameterizedTypeImpl(new Type[]{item}, null, List.class)},
                null, BussinessCallBack.class);
    }
}
