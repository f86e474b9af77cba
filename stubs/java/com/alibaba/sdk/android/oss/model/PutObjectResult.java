package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for Aliyun OSS's PutObjectResult: the server's answer to an upload.
 */
public class PutObjectResult {
    private final int statusCode;
    private final String eTag;

    public PutObjectResult(int statusCode, String eTag) {
        this.statusCode = statusCode;
        this.eTag = eTag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getETag() {
        return eTag;
    }
}
