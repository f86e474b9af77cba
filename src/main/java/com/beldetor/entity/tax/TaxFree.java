package com.beldetor.entity.tax;

/**
 * 费用
 */
public class TaxFree {
}
