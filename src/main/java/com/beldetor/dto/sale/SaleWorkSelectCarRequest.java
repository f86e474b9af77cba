/*
 * Holds the filters and sort order for a paged search of customers' price bids on cars. The
 * filters are region and subsidiary, customer name, a bid-time window, price type, a confirmation
 * flag, and the vehicle's brand, catalog, series, year and model. Values are stored as given
 * through plain accessors with no checks, and every String and boxed Integer field can stay null
 * when its filter is not used.
 */
package com.beldetor.dto.sale;

import com.beldetor.library.entity.PageRequest;

public class SaleWorkSelectCarRequest extends PageRequest {
    private String regionId;// 大区ID
    private String subId;// 分公司ID

    private String userName;//用户(客户)的真实姓名

    /**
     * Kept as a String, so no date format is parsed here and nothing ensures that the start does
     * not come after buyDateE.
     */
    private String buyDateS;//客户提交出价的时间--开始
    private String buyDateE;//客户提交出价的时间--结束

    private String saleTypeID;//客户提交出价的价格类型

    /**
     * Boxed Integer rather than int, so an unset null stays distinct from 0; the same holds for
     * the vehicle filters below.
     */
    private Integer ifConfirmPrice;//是否出价成功
    private Integer brandID;//品牌
    private Integer catalogID;//车型
    private Integer seriesID;//车系
    private Integer year;//年限
    private Integer modelID;//车款
    //排序字段
    private String orderName;
    //排序类型：desc或者asc
    private String orderStyle;


    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    /**
     * Returns the stored text unchecked, so any value other than desc or asc is passed on as it
     * is.
     */
    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getBuyDateS() {
        return buyDateS;
    }

    public void setBuyDateS(String buyDateS) {
        this.buyDateS = buyDateS;
    }

    public String getBuyDateE() {
        return buyDateE;
    }

    public void setBuyDateE(String buyDateE) {
        this.buyDateE = buyDateE;
    }


    public String getSaleTypeID() {
        return saleTypeID;
    }

    public void setSaleTypeID(String saleTypeID) {
        this.saleTypeID = saleTypeID;
    }


    public Integer getIfConfirmPrice() {
        return ifConfirmPrice;
    }

    public void setIfConfirmPrice(Integer ifConfirmPrice) {
        this.ifConfirmPrice = ifConfirmPrice;
    }


    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public Integer getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(Integer seriesID) {
        this.seriesID = seriesID;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getModelID() {
        return modelID;
    }

    public void setModelID(Integer modelID) {
        this.modelID = modelID;
    }


}
