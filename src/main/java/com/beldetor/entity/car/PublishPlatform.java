/*
 * Describes a car's publishing to one platform as a serializable bean: identifiers, a status code
 * with its display name, a description, a management URL, a login flag and a list of extra
 * parameters. Accessors only read and write fields, with no validation.
 */
package com.beldetor.entity.car;

import java.io.Serializable;
import java.util.List;

public class PublishPlatform implements Serializable{
    private String carID;//车辆id
    private String sourceID;//用于厂商id传给客户端
    private String groupID;
    /**
     * Status is a String, so comparisons need equals with "0", "1" or "2" rather than ==, and the
     * setter accepts any string, including null.
     */
    private String publishStatus;//0 发车中  1 已成功 2失败
    /**
     * Display name held apart from publishStatus and not updated when the code changes.
     */
    private String publishStatusName;
    private String publishPlatformInfoID;
    private String description;//描述
    private String manageUrl;
    /**
     * Kept as a String rather than a boolean, so the values callers use decide what counts as
     * true.
     */
    private String isAnalogLogin;//网站是否需要模拟登陆
    /**
     * When non-null, serializing this object also serializes the list and each
     * PublishPlatformParam in it, so those elements must be serializable too or writing fails with
     * NotSerializableException.
     */
    private List<PublishPlatformParam> otherParms;//其它参数

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getPublishStatusName() {
        return publishStatusName;
    }

    public void setPublishStatusName(String publishStatusName) {
        this.publishStatusName = publishStatusName;
    }

    public String getPublishPlatformInfoID() {
        return publishPlatformInfoID;
    }

    public void setPublishPlatformInfoID(String publishPlatformInfoID) {
        this.publishPlatformInfoID = publishPlatformInfoID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getManageUrl() {
        return manageUrl;
    }

    public void setManageUrl(String manageUrl) {
        this.manageUrl = manageUrl;
    }

    public List<PublishPlatformParam> getOtherParms() {
        return otherParms;
    }

    public void setOtherParms(List<PublishPlatformParam> otherParms) {
        this.otherParms = otherParms;
    }

    public String getIsAnalogLogin() {
        return isAnalogLogin;
    }

    public void setIsAnalogLogin(String isAnalogLogin) {
        this.isAnalogLogin = isAnalogLogin;
    }
}
