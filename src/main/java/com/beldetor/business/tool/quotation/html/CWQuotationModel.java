/*
 * Builds links to the quotation pages through HtmlUtils.formatHtmlUrl, filling the query
 * placeholders in order.
 */
package com.beldetor.business.tool.quotation.html;

import android.content.Context;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;

/**
 * 报价单的Html5页面链接
 */
public class CWQuotationModel {
    private Context context;

    public CWQuotationModel(Context context) {
        this.context = context;
    }

    /*按评估任务和车型报价*/
    public String getQuotation(int taskId, String modelId) {
        // taskId is formatted as a number and modelId goes through Utils.toString; for example,
        // task 7 and model "15" give taskId=7&modelId=15.
        return HtmlUtils.formatHtmlUrl(context, "Html/Quotation/Quotation.html?taskId=%s&modelId=%s", taskId, Utils.toString(modelId));
    }

    /*报价单详情*/
    public String getQuotationDetails(String taskId) {
        return HtmlUtils.formatHtmlUrl(context, "Html/Quotation/QuotationDetails.html?taskId=%s", Utils.toString(taskId));
    }
}
