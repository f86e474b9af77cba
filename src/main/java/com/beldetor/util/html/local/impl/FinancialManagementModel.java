/*
 * Builds the four finance detail page addresses. Each method pairs a fixed FinanceManage template
 * with one or two ids and hands them, with the Context from the constructor, to
 * HtmlUtils.formatHtmlUrl. No other state is kept, so the methods are independent of each other.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.FinancialManagementInterface;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 拼接与财务管理、有关的url地址信息
 * </p>
 */
public class FinancialManagementModel implements FinancialManagementInterface {
    private Context context;

    public FinancialManagementModel(Context context) {
        this.context = context;
    }

    /*财务管理  销售收款 */
    @Override
    public String getFinancialManagementSalesCollectionDetailsHtmlURLWithCarID(String carid) {
        String key = "Html/FinanceManage/FinanceSalesReceiptDetails.html?carid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carid);
        return urlStr;
    }

    /*财务管理  采购付款 */
    @Override
    public String getFinancialManagementPurchasePaymentDetailsHtmlURLWithCarID(String carid) {
        String key = "Html/FinanceManage/FinancePurchasePaymentDetails.html?carid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carid);
        return urlStr;
    }

    /*财务管理  退车审核 */
    @Override
    public String getFinancialManagementBackCarAuditDetailHtmlURLWithFinanceID(String financeID) {
        // This page keys on a finance record id rather than a car id, under the query name
        // financeID.
        String key = "Html/FinanceManage/FinanceBackCarDetails.html?financeID=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, financeID);
        return urlStr;
    }

    /*财务管理  费用审核 */
    @Override
    public String getFinancialManagementExpenseAuditDetailsHtmlURLWithCarID(String carID, String costid) {
        String key = "Html/FinanceManage/FinanceFeeCheckDetails.html?carID=%s&costid=%s";
        // carID and costid fill their slots in that order. carID is capitalised in this query but
        // is lowercase carid in the two pages above.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carID, costid);
        return urlStr;
    }

}
