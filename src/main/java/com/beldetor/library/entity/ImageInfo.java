/*
 * One image slot in a form: its label, whether it is required, a remote url, a local path, its
 * index and its upload state. The state starts as UPLOADED and is changed by the code that picks
 * or sends the file.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 表单中的一张图片：说明、是否必填、本地路径、上传后的地址和上传状态
 */
public class ImageInfo implements Serializable {

    public enum ImageUploadStatus {
        UN_UPLOAD, UPLOADING, UPLOADED, FAIL
    }

    private String name;
    private boolean isNecessary;
    private String url;
    private String sdPath;
    /**
     * Index of the slot; it stays 0 until setPosition is called.
     */
    private int position;
    /** 已有地址的图片视为已上传 */
    private ImageUploadStatus uploadStatus;

    public ImageInfo() {
        // Default slot: empty label, not required, no url, status UPLOADED.
        this("", false, null);
    }

    /**
     * 只有地址的图片（浏览用）
     */
    public ImageInfo(String url) {
        // Label is empty, the slot is not required, and the status is UPLOADED.
        this("", false, url);
    }

    /**
     * Every constructor ends here, so sdPath always starts null and position starts at 0.
     */
    public ImageInfo(String name, boolean isNecessary, String url) {
        this.name = name;
        this.isNecessary = isNecessary;
        this.url = url;
        // nothing local to send: an empty slot counts as done (the photo screens fill exactly such
        // slots); a picked file is marked UN_UPLOAD where its path is set
        this.uploadStatus = ImageUploadStatus.UPLOADED;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(boolean isNecessary) {
        this.isNecessary = isNecessary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ImageUploadStatus getUploadStatus() {
        return uploadStatus;
    }

    /**
     * The status is not tied to url or sdPath, so callers must keep the three in step themselves.
     */
    public void setUploadStatus(ImageUploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
