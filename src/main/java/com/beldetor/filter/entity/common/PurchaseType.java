package com.beldetor.filter.entity.common;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 采购方式（本地库，数据字典项）
 */
@Table(name = "purchase_type")
public class PurchaseType extends DataType {
}
