package com.beldetor.library.entity;

/**
 * api/File/Upload 的请求（没有页面调用，没有字段）
 */
public class FileUploadRequest {
}
