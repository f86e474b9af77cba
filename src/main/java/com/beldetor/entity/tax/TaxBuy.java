/*
 * Carries one purchase payment record for a car: identifying car data, payment fields, buy and
 * sale figures, review flags and a nested TaxBuySalePriceList. Each field is reached only through
 * its getter and setter pair, none of which validate or convert input, and toString gives a
 * one-line text form of most fields. Prices appear twice, as float totals and as four text totals
 * for applied and dealt-with amounts, and nothing here keeps the two forms in agreement.
 */
package com.beldetor.entity.tax;

/**
 * 财务采购付款页面
 */
public class TaxBuy {

     /**
      * Primitive int, so an unset flag reads as 0 rather than null and cannot be told apart from
      * an explicit 0.
      */
     private int whetherRemoved; //是否标记拿走
    /*图片*/
    private  String pictureUrl;

    public int getWhetherRemoved() {
        return whetherRemoved;
    }

    public void setWhetherRemoved(int whetherRemoved) {
        this.whetherRemoved = whetherRemoved;
    }

    /**
     * The picture value is stored and returned exactly as given, null included; nothing checks
     * that it is well formed.
     */
    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /* id */
    private int id;

    /* 车辆Id */
    private int fldCarID ;

    /* 车辆名称 */
    private String fldCarName;

    /* 车辆车牌 */
    private String fldPlate;
    
    /* 车辆vin */
    private String fldVin;

    /* 区域名称 */
    private String fldRegionName;

    /* 分部 */
    private String fldSubName;

    /* 支付类型 */
    private String payType;

    /* 支付编号 */
    private String payNo;

    /* 支付备注 */
    private String payRemark;

    /* 联系人 */
    private String contactor ;

    /* 买入总成本 */
    private float buyPrice;

    /* 卖出总成本 */
    private float salePrice;

    /*手机号*/
    private String tel;

    /* 创建时间 */
    private String createTime;

    /* 创建者 */
    private String creator;

    /* 操作 */
    private String opt;

    /* 付款人 */
    private  String payer;
    
    /* 付款时间 */
    private String payDate;
    
    /* 是否返回财务审核 */
    private String isReturn;
    
    /* 是否查看 */
    private int isView;
    
    /* 价格记录 */
    private TaxBuySalePriceList paySalePirceLogList;

    /* 买入总成本 */
    private String applyPayPrice;

    /* 买入处理后总成本 */
    private String applyPayDealWithPrice;

    /* 卖出总成本 */
    private String applySalePrice;

    /* 卖出处理后总成本 */
    private String applySaleDealWithPrice;

    /**
     * id and fldCarID are primitive ints, so a record built with the no-argument constructor and
     * never set reports 0 for both, which callers must not mistake for a real key.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getContactor() {
        return contactor;
    }

    public void setContactor(String contactor) {
        this.contactor = contactor;
    }

    /**
     * buyPrice and salePrice are floats with about seven significant digits: 12500f reads back
     * exactly, but 12345678.9f is stored as 12345679.0, and toString then prints it as 1.2345679E7
     * because Float.toString switches to exponent form from ten million upward.
     */
    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(float salePrice) {
        this.salePrice = salePrice;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * isReturn is a String here while isView is an int, so an unset isReturn reads as null but an
     * unset isView reads as 0.
     */
    public String getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public int getIsView() {
        return isView;
    }

    public void setIsView(int isView) {
        this.isView = isView;
    }

    /**
     * Returns the same nested object that was set, not a copy, so changes a caller makes to it are
     * seen through this record too.
     */
    public TaxBuySalePriceList getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    public void setPaySalePirceLogList(TaxBuySalePriceList paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }

    /**
     * These four text totals sit beside the float buyPrice and salePrice; nothing converts between
     * them, so a caller updating one form must update the other itself.
     */
    public String getApplyPayPrice() {
        return applyPayPrice;
    }

    public void setApplyPayPrice(String applyPayPrice) {
        this.applyPayPrice = applyPayPrice;
    }

    public String getApplyPayDealWithPrice() {
        return applyPayDealWithPrice;
    }

    public void setApplyPayDealWithPrice(String applyPayDealWithPrice) {
        this.applyPayDealWithPrice = applyPayDealWithPrice;
    }

    public String getApplySalePrice() {
        return applySalePrice;
    }

    public void setApplySalePrice(String applySalePrice) {
        this.applySalePrice = applySalePrice;
    }

    public String getApplySaleDealWithPrice() {
        return applySaleDealWithPrice;
    }

    public void setApplySaleDealWithPrice(String applySaleDealWithPrice) {
        this.applySaleDealWithPrice = applySaleDealWithPrice;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, so a null string prints as fldCarName='null' and
        // the nested list prints through its own toString. whetherRemoved, pictureUrl and the four
        // apply price strings are not included, so they never appear wherever this text is logged.
        return "TaxBuy{" +
                "id=" + id +
                ", fldCarID=" + fldCarID +
                ", fldCarName='" + fldCarName + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                ", fldVin='" + fldVin + '\'' +
                ", fldRegionName='" + fldRegionName + '\'' +
                ", fldSubName='" + fldSubName + '\'' +
                ", payType='" + payType + '\'' +
                ", payNo='" + payNo + '\'' +
                ", payRemark='" + payRemark + '\'' +
                ", contactor='" + contactor + '\'' +
                ", buyPrice=" + buyPrice +
                ", salePrice=" + salePrice +
                ", tel='" + tel + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", opt='" + opt + '\'' +
                ", payer='" + payer + '\'' +
                ", payDate='" + payDate + '\'' +
                ", isReturn='" + isReturn + '\'' +
                ", isView=" + isView +
                ", paySalePirceLogList=" + paySalePirceLogList +
                '}';
    }
}
