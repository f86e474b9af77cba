/*
 * Subclass that only passes its context and name on to the helper-package PreferenceHelper.
 */
package com.beldetor.library.util;

import android.content.Context;

/**
 * 同 library.helper.PreferenceHelper（部分页面从 util 包引用）
 */
public class PreferenceHelper extends com.beldetor.library.helper.PreferenceHelper {
    public PreferenceHelper(Context ctx, String name) {
        super(ctx, name);
    }
}
