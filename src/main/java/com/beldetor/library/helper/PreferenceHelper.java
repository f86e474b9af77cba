/*
 * Wraps one private SharedPreferences file, DEFAULT_NAME unless another name is given, for reading
 * and writing strings.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferenceHelper {
    public static final String DEFAULT_NAME = "beldetor_preference";

    private SharedPreferences sp;

    public PreferenceHelper(Context ctx) {
        this(ctx, DEFAULT_NAME);
    }

    public PreferenceHelper(Context ctx, String name) {
        sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getPrefString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void setPrefString(String key, String value) {
        // commit writes synchronously, and its success flag is ignored.
        sp.edit().putString(key, value).commit();
    }
}
