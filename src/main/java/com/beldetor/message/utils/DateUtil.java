/*
 * Turns a millisecond timestamp into display text. Type 1 gives the full date and time and type 2
 * the date. Any other type gives a list-style label, chosen by comparing the calendar year and day
 * of year with the current time.
 */
package com.beldetor.message.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示格式
 */
public class DateUtil {

    /**
     * @param type 1 完整日期时间，2 日期，3 列表样式（今天显示时分，昨天显示“昨天”，今年显示月日，否则显示年月日）
     */
    public static String getDateString(long millis, int type) {
        Date date = new Date(millis);
        switch (type) {
            case 1:
                return format("yyyy-MM-dd HH:mm:ss", date);
            case 2:
                return format("yyyy-MM-dd", date);
            default:
                Calendar now = Calendar.getInstance();
                Calendar then = Calendar.getInstance();
                then.setTime(date);
                if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
                    return format("yyyy-MM-dd", date);
                }
                // The day difference is only computed within the same year. For example, now on
                // day 100 and a message on day 99 gives 1, shown as 昨天 plus the time. A time later
                // today or in the future gives a negative value and falls through to month-day.
                int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
                if (days == 0) {
                    return format("HH:mm", date);
                } else if (days == 1) {
                    return "昨天 " + format("HH:mm", date);
                }
                return format("MM-dd", date);
        }
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
