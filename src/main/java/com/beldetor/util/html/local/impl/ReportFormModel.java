/*
 * Builds the chart home page address from a string resource followed by a region, sub and rights
 * query, formatted through HtmlUtils.formatHtmlUrl.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.R;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.ReportFormInterface;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 获得一些常用的Html5页面url链接
 * </p>
 */

public class ReportFormModel implements ReportFormInterface {
    private Context context;

    public ReportFormModel(Context context) {
        this.context = context;
    }

    /*智能图表首页*/
    @Override
    public String getReportFormHomeHtmlURLWithRegionId(String regionId, String regionname, String subId, String rights) {
        // The query is joined straight onto the resource text with no ? or & added here, so the
        // resource must end with its own separator.
        String key = context.getResources().getString(R.string.html_chart_mingxi) + "regionId=%s&regionName=%s&subId=%s&rights=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, Utils.toString(regionId), Utils.toString(regionname), Utils.toString(subId), Utils.toString(rights));
        return urlStr;
    }


}
