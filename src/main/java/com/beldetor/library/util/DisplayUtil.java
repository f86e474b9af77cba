/*
 * Converts dp and sp to pixels with the display metrics, and reports the screen size in pixels.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 is 4.5, giving 5.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context ctx, float sp) {
        // scaledDensity includes the user's font size setting, so sp sizes follow it.
        return (int) (sp * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenMetrics(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
