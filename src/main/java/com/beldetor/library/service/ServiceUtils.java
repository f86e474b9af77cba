/*
 * Builds a dynamic proxy for a service interface whose methods only send POST requests through
 * Networks.send. Each call reads the method's @Api path and sorts its arguments into a callback,
 * @Api-named values gathered in a map, or a plain request object. The answer comes back only
 * through the callback.
 */
package com.beldetor.library.service;

import android.content.Context;

import com.beldetor.library.network.Networks;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 接口代理：service 接口里每个 @Api 方法 (request, callback) 或 (callback)
 * 都以 POST 发到注解给出的地址；由 @Api("字段名") 标注的简单值参数组成请求体
 */
public class ServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getService(final Context ctx, final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods are answered locally by identity and never sent; toString
                        // gives the interface name and the identity hash.
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName()))
                                return proxy == args[0];
                            if ("hashCode".equals(method.getName()))
                                return System.identityHashCode(proxy);
                            return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        Api api = method.getAnnotation(Api.class);
                        // A method without @Api fails at call time, not when the proxy is built.
                        if (api == null)
                            throw new UnsupportedOperationException(method.getName() + " has no @Api");

                        HashMap<String, Object> fields = new HashMap<String, Object>();
                        // The body defaults to the map of annotated values, which is empty when
                        // none are given.
                        Object request = fields;
                        BussinessCallBack<?> callback = null;
                        if (args != null) {
                            Annotation[][] annotations = method.getParameterAnnotations();
                            for (int i = 0; i < args.length; i++) {
                                Object arg = args[i];
                                Api field = null;
                                for (Annotation annotation : annotations[i]) {
                                    if (annotation instanceof Api)
                                        field = (Api) annotation;
                                }
                                // A callback is taken first even if annotated. An annotated value
                                // goes into the map even when null, and any other non-null
                                // argument becomes the body in place of the map, the last one
                                // winning. So setShareCare(request, cb) posts request with cb as
                                // its callback.
                                if (arg instanceof BussinessCallBack)
                                    callback = (BussinessCallBack<?>) arg;
                                else if (field != null)
                                    fields.put(field.value(), arg);
                                else if (arg != null)
                                    request = arg;
                            }
                        }
                        Networks.send(ctx, HttpRequest.HttpMethod.POST, api.value(), request, callback);
                        // Null is returned for every call, which suits void methods such as those
                        // of ToolsService.
                        return null;
                    }
                });
    }
}
