/*
 * Plain holder for the parameters sent with every request;
 * CommonNetworksHelper.getCommonNetworksInfo fills every field, taking the session fields from the
 * stored account and the rest from the device.
 */
package com.beldetor.library.entity;

/**
 * 每个请求都带上的公共参数
 */
public class CommonNetworksInfo {
    /**
     * Set to an empty string, not null, by getCommonNetworksInfo when no account is stored; the
     * same holds for sessionKey, loginUserID and requestGroupID.
     */
    private String sessionId;
    private String sessionKey;
    /**
     * Filled with CommonNetworksHelper.REQUEST_SOURCE.
     */
    private String requestSource;
    private String loginUserID;
    private String clientIP;
    private String endDeviceNumber;
    /**
     * Filled from AmapLocationHelper.getAmapLocationCity, which returns an empty string.
     */
    private String cityName;
    /**
     * Filled from DeviceUtils.getPackageName.
     */
    private String bundleID;
    private String requestGroupID;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getEndDeviceNumber() {
        return endDeviceNumber;
    }

    public void setEndDeviceNumber(String endDeviceNumber) {
        this.endDeviceNumber = endDeviceNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getRequestGroupID() {
        return requestGroupID;
    }

    public void setRequestGroupID(String requestGroupID) {
        this.requestGroupID = requestGroupID;
    }
}
