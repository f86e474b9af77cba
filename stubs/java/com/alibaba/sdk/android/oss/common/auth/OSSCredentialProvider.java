package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for Aliyun OSS's OSSCredentialProvider: where OSSClient gets its credentials.
 */
public interface OSSCredentialProvider {
}
