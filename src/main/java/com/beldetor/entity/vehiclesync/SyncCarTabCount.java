/*
 * Carries a tab's success car count as a String; callers must parse it to use it as a number.
 */
package com.beldetor.entity.vehiclesync;

/**
 * 同步统计
 */
public class SyncCarTabCount {

    private String successCarCount;

    public String getSuccessCarCount() {
        return successCarCount;
    }

    public void setSuccessCarCount(String successCarCount) {
        this.successCarCount = successCarCount;
    }
}
