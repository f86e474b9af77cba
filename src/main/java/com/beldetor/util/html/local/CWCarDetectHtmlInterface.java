package com.beldetor.util.html.local;

/**
 * <p>
 * Title: 车辆检测相关的Html5页面url链接
 * </p>
 */
public interface CWCarDetectHtmlInterface {
    //车辆外观底盘检查
    public String getWorkTaskExternalTestingManageHtmlURLWithTaskId(String taskId, int type);

    //车辆骨架检查
    public String getWorkTaskFrameworkManageHtmlURLWithTaskId(String taskId, int type);

    //车辆启动前检查
    public String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String taskId, int type);

    //车辆内饰检查
    public String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String taskId, int type);

    //整车磨损检查
    public String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(String taskId, int type);

    //整车漆面检查
    public String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(String taskId, int type);
}
