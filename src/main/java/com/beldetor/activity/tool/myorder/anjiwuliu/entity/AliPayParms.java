package com.beldetor.activity.tool.myorder.anjiwuliu.entity;

/**
 * 安吉物流订单的支付宝支付参数
 */
public class AliPayParms {
}
