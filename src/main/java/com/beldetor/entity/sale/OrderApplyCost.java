package com.beldetor.entity.sale;

/**
 * 订单费用申请
 */
public class OrderApplyCost {
}
