package com.beldetor.entity.sale;

/**
 * 订单案例
 */
public class OrderCase {
}
