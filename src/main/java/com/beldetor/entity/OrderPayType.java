package com.beldetor.entity;

/**
 * 订单付款方式
 */
public class OrderPayType {
}
