/*
 * Serializable data holder for one poster, passed between the select and detail screens as an
 * intent extra under the key "creativePostersModel". The select screen lists listCarImg and writes
 * the picked photo into carImg. The detail screen reads the other fields to fill in the poster
 * text, prices and QR code. It only stores values and applies no checks, so null strings and zero
 * prices pass through as set.
 */
package com.beldetor.library.view.diypicture.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 创意海报实体类，包含数据字符串和图片组合
 */
public class CreativePostersModel implements Serializable {
    private String carBaseInfo;//城市限牌 | xxxxx | 纯电动 | 二手车
    private String carName;
    /**
     * Address of the photo chosen in the select grid, set just before the detail screen starts and
     * loaded there as the large car image.
     */
    private String carImg;
    /**
     * Car and loan prices are counted in units of ten thousand, since the detail screen appends 万
     * after formatting them.
     */
    private float carPrice;
    private float loanPrice;
    private String deposit;
    private int shareID;
    private String userName;
    private String phone;
    private String userRole;
    /**
     * Link encoded into the poster's QR code.
     */
    private String shareUrl;
    private String imgUrl; // 展示图片

    /**
     * Candidate photos shown in the select grid; a null list leaves the grid empty.
     */
    private List<String> listCarImg;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarBaseInfo() {
        return carBaseInfo;
    }

    public void setCarBaseInfo(String carBaseInfo) {
        this.carBaseInfo = carBaseInfo;
    }

    public float getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(float carPrice) {
        this.carPrice = carPrice;
    }

    public float getLoanPrice() {
        return loanPrice;
    }

    public void setLoanPrice(float loanPrice) {
        this.loanPrice = loanPrice;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public int getShareID() {
        return shareID;
    }

    public void setShareID(int shareID) {
        this.shareID = shareID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public List<String> getListCarImg() {
        return listCarImg;
    }

    public void setListCarImg(List<String> listCarImg) {
        this.listCarImg = listCarImg;
    }
}
