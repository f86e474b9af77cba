/*
 * Stores and reads string values by key through a PreferenceHelper built anew on each call.
 */
package com.beldetor.common.base.utils;

import android.content.Context;

import com.beldetor.library.helper.PreferenceHelper;

/**
 * 按 key 存取字符串（表单草稿等）
 */
public class SharedPreferencesUtils {

    public static void putValue(Context ctx, String key, String value) {
        new PreferenceHelper(ctx).setPrefString(key, value);
    }

    public static String getValue(Context ctx, String key) {
        // null is passed as the fallback for a missing key.
        return new PreferenceHelper(ctx).getPrefString(key, null);
    }
}
