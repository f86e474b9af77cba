package com.beldetor.entity.buy;

/**
 * 评估单定价
 */
public class AssessWorkPrice {
}
