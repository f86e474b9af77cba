package com.beldetor.library.view.dragrecycleview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screen helpers.
 */
public class ScreenUtil {

    /**
     * Draws the view as it is laid out into a new bitmap of its size.
     */
    public static Bitmap getViewBitmap(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
