package com.beldetor.entity;

/**
 * 订单付款
 */
public class OrderPayment {
}
