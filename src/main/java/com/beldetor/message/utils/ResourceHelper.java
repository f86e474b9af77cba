/*
 * Thin wrappers that read a color state list by resource id, and the screen density factor, from a
 * Context's resources.
 */
package com.beldetor.message.utils;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * 资源读取
 */
public class ResourceHelper {

    public static ColorStateList getColorStateList(Context context, int id) {
        return context.getResources().getColorStateList(id);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
