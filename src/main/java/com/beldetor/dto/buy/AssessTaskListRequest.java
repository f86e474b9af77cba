/*
 * Collects sort, keyword, status, person, price, time and location filters for a paged task list,
 * on top of the PageRequest paging fields. Every field has a plain getter and setter, none has a
 * default and none is checked here, so any filter the caller skips is sent as null.
 */
package com.beldetor.dto.buy;

import com.beldetor.library.entity.PageRequest;

public class AssessTaskListRequest extends PageRequest {

    /**
     * Unlike OrderAllRequest, no default sort column is set, so orderName and orderStyle are both
     * null unless the caller fills them.
     */
    private  String orderName;

    private  String orderStyle;

    private String keyWord;

    /**
     * selectState is a boxed Integer and newStatus a String; they are separate fields and nothing
     * here keeps the two consistent.
     */
    private Integer selectState;

    private String newStatus;                        //车源状态

    private String evaluaterID;                     //评估人员id

    /**
     * A Float so it can be null when there is no upper limit; it keeps only about seven
     * significant digits.
     */
    private Float topPrice;                         //筛选最高价格

    /**
     * sendTime and evaluateTime are plain strings rather than dates, so their format is whatever
     * the caller supplies.
     */
    private  String sendTime;                       //派发时间

    private String evaluateTime;                    //评估时间

    private String subId;                           //评估区域

    private String regionId;                        //评估城市

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderStyle() {
        return orderStyle;
    }

    public void setOrderStyle(String orderStyle) {
        this.orderStyle = orderStyle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Integer getSelectState() {
        return selectState;
    }

    public void setSelectState(Integer selectState) {
        this.selectState = selectState;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getEvaluaterID() {
        return evaluaterID;
    }

    public void setEvaluaterID(String evaluaterID) {
        this.evaluaterID = evaluaterID;
    }

    public Float getTopPrice() {
        return topPrice;
    }

    public void setTopPrice(Float topPrice) {
        this.topPrice = topPrice;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }
}
