/*
 * Carries one car's details as a mutable JavaBean: each private field has a public getter that
 * returns it and a setter that replaces it, with no checks, derived values or links between
 * fields. Several values exist twice under related names and different types, such as
 * carInfoStatus (int) and fldCarInfoStatus (String), and each copy is stored on its own, so
 * setting one never updates the other. Integer and Float fields start as null while int fields
 * start at 0, except isLegalize, which starts at 0. Fields are declared among the accessors, and
 * where each declaration sits has no effect on behavior.
 */
package com.beldetor.entity.car;

import com.beldetor.entity.common.ListButton;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, and with no custom writeObject or readObject, Java serialization writes
 * every non-static, non-transient field below in the default field-by-field form.
 */
public class CarDetail implements Serializable {
    /**
     * The car id is a primitive int, so an instance whose setter was never called reports car id 0
     * rather than null.
     */
    private int fldCarID;

    /**
     * Brand, series, model and catalog ids are Integer, so they can be null; assigning an unset
     * getFldBrandID() to an int variable unboxes null and throws NullPointerException.
     */
    private Integer fldBrandID;

    private String fldBrandName2;

    private Integer fldSeriesID;

    private String fldSeriesName2;

    private Integer fldModelID;

    private String fldModelName2;

    private String fldCarName;
    private String realStatus;

    private Integer fldCatalogID;
    private String purchaseStatusName;
    private int purchaseStatusID;
    private String appointment;
    private int reorganizeStatusID;
    private int moveCarStatusID;
    private int applicationSellStatusID;
    private int isDetectionOrderStatus;
    private int purchasePayStatusID;
    private int isUpLoadSAVEReport;
    /**
     * setListButton keeps the list reference it is handed rather than a copy, so later changes to
     * that list are visible through getListButton, and a null argument makes the getter return
     * null.
     */
    private List<ListButton> listButton;
    private String cityName;
    /**
     * Prices here are nullable Float wrappers; an unset reserved price reads as null, not 0.0f, so
     * arithmetic on the getter's result must handle null before unboxing.
     */
    private Float fldReservedPrice;
    private Float raiseCarPrices;
    private int alianceFPPermission;
    private String purchaseType;

    public int getIsUpLoadSAVEReport() {
        return isUpLoadSAVEReport;
    }

    public void setIsUpLoadSAVEReport(int isUpLoadSAVEReport) {
        this.isUpLoadSAVEReport = isUpLoadSAVEReport;
    }

    public int getIsDetectionOrderStatus() {
        return isDetectionOrderStatus;
    }

    public void setIsDetectionOrderStatus(int isDetectionOrderStatus) {
        this.isDetectionOrderStatus = isDetectionOrderStatus;
    }

    public List<ListButton> getListButton() {
        return listButton;
    }

    public void setListButton(List<ListButton> listButton) {
        this.listButton = listButton;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Float getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(Float fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public Float getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(Float raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public int getAlianceFPPermission() {
        return alianceFPPermission;
    }

    public void setAlianceFPPermission(int alianceFPPermission) {
        this.alianceFPPermission = alianceFPPermission;
    }

    public int getCarSkeletonState() {
        return carSkeletonState;
    }

    public void setCarSkeletonState(int carSkeletonState) {
        this.carSkeletonState = carSkeletonState;
    }

    /**
     * Declared after its own accessors; Java instance fields are visible to every method of the
     * class regardless of declaration order.
     */
    private int carSkeletonState;

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getFldManufacturerCertification() {
        return fldManufacturerCertification;
    }

    public void setFldManufacturerCertification(int fldManufacturerCertification) {
        this.fldManufacturerCertification = fldManufacturerCertification;
    }

    public String getFldManufacturerCertificationName() {
        return fldManufacturerCertificationName;
    }

    public void setFldManufacturerCertificationName(String fldManufacturerCertificationName) {
        this.fldManufacturerCertificationName = fldManufacturerCertificationName;
    }

    /**
     * The certification code (int) and its name (String) are two separate fields; setting the code
     * does not fill in or change the name.
     */
    private int  fldManufacturerCertification;
    private String fldManufacturerCertificationName;
    private int carPushCount;
    private int carReorganizeID;
    private String carUrl;
    private int commonStatus;
    private String commonStatusName;

    public String getPurchaseStatusName() {
        return purchaseStatusName;
    }

    public void setPurchaseStatusName(String purchaseStatusName) {
        this.purchaseStatusName = purchaseStatusName;
    }

    public int getPurchaseStatusID() {
        return purchaseStatusID;
    }

    public void setPurchaseStatusID(int purchaseStatusID) {
        this.purchaseStatusID = purchaseStatusID;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public int getReorganizeStatusID() {
        return reorganizeStatusID;
    }

    public void setReorganizeStatusID(int reorganizeStatusID) {
        this.reorganizeStatusID = reorganizeStatusID;
    }

    public int getMoveCarStatusID() {
        return moveCarStatusID;
    }

    public void setMoveCarStatusID(int moveCarStatusID) {
        this.moveCarStatusID = moveCarStatusID;
    }

    public int getApplicationSellStatusID() {
        return applicationSellStatusID;
    }

    public void setApplicationSellStatusID(int applicationSellStatusID) {
        this.applicationSellStatusID = applicationSellStatusID;
    }

    public int getPurchasePayStatusID() {
        return purchasePayStatusID;
    }

    public void setPurchasePayStatusID(int purchasePayStatusID) {
        this.purchasePayStatusID = purchasePayStatusID;
    }

    public int getCarPushCount() {
        return carPushCount;
    }

    public void setCarPushCount(int carPushCount) {
        this.carPushCount = carPushCount;
    }

    public int getCarReorganizeID() {
        return carReorganizeID;
    }

    public void setCarReorganizeID(int carReorganizeID) {
        this.carReorganizeID = carReorganizeID;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public int getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(int commonStatus) {
        this.commonStatus = commonStatus;
    }

    public String getCommonStatusName() {
        return commonStatusName;
    }

    public void setCommonStatusName(String commonStatusName) {
        this.commonStatusName = commonStatusName;
    }

    /**
     * The end region and sub ids are kept apart from the start pair, the fldSubID/fldRegionId pair
     * and the subID/regionID pair; all eight are independent Strings.
     */
    public String getEndFldRegionID() {
        return endFldRegionID;
    }

    public void setEndFldRegionID(String endFldRegionID) {
        this.endFldRegionID = endFldRegionID;
    }

    public String getEndFldSubID() {
        return endFldSubID;
    }

    public void setEndFldSubID(String endFldSubID) {
        this.endFldSubID = endFldSubID;
    }

    private String endFldRegionID;
    private String endFldSubID;

    /**
     * Under JavaBeans naming this getter and setter expose a property called fld_ND, underscore
     * included, so name-based mapping must use that exact spelling.
     */
    public Integer getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(Integer fld_ND) {
        this.fld_ND = fld_ND;
    }

    private Integer fld_ND;
    /**
     * Kept as a String, unlike the numeric status fields, so no numeric range is enforced on it.
     */
    private String fldAddSellPriceStatus;

    public String getFldAddSellPriceStatus() {
        return fldAddSellPriceStatus;
    }

    public void setFldAddSellPriceStatus(String fldAddSellPriceStatus) {
        this.fldAddSellPriceStatus = fldAddSellPriceStatus;
    }

    public Integer getFldBrandID() {
        return fldBrandID;
    }

    public void setFldBrandID(Integer fldBrandID) {
        this.fldBrandID = fldBrandID;
    }

    public String getFldBrandName2() {
        return fldBrandName2;
    }

    public void setFldBrandName2(String fldBrandName2) {
        this.fldBrandName2 = fldBrandName2;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    /**
     * Returns the String field fldCarInfoStatus, which is separate from the int returned by
     * getCarInfoStatus; the two can hold conflicting values.
     */
    public String getFldCarInfoStatus() {
        return fldCarInfoStatus;
    }

    public void setFldCarInfoStatus(String fldCarInfoStatus) {
        this.fldCarInfoStatus = fldCarInfoStatus;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public Integer getFldCatalogID() {
        return fldCatalogID;
    }

    public void setFldCatalogID(Integer fldCatalogID) {
        this.fldCatalogID = fldCatalogID;
    }

    /**
     * On a fresh instance this returns null because fldIsLegalize has no initializer, whereas
     * getIsLegalize returns 0 at that point; code reading both must treat them as distinct.
     */
    public Integer getFldIsLegalize() {
        return fldIsLegalize;
    }

    public void setFldIsLegalize(Integer fldIsLegalize) {
        this.fldIsLegalize = fldIsLegalize;
    }

    /**
     * fldIsRecommend is an int, so "not set" and 0 look the same, while the matching label
     * isRecommendName is a separate String set on its own.
     */
    public int getFldIsRecommend() {
        return fldIsRecommend;
    }

    public void setFldIsRecommend(int fldIsRecommend) {
        this.fldIsRecommend = fldIsRecommend;
    }

    public Integer getFldModelID() {
        return fldModelID;
    }

    public void setFldModelID(Integer fldModelID) {
        this.fldModelID = fldModelID;
    }

    public String getFldModelName2() {
        return fldModelName2;
    }

    public void setFldModelName2(String fldModelName2) {
        this.fldModelName2 = fldModelName2;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public int getFldPublish2WEB() {
        return fldPublish2WEB;
    }

    public void setFldPublish2WEB(int fldPublish2WEB) {
        this.fldPublish2WEB = fldPublish2WEB;
    }

    public Integer getFldSeriesID() {
        return fldSeriesID;
    }

    public void setFldSeriesID(Integer fldSeriesID) {
        this.fldSeriesID = fldSeriesID;
    }

    public String getFldSeriesName2() {
        return fldSeriesName2;
    }

    public void setFldSeriesName2(String fldSeriesName2) {
        this.fldSeriesName2 = fldSeriesName2;
    }

    public Float getFldYearNum() {
        return fldYearNum;
    }

    public void setFldYearNum(Float fldYearNum) {
        this.fldYearNum = fldYearNum;
    }

    /**
     * Returns 0 on a new object from the field initializer, but setIsLegalize(null) is accepted,
     * after which this returns null.
     */
    public Integer getIsLegalize() {
        return isLegalize;
    }

    public void setIsLegalize(Integer isLegalize) {
        this.isLegalize = isLegalize;
    }

    public String getIsLegalizeName() {
        return isLegalizeName;
    }

    public void setIsLegalizeName(String isLegalizeName) {
        this.isLegalizeName = isLegalizeName;
    }

    public String getIsRecommendName() {
        return isRecommendName;
    }

    public void setIsRecommendName(String isRecommendName) {
        this.isRecommendName = isRecommendName;
    }

    public int getMoveCarID() {
        return moveCarID;
    }

    public void setMoveCarID(int moveCarID) {
        this.moveCarID = moveCarID;
    }

    /**
     * moveCarStatus is a String, stored apart from the int moveCarStatusID and the int moveCarID;
     * none is derived from another.
     */
    public String getMoveCarStatus() {
        return moveCarStatus;
    }

    public void setMoveCarStatus(String moveCarStatus) {
        this.moveCarStatus = moveCarStatus;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }

    public String getPublish2WEBName() {
        return publish2WEBName;
    }

    public void setPublish2WEBName(String publish2WEBName) {
        this.publish2WEBName = publish2WEBName;
    }

    /**
     * reorganizeStatus and reorganizeStatusID are two independent ints, and reorganizeStatusName
     * is a third field that is not computed from either.
     */
    public int getReorganizeStatus() {
        return reorganizeStatus;
    }

    public void setReorganizeStatus(int reorganizeStatus) {
        this.reorganizeStatus = reorganizeStatus;
    }

    public String getReorganizeStatusName() {
        return reorganizeStatusName;
    }

    public void setReorganizeStatusName(String reorganizeStatusName) {
        this.reorganizeStatusName = reorganizeStatusName;
    }

    public int getTurnoverCount() {
        return turnoverCount;
    }

    public void setTurnoverCount(int turnoverCount) {
        this.turnoverCount = turnoverCount;
    }

    public int getCarBasicStatus() {
        return carBasicStatus;
    }

    public void setCarBasicStatus(int carBasicStatus) {
        this.carBasicStatus = carBasicStatus;
    }

    public int getCarConfigStatus() {
        return carConfigStatus;
    }

    public void setCarConfigStatus(int carConfigStatus) {
        this.carConfigStatus = carConfigStatus;
    }

    public int getCarInfoStatus() {
        return carInfoStatus;
    }

    public void setCarInfoStatus(int carInfoStatus) {
        this.carInfoStatus = carInfoStatus;
    }

    public int getCostInfoStatus() {
        return costInfoStatus;
    }

    public void setCostInfoStatus(int costInfoStatus) {
        this.costInfoStatus = costInfoStatus;
    }

    /**
     * cszdj is a nullable Float stored and returned unchanged; nothing in this class computes it.
     */
    public Float getCszdj() {
        return cszdj;
    }

    public void setCszdj(Float cszdj) {
        this.cszdj = cszdj;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMobileCarUrl() {
        return mobileCarUrl;
    }

    public void setMobileCarUrl(String mobileCarUrl) {
        this.mobileCarUrl = mobileCarUrl;
    }

    public Float getPurchaseTax() {
        return purchaseTax;
    }

    public void setPurchaseTax(Float purchaseTax) {
        this.purchaseTax = purchaseTax;
    }

    public int getPurchaseTransfersStatus() {
        return purchaseTransfersStatus;
    }

    public void setPurchaseTransfersStatus(int purchaseTransfersStatus) {
        this.purchaseTransfersStatus = purchaseTransfersStatus;
    }

    public Float getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(Float savePrice) {
        this.savePrice = savePrice;
    }

    /**
     * stockStatus and fldStockStatus are two separate ints; writing one leaves the other at its
     * previous value, 0 if never set.
     */
    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public Integer getSalesType() {
        return salesType;
    }

    public void setSalesType(Integer salesType) {
        this.salesType = salesType;
    }

    public String getFldCarAddress() {
        return fldCarAddress;
    }

    public void setFldCarAddress(String fldCarAddress) {
        this.fldCarAddress = fldCarAddress;
    }

    public String getFldContactTel() {
        return fldContactTel;
    }

    public void setFldContactTel(String fldContactTel) {
        this.fldContactTel = fldContactTel;
    }

    /**
     * Storage date is held as plain text, so the class neither parses nor checks its format;
     * whatever string the setter receives is returned.
     */
    public String getStorageDate() {
        return storageDate;
    }

    public void setStorageDate(String storageDate) {
        this.storageDate = storageDate;
    }

    public int getFldStockStatus() {
        return fldStockStatus;
    }

    public void setFldStockStatus(int fldStockStatus) {
        this.fldStockStatus = fldStockStatus;
    }

    public int getFldCostIsApprove() {
        return fldCostIsApprove;
    }

    public void setFldCostIsApprove(int fldCostIsApprove) {
        this.fldCostIsApprove = fldCostIsApprove;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(String saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getPurchaseTransfersAppointment() {
        return purchaseTransfersAppointment;
    }

    public void setPurchaseTransfersAppointment(String purchaseTransfersAppointment) {
        this.purchaseTransfersAppointment = purchaseTransfersAppointment;
    }

    public String getPurchaseTransfersResultCreateTime() {
        return purchaseTransfersResultCreateTime;
    }

    public void setPurchaseTransfersResultCreateTime(String purchaseTransfersResultCreateTime) {
        this.purchaseTransfersResultCreateTime = purchaseTransfersResultCreateTime;
    }

    public String getPurchaseTransfersCreateTime() {
        return purchaseTransfersCreateTime;
    }

    public void setPurchaseTransfersCreateTime(String purchaseTransfersCreateTime) {
        this.purchaseTransfersCreateTime = purchaseTransfersCreateTime;
    }

    public String getSaleTransfersType() {
        return saleTransfersType;
    }

    public void setSaleTransfersType(String saleTransfersType) {
        this.saleTransfersType = saleTransfersType;
    }

    public String getSaleTransfersAppointment() {
        return saleTransfersAppointment;
    }

    public void setSaleTransfersAppointment(String saleTransfersAppointment) {
        this.saleTransfersAppointment = saleTransfersAppointment;
    }

    public String getSaleTransfersResultCreateTime() {
        return saleTransfersResultCreateTime;
    }

    public void setSaleTransfersResultCreateTime(String saleTransfersResultCreateTime) {
        this.saleTransfersResultCreateTime = saleTransfersResultCreateTime;
    }

    public String getSaleTransfersCreateTime() {
        return saleTransfersCreateTime;
    }

    public void setSaleTransfersCreateTime(String saleTransfersCreateTime) {
        this.saleTransfersCreateTime = saleTransfersCreateTime;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }
    /**
     * The purchase and sale transfer times and appointments below are Strings stored as given,
     * with no date parsing or ordering check between create time and result time.
     */
    private int transferType;
    private String purchaseTransfersAppointment;
    private String purchaseTransfersResultCreateTime;
    private String purchaseTransfersCreateTime;
    private String saleTransfersType;//类型
    private String saleTransfersAppointment;
    private String saleTransfersResultCreateTime;//处理结果时间
    private String saleTransfersCreateTime;
    /**
     * turnoverID is independent of turnoverCount; neither is derived from or checked against the
     * other.
     */
    private int turnoverID;

    public int getTurnoverID() {
        return turnoverID;
    }

    public void setTurnoverID(int turnoverID) {
        this.turnoverID = turnoverID;
    }

    public String getCostPaidName() {
        return costPaidName;
    }

    public void setCostPaidName(String costPaidName) {
        this.costPaidName = costPaidName;
    }

    /**
     * costPaidName, payStatus, saleStatus and applicationStatus are all free-form Strings with no
     * link to the int status ids above.
     */
    private String costPaidName;
    private String payStatus;
    private String saleStatus;
    private String applicationStatus;
    private String fldPic1;
    private String fldPic2;
    private String fldPic3;
    private String fldPlateFirstDate;
    /**
     * Mileage is an Integer, so it may be null, and sales price is a nullable Float.
     */
    private Integer fldKM;
    private Float   fldSalesPrice;
    /**
     * fldPublish2WEB is an int, while publish2WEBName is an unrelated String label that must be
     * set separately.
     */
    private int fldPublish2WEB; 
    private int fldCostIsApprove;
    private String publish2WEBName;
    private String fldCarInfoStatus;
    private int fldStockStatus;
    private String storageDate; 
    private String fldCarAddress;
    private String fldContactTel; 
    private int stockStatus;
    private Integer salesType;
    /**
     * Starts as null, not 0, because it has no initializer, unlike isLegalize further down.
     */
    private Integer fldIsLegalize; //是否合规 0:不合规 1:合规
    private int fldIsRecommend;    //推荐
    private Float fldYearNum;
    private String isLegalizeName;
    private String isRecommendName;
    private int  moveCarID;
    private String moveCarStatus;
    private String picVariable;
    private int reorganizeStatus;
    private String reorganizeStatusName;
    private int turnoverCount;
    private int carBasicStatus;
    private int carConfigStatus;
    private int carInfoStatus;
    private int costInfoStatus;
    private Float cszdj;
    private String groupName;
    private String mobileCarUrl;
    private Float purchaseTax;
    private int purchaseTransfersStatus;
    private Float savePrice;

    public String getFldPic2() {
        return fldPic2;
    }

    public void setFldPic2(String fldPic2) {
        this.fldPic2 = fldPic2;
    }

    public String getFldPic3() {
        return fldPic3;
    }

    public void setFldPic3(String fldPic3) {
        this.fldPic3 = fldPic3;
    }

    public String getFldPlateFirstDate() {
        return fldPlateFirstDate;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

    public Integer getFldKM() {
        return fldKM;
    }

    public void setFldKM(Integer fldKM) {
        this.fldKM = fldKM;
    }

    public Float getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Float fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    /**
     * Reads isEnterSales, which is declared further down; a fresh instance returns 0.
     */
    public int getIsEnterSales() {
        return isEnterSales;
    }

    public void setIsEnterSales(int isEnterSales) {
        this.isEnterSales = isEnterSales;
    }

    public String getStartFldSubID() {
        return startFldSubID;
    }

    public void setStartFldSubID(String startFldSubID) {
        this.startFldSubID = startFldSubID;
    }

    public String getStartFldRegionID() {
        return startFldRegionID;
    }

    public void setStartFldRegionID(String startFldRegionID) {
        this.startFldRegionID = startFldRegionID;
    }

    /**
     * Start sub and region ids, kept apart from the end pair and the two other sub/region pairs;
     * all are nullable Strings.
     */
    private String startFldSubID;
    private String startFldRegionID;
    /**
     * The initializer runs on every construction, so getIsLegalize() returns 0 until changed; with
     * fldIsLegalize left at null, a new object returns 0 from one getter and null from the other.
     */
    private Integer isLegalize = 0;

    public String getFldSubID() {
        return fldSubID;
    }

    public void setFldSubID(String fldSubID) {
        this.fldSubID = fldSubID;
    }

    /**
     * The getter is spelled with "Id" rather than "ID", so its JavaBeans property name is
     * fldRegionId, which differs in case from regionID, startFldRegionID and endFldRegionID.
     */
    public String getFldRegionId() {
        return fldRegionId;
    }

    public void setFldRegionId(String fldRegionId) {
        this.fldRegionId = fldRegionId;
    }

    private String fldSubID;
    private String fldRegionId;
    /**
     * isRemoved is a String, not a boolean or int, so callers compare its text; an unset value is
     * null.
     */
    private String isRemoved;

    public String getIsRemoved() {
        return isRemoved;
    }

    public void setIsRemoved(String isRemoved) {
        this.isRemoved = isRemoved;
    }

    /**
     * isAuctionCar is a primitive int, so an unset value reads as 0.
     */
    private int isAuctionCar;

    public int getIsAuctionCar() {
        return isAuctionCar;
    }

    public void setIsAuctionCar(int isAuctionCar) {
        this.isAuctionCar = isAuctionCar;
    }

    private int isEnterSales;

    public int getFldTaskID() {
        return fldTaskID;
    }

    public void setFldTaskID(int fldTaskID) {
        this.fldTaskID = fldTaskID;
    }

    /**
     * Declared after its accessors; an unset task id reads as 0.
     */
    private int fldTaskID;

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    /**
     * These sub and region ids are the fourth independent pair of such Strings and are not copied
     * from or to fldSubID, fldRegionId or the start and end pairs.
     */
    private String subID;
    private String regionID;
}
