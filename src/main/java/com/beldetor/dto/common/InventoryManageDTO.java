/*
 * Bundles the display data for one inventory entry: a title, a target class, a list orientation, a
 * car count and a request key value, all given at construction.
 */
package com.beldetor.dto.common;

/**
 * @className InventoryManageDTO
 */
public class InventoryManageDTO {
    /**
     * Four of the five parameters are Strings, so swapping titleName, titleType, carNum or
     * keyValue still compiles; keep the argument order exact. There is no no-argument constructor,
     * and the car count is held as text with no numeric check.
     */
    public InventoryManageDTO(String titleName,Class aClass, String titleType, String carNum, String keyValue) {
        this.titleName = titleName;
        this.aClass = aClass;
        this.titleType = titleType;
        this.carNum = carNum;
        this.keyValue = keyValue;
    }
    //logo显示名称
    private String titleName;
    //logo目标
    private Class aClass;
    //类别（横向列表-》holizontal,竖向列表-》vertical）
    private String titleType;
    //车辆数量
    private String carNum;
    //请求参数（keyValue）
    private String keyValue;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
