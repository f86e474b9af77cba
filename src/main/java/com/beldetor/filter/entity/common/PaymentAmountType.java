package com.beldetor.filter.entity.common;

/**
 * 付款金额类型
 */
public class PaymentAmountType {
}
