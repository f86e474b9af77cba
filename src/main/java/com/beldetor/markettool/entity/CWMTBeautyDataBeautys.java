/*
 * One template, made of a thumbnail URL and an id.
 */
package com.beldetor.markettool.entity;

/**
 * 美图主题下的模板
 */
public class CWMTBeautyDataBeautys {

    /**
     * Shown in the template strip, and also used as the poster's image when this template is
     * chosen.
     */
    private String temThumb;
    private Integer beautyId;

    public String getTemThumb() {
        return temThumb;
    }

    public void setTemThumb(String temThumb) {
        this.temThumb = temThumb;
    }

    public Integer getBeautyId() {
        return beautyId;
    }

    public void setBeautyId(Integer beautyId) {
        this.beautyId = beautyId;
    }
}
