/*
 * Base web screen for quotations: it reads the taskId extra into a field that subclasses such as
 * CWQuotationActivity use, and sets the default title.
 */
package com.beldetor.business.tool.quotation;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/**
 * 报价单详情（extras: url, taskId）
 */
public class CWQuotationWebViewActivity extends CommonX5WebActivity {
    protected int taskId;

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        // taskId comes as int or as text
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("taskId");
        // For example, an int 42 and the text "42" both end up as 42 through Utils.toNumeric.
        taskId = Utils.toNumeric(Utils.toString(id));
        setDefaultTitle("报价单");
    }
}
