package com.beldetor.dto.sale;

/**
 * 销售工单审核：与销售线索审核同样的字段
 */
public class SaleWorkAuditRequest extends SaleAuditRequest {
}
