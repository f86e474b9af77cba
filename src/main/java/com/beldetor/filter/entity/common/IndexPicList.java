/*
 * One carousel item: an image URL string and a link URL string, both null until set through the
 * setters.
 */
package com.beldetor.filter.entity.common;

/**
 * 首页轮播图
 */
public class IndexPicList {

    private String imageUrl;
    private String hrefUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }
}
