package com.alibaba.sdk.android.oss.common.auth;

/**
 * Stand-in for Aliyun OSS's OSSStsTokenCredentialProvider: STS credentials. The OSSClient
 * stand-in talks to the server stand-in, which asks for no signature, so none are kept.
 */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
