/*
 * Carries group, region and subsidiary ids with a verification code and a cookie string, all plain
 * mutable fields that start null since only the default constructor exists.
 */
package com.beldetor.dto.car;

/**
 * 淘车登录信息
 */
public class TaoCheRequest {
    private String groupID;
    private String regionID;
    private String subID;
    private String verificationCode;
    /**
     * Kept as one raw String; the same cookie and verificationCode pair also appears in
     * PublishLoginRequest.
     */
    private String cookie;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
