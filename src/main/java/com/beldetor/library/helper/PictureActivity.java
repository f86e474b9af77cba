/*
 * Names a new JPEG file in the image cache directory for a camera capture.
 */
package com.beldetor.library.helper;

import com.beldetor.library.constant.PathConst;

import java.io.File;

/**
 * 拍照用的临时文件
 */
public class PictureActivity {

    public static File createTmpFile() {
        File dir = new File(PathConst.imageCachePath);
        dir.mkdirs();
        // Only the File object is made, not the file on disk; names come from the current time in
        // milliseconds, so two calls in the same millisecond get the same name.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
