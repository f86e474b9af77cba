/*
 * Gathers what a screen or service needs about one assessment work order: the vehicle identity,
 * prices, region, customer contact, pictures, display flags and a list of AssessHistory entries.
 * It is a plain bean in which every field has only a matching getter and setter, and none of them
 * derives or checks another field. Some fields are declared after their accessors, which Java
 * allows. Nullable wrappers (Integer, Float) sit beside primitive ints that read 0 when unset, and
 * status codes sit beside separate name strings. The code that fills an order must therefore set
 * each related field itself.
 */
package com.beldetor.entity.buy;

import com.beldetor.dto.buy.assess.AssessHistory;

import java.util.List;

public class AssessWorkOrder {
    /**
     * assessNewID and asseStatus are Integer wrappers and stay null until set. The primitive ints
     * further down (consignsalestatus, isBtnEdit, enquiryStatus, isCreateTestReport) read as 0
     * instead.
     */
    private Integer assessNewID;
    private Integer asseStatus;
    private Integer taskId; //任务过来源
    private String assessmentID; //评估编号
    private String assessmentName; //车辆名称
    private String vin; //车架号
    private String plate; //车牌号
    /**
     * Primitive int, so an order built without setting it reports 0.
     */
    private int consignsalestatus;
    /**
     * usedPriceS, cszdj, feedbackAmount and raiseCarPrices are Float wrappers. Any of them may be
     * null, and unboxing a null one into float arithmetic throws NullPointerException.
     */
    private Float usedPriceS; //参考价
    /**
     * enquiryPriceID is a nullable Integer, while enquiryStatus is a separate int flag; nothing in
     * this class derives one from the other.
     */
    private Integer enquiryPriceID;
    private Float cszdj; //初始最低价
    private Float feedbackAmount; //回报价格
    /**
     * Kept as a string code apart from enquiryStatus and isEnquiryPrice; setting any one of them
     * leaves the others unchanged.
     */
    private String enquiryPriceStatus; //询价状态
    /**
     * fldBrandName2 and fldSeriesName2 are plain strings with no link to brandID or seriesID, so
     * the names and ids must each be set by whoever fills the order.
     */
    private String fldBrandName2;
    private String fldSeriesName2;
    public String getFldBrandName2() {
        return fldBrandName2;
    }

    public void setFldBrandName2(String fldBrandName2) {
        this.fldBrandName2 = fldBrandName2;
    }

    public String getFldSeriesName2() {
        return fldSeriesName2;
    }

    public void setFldSeriesName2(String fldSeriesName2) {
        this.fldSeriesName2 = fldSeriesName2;
    }


    private String store; //门店
    private Integer runMiles; //行驶里程
    private String models; //车型
    private String plateFirstDate; //上牌日期
    private String colorName; //颜色
    private Integer taskPriceID; //委托价格
    /**
     * taskPriceStatus and taskPriceStatusName form a code/text pair that the class does not keep
     * in step; taskPriceID is a separate nullable Integer.
     */
    private String taskPriceStatus; //委托状态
    private Integer status; //状态
    private String taskPriceStatusName;

    /**
     * These accessors use province_Name and the other region fields before their declarations
     * further down, which Java allows because field order does not matter to methods.
     */
    public String getProvince_Name() {
        return province_Name;
    }

    public void setProvince_Name(String province_Name) {
        this.province_Name = province_Name;
    }

    public String getArea_Name() {
        return area_Name;
    }

    public void setArea_Name(String area_Name) {
        this.area_Name = area_Name;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    /**
     * The region ids are Strings here, whereas the vehicle ids (seriesID, brandID, modelID,
     * catalogID) are Integers. regional is a separate free text and is not built from these
     * fields.
     */
    private String province_Name;
    private String area_Name;
    private String areaID;
    private String provinceID;

    public int getConsignsalestatus() {
        return consignsalestatus;
    }

    public void setConsignsalestatus(int consignsalestatus) {
        this.consignsalestatus = consignsalestatus;
    }

    /**
     * These display flags are Strings, unlike the int flag isBtnEdit, so whatever values the view
     * checks for must be written and compared as text.
     */
    private String valuationAuditShow;
    private String assessInfoStatus;
    private String isConsignSaleBtn;
    private String isConsignSaleAuditingBtn;


    public int getIsBtnEdit() {
        return isBtnEdit;
    }

    public void setIsBtnEdit(int isBtnEdit) {
        this.isBtnEdit = isBtnEdit;
    }

    private int isBtnEdit;  //是否编辑按钮 0不显示 1显示

    public int getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(int enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    private int enquiryStatus; // 0--没有评估价格记录  1--有评估价格记录
    public Float getFeedbackAmount() {
        return feedbackAmount;
    }

    public void setFeedbackAmount(Float feedbackAmount) {
        this.feedbackAmount = feedbackAmount;
    }

    public String getValuationAuditShow() {
        return valuationAuditShow;
    }

    public void setValuationAuditShow(String valuationAuditShow) {
        this.valuationAuditShow = valuationAuditShow;
    }

    public String getAssessInfoStatus() {
        return assessInfoStatus;
    }

    public void setAssessInfoStatus(String assessInfoStatus) {
        this.assessInfoStatus = assessInfoStatus;
    }

    public String getIsConsignSaleBtn() {
        return isConsignSaleBtn;
    }

    public void setIsConsignSaleBtn(String isConsignSaleBtn) {
        this.isConsignSaleBtn = isConsignSaleBtn;
    }

    public String getIsConsignSaleAuditingBtn() {
        return isConsignSaleAuditingBtn;
    }

    public void setIsConsignSaleAuditingBtn(String isConsignSaleAuditingBtn) {
        this.isConsignSaleAuditingBtn = isConsignSaleAuditingBtn;
    }

    private String tel; //联系电话
    private String customer; //联系客户
    private String regional; //省份/城市
    /**
     * pic1, pic2 and pic3 are three independent string slots; the class places no order or count
     * rule on them, and unset ones read null.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * Null until set. The setter stores the caller's list reference and the getter returns that
     * same list, so a change made through either side is seen by the other.
     */
    private List<AssessHistory> historyList; //质检师打回信息

    /**
     * intention and intentionLevel are two separate strings; neither is derived from the other.
     */
    private String intention; //意向等级
    private String intentionLevel;    //意向级别
    private Float raiseCarPrices; //提车价格


    private Integer seriesID;   //车系编号
    private Integer brandID;   //品牌编号
    private Integer modelID;   //车型编号
    private Integer catalogID;   //车款编号
    /**
     * Primitive int flag that reads 0 when unset, while isEnquiryPrice below is an Integer and
     * reads null instead.
     */
    private int isCreateTestReport;//是否测评报告
    private Integer isEnquiryPrice;

    public Integer getIsEnquiryPrice() {
        return isEnquiryPrice;
    }

    public void setIsEnquiryPrice(Integer isEnquiryPrice) {
        this.isEnquiryPrice = isEnquiryPrice;
    }

    public Integer getAssessNewID() {
        return assessNewID;
    }

    public void setAssessNewID(Integer assessNewID) {
        this.assessNewID = assessNewID;
    }

    public Integer getAsseStatus() {
        return asseStatus;
    }

    public void setAsseStatus(Integer asseStatus) {
        this.asseStatus = asseStatus;
    }

    public String getAssessmentName() {
        return assessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public Float getCszdj() {
        return cszdj;
    }

    public void setCszdj(Float cszdj) {
        this.cszdj = cszdj;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Integer getEnquiryPriceID() {
        return enquiryPriceID;
    }

    public void setEnquiryPriceID(Integer enquiryPriceID) {
        this.enquiryPriceID = enquiryPriceID;
    }

    public String getEnquiryPriceStatus() {
        return enquiryPriceStatus;
    }

    public void setEnquiryPriceStatus(String enquiryPriceStatus) {
        this.enquiryPriceStatus = enquiryPriceStatus;
    }

    public List<AssessHistory> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<AssessHistory> historyList) {
        this.historyList = historyList;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getIntentionLevel() {
        return intentionLevel;
    }

    public void setIntentionLevel(String intentionLevel) {
        this.intentionLevel = intentionLevel;
    }

    public int getIsCreateTestReport() {
        return isCreateTestReport;
    }

    public void setIsCreateTestReport(int isCreateTestReport) {
        this.isCreateTestReport = isCreateTestReport;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public Float getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(Float raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public String getRegional() {
        return regional;
    }

    public void setRegional(String regional) {
        this.regional = regional;
    }

    public Integer getRunMiles() {
        return runMiles;
    }

    public void setRunMiles(Integer runMiles) {
        this.runMiles = runMiles;
    }

    /**
     * status is independent of asseStatus and taskPriceStatus, and each one must be set on its
     * own.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskPriceID() {
        return taskPriceID;
    }

    public void setTaskPriceID(Integer taskPriceID) {
        this.taskPriceID = taskPriceID;
    }

    public String getTaskPriceStatus() {
        return taskPriceStatus;
    }

    public void setTaskPriceStatus(String taskPriceStatus) {
        this.taskPriceStatus = taskPriceStatus;
    }

    public String getTaskPriceStatusName() {
        return taskPriceStatusName;
    }

    public void setTaskPriceStatusName(String taskPriceStatusName) {
        this.taskPriceStatusName = taskPriceStatusName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Float getUsedPriceS() {
        return usedPriceS;
    }

    public void setUsedPriceS(Float usedPriceS) {
        this.usedPriceS = usedPriceS;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getAssessmentID() {
        return assessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    public Integer getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(Integer seriesID) {
        this.seriesID = seriesID;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public Integer getModelID() {
        return modelID;
    }

    public void setModelID(Integer modelID) {
        this.modelID = modelID;
    }

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }
}
