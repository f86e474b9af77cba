/*
 * Request body that carries one string, the app's last update time, set and read through a plain
 * getter and setter.
 */
package com.beldetor.filter.dto.common;

public class CWConfigChangeRequest {

    //APP最后更新时间
    private String appLastUpdateTime;

    public String getAppLastUpdateTime() {
        return appLastUpdateTime;
    }

    public void setAppLastUpdateTime(String appLastUpdateTime) {
        this.appLastUpdateTime = appLastUpdateTime;
    }
}
