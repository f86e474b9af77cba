/*
 * Sums the bytes of a file or folder tree recursively and formats the total with a unit.
 */
package com.beldetor.library.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件或目录大小
 */
public class FileSizeUtils {

    /**
     * 自动选单位，如 "1.5MB"
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.00");
        // Limits step by 1024 and use two decimals: 1023 gives "1023B" and 1536 gives "1.50KB".
        if (size < 1024)
            return size + "B";
        if (size < 1024 * 1024)
            return df.format(size / 1024.0) + "KB";
        if (size < 1024 * 1024 * 1024)
            return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "GB";
    }

    private static long getSize(File file) {
        // A nonexistent path counts as 0, and a folder whose listFiles is null adds nothing.
        if (!file.exists())
            return 0;
        if (file.isFile())
            return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
