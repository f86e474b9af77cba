/*
 * Request bean with an int taskId and String price, remark, userId and subId, all set by the
 * constructor and changeable by setters.
 */
package com.beldetor.dto.buy;

public class AssessPricingRequest {

    private int taskId;
    /**
     * price is a String kept exactly as passed, and nothing here checks that it is numeric.
     */
    private String price;
    private String remark;
    private String userId;
    private String subId;

    /**
     * Arguments bind by position and four of the five are Strings, so swapping remark and userId,
     * for example, compiles without error.
     */
    public AssessPricingRequest(int taskId, String price, String remark, String userId, String subId) {
        this.taskId = taskId;
        this.price = price;
        this.remark = remark;
        this.userId = userId;
        this.subId = subId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
