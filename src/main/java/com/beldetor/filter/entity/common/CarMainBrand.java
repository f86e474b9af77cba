package com.beldetor.filter.entity.common;

/**
 * 门店主营品牌
 */
public class CarMainBrand {
}
