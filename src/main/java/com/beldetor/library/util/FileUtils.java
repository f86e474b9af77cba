/*
 * Deletes folder trees and writes bitmaps as JPEG files, either to a given path or to the public
 * Pictures folder with a media-scan broadcast.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 删除目录及其中所有文件
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists())
            return false;
        File[] children = dir.listFiles();
        if (children != null) {
            // Subfolders are emptied depth first so each can be deleted. Failures on single
            // children are ignored and show only as a false from the final delete.
            for (File child : children) {
                if (child.isDirectory())
                    deleteDirectory(child);
                else
                    child.delete();
            }
        }
        return dir.delete();
    }

    /**
     * 图片存为 jpg，返回路径，失败为 null
     */
    public static String saveMyBitmap2(String path, Bitmap bitmap) {
        try {
            File file = new File(path);
            // Parent folders are created so a new path works. The bitmap is written at quality
            // 100, and JPEG keeps no alpha.
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while creating or writing the file gives null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 存到相册目录并通知图库，返回路径
     */
    public static String saveImageToGallery(Context ctx, Bitmap bitmap) {
        // Files go to Pictures/beldetor, named by the current millisecond.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beldetor");
        String path = saveMyBitmap2(new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath(), bitmap);
        // The scan broadcast runs only after a successful save, so the gallery lists the new
        // image.
        if (path != null)
            ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        return path;
    }
}
