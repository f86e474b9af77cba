package com.beldetor.business.tool.quotation.entity;

/**
 * 配置项目
 */
public class CarConfigItemList {
}
