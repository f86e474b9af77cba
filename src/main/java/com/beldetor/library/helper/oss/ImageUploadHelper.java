/*
 * Shrinks an image and sends it to the OSS bucket named by BUCKET. init builds the OSS client
 * against R.string.host plus "oss" and must run before upload. upload reports onCompressStart on
 * the caller's thread, then on a new thread downscales the file and re-encodes it as JPEG. It then
 * reports the file and its future URL, and starts an asynchronous put whose result goes to the
 * same callback.
 */
package com.beldetor.library.helper.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.beldetor.library.R;
import com.beldetor.library.constant.PathConst;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 压缩图片后上传到阿里云 OSS
 */
public class ImageUploadHelper {
    public static final String BUCKET = "beldetor";
    /** 压缩后长边不超过 1280 像素 */
    private static final int MAX_SIDE = 1280;

    private OSS oss;
    private String endpoint;

    public void init(Context ctx) {
        endpoint = ctx.getString(R.string.host) + "oss";
        oss = new OSSClient(ctx.getApplicationContext(), endpoint, new OSSStsTokenCredentialProvider("", "", ""));
    }

    /**
     * 压缩 localPath 的图片并以 remotePath 为对象名上传
     */
    public void upload(final String localPath, final String remotePath,
                       final UploadCallback<PutObjectRequest, PutObjectResult> callback,
                       final OSSProgressCallback<PutObjectRequest> progressCallback) {
        callback.onCompressStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    // On failure only onCompressError is called and no upload starts; this and the
                    // following callbacks do not run on the caller's thread.
                    file = compress(localPath);
                } catch (Exception e) {
                    callback.onCompressError(e);
                    return;
                }
                // The URL is built locally, not taken from a server reply. Example: remotePath
                // img/a.jpg gives endpoint + "/beldetor/img/a.jpg".
                callback.onCompressSuccess(file, endpoint + "/" + BUCKET + "/" + remotePath);

                PutObjectRequest request = new PutObjectRequest(BUCKET, remotePath, file.getAbsolutePath());
                if (progressCallback != null)
                    request.setProgressCallback(progressCallback);
                oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        callback.onSuccess(request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                          ServiceException serviceException) {
                        callback.onFailure(request, clientException, serviceException);
                    }
                });
            }
        }).start();
    }

    private static File compress(String localPath) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode reads the size without loading pixels; a file that is not an
        // image yields no size and is rejected below.
        BitmapFactory.decodeFile(localPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0)
            throw new IllegalArgumentException("不是图片: " + localPath);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the long side fits. Example: a 4000 px side tests 4000,
        // then 2000, then 1000, so inSampleSize ends at 4.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, options);
        // The full decode is checked separately because it can still return null after the bounds
        // pass succeeded.
        if (bitmap == null)
            throw new IllegalArgumentException("不是图片: " + localPath);

        File dir = new File(PathConst.tempCachePath);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
