/*
 * Opens the quotation page for one task and vehicle model, using a link built by CWQuotationModel.
 */
package com.beldetor.business.tool.quotation;

import com.beldetor.business.tool.quotation.html.CWQuotationModel;
import com.beldetor.library.util.Utils;

/**
 * 报价（extras: taskId 评估任务, modelId 车型）：打开该任务车型的报价页
 */
public class CWQuotationActivity extends CWQuotationWebViewActivity {

    @Override
    protected void setDefaultPararm() {
        // Must run first, because it fills taskId, which the URL below uses.
        super.setDefaultPararm();
        Object modelId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("modelId");
        url = new CWQuotationModel(this).getQuotation(taskId, Utils.toString(modelId));
        setDefaultTitle("报价");
    }
}
