package com.beldetor.filter.entity.common;

/**
 * 省市区三级数据
 */
public class ProvinceCityArea {
}
