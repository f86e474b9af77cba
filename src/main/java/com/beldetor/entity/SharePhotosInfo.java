/*
 * Pairs a photo URL with a mutable selection flag; the only constructor needs both values, and
 * setChecked changes the flag in place on the same instance.
 */
package com.beldetor.entity;

/**
 * 分享时可选的车辆图片
 */
public class SharePhotosInfo {

    private boolean checked;
    private String photoUrl;

    public SharePhotosInfo(boolean checked, String photoUrl) {
        this.checked = checked;
        this.photoUrl = photoUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
