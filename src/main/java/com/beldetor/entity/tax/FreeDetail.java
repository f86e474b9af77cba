package com.beldetor.entity.tax;

/**
 * 费用明细
 */
public class FreeDetail {
}
