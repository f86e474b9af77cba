/*
 * Describes one request to publish a car listing: the car, a publish flag, the operator and their
 * name, group, business category, subsidiary and region ids, the target platform id, and a list of
 * extra KeyValue parameters. The constructor starts that list empty, so parameters can be appended
 * through getOtherParms().add(...) on a freshly built request without a null check.
 */
package com.beldetor.dto.car;

import com.beldetor.entity.car.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布车源
 */
public class PublishCarRequest {
    private String carID;

    /**
     * A String flag, so its accepted values are decided by whoever reads it, and it is null until
     * set.
     */
    private String isPublish;

    private String operator;

    private String operatorName;

    private String groupID;

    private String businessCategory;

    private String subID;

    private String regionID;

    /**
     * Platform codes are held as text, so they are matched as strings such as "1" or "2".
     */
    private String publishPlatformInfoID;//发布平台ID  1=58  2=淘车

    private List<KeyValue> otherParms;

    public PublishCarRequest() {
        this.otherParms = new ArrayList<>();
    }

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

    public String getPublishPlatformInfoID() {
        return publishPlatformInfoID;
    }

    public void setPublishPlatformInfoID(String publishPlatformInfoID) {
        this.publishPlatformInfoID = publishPlatformInfoID;
    }

    public List<KeyValue> getOtherParms() {
        return otherParms;
    }

    /**
     * Replaces the whole list with the argument, null included, which undoes the empty list made
     * by the constructor.
     */
    public void setOtherParms(List<KeyValue> otherParms) {
        this.otherParms = otherParms;
    }
}
