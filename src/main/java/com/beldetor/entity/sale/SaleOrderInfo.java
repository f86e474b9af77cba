package com.beldetor.entity.sale;

/**
 * 销售订单信息
 */
public class SaleOrderInfo {
}
