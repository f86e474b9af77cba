/*
 * Holds one broker's name, phone, commission, exclusive URL and int id, and is serializable with a
 * fixed serialVersionUID of 1. It repeats AddBrokerUser's name and URL fields but shares no type
 * with that class.
 */
package com.beldetor.entity.marketingtool;

import java.io.Serializable;

/**
 * 经纪人
 */
public class BrokerUserModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brokerUserName;
    private String brokerPhone;
    /**
     * Commission is a string, so any numeric use needs the caller to parse it first.
     */
    private String commission;
    private String exclusiveUrl;
    /**
     * Primitive int, which reads 0 when never set.
     */
    private int id;

    public String getBrokerUserName() {
        return brokerUserName;
    }

    public void setBrokerUserName(String brokerUserName) {
        this.brokerUserName = brokerUserName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getExclusiveUrl() {
        return exclusiveUrl;
    }

    public void setExclusiveUrl(String exclusiveUrl) {
        this.exclusiveUrl = exclusiveUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
