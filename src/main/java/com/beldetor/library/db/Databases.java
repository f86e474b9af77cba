/*
 * Opens the app's local DbUtils database under the fixed file name DB_NAME, so every caller shares
 * one database file.
 */
package com.beldetor.library.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 本地数据库
 */
public class Databases {
    public static final String DB_NAME = "beldetor.db";

    public static DbUtils create(Context ctx) {
        return DbUtils.create(ctx, DB_NAME);
    }
}
