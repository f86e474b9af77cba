/*
 * Resolves image urls against the image server string resource and processes bitmaps: rounded
 * corners and base64 decoding.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Base64;

import com.beldetor.library.R;

/**
 * 图片地址与位图处理
 */
public class ImageUtils {

    /**
     * 相对地址补上图片服务器（image_mobile_path），完整地址原样
     */
    public static String format(Context ctx, String url) {
        // Invalid input, urls starting with "http" (so https too) and "file:" urls come back
        // unchanged.
        if (!Utils.stringIsValid(url) || url.startsWith("http") || url.startsWith("file:"))
            return url;
        String root = ctx.getString(R.string.image_mobile_path);
        // One leading slash is dropped and the rest appended with no separator: "/a/1.jpg" gives
        // root + "a/1.jpg".
        return root + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 原图地址
     */
    public static String formatOriginalImage(Context ctx, String url) {
        return format(ctx, url);
    }

    /**
     * 采购过户照片的地址
     */
    public static String formatPurchaseTransfer(Context ctx, String url) {
        return format(ctx, url);
    }

    /**
     * 手机端图片目录换成电脑端目录（mobile -> pc）
     */
    public static String imageConvertToPC(String mobilePath) {
        // Replaces every "/mobile/" segment, not just the first.
        return Utils.toString(mobilePath).replace("/mobile/", "/pc/");
    }

    /**
     * 圆角位图（半径为短边的八分之一）
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A 400x300 bitmap gets radius 37.5.
        float radius = Math.min(width, height) / 8f;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps bitmap pixels only
        // inside it, leaving transparent corners in the new bitmap while the input stays
        // untouched.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * base64 字符串（可带 data:image/...;base64, 前缀）转位图，失败为 null
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            String data = Utils.toString(string);
            // Everything up to and including "base64," is dropped, so both data: urls and bare
            // base64 work.
            int comma = data.indexOf("base64,");
            if (comma >= 0)
                data = data.substring(comma + "base64,".length());
            // Bad base64 throws IllegalArgumentException, and non-image bytes make decodeByteArray
            // return null; both end in null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
