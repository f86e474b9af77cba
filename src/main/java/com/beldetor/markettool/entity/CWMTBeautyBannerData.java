/*
 * Holds one banner's image source, as returned by the banner endpoint.
 */
package com.beldetor.markettool.entity;

/**
 * 美图商城横幅
 */
public class CWMTBeautyBannerData {

    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
