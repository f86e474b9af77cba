/*
 * Caches the screen width and height in static fields by filling the shared ValueConst.metrics in
 * place. It also records the tab bar's height once the view runs its posted task.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.view.View;

import com.beldetor.filter.constant.ValueConst;

/**
 * 屏幕尺寸：记入 ValueConst.metrics，并记下底部标签栏的高度
 */
public class ScreenSizeHelp {

    public static int screenWidth;
    public static int screenHeight;
    public static int tabHeight;// 底部标签栏高度

    public static void initScreenWidthHeight(Activity activity, final View tabView) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(ValueConst.metrics);
        screenWidth = ValueConst.metrics.widthPixels;
        screenHeight = ValueConst.metrics.heightPixels;
        // Read later on the UI thread rather than now, when the view may not be measured yet;
        // until the task runs, tabHeight keeps its old value (0 at first).
        tabView.post(new Runnable() {
            @Override
            public void run() {
                tabHeight = tabView.getHeight();
            }
        });
    }
}
