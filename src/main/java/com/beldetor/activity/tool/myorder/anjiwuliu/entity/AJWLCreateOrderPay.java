/*
 * Holds a create-order response: an integer success value plus the WxPayParms and AliPayParms
 * objects.
 */
package com.beldetor.activity.tool.myorder.anjiwuliu.entity;

/**
 * 创建订单接口返回参数
 */
public class AJWLCreateOrderPay {

    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * The two payment parameter objects are independent fields, and nothing here requires that
     * only one is set.
     */
    private WxPayParms wxPayParms;

    public WxPayParms getWxPayParms() {
        return wxPayParms;
    }

    public void setWxPayParms(WxPayParms wxPayParms) {
        this.wxPayParms = wxPayParms;
    }

    private AliPayParms aliPayParms;

    public AliPayParms getAliPayParms() {
        return aliPayParms;
    }

    public void setAliPayParms(AliPayParms aliPayParms) {
        this.aliPayParms = aliPayParms;
    }
}
