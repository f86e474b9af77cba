/*
 * Formats a price as text with two decimals.
 */
package com.beldetor.library.util;

import java.text.DecimalFormat;

public class FloatUtils {

    /**
     * 价格保留两位小数
     */
    public static String formatFloatPrice(Object price) {
        Double value = Utils.toDouble(price);
        return new DecimalFormat("0.00").format(value == null ? 0 : value);
    }
}
