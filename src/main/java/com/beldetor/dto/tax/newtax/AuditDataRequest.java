/*
 * Carries the filters for an audit data query on top of whatever PageRequest holds: region, sub,
 * auditing type, car cost type, keyword and apply date. Every field is a plain String that is
 * stored and returned unchanged, with no parsing or checks. An unset field reads as null, and any
 * format rule for applyDate is up to the code that reads it.
 */
package com.beldetor.dto.tax.newtax;

import com.beldetor.library.entity.PageRequest;

public class AuditDataRequest extends PageRequest {
    private String regionID;
    private String subID;

    private String auditingType;
    private String carCostType;
    private String keyWord;
    private String applyDate;

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getAuditingType() {
        return auditingType;
    }

    public void setAuditingType(String auditingType) {
        this.auditingType = auditingType;
    }

    public String getCarCostType() {
        return carCostType;
    }

    public void setCarCostType(String carCostType) {
        this.carCostType = carCostType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
