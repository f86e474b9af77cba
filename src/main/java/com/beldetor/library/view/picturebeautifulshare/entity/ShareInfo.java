/*
 * A serializable data holder for one share action: the content, image lists and link that every
 * share uses, the listing fields of a real vehicle, and the custom display text. It has no logic.
 * Each getter returns its field and each setter replaces it, so callers read and write the object
 * field by field. Lists are stored and returned as the same ArrayList references, so a caller who
 * edits a returned list also edits this object. The constants give string keys and integer
 * share-mode codes for the code that uses this class.
 */
package com.beldetor.library.view.picturebeautifulshare.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareInfo implements Serializable{
    /**
     * These string keys are never read inside this class, so their values matter only to the code
     * that uses them as lookup keys.
     */
    public static final String SHARE_INFO = "ShareInfo";
    /**
     * 为了区分是精美图片分享还是真实车源分享
     */
    public static final String SHARE_TYPE = "SHARE_TYPE";
    public static final String LIST_CAR = "list_car";
    //分享方式 1、精美;4、真实车源
    public static final int BEAUTIFUL = 1;//精美
    public static final int SINGLE_FIGURE = 2;//单图
    public static final int MULTIPLE = 3;//多图
    public static final int CAR_LIST = 4;//真实车源
    public static final int CREATIVE_POSTERS = 5;//创意海报--模板商城

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    /**
     * 共同部分
     */
    private String shareType;
    /**
     * As a primitive int, shareId defaults to 0, so an unset id cannot be told apart from an id of
     * 0.
     */
    private int shareId;
    /**
     * Every list field starts as null until its setter runs. No setter or getter copies the list,
     * so later edits through any held reference show up here.
     */
    private ArrayList<String> shareImageUrls;
    private ArrayList<String> logoImageUrls;
    private ArrayList<String> tagImageUrls;
    private String shareDescription;
    private String shareUrlImagePath;
    private String shareUrl;
    /**
     * 车源的详细信息
     */
    private String shareDetails;

    /**
     * ************************真实车源的车辆信息************************
     */

    /**
     * 集团名称
     */
    private String groupName;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 车系名称
     */
    private String subId;

    /**
     * 年代款
     */
    private String nd;

    /**
     * 指导价
     */
    private Float guidancePrice;

    /**
     * 售价
     */
    private Float salesPrice;
    /**
     * 品牌名称
     */
    private String brandName ;

    /**
     * 车系名称
     */
    private String seriesName ;

    /**
     * 车型名称
     */
    private String modelName ;

    /**
     * 上牌时间
     */
    private String plateFirstDate ;

    /**
     * 行驶里程
     */
    private Integer km ;

    /**
     * 限行排量
     */
    private String emissionName ;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    /**
     * Both prices are boxed Float and may be null. Unboxing a missing price into a float throws
     * NullPointerException, so check for null first.
     */
    public Float getGuidancePrice() {
        return guidancePrice;
    }

    public void setGuidancePrice(Float guidancePrice) {
        this.guidancePrice = guidancePrice;
    }

    public Float getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Float salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    /**
     * km is a boxed Integer, so it has the same null rule as the prices: it is null until set.
     */
    public Integer getKm() {
        return km;
    }

    public void setKm(Integer km) {
        this.km = km;
    }

    public String getEmissionName() {
        return emissionName;
    }

    public void setEmissionName(String emissionName) {
        this.emissionName = emissionName;
    }

    /**
     * 精美和单图的分享图片
     * @return
     */
    public ArrayList<String> getShareImageUrls() {
        return shareImageUrls;
    }

    public void setShareImageUrls(ArrayList<String> shareImageUrls) {
        this.shareImageUrls = shareImageUrls;
    }

    public ArrayList<String> getLogoImageUrls() {
        return logoImageUrls;
    }

    public void setLogoImageUrls(ArrayList<String> logoImageUrls) {
        this.logoImageUrls = logoImageUrls;
    }

    public ArrayList<String> getTagImageUrls() {
        return tagImageUrls;
    }

    public void setTagImageUrls(ArrayList<String> tagImageUrls) {
        this.tagImageUrls = tagImageUrls;
    }

    public String getShareUrlImagePath() {
        return shareUrlImagePath;
    }

    public void setShareUrlImagePath(String shareUrlImagePath) {
        this.shareUrlImagePath = shareUrlImagePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDetails() {
        return shareDetails;
    }

    public void setShareDetails(String shareDetails) {
        this.shareDetails = shareDetails;
    }

    /**
     * The three custom display fields are declared at the bottom of the class. Java allows methods
     * to use fields declared later, so these accessors compile.
     */
    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarIntro() {
        return carIntro;
    }

    public void setCarIntro(String carIntro) {
        this.carIntro = carIntro;
    }

    /**
     *自定义展示分享内容的相关数据
     */
    private String carName;
    /**
     * carPrice is free text here, unlike the numeric salesPrice above, so it is shown as given
     * with no arithmetic.
     */
    private String carPrice;/*平台价格*/
    private String carIntro;/*介绍*/
}
