package com.beldetor.entity.pay;

/**
 * 微信 APP 支付下单数据
 */
public class WXCreatePayOrderAPPData {
}
