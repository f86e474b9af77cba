package com.beldetor.filter.entity.common;

/**
 * 职位（数据字典项）
 */
public class Position extends DataType {
}
