/*
 * Parses date strings by trying a fixed list of patterns in turn, and derives two answers from
 * that: a time in milliseconds, and whether a date falls today or later.
 */
package com.beldetor.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间
 */
public class DateTimeUtils {
    /**
     * Longer patterns come first because parse succeeds on a matching prefix: a date with a time,
     * tried against yyyy-MM-dd first, would lose its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * 时间字符串的毫秒数，不能解析时为当前时间
     */
    public static long getTime(String dateTime) {
        Date date = parse(dateTime);
        return date == null ? System.currentTimeMillis() : date.getTime();
    }

    /**
     * 日期不早于今天
     */
    public static boolean isValidToCompareCurrDate(String dateTime) {
        Date date = parse(dateTime);
        if (date == null)
            return false;
        Calendar today = Calendar.getInstance();
        // Midnight local time today: a date of today at 00:00 counts as valid, and one at 23:59
        // the day before does not.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !date.before(today.getTime());
    }

    private static Date parse(String dateTime) {
        if (dateTime == null)
            return null;
        String s = dateTime.trim();
        for (String pattern : PATTERNS) {
            try {
                // A new format per try, since SimpleDateFormat is not thread-safe. Strict parsing
                // rejects a month of 13 instead of rolling it over, and each failure falls through
                // to the next pattern.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(s);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
