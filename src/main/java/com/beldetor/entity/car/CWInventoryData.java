/*
 * Holds one statistics row: titleName, titleType and keyValue strings with an int carNum, each
 * passed through its accessors unchanged.
 */
package com.beldetor.entity.car;

/**
 * 库存管理统计项
 */
public class CWInventoryData {

    private String titleName;
    private String titleType;
    /**
     * carNum is a primitive int that defaults to 0, so a row whose count was never set shows 0
     * rather than being missing.
     */
    private int carNum;
    private String keyValue;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
