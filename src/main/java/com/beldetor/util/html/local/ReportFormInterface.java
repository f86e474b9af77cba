package com.beldetor.util.html.local;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 获得一些常用的Html5页面url链接
 * </p>
 */
public interface ReportFormInterface {
    //智能图表首页
    public String getReportFormHomeHtmlURLWithRegionId(String regionId, String regionname, String subId, String rights);

}
