/*
 * Builds addresses for purchase, valuation, follow-up, inspection, configuration, consignment and
 * broker pages, most as relative templates filled through HtmlUtils.formatHtmlUrl. The constructor
 * picks the common host from Utils.isUatApp. It also caches the current user's merchant and group
 * ids from LoginService, plus a device description. Only getWeiBaoUrl reads that cached state,
 * building an absolute URL on the chosen host. Several builders add the current location text from
 * AmapLocationHelper as cityName. Because the ids are read once at construction, a later change of
 * user shows up only in a new instance.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.CWHtmlModelInterface;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 获得一些常用的Html5页面url链接
 * </p>
 */
public class CWHtmlModel implements CWHtmlModelInterface {

    /**
     * The two base hosts; the constructor copies exactly one into commonHtmlHost, and only
     * getWeiBaoUrl reads it.
     */
    private final String COMMON_HTML_HOST_UAT = "http://common.uat-host.example";
    private final String COMMON_HTML_HOST_NORMAL = "http://common.app-host.example";

    private Context context;
    /**
     * beldetorPersonMerchantId and beldetorGroupId stay null when the constructor gets a null
     * context. String concatenation in getWeiBaoUrl then writes the text null into the memberid
     * and groupid values.
     */
    private String beldetorPersonMerchantId;
    private String beldetorGroupId;
    private String commonHtmlHost;
    private String deceiveRemark;

    public CWHtmlModel(Context context) {
        this.context = context;

        // The UAT check runs once here, so the host is fixed for the life of the instance.
        if (Utils.isUatApp(context)) {
            commonHtmlHost = COMMON_HTML_HOST_UAT;
        } else {
            commonHtmlHost = COMMON_HTML_HOST_NORMAL;
        }
        Account account = LoginService.getCurrentUser(context);

        // The ids are filled only when a context was given; with a null context both fields stay
        // null.
        if (context != null) {
            beldetorPersonMerchantId = Utils.toString(account.getBeldetorPersonMerchantID());
            beldetorGroupId = Utils.toString(account.getGroupID());
        }

        try {
            // Joins model, SDK level and release with commas, so model M on SDK 33 release 13
            // gives M,33,13. If anything here throws, the empty catch leaves deceiveRemark null.
            deceiveRemark = Build.MODEL + ","
                    + Build.VERSION.SDK_INT + ","
                    + Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
    }

    /*
    * 获取爬虫搜索到的车辆详细信息
    * */
    @Override
    public String getWorkPurchaseDetailHtmlUrlWithPID(String pid) {
        String key = "Html/PurchaseManage/PurchaseCluesMingxi.html?pid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, pid);
        return urlStr;
    }

    /*获取评估工单明细*/
    @Override
    public String getWorkTaskPriceDetailHtmlURLWithFldId(String fldId) {
        // The location description is read again on each call and sent as cityName after fldId, so
        // the city can differ between calls.
        String cityname = AmapLocationHelper.getAmapLocationDesc(context);
        String key = "Html/PurchaseManage/PurchaseValuationMingxi.html?fldId=%s&cityName=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, fldId, cityname);
        return urlStr;
    }

    @Override
    public String getWorkTaskWorkOrderDetailHtmlURLWithFldId(String fldId) {
        // Same location lookup as the valuation page; only the page file differs.
        String cityname = AmapLocationHelper.getAmapLocationDesc(context);
        String key = "Html/PurchaseManage/PurchaseEvaluationWorkOrderMingxi.html?fldId=%s&cityName=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, fldId, cityname);
        return urlStr;
    }

    /*跟进数据Detail*/
    @Override
    public String getWorkTaskWorkOrderFollowUpDetailHtmlURLWithPid(String pid) {
        String key = "Html/PurchaseManage/PurchaseFollowUpDetail.html?pid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, pid);
        return urlStr;
    }

    /*获得收车订单明细*/
    @Override
    public String getWorkPurchaseOrderDetailHtmlURLWithCarId(String carId) {
        String key = "Html/PurchaseManage/PurchaseOrderMingxi.html?carId=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId);
        return urlStr;
    }

    /*
     *获得爬虫搜索到的指定车辆的详情
     */
    @Override
    public String getWorkTaskExternalTestingManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/ExternalTestingManage.html?taskId=%s&type=%s";
        // These six detection builders carry the same templates as CWCarDetectHtmlModel and
        // convert type with Utils.toString. With id 5 and type 2, the query reads taskId=5&type=2.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    @Override
    public String getWorkTaskFrameworkManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/FrameworkManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    @Override
    public String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/InPlaceStartManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    @Override
    public String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/InsideTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    @Override
    public String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/WholeCarAbrasionTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    @Override
    public String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(String id, int type) {
        String key = "Html/PurchaseManage/CarTesting/WholeCarPaintTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, id, Utils.toString(type));
        return urlStr;
    }

    /*复测报告*/
    @Override
    public String getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(String taskId, int type) {
        // The report page uses the same taskId and type slots as the detection pages above.
        String key = "Html/PurchaseManage/CarTesting/PurchaseDetectReport.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 爬虫管理-车辆经销商配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      车款ID
     * @param businessType 为了正确拼装url地址， 已优车库  (    0诚信   1.   检测 2.  基本资料)
     */
    @Override
    public String getCarManualConfig(String businessId, String userId, String modelId, String businessType) {
        String key = "Html/PurchaseManage/CarManualConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, businessId, userId, modelId, businessType);
        return urlStr;
    }

    /**
     * 爬虫管理-车辆标准配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      ：车款ID
     * @param businessType 为了正确拼装url地址， 已优车库  (    0诚信   1.   检测 2.  基本资料)
     */
    @Override
    public String getCarStandardConfig(String businessId, String userId, String modelId, String businessType) {
        // Of the three configuration pages, only this one appends cityName, taken from the
        // location helper, as a fifth argument after the four shared ones.
        String cityname = AmapLocationHelper.getAmapLocationDesc(context);
        String key = "Html/PurchaseManage/CarStandardConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s&cityName=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, businessId, userId, modelId, businessType, cityname);
        return urlStr;
    }

    /**
     * 爬虫管理-车辆可选配置信息
     *
     * @param businessId   提交商家电话MD5加密32位大写（车商之家提交的填写C）
     * @param userId       用户ID
     * @param modelId      ：车款ID
     * @param businessType 为了正确拼装url地址， 已优车库 (    0诚信   1.   检测 2.  基本资料)
     */
    @Override
    public String getCarOptionsConfig(String businessId, String userId, String modelId, String businessType) {
        String key = "Html/PurchaseManage/CarOptionsConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, businessId, userId, modelId, businessType);
        return urlStr;
    }

    /*驾评描述*/
    @Override
    public String getWorkTaskWholeCarRemarkManageHtmlURLWithTaskId(String primarykey, String userId, String carDetectType) {
        // This template lies under Group_GuangHui_Html rather than Html, unlike every other
        // template here. primarykey, userId and carDetectType fill its slots in order.
        String key = "Group_GuangHui_Html/CarManage/CarTestingDescribe.html?primarykey=%s&userId=%s&carDetectType=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, primarykey, userId, carDetectType);
        return urlStr;
    }

    /*当前总网版--------------------------------------------------------------------------------------------------------------------*/
    /*收车审核页面*/
    public String getConsignmentAuditHtmlURL(String userId, String taskId) {
        String key = "Html/PurchaseManage/ConsignmentAudit.html?taskid=%s&userId=%s";
        // The arguments go in template order, taskId then userId, which reverses the parameter
        // order. Swapping them at the call site would put the user id into taskid.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, userId);
        return urlStr;
    }

    /*收车估价页面*/
    public String getConsignmentBuyingHtmlURL(String userId, String taskId) {
        String key = "Html/PurchaseManage/ConsignmentBuying.html?taskid=%s&userId=%s";
        // Same reversed order as the audit page: taskId fills taskid, and userId fills userId.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, userId);
        return urlStr;
    }

    /*综合描述*/
    public String geComprehensiveDescriptionHtmlURL(String taskId, int type) {
        String key = "Html/PurchaseManage/CarDescription.html?taskid=%s&type=%s";
        // type is passed as an int without Utils.toString, unlike the detection builders.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, type);
        return urlStr;
    }

    /*检测列表*/
    public String geAuctionDetectionListHtmlURL(String carId) {
        String key = "Html/AuctionDetection/AuctionDetectionList.html?carid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId);
        return urlStr;
    }

    /*复测页面*/
    public String getRecheckHtmlURL(String userId, String carId) {
        String key = "Html/PurchaseManage/VehicleReviewList.html?carid=%s&userId=%s";
        // carId fills carid before userId, again the reverse of the parameter order.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId, userId);
        return urlStr;
    }

    /*获取代理信息*/
    public String getAgentHelpSell() {
        String key = "Html/AgentHelpSell/AgentHelpSell.html";
        // The template has no placeholders, so it goes to formatHtmlUrl with no extra arguments.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key);
        return urlStr;
    }

    /*我的经纪人统计*/
    public String getMyBrokerStatistics(String brokerUserId, String brokerUserName) {
        String key = "Html/AgentHelpSell/MyBrokerStatistics.html?brokerUserId=%s&brokerUserName=%s";
        // The broker id and name are passed as given, id first.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, brokerUserId, brokerUserName);
        return urlStr;
    }

    /**
     * Builds an absolute URL on commonHtmlHost, encoding vin and remark, e.g. memberid 12, vin ABC,
     * groupid 3 gives ...index.html?device=Android&memberid=12&vin=ABC&groupid=3&remark=X1,28,9.
     */
    public String getWeiBaoUrl(String vin) {
        // The vin is URL encoded; a null vin becomes the text null.
        String url = commonHtmlHost + "/4sstoremaintenance/index.html?device=Android&memberid=" + beldetorPersonMerchantId + "&vin=" + Uri.encode(vin) + "&groupid=" + beldetorGroupId + "&remark=" + Uri.encode(deceiveRemark, ",");
        // The url is returned without passing through HtmlUtils.formatHtmlUrl. memberid and
        // groupid went in unencoded, while the remark kept its commas literal.
        return url;
    }
}
