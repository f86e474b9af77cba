/*
 * Holds the app's storage paths, all built under one root on external storage when the class
 * loads, and creates the directories that must exist before files are written.
 */
package com.beldetor.library.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地文件目录：rootPath 下是缓存的图片、临时文件、离线网页和客户定制页面映射
 */
public class PathConst {
    /**
     * Read once at class load, so a later change of the external storage directory is not seen.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory() + "/car";
    public static final String imageCachePath = rootPath + "/images";
    public static final String imageQRCodeCachePath = rootPath + "/qrcode";
    public static final String tempCachePath = rootPath + "/temp";
    public static final String rootHtmlPath = rootPath + "/html";
    public static final String customerClassCachePath = rootPath + "/customer/classes.json";

    /**
     * 建好各个目录
     */
    public static void initRootPath(Context ctx) {
        // mkdirs also creates rootPath as a parent, and its result is ignored, so an existing or
        // uncreatable directory passes silently; customerClassCachePath names a file and is not in
        // this list.
        String[] dirs = {imageCachePath, imageQRCodeCachePath, tempCachePath, rootHtmlPath};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }
}
