/*
 * Records one page's fill-in status as four String fields set and read through plain accessors.
 */
package com.beldetor.entity.car;

/**
 * 车辆信息各页的填写状态
 */
public class CarInfoStatusDataModel {

    private String pageNo;
    private String statusID;
    private String configType;
    /**
     * modelID is a String here but an int in CarBean, so moving it between them needs
     * Integer.parseInt or String.valueOf.
     */
    private String modelID;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }
}
