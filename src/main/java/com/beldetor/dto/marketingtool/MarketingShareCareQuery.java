/*
 * Holds filter, sort and scope values for a vehicle listing query, with a getter and setter for
 * each of its 24 fields. It carries the same 22 fields as VehicleQuery plus brandName and
 * firstCarID. Here orderName is a String where VehicleQuery uses an Integer, so copying between
 * the two needs a conversion. No value is parsed or checked; each setter stores what it is given,
 * null included.
 */
package com.beldetor.dto.marketingtool;

/**
 * @className MarketingShareCareQuery
 */
public class MarketingShareCareQuery{
    /**
     * With firstCarID, this is one of the two fields that VehicleQuery lacks. It is also the only
     * field whose getter sits beside its setter rather than in the grouped blocks below.
     */
    private String brandName;

    /**
     * Kept as a String, unlike VehicleQuery.orderName, which is an Integer; a value such as "3"
     * must be parsed when moving it across.
     */
    private String orderName;

    private String orderStyle;

    /**
     * Stored exactly as given: there is no trimming, and an empty string stays distinct from null.
     */
    private String keyWord;

    private String purchaseType;

    private String salesType;

    /**
     * The start and end of the stock-age range are separate Strings; nothing here requires start
     * to be at most end, or either one to be numeric.
     */
    private String stockAgeStart;

    private String stockAgeEnd;

    /**
     * This and the following status fields are plain Strings with no check or default, so an unset
     * status reads as null rather than as any code.
     */
    private String auctionSellStatus;

    private String commonStatus;

    private String priceStatus;

    private String maintenanceStatus;

    private String moveCarStatus;

    private String purchaseTransferStatus;

    private String salesTransferStatus;

    private String costPaidStatus;

    private String stockStatus;
    //当前公司区域id
    private String regionID;
    //当前公司编号
    private String subID;

    /**
     * Nothing in this class fills this from any session or context; callers must set it through
     * setCurrentUserID.
     */
    private String currentUserID;

    private String publicStatus;

    private String publish2WEB;

    private String isLegalize;

    /**
     * The only primitive field, so unlike the String fields it reads as 0, not null, when never
     * set.
     */
    private int firstCarID;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Setters are grouped here ahead of all the getters. When adding a field, add both accessors
     * so that each property stays readable and writable.
     */
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public void setStockAgeStart(String stockAgeStart) {
        this.stockAgeStart = stockAgeStart;
    }

    public void setStockAgeEnd(String stockAgeEnd) {
        this.stockAgeEnd = stockAgeEnd;
    }

    public void setAuctionSellStatus(String auctionSellStatus) {
        this.auctionSellStatus = auctionSellStatus;
    }

    public void setCommonStatus(String commonStatus) {
        this.commonStatus = commonStatus;
    }

    public void setPriceStatus(String priceStatus) {
        this.priceStatus = priceStatus;
    }

    public void setMaintenanceStatus(String maintenanceStatus) {
        this.maintenanceStatus = maintenanceStatus;
    }

    public void setMoveCarStatus(String moveCarStatus) {
        this.moveCarStatus = moveCarStatus;
    }

    public void setPurchaseTransferStatus(String purchaseTransferStatus) {
        this.purchaseTransferStatus = purchaseTransferStatus;
    }

    public void setSalesTransferStatus(String salesTransferStatus) {
        this.salesTransferStatus = salesTransferStatus;
    }

    public void setCostPaidStatus(String costPaidStatus) {
        this.costPaidStatus = costPaidStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public void setPublish2WEB(String publish2WEB) {
        this.publish2WEB = publish2WEB;
    }

    public void setIsLegalize(String isLegalize) {
        this.isLegalize = isLegalize;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public void setFirstCarID(int firstCarID) {
        this.firstCarID = firstCarID;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getStockAgeStart() {
        return stockAgeStart;
    }

    public String getStockAgeEnd() {
        return stockAgeEnd;
    }

    public String getAuctionSellStatus() {
        return auctionSellStatus;
    }

    public String getCommonStatus() {
        return commonStatus;
    }

    public String getPriceStatus() {
        return priceStatus;
    }

    public String getMaintenanceStatus() {
        return maintenanceStatus;
    }

    public String getMoveCarStatus() {
        return moveCarStatus;
    }

    public String getPurchaseTransferStatus() {
        return purchaseTransferStatus;
    }

    public String getSalesTransferStatus() {
        return salesTransferStatus;
    }

    public String getCostPaidStatus() {
        return costPaidStatus;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getRegionID() {
        return regionID;
    }

    public String getSubID() {
        return subID;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public String getPublish2WEB() {
        return publish2WEB;
    }

    public String getIsLegalize() {
        return isLegalize;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public int getFirstCarID() {
        return firstCarID;
    }
}
