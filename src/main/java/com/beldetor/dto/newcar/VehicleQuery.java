/*
 * Serializable set of filter and sort values for a paged vehicle query, wrapped by
 * VehicleQueryRequest. Every field is a String except orderName, which is an Integer. Default Java
 * serialization therefore covers the whole object, and any unset field reads as null. Codes listed
 * in the field comments are stored as text without parsing or range checks, so a value outside a
 * listed range is kept as it is.
 */
package com.beldetor.dto.newcar;

import java.io.Serializable;

/**
 * @className VehicleQuery
 */
public class VehicleQuery implements Serializable {

    /**
     * 采购类型（0-全部；1-正式入库；2-内部采购；3-外部采购）
     */
    private String purchaseType;

    /**
     * 公司编号
     */
    private String subID;
    /**
     * 状态（1-正常；2-待审；3-审核未通过；4-已归档；5-VIP；6-展厅车；7-删除；8-套餐；9-预售）
     */
    private String commonStatus;
    /**
     * 是否垫资付清（存“0”或“1”）
     */
    private String costPaidStatus;
    /**
     * Stored as given; nothing in this class fills it from any session or context, so callers must
     * set it.
     */
    private String currentUserID;
    /**
     * 搜索关键字
     */
    private String keyWord;
    /**
     * 保养状（0-全部；1-已填写；2-未填写）
     */
    private String maintenanceStatus;
    /**
     *移车状态（0-未移车；1-申请移车中；2-移车中；3-移车完毕；4-拒绝）
     */
    private String moveCarStatus;
    /**
     *排序字段（门店库存-车型/门店库销比-库龄/门店未保养-库龄）
     */
    private Integer orderName;
    /**
     *排序方式（1-升序；2-降序）
     */
    private String orderStyle;
    /**
     * 价格状（0-全部；1-会员价空；2-门市价空；3-市场价空；4-流拍车空）
     */
    private String priceStatus;
    /**
     * 采购移交标记（0-无；1-提交未通过；2-已提交未审核；3-已审核）
     */
    private String purchaseTransferStatus;
    /**
     * 销售移交标记（0-无；1-提交未通过；2-已提交未审核；3-已审核）
     */
    private String salesTransferStatus;
    /**
     * 区域编号（RegionID有值条件成立）
     */
    private String regionID;

    /**
     * 销售类型（0-全部；1-全部热销；3-在售CPO（会员价）；4-在售车；5-可交易到门店；6-可售铺面车；7-CPO单；8-拍卖车；9-电商车））
     */
    private String salesType;

    /**
     * 车接库存时间
     */
    private String stockAgeEnd;
    /**
     * 车接库存时间
     */
    private String stockAgeStart;

    /**
     * Unlike most of the filters above, this and the four fields after it carry no code list; they
     * are plain Strings passed through unchanged.
     */
    private String stockStatus;

    private String  publicStatus;

    private String  publish2WEB;

    private String  isLegalize;

    /**
     * Every field in this class has a same-named counterpart in MarketingShareCareQuery, which
     * adds brandName and firstCarID.
     */
    private String  auctionSellStatus;

        public String getPurchaseType() {
                return purchaseType;
        }

        public void setPurchaseType(String purchaseType) {
                this.purchaseType = purchaseType;
        }

    public String getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(String commonStatus) {
        this.commonStatus = commonStatus;
    }

    public String getCostPaidStatus() {
        return costPaidStatus;
    }

    public void setCostPaidStatus(String costPaidStatus) {
        this.costPaidStatus = costPaidStatus;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public String getMoveCarStatus() {
        return moveCarStatus;
    }

    public void setMoveCarStatus(String moveCarStatus) {
        this.moveCarStatus = moveCarStatus;
    }

    /**
     * Returns the boxed value, so assigning it to an int when orderName was never set throws
     * NullPointerException.
     */
    public Integer getOrderName() {
        return orderName;
    }

    public void setOrderName(Integer orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    /**
     * Accepts any String. The codes listed above name "1" and "2", but a value such as "3" is
     * still stored unchanged.
     */
    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public String getPurchaseTransferStatus() {
        return purchaseTransferStatus;
    }

    public void setPurchaseTransferStatus(String purchaseTransferStatus) {
        this.purchaseTransferStatus = purchaseTransferStatus;
    }

    /**
     * An empty string and null are both stored exactly as given; this class does not turn one into
     * the other.
     */
    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSalesTransferStatus() {
        return salesTransferStatus;
    }

    public void setSalesTransferStatus(String salesTransferStatus) {
        this.salesTransferStatus = salesTransferStatus;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    /**
     * The stock-age bounds are independent Strings; setting only one bound, or an end below the
     * start, is not rejected here.
     */
    public String getStockAgeEnd() {
        return stockAgeEnd;
    }

    public void setStockAgeEnd(String stockAgeEnd) {
        this.stockAgeEnd = stockAgeEnd;
    }

    /**
     * Pairs with setStockAgeEnd; neither setter reads the other bound.
     */
    public String getStockAgeStart() {
        return stockAgeStart;
    }

    public void setStockAgeStart(String stockAgeStart) {
        this.stockAgeStart = stockAgeStart;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getPublish2WEB() {
        return publish2WEB;
    }

    public void setPublish2WEB(String publish2WEB) {
        this.publish2WEB = publish2WEB;
    }

    public String getIsLegalize() {
        return isLegalize;
    }

    public void setIsLegalize(String isLegalize) {
        this.isLegalize = isLegalize;
    }

    public String getAuctionSellStatus() {
        return auctionSellStatus;
    }

    public void setAuctionSellStatus(String auctionSellStatus) {
        this.auctionSellStatus = auctionSellStatus;
    }
}
