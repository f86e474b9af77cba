package com.beldetor.entity.sale;

/**
 * 订单过户
 */
public class OrderTransfer {
}
