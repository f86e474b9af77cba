package com.beldetor.library.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 7.0 以上分享文件用 FileProvider 的 content:// 地址
 */
public class FileProviderUtils {

    public static Uri getUriForFile(Context ctx, File file) {
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }
}
