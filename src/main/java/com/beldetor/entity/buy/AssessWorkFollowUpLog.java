/*
 * Holds one follow-up record for an assessment task as a mutable bean. Each field is read and
 * written only through its getter and setter, with no validation, conversion or cross-field logic.
 * Codes travel next to their display names (purchaseType/purchaseTypeName,
 * purchaseTypeTwo/purchaseTypeTwoName, status/statusName), and nothing here keeps a pair in step,
 * so whoever fills the object must set both. Dates and the purchase price are stored as the
 * strings given. The primitive int fields read as 0 until set, while replacSubsidy and
 * differencePrice are wrappers that stay null until set.
 */
package com.beldetor.entity.buy;

public class AssessWorkFollowUpLog {
    /**
     * Primitive int, so a record that was never given an id reports 0 rather than null, and a
     * reader cannot tell an unset id from an id of 0.
     */
    private int id; //编号
    private int taskId;//任务编号
    private String purchaseType; //采购类型
    private String purchaseTypeName; //采购类型名称
    private String purchaseTypeTwo; //跟进级别
    private String purchaseTypeTwoName; //跟进级别名称
    /**
     * Every date in this class (appointDate, thisPlanDate, actualDate, date, purchareDate,
     * defeatDate) is a plain String with no format check here. Comparing or sorting them only
     * works if every writer uses the same format.
     */
    private String appointDate; //预约日期
    private String intentionLevel; //意向级别
    private String track;    //跟踪情况
    private String thisPlanDate;    //下次计划
    private String actualDate; //实际联系日期
    private String date; //创建时间
    /**
     * The replac* id fields are primitive ints and read as 0 when unset, whereas the matching name
     * strings read as null, so an id of 0 beside a null name means neither was filled.
     */
    private int replacBrandId; //置换品牌编号
    private String replacBrandName; //置换品牌名称
    /**
     * No code here gives meaning to the values of replacOtherType; it is stored and returned as
     * given and reads 0 until set.
     */
    private int replacOtherType;
    private int replacSeriesId; //置换车系编号
    private String replacSeriesName; //置换车系名称
    private int replacYear; //置换年份
    /**
     * replacModelId and replacModelName are separate from replacCarName; setting one leaves the
     * others as they were.
     */
    private int replacModelId;
    private String replacModelName;
    private String replacCarName;  //置换车型名称
    /**
     * Wrapper types, so replacSubsidy and differencePrice may be null. Unboxing a null one into
     * float or int arithmetic throws NullPointerException.
     */
    private Float replacSubsidy; //置换补贴
    private Integer differencePrice; //差价
    /**
     * Kept as a String rather than a number, so any sum or comparison on the price needs the
     * caller to parse it first.
     */
    private String purchareprice; //购车实际成交价
    private String purchareDate; //实际购车日期
    /**
     * Primitive int like the other replac* ids, defaulting to 0.
     */
    private int replacCatalogId;
    private String assessmentID; //评估编号
    /**
     * status is an int code and statusName its text; setting one does not update the other.
     */
    private int status; //状态
    private String statusName; //状态
    /**
     * defeatReason, otherRemark, defeatRemark and defeatDate are independent strings, and nothing
     * here requires them to be set together.
     */
    private String defeatReason; //流失原因
    private String otherRemark; //流失备注
    private String defeatRemark;
    private String defeatDate;
    public String getActualDate() {
        return actualDate;
    }

    public void setActualDate(String actualDate) {
        this.actualDate = actualDate;
    }

    public String getDefeatReason() {
        return defeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }

    public int getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(int replacYear) {
        this.replacYear = replacYear;
    }

    public String getReplacCarName() {
        return replacCarName;
    }

    public void setReplacCarName(String replacCarName) {
        this.replacCarName = replacCarName;
    }

    /**
     * Returns the stored reference as is, which is null when setReplacSubsidy was never called or
     * was given null.
     */
    public Float getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(Float replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    public String getReplacSeriesName() {
        return replacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        this.replacSeriesName = replacSeriesName;
    }

    public int getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(int replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacBrandName() {
        return replacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        this.replacBrandName = replacBrandName;
    }

    public int getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(int replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseTypeName() {
        return purchaseTypeName;
    }

    public void setPurchaseTypeName(String purchaseTypeName) {
        this.purchaseTypeName = purchaseTypeName;
    }

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    public String getPurchaseTypeTwoName() {
        return purchaseTypeTwoName;
    }

    public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
        this.purchaseTypeTwoName = purchaseTypeTwoName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getThisPlanDate() {
        return thisPlanDate;
    }

    public void setThisPlanDate(String thisPlanDate) {
        this.thisPlanDate = thisPlanDate;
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

    public String getAssessmentID() {
        return assessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurchareprice() {
        return purchareprice;
    }

    public void setPurchareprice(String purchareprice) {
        this.purchareprice = purchareprice;
    }

    public String getPurchareDate() {
        return purchareDate;
    }

    public void setPurchareDate(String purchareDate) {
        this.purchareDate = purchareDate;
    }

    public String getDefeatRemark() {
        return defeatRemark;
    }

    public void setDefeatRemark(String defeatRemark) {
        this.defeatRemark = defeatRemark;
    }

    public String getDefeatDate() {
        return defeatDate;
    }

    public void setDefeatDate(String defeatDate) {
        this.defeatDate = defeatDate;
    }

    /**
     * May return null; check before assigning to an int, because auto-unboxing null throws.
     */
    public Integer getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(Integer differencePrice) {
        this.differencePrice = differencePrice;
    }

    public int getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(int replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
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

    public int getReplacOtherType() {
        return replacOtherType;
    }

    public void setReplacOtherType(int replacOtherType) {
        this.replacOtherType = replacOtherType;
    }
}
