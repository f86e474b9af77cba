package com.beldetor.library.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法上：接口地址，相对 host 的路径或以 http 开头的完整地址；
 * 参数上：简单值参数在请求 json 中的字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface Api {
    String value();
}
