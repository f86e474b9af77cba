package com.beldetor.entity.sale;

/**
 * 销售订单
 */
public class Order {
}
