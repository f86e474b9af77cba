/*
 * Holds one appraisal task row: vehicle and plate data, customer contact, task status, several
 * price quotes, the assigned user and timing details. Dates and times, including plate first date,
 * appointment, creation and send time, are Strings with no parsing, so their format is whatever
 * the source supplied. Prices are boxed Floats and isPriceOrder is a boxed Integer, so each can be
 * null, unlike fldID, which reads 0 when unset. toString renders only a subset of these fields as
 * text.
 */
package com.beldetor.entity;

public class AssessWork {
    //评估任务ID
    private int fldID;
    //车型
    private String fldModels;
    //车牌
    private String fldPlate;
    //初牌日期
    private String fldPlateFirstDate;
    //城市
    private String fldSubName;
    //任务状态
    private String fldAsseStatusName;
    //主图
    private String fldPic1;
    //主图组
    private String fldPic1s;
    //分行报价
    private Float fldUsedPriceS;
    //二手车外部报价
    private Float fldUsedPriceE;
    //商品车报价
    private Float fldUsedPriceM;
    //联系人
    private String fldCustomer;
    //电话
    private String fldTel;
    //评估单号
    private String fldAssessmentID;
    //预约时间
    private String fldAppointDate;
    //评估模式
    private String bigAppStatus;
    //任务创建时间
    private String createTime;
    //发送给哪个评估师的ID
    private String clueSunbmitUser;
    //发送给哪个评估师的姓名
    private String clueSunbmitUserName;
    //报价时间
    private String sendTime;
    //申请原价
    private Float applyPrice;
    //是否高端报价
    private Integer isPriceOrder;
    //高端报价
    private Float priceOrderPrcie;
    //创建人姓名
    private String fldCreatorName;
    //价格状态
    private String fldTaskPriceStatus;

    /**
     * The accessors keep the field's spelling priceOrderPrcie, so any mapping that works by bean
     * property name must use that exact spelling.
     */
    public Float getPriceOrderPrcie() {
        return priceOrderPrcie;
    }

    public void setPriceOrderPrcie(Float priceOrderPrcie) {
        this.priceOrderPrcie = priceOrderPrcie;
    }

    /**
     * Returns the boxed Integer as stored; if it is null, unboxing it into an int at the call site
     * throws NullPointerException.
     */
    public Integer getIsPriceOrder() {
        return isPriceOrder;
    }

    public void setIsPriceOrder(Integer isPriceOrder) {
        this.isPriceOrder = isPriceOrder;
    }

    public String getFldCreatorName() {
        return fldCreatorName;
    }

    public void setFldCreatorName(String fldCreatorName) {
        this.fldCreatorName = fldCreatorName;
    }

    public String getClueSunbmitUserName() {
        return clueSunbmitUserName;
    }

    public void setClueSunbmitUserName(String clueSunbmitUserName) {
        this.clueSunbmitUserName = clueSunbmitUserName;
    }

    /**
     * fldID is a primitive int, so a new object reports 0 until setFldID is called.
     */
    public int getFldID() {
        return fldID;
    }

    public void setFldID(int fldID) {
        this.fldID = fldID;
    }

    public String getFldModels() {
        return fldModels;
    }

    public void setFldModels(String fldModels) {
        this.fldModels = fldModels;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldPlateFirstDate() {
        return fldPlateFirstDate;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getFldAsseStatusName() {
        return fldAsseStatusName;
    }

    public void setFldAsseStatusName(String fldAsseStatusName) {
        this.fldAsseStatusName = fldAsseStatusName;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    /**
     * A float holds only about seven significant digits; for example, 123456.78f is stored as
     * 123456.78125, so exact money sums need rounding care.
     */
    public Float getFldUsedPriceS() {
        return fldUsedPriceS;
    }

    public void setFldUsedPriceS(Float fldUsedPriceS) {
        this.fldUsedPriceS = fldUsedPriceS;
    }

    /**
     * Same boxed Float storage as fldUsedPriceS, where null means no value was set.
     */
    public Float getFldUsedPriceE() {
        return fldUsedPriceE;
    }

    public void setFldUsedPriceE(Float fldUsedPriceE) {
        this.fldUsedPriceE = fldUsedPriceE;
    }

    public Float getFldUsedPriceM() {
        return fldUsedPriceM;
    }

    public void setFldUsedPriceM(Float fldUsedPriceM) {
        this.fldUsedPriceM = fldUsedPriceM;
    }

    public String getFldCustomer() {
        return fldCustomer;
    }

    public void setFldCustomer(String fldCustomer) {
        this.fldCustomer = fldCustomer;
    }

    public String getFldTel() {
        return fldTel;
    }

    public void setFldTel(String fldTel) {
        this.fldTel = fldTel;
    }

    public String getFldAssessmentID() {
        return fldAssessmentID;
    }

    public void setFldAssessmentID(String fldAssessmentID) {
        this.fldAssessmentID = fldAssessmentID;
    }

    public String getFldAppointDate() {
        return fldAppointDate;
    }

    public void setFldAppointDate(String fldAppointDate) {
        this.fldAppointDate = fldAppointDate;
    }

    public String getBigAppStatus() {
        return bigAppStatus;
    }

    public void setBigAppStatus(String bigAppStatus) {
        this.bigAppStatus = bigAppStatus;
    }

    public String getFldTaskPriceStatus() {
        return fldTaskPriceStatus;
    }

    public void setFldTaskPriceStatus(String fldTaskPriceStatus) {
        this.fldTaskPriceStatus = fldTaskPriceStatus;
    }

    /**
     * createTime is a String, so comparing two values orders them as text, which matches time
     * order only if both use the same fixed-width format.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * fldPic1s is one String kept beside fldPic1, and any structure inside it is up to the code
     * that reads it.
     */
    public String getFldPic1s() {
        return fldPic1s;
    }

    public void setFldPic1s(String fldPic1s) {
        this.fldPic1s = fldPic1s;
    }

    /**
     * applyPrice is a boxed Float, so it reads as null when unset.
     */
    public Float getApplyPrice() {
        return applyPrice;
    }

    public void setApplyPrice(Float applyPrice) {
        this.applyPrice = applyPrice;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    /**
     * Prints bigAppStatus first, then fldID through fldAppointDate, then fldTaskPriceStatus and
     * createTime. It leaves out clueSunbmitUser, clueSunbmitUserName, sendTime, applyPrice,
     * isPriceOrder, priceOrderPrcie and fldCreatorName.
     */
    @Override
    public String toString() {
        // String values are wrapped in single quotes and numbers are not, and concatenation turns
        // a null into the text null. For example, an unset fldModels prints as fldModels='null'
        // and an unset fldUsedPriceS prints as fldUsedPriceS=null.
        return "AssessWork{" +
                "bigAppStatus='" + bigAppStatus + '\'' +
                ", fldID=" + fldID +
                ", fldModels='" + fldModels + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                ", fldPlateFirstDate='" + fldPlateFirstDate + '\'' +
                ", fldSubName='" + fldSubName + '\'' +
                ", fldAsseStatusName='" + fldAsseStatusName + '\'' +
                ", fldPic1='" + fldPic1 + '\'' +
                ", fldPic1s='" + fldPic1s + '\'' +
                ", fldUsedPriceS=" + fldUsedPriceS +
                ", fldUsedPriceE=" + fldUsedPriceE +
                ", fldUsedPriceM=" + fldUsedPriceM +
                ", fldCustomer='" + fldCustomer + '\'' +
                ", fldTel='" + fldTel + '\'' +
                ", fldAssessmentID='" + fldAssessmentID + '\'' +
                ", fldAppointDate='" + fldAppointDate + '\'' +
                ", fldTaskPriceStatus='" + fldTaskPriceStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
