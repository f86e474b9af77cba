package com.beldetor.entity.tax;

/**
 * 收付款价格记录
 */
public class TaxBuySalePriceList {
}
