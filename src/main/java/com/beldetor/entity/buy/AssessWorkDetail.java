package com.beldetor.entity.buy;

/**
 * 评估单详情
 */
public class AssessWorkDetail {
}
