package com.beldetor.activity.help.vin.entity;

/**
 * VIN 码解析结果，与 filter 包里的同名实体为同一份数据
 */
public class VinCodeInfo extends com.beldetor.filter.entity.common.VinCodeInfo {
}
