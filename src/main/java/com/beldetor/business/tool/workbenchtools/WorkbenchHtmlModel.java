/*
 * Gathers the web links opened by the workbench tools. Local pages go through
 * HtmlUtils.formatHtmlUrl with a relative path. The maintenance result, insurance result and
 * vehicle-service links are built on the fixed PORTAL_HOST. The one-argument getWeiBaoUrl that the
 * other overloads call is inherited from CWHtmlModel.
 */
package com.beldetor.business.tool.workbenchtools;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.tool.workbenchtools.entity.CarBaseInfo;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.impl.CWHtmlModel;

/**
 * 工作台小工具的Html5页面链接：维保、保险、车价、违章、限迁、金融、延保、车务通
 */
public class WorkbenchHtmlModel extends CWHtmlModel {
    /**
     * Base of the absolute links; changing it moves the three links built on it.
     */
    private static final String PORTAL_HOST = "http://common.portal.example";

    private Context context;

    public WorkbenchHtmlModel(Context context) {
        super(context);
        this.context = context;
    }

    /*维保查询*/
    public String getWeiBaoUrl() {
        return getWeiBaoUrl("");
    }

    /*维保查询，type为查询业务（如2为汽车物流）*/
    public String getWeiBaoUrl(String vin, String type) {
        // Adds the business type after the link from the one-argument overload, passing type
        // through Utils.toString.
        return getWeiBaoUrl(vin) + "&type=" + Utils.toString(type);
    }

    /*维保查询结果*/
    public String getWeiBaoResult(String username, String businessCategory, String groupId, String regionId, String subId, String operation, String userId, String vin) {
        // Arguments fill the %s slots in order, and isApp is always 1. Only vin passes through
        // Utils.toString, so any other null argument appears as the text null.
        return PORTAL_HOST + "/CJD/Html/VehicleIndex.html?"
                + String.format("UserName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&operation=%s&userId=%s&vin=%s&isApp=%s",
                username, businessCategory, groupId, regionId, subId, operation, userId, Utils.toString(vin), 1);
    }

    /*保险查询结果*/
    public String getBaoXianResult(String username, String businessCategory, String groupId, String regionId, String subId, String userId, String vin) {
        return PORTAL_HOST + "/DSLL/Html/CarInsuranceManage/CarInsuranceSearchLog.html?"
                + String.format("userName=%s&businessCategory=%s&groupID=%s&regionID=%s&subID=%s&userId=%s&vin=%s&isApp=%s",
                username, businessCategory, groupId, regionId, subId, userId, Utils.toString(vin), 1);
    }

    /*车价查询*/
    public String getCarPriceUrl() {
        return HtmlUtils.formatHtmlUrl(context, "Html/CarPrice/CarPriceQuery.html");
    }

    /*按车辆信息和所在地查车价*/
    public String getCarPriceUrl(CarBaseInfo carBaseInfo, String province, String city) {
        // A null car gives an empty carInfo. Otherwise the JSON is URL-encoded so it stays one
        // query value; for example, {"a":1} becomes %7B%22a%22%3A1%7D.
        String carInfo = carBaseInfo == null ? "" : JSON.toJSONString(carBaseInfo);
        return HtmlUtils.formatHtmlUrl(context, "Html/CarPrice/CarPriceQuery.html?carInfo=%s&province=%s&city=%s",
                Uri.encode(carInfo), Uri.encode(Utils.toString(province)), Uri.encode(Utils.toString(city)));
    }

    /*违章查询*/
    public String getWorkBenchViolationQuery() {
        return HtmlUtils.formatHtmlUrl(context, "Html/ViolationQuery/ViolationQuery.html");
    }

    /*限迁查询*/
    public String getXianQian() {
        return HtmlUtils.formatHtmlUrl(context, "Html/MigrationQuery/MigrationQuery.html");
    }

    /*金融服务*/
    public String getJinRong() {
        return HtmlUtils.formatHtmlUrl(context, "Html/FinancialService/FinancialService.html");
    }

    /*延保服务*/
    public String getYanBao() {
        return HtmlUtils.formatHtmlUrl(context, "Html/ExtendedWarranty/ExtendedWarranty.html");
    }

    /*车务通*/
    public String getCheWuTong(String groupId, String userId) {
        // groupId and userId are encoded, so characters such as & or spaces cannot split the
        // query.
        return PORTAL_HOST + "/chewutong/index.html?groupid=" + Uri.encode(Utils.toString(groupId))
                + "&userid=" + Uri.encode(Utils.toString(userId)) + "&isapp=1";
    }
}
