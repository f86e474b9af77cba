package com.beldetor.activity.tool.myorder.help;

/**
 * 微信支付创建订单请求（PayService.createOrder）
 */
public class WXCreateOrderRequest {
}
