/*
 * Carries one share's URL, ID, title, image URL and whether the shared car is still enabled, as a
 * mutable bean whose accessors store and return fields unchanged.
 */
package com.beldetor.entity.car;

public class ShareData {
    private String shareUrl;  //分享地址
    private int shareId;      //分享id
    /**
     * As an int this defaults to 0, so an object whose flag was never set reads as deleted or
     * disabled.
     */
    private int isExistCar;   //分享的车是否存在   0:被删除或停用  1:启用
    private String title;     //标题
    private String imageUrl;  //图片地址

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getIsExistCar() {
        return isExistCar;
    }

    public void setIsExistCar(int isExistCar) {
        this.isExistCar = isExistCar;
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
}
