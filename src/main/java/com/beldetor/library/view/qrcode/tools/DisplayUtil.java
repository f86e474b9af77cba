package com.beldetor.library.view.qrcode.tools;

import android.content.Context;

/**
 * dp to px for the scan screens.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
