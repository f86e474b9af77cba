/*
 * Request carrying a VIN and an ip string, set through setters; both stay null until set.
 */
package com.beldetor.filter.dto.common;

public class VinCodeRequest {

    private String vin;
    private String ip;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
