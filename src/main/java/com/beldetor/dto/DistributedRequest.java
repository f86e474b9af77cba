/*
 * Ties one detail record ID to the ID of the user assigning it.
 */
package com.beldetor.dto;

/**
 * 底拍详情分配请求实体类
 */
public class DistributedRequest {

    //分配的底拍详情ID
    private int pid;

    //登录用户ID
    private String currentUserID;

    /**
     * As the only constructor, it means Java supplies no no-argument one, so both values must be
     * given at creation. The setters can still change them afterwards.
     */
    public DistributedRequest(int pid, String currentUserID) {
        this.currentUserID = currentUserID;
        this.pid = pid;
    }

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
