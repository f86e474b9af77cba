/*
 * Holds one pending valuation row as a mutable bean with pass-through accessors and no derived
 * values or validation.
 */
package com.beldetor.entity.backlog;

/**
 * 待办的销售估价
 */
public class SaleValuation {

    private String pic;
    /**
     * sendTime and plateFirstDate are strings, so sorting rows by them compares text, not time,
     * unless the caller parses them.
     */
    private String sendTime;
    private String models;
    private String plate;
    private String plateFirstDate;
    /**
     * fldPriceS is a boxed Double that may be null; a caller formatting or unboxing it must check
     * for null first, since auto-unboxing null throws NullPointerException.
     */
    private Double fldPriceS;
    private String subInfo;
    /**
     * statusName holds a label only; no status code sits beside it in this class.
     */
    private String statusName;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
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

    public Double getFldPriceS() {
        return fldPriceS;
    }

    public void setFldPriceS(Double fldPriceS) {
        this.fldPriceS = fldPriceS;
    }

    public String getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
