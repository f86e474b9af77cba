package com.beldetor.entity.sale;

/**
 * 销售过户
 */
public class SaleTransfer {
}
