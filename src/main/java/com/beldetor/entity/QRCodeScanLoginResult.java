/*
 * Carries one int result for a QR code scan login, and the value reads 0 until it is set.
 */
package com.beldetor.entity;

public class QRCodeScanLoginResult {
    private int qrCodeScanLoginResult;

    public int getQrCodeScanLoginResult() {
        return qrCodeScanLoginResult;
    }

    public void setQrCodeScanLoginResult(int qrCodeScanLoginResult) {
        this.qrCodeScanLoginResult = qrCodeScanLoginResult;
    }
}
