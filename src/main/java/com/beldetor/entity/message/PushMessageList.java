/*
 * Describes one pushed message by its ID, int message type, pid, VIN, go URL, title, short message
 * and push time. The ID, type and pid are primitive ints that default to 0, while the strings
 * start as null.
 */
package com.beldetor.entity.message;

/**
 * 推送消息（pid 为消息关联业务单据的ID）
 */
public class PushMessageList {

    private int pushMessageID;
    private int messageType;
    private int pid;
    private String vin;
    private String goUrl;
    private String title;
    private String shortMessage;
    /**
     * Push time is a plain string, so its format comes from whatever sets it. Comparing two values
     * with compareTo compares the text, not the time.
     */
    private String pushTime;

    public int getPushMessageID() {
        return pushMessageID;
    }

    public void setPushMessageID(int pushMessageID) {
        this.pushMessageID = pushMessageID;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public void setShortMessage(String shortMessage) {
        this.shortMessage = shortMessage;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }
}
