/*
 * Serializable holder for one share entry: its ids, link, title, image URL and two int flags, read
 * and written through plain getters and setters. Being Serializable, it can travel in Intent
 * extras or bundles.
 */
package com.beldetor.business.tool.common.entity;

import java.io.Serializable;

/**
 * 分享数据
 */
public class ShareSingleData implements Serializable {

    /**
     * Fixed, so serialized copies stay readable while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private int shareId;
    private String shareUrl;
    private String title;
    private String imageUrl;
    private int helpAssessId;
    private int isExistCar;

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getHelpAssessId() {
        return helpAssessId;
    }

    public void setHelpAssessId(int helpAssessId) {
        this.helpAssessId = helpAssessId;
    }

    public int getIsExistCar() {
        return isExistCar;
    }

    public void setIsExistCar(int isExistCar) {
        this.isExistCar = isExistCar;
    }
}
