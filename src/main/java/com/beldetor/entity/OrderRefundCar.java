package com.beldetor.entity;

/**
 * 退车订单
 */
public class OrderRefundCar {
}
