/*
 * Builds relative page addresses for car inspection, report, map, configuration and same-model
 * pages. Each method pairs a fixed template, whose %s slots sit in the query string, with its
 * arguments. It passes both, plus the Context saved by the constructor, to
 * HtmlUtils.formatHtmlUrl, with the arguments in slot order. The methods share no state beyond
 * that Context, so they can be called in any order. The six detection templates match those in
 * CWHtmlModel word for word, so a path change there needs the same change here.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.CWCarDetectHtmlInterface;

public class CWCarDetectHtmlModel implements CWCarDetectHtmlInterface {

    /**
     * Kept only to pass to HtmlUtils.formatHtmlUrl; the constructor stores it unchecked, so a null
     * here reaches every call.
     */
    private Context context;

    public CWCarDetectHtmlModel(Context context) {
        this.context = context;
    }

    /**
     * 获得车辆外观底盘检查项信息
     */
    @Override
    public String getWorkTaskExternalTestingManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/ExternalTestingManage.html?taskId=%s&type=%s";
        // The int type becomes text through Utils.toString before formatting. With taskId 7 and
        // type 1, the template's query reads taskId=7&type=1.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆骨架检查项信息
     */
    @Override
    public String getWorkTaskFrameworkManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/FrameworkManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆启动前检查项信息
     */
    @Override
    public String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/InPlaceStartManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆内饰检查项信息
     */
    @Override
    public String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/InsideTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆全车划痕检查项信息
     */
    @Override
    public String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/WholeCarAbrasionTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆全车油漆检查项信息
     */
    @Override
    public String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/WholeCarPaintTestingManage.html?taskId=%s&type=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, Utils.toString(type));
        return urlStr;
    }

    /**
     * 获得车辆报表
     */
    public String getVehicleCurves(String carId) {
        String key = "Html/CarManage/VehicleCurves.html?carid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId);
        return urlStr;
    }

    /**
     * 客户地图
     */
    public String getCustomerMapMobile(String carid, String type) {
        String key = "Html/CarManage/CustomerMapMobile.html?carid=%s&type=%s";
        // type is already a String here but still goes through Utils.toString, like the int cases
        // above.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carid, Utils.toString(type));
        return urlStr;
    }


    /*当前总网版--------------------------------------------------------------------------------------------------------------------*/
    /* 爬虫管理-车辆经销商配置信息*/
    public String getCarConfig(String taskId, String modelId, String businessType) {
        // The taskId argument fills the businessId query parameter, not a taskId one. modelId and
        // businessType follow it in that order.
        String key = "Html/PurchaseManage/CarConfig.html?businessId=%s&modelId=%s&businessType=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, modelId, businessType);
        return urlStr;

    }

    /*获取基础检测页面*/
    public String getPurchaseDetectDetails(String taskId, int type) {
        String key = "Html/PurchaseManage/CarTesting/PurchaseDetectDetails.html?taskId=%s&type=%s";
        // Unlike the other detection methods, type is passed as the raw int rather than through
        // Utils.toString.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId, type);
        return urlStr;
    }

    /*获取车辆信息和配置信息页面*/
    public String getPurchaseCarInfoAndConfigInfo(String taskId) {
        String key = "Html/PurchaseManage/PurchaseCarInfoAndConfigInfo.html?taskId=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, taskId);
        return urlStr;
    }

    /*获取集团同车型信息接口*/
    public String getGroupSameVehicle(String brandName, String seriesName, String listType) {
        // The brand and series names are passed as given, in the order brandName, seriesName,
        // listType.
        String key = "Html/PurchaseManage/GroupSameVehicle.html?brandName=%s&seriesName=%s&listType=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, brandName, seriesName, listType);
        return urlStr;
    }


}
