package com.beldetor.util.html.local;

/**
 * <p>
 * File：CWHtmlModelInterface.java
 * </p>
 * <p/>
 * <p/>
 * <p>
 * Title: 获得一些常用的Html5页面url链接
 * </p>
 */
public interface CWHtmlModelInterface {

    /*
     * 爬虫数据
     */
    public String getWorkPurchaseDetailHtmlUrlWithPID(String pid);

    /*
    * 获取评估工单明细
    * */
    public String getWorkTaskPriceDetailHtmlURLWithFldId(String fldId);
	//评估工单数据
    public String getWorkTaskWorkOrderDetailHtmlURLWithFldId(String fldId);
	//跟进数据Detail
    public String getWorkTaskWorkOrderFollowUpDetailHtmlURLWithPid(String pid);

	/*获取收车详情页面*/
    public String getWorkPurchaseOrderDetailHtmlURLWithCarId(String carId);

    /*
     *获得爬虫搜索到的指定车辆的详情(外观底盘,复测报告,深度分析调用
     */
    public String getWorkTaskExternalTestingManageHtmlURLWithTaskId(String taskId, int type);

    /**
     * Like the other taskId and type methods below, the implementation puts the int type into the
     * query as text next to taskId.
     */
    public String getWorkTaskFrameworkManageHtmlURLWithTaskId(String taskId, int type);

    /**
     * Same taskId and type pair as the external testing page; only the page path differs.
     */
    public String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String taskId, int type);

    public String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String taskId, int type);

    public String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(String taskId, int type);

    public String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(String taskId, int type);

    /**
     * CWHtmlModel builds this report page from the same taskId and type pair as the testing pages
     * above.
     */
    public String getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(String taskId, int type);

    /*------------车辆配置相关---------------*/
    /**
     * 爬虫管理-车辆经销商配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      车款ID
     * @param businessType 为了正确拼装url地址， 已优车库  (    0诚信   1.   检测 2.  基本资料)
     */
    public String getCarManualConfig(String businessId, String userId, String modelId, String businessType);

    /**
     * 爬虫管理-车辆标准配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      ：车款ID
     * @param businessType 为了正确拼装url地址， 已优车库  (    0诚信   1.   检测 2.  基本资料)
     */
    public String getCarStandardConfig(String businessId, String userId, String modelId, String businessType);

    /**
     * 爬虫管理-车辆可选配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      ：车款ID
     * @param businessType 为了正确拼装url地址， 已优车库 (    0诚信   1.   检测 2.  基本资料)
     */
    public String getCarOptionsConfig(String businessId, String userId, String modelId, String businessType);

    /*车辆驾评(现在统一叫检测报备)*/
    public String getWorkTaskWholeCarRemarkManageHtmlURLWithTaskId(String primarykey, String userId, String carDetectType);

}
