/*
 * Holds a local order number and an app id as two independent strings; neither is required or
 * checked here, so either may be null when sent.
 */
package com.beldetor.dto.anjiwuliu;

/**
 * 微信支付请求类
 */
public class AJWLPayForWxPayRequest {

    private String localOrderNo;           //订单号
    private String appid;                  //微信app应用id

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
