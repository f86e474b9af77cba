/*
 * DataType subclass whose three-argument constructor fills parentKey, dataKey and dataValue
 * through the inherited setters.
 */
package com.beldetor.filter.entity.common;

/**
 * 采购方式明细（数据字典项，parentKey 为采购方式）
 */
public class PurchaseDetailType extends DataType {

    public PurchaseDetailType() {
    }

    public PurchaseDetailType(String parentKey, String dataKey, String dataValue) {
        setParentKey(parentKey);
        setDataKey(dataKey);
        setDataValue(dataValue);
    }
}
