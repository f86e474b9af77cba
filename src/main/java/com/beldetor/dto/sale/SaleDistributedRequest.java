package com.beldetor.dto.sale;

import com.beldetor.dto.CluesDistributedRequest;

/**
 * 销售线索派发：与采购线索派发同样的字段
 */
public class SaleDistributedRequest extends CluesDistributedRequest {
}
