/*
 * Declares the four finance detail URL builders that FinancialManagementModel implements. Each
 * turns a car, finance or cost identifier into a page address string.
 */
package com.beldetor.util.html.local;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 拼接与财务管理、有关的url地址信息
 * </p>
 */
public interface FinancialManagementInterface {
    public String getFinancialManagementSalesCollectionDetailsHtmlURLWithCarID(String Carid);

    public String getFinancialManagementPurchasePaymentDetailsHtmlURLWithCarID(String Carid);

    public String getFinancialManagementBackCarAuditDetailHtmlURLWithFinanceID(String financeID);

    public String getFinancialManagementExpenseAuditDetailsHtmlURLWithCarID(String Carid, String costid);

}
