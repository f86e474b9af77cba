/*
 * Builds a dynamic proxy for a service interface whose methods carry @Api and return a generic
 * type such as Observable<R>. Each call turns its arguments into a request body and takes the
 * first type argument of the return type as the parse target. It returns a lazy Observable that
 * POSTs the body to the @Api value through Networks once subscribed. The callback's success,
 * business error, HTTP failure and finish are then mapped onto the emitter, with every error
 * raised as ApiException.
 */
package com.beldetor.common.base.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Rx 接口代理：service 接口里每个 @Api 方法返回 Observable&lt;R&gt;，订阅时经 Networks POST，
 * 整个返回 json 转成 R。请求体为对象参数本身，或由 @Api("字段名") 标注的简单值参数组成
 */
public class ServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getService(final Context ctx, final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods are answered locally so proxies can sit in sets and maps:
                        // equals is identity, hashCode is the identity hash, and toString returns
                        // the interface's name.
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName()))
                                return proxy == args[0];
                            if ("hashCode".equals(method.getName()))
                                return System.identityHashCode(proxy);
                            return service.getName();
                        }
                        Api api = method.getAnnotation(Api.class);
                        // Any other method must carry @Api, whose value becomes the request URI;
                        // without it the call throws UnsupportedOperationException.
                        if (api == null)
                            throw new UnsupportedOperationException(method.getName() + " has no @Api");
                        // The return type must be parameterized: for Observable<CarBaseInfo> the
                        // parse target is CarBaseInfo, and a raw return type fails this cast with
                        // ClassCastException.
                        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                        return call(ctx, api.value(), body(method, args), type);
                    }
                });
    }

    private static Object body(Method method, Object[] args) {
        Map<String, Object> fields = new HashMap<String, Object>();
        if (args == null)
            return fields;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            String name = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Api)
                    name = ((Api) annotation).value();
            }
            if (name != null)
                fields.put(name, args[i]);
            else if (args[i] != null)
                return args[i];
        }
        return fields;
    }

    /**
     * Observable.create defers the request, so nothing is sent until subscription and each
     * subscriber triggers its own POST.
     */
    private static <R> Observable<R> call(final Context ctx, final String uri, final Object body, final Type type) {
        return Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(final ObservableEmitter<R> emitter) {
                Networks.send(ctx, HttpRequest.HttpMethod.POST, uri, body, new BussinessCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The whole response text is parsed into type, and a parse exception
                            // becomes ApiException(-1, ...) instead of reaching the caller.
                            R result = JSON.parseObject(responseInfo.result, type);
                            emitter.onNext(result);
                        } catch (Exception e) {
                            emitter.onError(new ApiException(-1, "数据转换失败"));
                        }
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        // Business errors keep the server's code and message.
                        emitter.onError(new ApiException(errorCode, errorMessage));
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HTTP failures carry the HttpException's code and the callback's message.
                        emitter.onError(new ApiException(error.getExceptionCode(), msg));
                    }

                    @Override
                    public void onFinish() {
                        // Completion comes only from onFinish; if onFinish also follows an error,
                        // the emitter has already terminated and ignores it.
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
