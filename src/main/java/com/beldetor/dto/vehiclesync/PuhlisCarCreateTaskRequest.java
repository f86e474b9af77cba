/*
 * Describes a car publishing task: a car id, an isPublish flag, the operator and their name,
 * group, category, sub and region ids, a description, three picture values, a picVariable value
 * and an original certificate value, all as text, plus a list of per-platform PlateParmsRequest
 * settings. It sits at the top of a three-level nesting, since each PlateParmsRequest in turn
 * holds OtherParmsRequest key and value pairs. Accessors only store and return fields.
 */
package com.beldetor.dto.vehiclesync;

import java.util.List;

public class PuhlisCarCreateTaskRequest {

    private String carID;
    /**
     * isPublish is a String, not a boolean, so any text is accepted and nothing here maps it to
     * true or false.
     */
    private String isPublish;
    private String operator;
    private String operatorName;
    private String groupID;
    private String businessCategory;
    private String subID;
    private String regionID;
    private String carDescription;
    /**
     * pic1 to pic3 are three fixed fields, so at most three values of this kind fit; picVariable
     * is a separate single String.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    private String originalCertificate;
    private List<PlateParmsRequest> plateParms;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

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

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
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

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }

    public String getOriginalCertificate() {
        return originalCertificate;
    }

    public void setOriginalCertificate(String originalCertificate) {
        this.originalCertificate = originalCertificate;
    }

    public List<PlateParmsRequest> getPlateParms() {
        return plateParms;
    }

    /**
     * Stores the caller's list reference unchanged, so later edits to that list show through
     * getPlateParms; it is null until set.
     */
    public void setPlateParms(List<PlateParmsRequest> plateParms) {
        this.plateParms = plateParms;
    }
}
