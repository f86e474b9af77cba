/*
 * Plain data holder for one home-page banner: separate image URLs for mobile and PC, a topic type
 * with its product ID, and a hyperlink. Values are only stored and returned, never checked or
 * defaulted, so any field left unset stays null, including the two boxed Integer fields.
 */
package com.beldetor.filter.entity.common;

/**
 * 首页banner广告图片
 */
public class BannerPic {
    private String mobileUrl;// 移动端的banner图片地址
    private String pcUrl;// PC端的banner图片地址
    private Integer type;// 专题类型
    private Integer prodID;// 专题的产品ID
    private String hrefURL;//超链接

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public void setPcUrl(String pcUrl) {
        this.pcUrl = pcUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getProdID() {
        return prodID;
    }

    public void setProdID(Integer prodID) {
        this.prodID = prodID;
    }

    public String getHrefURL() {
        return hrefURL;
    }

    public void setHrefURL(String hrefURL) {
        this.hrefURL = hrefURL;
    }
}
