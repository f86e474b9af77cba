package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Stand-in for Aliyun OSS's OSS interface: the calls the app makes on an OSS client.
 */
public interface OSS {
    void asyncPutObject(PutObjectRequest request,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);
}
