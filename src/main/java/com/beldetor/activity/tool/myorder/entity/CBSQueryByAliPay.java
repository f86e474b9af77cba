/*
 * Holds the reply to creating an Alipay order. error and message report the outcome, orderStr is
 * the string handed to the SDK, and localOrderNo names the app's own order.
 */
package com.beldetor.activity.tool.myorder.entity;

/**
 * 支付宝下单结果（orderStr 交给支付宝 SDK）
 */
public class CBSQueryByAliPay {

    /**
     * A primitive boolean, so a reply that never sets it reads as false.
     */
    private boolean error;
    private String message;
    private String orderStr;
    private String localOrderNo;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }
}
