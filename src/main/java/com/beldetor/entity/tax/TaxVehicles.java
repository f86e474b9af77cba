/*
 * Holds one assigned vehicle application as a set of text fields covering the applicant, the car,
 * the application type and status, and a payment reference, each read and written through a plain
 * getter and setter with no checks. Every field is a String, so all values, including the car ID
 * and sale price, start as null and carry no enforced numeric format.
 */
package com.beldetor.entity.tax;

/**
 * 车辆申请 分配过来的
 */
public class TaxVehicles {

    /* 申请人*/
    private String applyer;


    /* 售卖价 */
    private String fldSalesPrice;

    /*图片*/
    private  String fldpic1;

    /*车辆名称*/
    private String fldCarName;

    /*车辆Vin码*/
    private String fldVin;

    /*车辆车牌*/
    private String fldPlate;

    /*车辆申请日期*/
    private String createTime;

    /* 申请人 */
    private String creator;

    /* 申请类型 */
    private String applyType;

    /* 状态 */
    private String dataStatus;

    /* 是否转发财务审核 */
    private String isReturn;

    /* 采购支付ID */
    private String finaceId;

    /* 车辆ID */
    private String fldCarID;


    /* 分部 */
    private String fldSubName;


    /**
     * applyer and creator are separate fields set independently; nothing here copies one into the
     * other.
     */
    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    /**
     * The sale price is text, so a caller must parse it before arithmetic; an empty or non-numeric
     * string is accepted here and only fails at that parse.
     */
    public String getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(String fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public String getFldpic1() {
        return fldpic1;
    }

    public void setFldpic1(String fldpic1) {
        this.fldpic1 = fldpic1;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public String getFinaceId() {
        return finaceId;
    }

    public void setFinaceId(String finaceId) {
        this.finaceId = finaceId;
    }

    /**
     * fldCarID is a String in this class, whereas TaxBuy holds its fldCarID as an int, so moving a
     * value between them needs an explicit conversion such as Integer.parseInt, which throws on
     * null or non-digit text.
     */
    public String getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(String fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order but leaves out applyer and fldSubName; a
        // null field prints as the text null between the quotes.
        return "TaxVehicles{" +
                "fldSalesPrice='" + fldSalesPrice + '\'' +
                ", fldpic1='" + fldpic1 + '\'' +
                ", fldCarName='" + fldCarName + '\'' +
                ", fldVin='" + fldVin + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", applyType='" + applyType + '\'' +
                ", dataStatus='" + dataStatus + '\'' +
                ", isReturn='" + isReturn + '\'' +
                ", finaceId='" + finaceId + '\'' +
                ", fldCarID='" + fldCarID + '\'' +
                '}';
    }
}
