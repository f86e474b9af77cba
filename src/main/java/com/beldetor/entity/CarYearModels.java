package com.beldetor.entity;

/**
 * 年款车型
 */
public class CarYearModels {
}
