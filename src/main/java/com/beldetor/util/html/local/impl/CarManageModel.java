/*
 * Builds page addresses for car detection items, evaluation detail, car detail, pricing, retail
 * and in-stock detail through HtmlUtils.formatHtmlUrl, using the Context set in the constructor.
 * Most methods fill a fixed template. The car detail page instead takes its template from a string
 * resource and appends the location text and a caller-supplied suffix. context is protected, so
 * subclasses can reach it.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.R;
import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.CarManageInterface;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 管理与车管相关的html页面
 * </p>
 */
public class CarManageModel implements CarManageInterface {
    protected Context context;

    public CarManageModel(Context context) {
        this.context = context;
    }

    /*车辆检测项*/
    @Override
    public String getWorkCarManageVehicleDetectionHtmlURLWithUserId(String UserId, String carid, String nowcarid) {
        String key = "Html/VehicleDetectionItem/jc0.html?userid=%s&carid=%s&nowcarid=%s";
        // Each of the three ids passes through Utils.toString before formatting, in the order
        // userid, carid, nowcarid.
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, Utils.toString(UserId), Utils.toString(carid), Utils.toString(nowcarid));
        return urlStr;
    }

    /*车辆检测项   评价明细*/
    @Override
    public String postWorkCarManageVehicleDetectionInformationDetailHtmlURLWithCarid(String flcarid) {
        String key = "Html/VehicleDetection/VehicleInformationDetail.html?fldcarid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, flcarid);
        return urlStr;
    }

    /*获取详情页面URl*/
    @Override
    public String postWorkCarManageVehicleInformationDetailHtmlURLWithCarid(String flcarid, String rights) {
        // cityname already holds its &cityName= key, and rights is appended raw after it, so the
        // caller supplies any separator and key inside rights. flcarid is the only formatted
        // argument, so its slot must come from the resource string.
        String cityname = "&cityName=" + AmapLocationHelper.getAmapLocationDesc(context);
        String urlStr = HtmlUtils.formatHtmlUrl(context, context.getString(R.string.html_car_info_mingxi) + cityname + rights, flcarid);
        return urlStr;
    }

    /*定价页面*/
    @Override
    public String postWorkCarManageSalesPricingMingxiHtmlURLWithCarid(String flcarid, String moveid, String setid) {
        String key = "Html/CarManage/CarSalesPriceMingxi.html?fldcarid=%s&moveid=%s&setid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, flcarid, moveid, setid);
        return urlStr;

    }

    /*零售页面*/
    @Override
    public String postWorkCarManageRetailInfoManageHtmlURLWithCarId(String carId) {
        String key = "Html/RetailManage/RetailInfoManage.html?carid=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carId);
        return urlStr;

    }

    /*在库车辆  明细detail*/
    @Override
    public String inventoryManagementDetailHtmlURLWithCarId(String carID) {
        String key = "Html/CarManage/CarInfoDetails.html?carID=%s";
        String urlStr = HtmlUtils.formatHtmlUrl(context, key, carID);
        return urlStr;

    }


}
