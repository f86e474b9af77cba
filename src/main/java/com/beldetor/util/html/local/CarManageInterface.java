/*
 * Declares six URL builders for vehicle-management pages, each implemented by CarManageModel.
 * Every method takes string identifiers and returns the page address as a string.
 */
package com.beldetor.util.html.local;

/**
 * <p/>
 * <p>
 * <p>
 * Title: 管理与车管相关的html页面
 * </p>
 */
public interface CarManageInterface {

    public String getWorkCarManageVehicleDetectionHtmlURLWithUserId(String UserId, String carid, String nowcarid);

    public String postWorkCarManageVehicleDetectionInformationDetailHtmlURLWithCarid(String carid);

    public String postWorkCarManageVehicleInformationDetailHtmlURLWithCarid(String carid, String carstate);

    public String postWorkCarManageSalesPricingMingxiHtmlURLWithCarid(String carid, String moveid, String setid);

    public String postWorkCarManageRetailInfoManageHtmlURLWithCarId(String carId);

    public String inventoryManagementDetailHtmlURLWithCarId(String carId);
}
