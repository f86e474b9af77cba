package com.beldetor.entity.sale;

/**
 * 销售线索分配结果
 */
public class DistributedList {
}
