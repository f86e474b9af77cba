/*
 * Holds the reply to a WeChat unified order. success and the two err_ fields report the outcome,
 * and localOrderNo names the app's own order. The other seven fields parallel the seven fields of
 * WeiXinPayReq that WeiXinPayHelper.payReq copies into a PayReq.
 */
package com.beldetor.activity.tool.myorder.entity;

/**
 * 微信统一下单结果（success 为 1 时成功）
 */
public class WXUnifiedOrderResult {

    /**
     * A primitive int, so a reply without it reads as 0. Only 1 counts as success per the class
     * comment, so 0 is a failure.
     */
    private int success;
    /**
     * Nothing in this class links err_code or err_code_des to success; each is read on its own.
     */
    private String err_code;
    private String err_code_des;
    private String localOrderNo;
    private String appid;
    private String nonce_str;
    /**
     * package is a Java keyword and cannot be a field name; WeiXinPayReq likewise uses
     * packageValue.
     */
    private String packageParms;
    private String mch_id;
    private String prepay_id;
    private String sign;
    private String timestamp;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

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

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getPackageParms() {
        return packageParms;
    }

    public void setPackageParms(String packageParms) {
        this.packageParms = packageParms;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
