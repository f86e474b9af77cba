/*
 * Holds one follow-up entry for an assessment task: the appointment and actual dates, the
 * intention level and tracking method, the status, the purchase date and price, the failure reason
 * and remarks, a price difference, and a replacement vehicle with its subsidy and purchase types.
 * It is a plain serializable data holder with no logic. Every accessor returns or stores its field
 * as given. Primitive int fields read 0 when unset, while the Float and Integer fields read null.
 */
package com.beldetor.dto;

import java.io.Serializable;

/**
 * Unlike most requests in this package, it does not extend PageRequest, so it carries no paging
 * fields.
 */
public class AssessFollowUpRequest implements Serializable {

    //任务ID
    private int taskId;

    //预约评估时间
    private String appointDate;

    //实际评估日期
    private String actualDate;

    //意向级别
    private String intentionLevel;

    //跟踪方式
    private String track;

    //跟踪状态
    private int status;

    //购买时间
    private String purchareDate;

    //评估单号
    private String assessmentID;

    //购买价格
    private Float purchareprice;

    //失败原因
    private String defeatReason;

    //失败备注
    private String defeatRemark;

    //差价
    private Integer differencePrice;

    //其他备注
    private String otherRemark;

    //替换品牌id
    private int replacBrandId;

    //替换品牌值
    private String replacBrandName;

    //车系值
    private String replacSeriesName;

    //车系ID
    private int replacSeriesId;

    //车型ID
    private int replacCatalogId;

    //年款ID
    private int replacYear;

    //车型值
    private String replacModelName;

    //车型ID
    private int replacModelId;

    //让利手数-----新车独有
    private Float replacSubsidy;

    //替换车型别名
    private int replacOtherType;

    //首付方式
    private String purchaseType;

    //车评收车方式
    private String purchaseTypeTwo;

    //车评投保保额
    private Float BXCYH;

    /**
     * taskId is a primitive int, so 0 is returned when no task was set.
     */
    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getActualDate() {
        return actualDate;
    }

    public void setActualDate(String actualDate) {
        this.actualDate = actualDate;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * Returns the tracking status as an int, with 0 both for an explicit 0 and for an unset value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAssessmentID() {
        return assessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    /**
     * The purchase price is a Float and returns null when absent. Unboxing it while null throws
     * NullPointerException.
     */
    public Float getPurchareprice() {
        return purchareprice;
    }

    public void setPurchareprice(Float purchareprice) {
        this.purchareprice = purchareprice;
    }

    public String getPurchareDate() {
        return purchareDate;
    }

    public void setPurchareDate(String purchareDate) {
        this.purchareDate = purchareDate;
    }

    public String getDefeatReason() {
        return defeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public String getDefeatRemark() {
        return defeatRemark;
    }

    public void setDefeatRemark(String defeatRemark) {
        this.defeatRemark = defeatRemark;
    }

    /**
     * The price difference is an Integer, so it can be null, unlike the int replacement IDs below.
     */
    public Integer getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(Integer differencePrice) {
        this.differencePrice = differencePrice;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    /**
     * Replacement IDs are ints here and read 0 when unset. AddUpdateOrderRequest holds the same
     * kind of IDs as Strings, so copying between them requires conversion.
     */
    public int getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(int replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getReplacBrandName() {
        return replacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        this.replacBrandName = replacBrandName;
    }

    public int getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(int replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
    }

    public int getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(int replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacSeriesName() {
        return replacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        this.replacSeriesName = replacSeriesName;
    }

    /**
     * The replacement year is an int here, but a String in AddUpdateOrderRequest.
     */
    public int getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(int replacYear) {
        this.replacYear = replacYear;
    }

    public int getReplacModelId() {
        return replacModelId;
    }

    public void setReplacModelId(int replacModelId) {
        this.replacModelId = replacModelId;
    }

    public String getReplacModelName() {
        return replacModelName;
    }

    public void setReplacModelName(String replacModelName) {
        this.replacModelName = replacModelName;
    }

    /**
     * The subsidy is a Float and returns null when not given.
     */
    public Float getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(Float replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    /**
     * Returns a primitive int, so a missing value reads 0. AddUpdateOrderRequest uses an Integer
     * for the same kind of field, which can be null.
     */
    public int getReplacOtherType() {
        return replacOtherType;
    }

    public void setReplacOtherType(int replacOtherType) {
        this.replacOtherType = replacOtherType;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    /**
     * The field keeps its all-capital name BXCYH, and the accessors use it unchanged as
     * getBXCYH/setBXCYH.
     */
    public Float getBXCYH() {
        return BXCYH;
    }

    public void setBXCYH(Float BXCYH) {
        this.BXCYH = BXCYH;
    }
}
