package com.beldetor.activity.tool.myorder.anjiwuliu.entity;

/**
 * 安吉物流订单的微信支付参数
 */
public class WxPayParms {
}
