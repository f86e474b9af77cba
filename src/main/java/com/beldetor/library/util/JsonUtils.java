/*
 * Parses a JSON array string into a typed list with fastjson.
 */
package com.beldetor.library.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils {

    public static <T> List<T> convertJsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
