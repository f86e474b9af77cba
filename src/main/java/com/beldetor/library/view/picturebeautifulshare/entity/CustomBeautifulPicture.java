/*
 * Mutable record of one selectable share picture: its image URL, whether it is checked, and an
 * optional local path. Being Serializable lets a list of them travel as an intent extra.
 */
package com.beldetor.library.view.picturebeautifulshare.entity;

import java.io.Serializable;

/**
 * 美图分享中可选的图片
 */
public class CustomBeautifulPicture implements Serializable {

    /**
     * A fixed version id, so serialized copies still read back after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String imageUrl;
    private boolean checked;
    private String localPath;

    public CustomBeautifulPicture(String imageUrl, boolean checked, String localPath) {
        this.imageUrl = imageUrl;
        this.checked = checked;
        this.localPath = localPath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
