/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern, for example
 * yyyy-MM-dd.
 */
package com.beldetor.common.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 按格式返回当前时间
     */
    public static String currentDate(String pattern) {
        // A new formatter is built per call, so none is shared across threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
