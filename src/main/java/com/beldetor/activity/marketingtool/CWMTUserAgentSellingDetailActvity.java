/*
 * Web page for one broker's selling statistics. setDefaultPararm reads brokerUserId and
 * brokerUserName from the intent and has CWHtmlModel build the page url from them.
 */
package com.beldetor.activity.marketingtool;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWHtmlModel;

/**
 * 经纪人帮卖统计（extras: brokerUserId, brokerUserName）
 */
public class CWMTUserAgentSellingDetailActvity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        String brokerUserId = Utils.toString(getIntent().getStringExtra("brokerUserId"));
        String brokerUserName = Utils.toString(getIntent().getStringExtra("brokerUserName"));
        // Assigned after the super call, so it replaces any url the base class set.
        url = new CWHtmlModel(this).getMyBrokerStatistics(brokerUserId, brokerUserName);
        // Falls back to 经纪人帮卖 when no usable name came in.
        setDefaultTitle(Utils.stringIsValid(brokerUserName) ? brokerUserName : "经纪人帮卖");
    }
}
