/*
 * Serializable holder for the custom fields of a push message. It is filled by parsing the extras
 * JSON, so that it can travel to the main screen as an Intent extra.
 */
package com.beldetor.util.jpush;

import java.io.Serializable;

/**
 * 推送消息的附加字段（extras 的 JSON）
 */
public class JPushMessage implements Serializable {

    private String fb;// 功能块编码，见 FunctionBlockCode
    /**
     * Being a primitive, pid stays 0 when the extras JSON omits it.
     */
    private int pid;// 业务主键
    private String msgID;// 消息id，用于标记已读
    private String msg;// 消息内容
    private String go;// 要打开的网页
    private String vin;// VIN码

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
