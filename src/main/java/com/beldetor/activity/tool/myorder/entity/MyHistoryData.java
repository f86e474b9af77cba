/*
 * Holds one page of order-history summary. Top-level totals cover amounts and order counts, and
 * productList breaks the same figures down per product, each with an all-orders side and an unpaid
 * side. The object is only filled and read through setters and getters, with no computation or
 * consistency check between the totals and the list.
 */
package com.beldetor.activity.tool.myorder.entity;

import java.util.List;

public class MyHistoryData {

    /**
     * Float, so it is null if absent and carries no fixed decimal precision.
     */
    private Float totalAmount;
    /**
     * Order counts are kept as Float, so 5 orders read back as 5.0.
     */
    private Float totalOrderNum;
    /**
     * Unpaid subset of totalOrderNum; nothing here enforces that it is not larger.
     */
    private Float totalNotPayOrderNum;
    /**
     * Primitive int that defaults to 0, and is not tied to productList.size().
     */
    private int listCount;
    /**
     * Plain string holding a picture address; nothing checks its format.
     */
    private String imgUrl;
    /**
     * Null when no list was supplied, so iterate only after a null check.
     */
    private List<ProductList> productList;

    public Float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Float getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(Float totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public Float getTotalNotPayOrderNum() {
        return totalNotPayOrderNum;
    }

    public void setTotalNotPayOrderNum(Float totalNotPayOrderNum) {
        this.totalNotPayOrderNum = totalNotPayOrderNum;
    }

    public int getListCount() {
        return listCount;
    }

    public void setListCount(int listCount) {
        this.listCount = listCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    /**
     * Non-static inner class, so building one directly needs an enclosing MyHistoryData instance,
     * for example outer.new ProductList().
     */
    public class ProductList {
        private String orderUser;
        private String productNo;
        private String servicePriceName;
        /**
         * The total fields count every order for this product.
         */
        private Float totalCount;
        private Float totalPoint;
        private Float totalRate;
        /**
         * The noPay fields mirror the totals but cover only unpaid orders.
         */
        private Float noPayCount;
        private Float noPayPointCount;
        /**
         * Stored as given; nothing derives it from noPayCount and totalCount.
         */
        private Float noPayRate;

        public String getOrderUser() {
            return orderUser;
        }

        public void setOrderUser(String orderUser) {
            this.orderUser = orderUser;
        }

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getServicePriceName() {
            return servicePriceName;
        }

        public void setServicePriceName(String servicePriceName) {
            this.servicePriceName = servicePriceName;
        }

        public Float getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Float totalCount) {
            this.totalCount = totalCount;
        }

        public Float getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(Float totalPoint) {
            this.totalPoint = totalPoint;
        }

        public Float getTotalRate() {
            return totalRate;
        }

        public void setTotalRate(Float totalRate) {
            this.totalRate = totalRate;
        }

        public Float getNoPayCount() {
            return noPayCount;
        }

        public void setNoPayCount(Float noPayCount) {
            this.noPayCount = noPayCount;
        }

        public Float getNoPayPointCount() {
            return noPayPointCount;
        }

        public void setNoPayPointCount(Float noPayPointCount) {
            this.noPayPointCount = noPayPointCount;
        }

        public Float getNoPayRate() {
            return noPayRate;
        }

        public void setNoPayRate(Float noPayRate) {
            this.noPayRate = noPayRate;
        }
    }
}
