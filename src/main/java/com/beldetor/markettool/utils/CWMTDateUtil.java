/*
 * Converts date strings between formats by trying several known patterns in turn.
 */
package com.beldetor.markettool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期文字的格式转换
 */
public class CWMTDateUtil {
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    /** 年月，如 2016年05月 */
    public static final String FORMAT_MD2 = "yyyy年MM月";
    /** 年月日，如 2016年05月20日 */
    public static final String FORMAT_YMD2 = "yyyy年MM月dd日";

    /**
     * Tried in this order and the first match wins, which is why the full date-time pattern comes
     * before the date-only ones.
     */
    private static final String[] PARSE_FORMATS = {FORMAT_DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd HH:mm:ss", FORMAT_DATE, "yyyy/MM/dd", "yyyy-MM", FORMAT_MD2, FORMAT_YMD2};

    /**
     * 把日期文字转成给定格式；认不出时原样返回，null 为空串
     */
    public static String format(String date, String pattern) {
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        Date parsed = parse(date.trim());
        // For example, "2016-05-20" with FORMAT_YMD2 gives "2016年05月20日". Text that matches no
        // pattern comes back untrimmed.
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.CHINA).format(parsed);
    }

    public static Date parse(String date) {
        for (String format : PARSE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            parser.setLenient(false);
            try {
                // Parsing starts at the beginning and can ignore trailing text. So "2016-05-20
                // 08:00" fails the three date-time patterns and then matches yyyy-MM-dd.
                Date result = parser.parse(date);
                if (result != null) {
                    return result;
                }
            } catch (ParseException e) {
                // try the next format
            }
        }
        // null means no pattern matched.
        return null;
    }
}
