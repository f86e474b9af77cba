package com.beldetor.entity.sale;

/**
 * 销售订单过户信息
 */
public class SaleOrderTransferInfo {
}
