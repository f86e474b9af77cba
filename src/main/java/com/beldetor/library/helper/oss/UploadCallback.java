/*
 * Receives the stages of one ImageUploadHelper.upload call: onCompressStart first, then either
 * onCompressError alone, or onCompressSuccess followed by one of onSuccess or onFailure.
 */
package com.beldetor.library.helper.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.io.File;

/**
 * 图片压缩并上传到 OSS 的回调
 */
public interface UploadCallback<Request, Result> {
    void onCompressStart();

    /**
     * 压缩完成，imgRemoteUrl 为上传后的地址
     */
    void onCompressSuccess(File file, String imgRemoteUrl);

    void onCompressError(Throwable e);

    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
