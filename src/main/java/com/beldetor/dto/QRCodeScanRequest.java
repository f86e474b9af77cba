/*
 * Holds the two string parts of a scan result, a type and its parameters, with plain getters and
 * setters and no parsing or validation of either value.
 */
package com.beldetor.dto;

/**
 * 二维码扫描请求参数
 */
public class QRCodeScanRequest {

    private String scanBussnessType;             // 扫描返回类型
    private String scanBussnessParms;            // 扫描返回参数

    public String getScanBussnessType() {
        return scanBussnessType;
    }

    public void setScanBussnessType(String scanBussnessType) {
        this.scanBussnessType = scanBussnessType;
    }

    public String getScanBussnessParms() {
        return scanBussnessParms;
    }

    public void setScanBussnessParms(String scanBussnessParms) {
        this.scanBussnessParms = scanBussnessParms;
    }
}
