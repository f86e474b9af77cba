package com.beldetor.entity.sale;

/**
 * 退车信息
 */
public class ReturnCarMsg {
}
