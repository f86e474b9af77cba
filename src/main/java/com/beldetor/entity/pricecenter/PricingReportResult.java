/*
 * Holds a report outcome as an int success flag, a return message and a report URL.
 */
package com.beldetor.entity.pricecenter;

/**
 * 定价报告
 */
public class PricingReportResult {

    /**
     * An int rather than a boolean, so it defaults to 0 when unset and any integer value is
     * accepted.
     */
    private int isSuccess;
    private String returnMessage;
    private String reportUrl;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
