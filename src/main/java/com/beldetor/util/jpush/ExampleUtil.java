/*
 * Push helpers: an empty check that treats blank strings as empty, a tag and alias format check,
 * and a check for whether an active network is connected.
 */
package com.beldetor.util.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 推送的小工具：标签/别名校验、网络状态
 */
public class ExampleUtil {

    // 标签和别名只能是字母、数字、下划线、汉字及 @!#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty, so it also fails isValidTagAndAlias.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isValidTagAndAlias(String s) {
        // The whole string must match. For example, vip_2 passes, while a b fails on the space and
        // a-b fails on the hyphen.
        return !isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
