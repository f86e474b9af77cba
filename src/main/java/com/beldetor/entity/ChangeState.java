package com.beldetor.entity;

/**
 * 订单状态变更
 */
public class ChangeState {
}
